package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for Fabric, which sets up crash reporting (not served here); the service is not
 * rebuilt: it reports nothing and writes one log line.
 */
public class Fabric
{
  public static void with(Context context, Crashlytics kit)
  {
    Log.d("CrashReporting", "start");
  }
}
