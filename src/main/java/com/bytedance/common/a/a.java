package com.bytedance.common.a;

import android.app.ActivityManager;
import android.os.Build;

public class a
{
  public static boolean a_4;

  /**
   * Returns the large memory class on API 11 and above. Returns -1 on older releases or if the
   * call throws.
   */
  public static int a(ActivityManager paramActivityManager)
  {
    if (Build.VERSION.SDK_INT >= 11)
    {
      try
      {
        return a_2.a(paramActivityManager);
      }
      catch (Throwable localThrowable)
      {
        return -1;
      }
    }
    return -1;
  }

  /**
   * Keeps the API 11 call in its own class so it is only reached after the version check.
   */
  public static class a_2
  {
    public static int a(ActivityManager paramActivityManager)
    {
      return paramActivityManager.getLargeMemoryClass();
    }
  }
}
