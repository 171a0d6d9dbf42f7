/*
 * Returns total device memory in bytes from a MemoryInfo. A reader is picked once when the class
 * loads: on Jelly Bean and later it returns totalMem, and on earlier versions it returns 0.
 */
package com.bytedance.common.a;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

public class b
{
  /**
   * The version check runs once during class initialization, so later calls go straight to the
   * chosen reader.
   */
  public static final TotalMemoryReader a = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? new JellyBeanTotalMemoryReader() : new TotalMemoryReader();

  public static long a(ActivityManager.MemoryInfo memoryInfo)
  {
    return a.read(memoryInfo);
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public static class JellyBeanTotalMemoryReader extends TotalMemoryReader
  {
    @Override
    public long read(ActivityManager.MemoryInfo memoryInfo)
    {
      return memoryInfo.totalMem;
    }
  }

  public static class TotalMemoryReader
  {
    public long read(ActivityManager.MemoryInfo memoryInfo)
    {
      // totalMem only exists from Jelly Bean, so 0 here stands for an unknown total.
      return 0L;
    }
  }
}
