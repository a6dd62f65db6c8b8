package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for StartApp's interstitial ad, an ad service that is not rebuilt: it shows no ad and
 * writes one log line for each call.
 */
public class StartAppAd
{
  private static final String TAG = "StartAppAd";

  public StartAppAd(Context context)
  {
  }

  public void showAd()
  {
    Log.d(TAG, "showAd");
  }

  public void loadAd()
  {
    Log.d(TAG, "loadAd");
  }

  public void onResume()
  {
    Log.d(TAG, "onResume");
  }

  public void onPause()
  {
    Log.d(TAG, "onPause");
  }

  public void onBackPressed()
  {
    Log.d(TAG, "onBackPressed");
  }
}
