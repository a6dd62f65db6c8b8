package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Flurry analytics, a data-collection service that is not rebuilt: it sends nothing
 * and writes one log line for each call.
 */
public class FlurryAgent
{
  private static final String TAG = "FlurryAgent";

  public static void init(Context context, String apiKey)
  {
    Log.d(TAG, "init");
  }

  public static void onStartSession(Context context)
  {
    Log.d(TAG, "onStartSession");
  }

  public static void onEndSession(Context context)
  {
    Log.d(TAG, "onEndSession");
  }
}
