package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for ironSource mobileCore, an ad service that is not rebuilt. It shows no ad and writes
 * one log line for each call. init tells the listener that each unit is initialised, loadAdUnit
 * that the unit is ready, and showInterstitial, having no ad to show, confirms at once.
 */
public class MobileCore
{
  public enum AD_UNITS { INTERSTITIAL }

  public enum AD_UNIT_TRIGGER { APP_START }

  public enum LOG_TYPE { DEBUG }

  private static final String TAG = "MobileCore";
  private static AdUnitEventListener listener;

  public static void setAdUnitEventListener(AdUnitEventListener adUnitEventListener)
  {
    Log.d(TAG, "setAdUnitEventListener");
    listener = adUnitEventListener;
  }

  public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits)
  {
    Log.d(TAG, "init");
    for (AD_UNITS adUnit : adUnits)
    {
      tell(adUnit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_INIT_SUCCEEDED);
    }
  }

  public static void loadAdUnit(AD_UNITS adUnit, AD_UNIT_TRIGGER trigger)
  {
    Log.d(TAG, "loadAdUnit " + adUnit + " " + trigger);
    tell(adUnit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY, trigger);
  }

  public static void showInterstitial(Activity activity, CallbackResponse callback)
  {
    Log.d(TAG, "showInterstitial");
    callback.onConfirmation(null, CallbackResponse.TYPE.AD_NOT_SHOWN);
  }

  private static void tell(AD_UNITS adUnit, AdUnitEventListener.EVENT_TYPE eventType, AD_UNIT_TRIGGER... triggers)
  {
    if (listener != null)
    {
      listener.onAdUnitEvent(adUnit, eventType, triggers);
    }
  }
}
