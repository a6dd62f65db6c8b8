package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for StartApp's SDK set-up, an ad service that is not rebuilt: it writes one log line.
 */
public class StartAppSDK
{
  public static void init(Context context, String appId, boolean returnAds)
  {
    Log.d("StartAppSDK", "init");
  }
}
