/*
 * Saves a SharedPreferences.Editor with apply() on Gingerbread and later and with commit() before
 * it. The saver is chosen once when the class loads, and a null editor is ignored.
 */
package com.bytedance.common.utility.c;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

public class a
{
  public static final EditorSaver a = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? new ApplySaver() : new CommitSaver();

  public static void a(SharedPreferences.Editor editor)
  {
    // A null editor returns quietly instead of throwing.
    if (editor == null)
    {
      return;
    }
    a.save(editor);
  }

  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  public static class ApplySaver
    implements EditorSaver
  {
    @Override
    public void save(SharedPreferences.Editor editor)
    {
      // apply() updates memory at once and writes to disk asynchronously, so it returns no success
      // result.
      editor.apply();
    }
  }

  public static class CommitSaver
    implements EditorSaver
  {
    @Override
    public void save(SharedPreferences.Editor editor)
    {
      // commit() writes synchronously on the calling thread, and its boolean result is dropped
      // here.
      editor.commit();
    }
  }

  public interface EditorSaver
  {
    void save(SharedPreferences.Editor editor);
  }
}
