/*
 * Reads the device's large-heap memory class (in MB) from ActivityManager, and returns -1 before
 * Honeycomb or when the read throws.
 */
package com.bytedance.common.a;

import android.app.ActivityManager;
import android.os.Build;

public class a
{
  public static boolean a_4;

  public static int a(ActivityManager activityManager)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
      try
      {
        return LargeMemoryClassReader.read(activityManager);
      }
      catch (Throwable throwable)
      {
        // Any failure is turned into the same -1 used for old platforms, so callers cannot tell
        // the two apart.
        return -1;
      }
    }
    return -1;
  }

  public static class LargeMemoryClassReader
  {
    public static int read(ActivityManager activityManager)
    {
      return activityManager.getLargeMemoryClass();
    }
  }
}
