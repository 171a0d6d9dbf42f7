package com.bytedance.common.a;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

public class b
{
  /**
   * Chosen once at class load. API 16 and above read totalMem; older releases get the fallback,
   * which always returns 0.
   */
  public static final a a = Build.VERSION.SDK_INT >= 16 ? new b_2() : new a();

  public static long a(ActivityManager.MemoryInfo paramMemoryInfo)
  {
    return a.a(paramMemoryInfo);
  }

  @TargetApi(16)
  public static class b_2 extends a
  {
    @Override
    public long a(ActivityManager.MemoryInfo paramMemoryInfo)
    {
      return paramMemoryInfo.totalMem;
    }
  }

  public static class a
  {
    public long a(ActivityManager.MemoryInfo paramMemoryInfo)
    {
      return 0L;
    }
  }
}
