package com.bytedance.common.utility.c;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

public class a
{
  /**
   * Chosen once at class load. API 9 and above use apply(), which saves asynchronously and reports
   * no result; older releases use commit(), which writes synchronously.
   */
  public static final b a = Build.VERSION.SDK_INT >= 9 ? new c() : new a_2();

  public static void a(SharedPreferences.Editor paramEditor)
  {
    // A null editor is ignored rather than throwing.
    if (paramEditor == null)
    {
      return;
    }
    a.a(paramEditor);
  }

  @TargetApi(9)
  public static class c
    implements b
  {
    @Override
    public void a(SharedPreferences.Editor paramEditor)
    {
      paramEditor.apply();
    }
  }

  public static class a_2
    implements b
  {
    @Override
    public void a(SharedPreferences.Editor paramEditor)
    {
      paramEditor.commit();
    }
  }

  public interface b
  {
    void a(SharedPreferences.Editor paramEditor);
  }
}
