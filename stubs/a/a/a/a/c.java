package a.a.a.a;

import android.content.Context;
import android.util.Log;

import com.a.a.a_2;

/**
 * Stand-in for the crash-reporting set-up, under the obfuscated name that ScrollingActivity
 * imports; the service is not rebuilt: it reports nothing and writes one log line.
 */
public class c
{
  public static void a(Context context, a_2 kit)
  {
    Log.d("CrashReporting", "start");
  }
}
