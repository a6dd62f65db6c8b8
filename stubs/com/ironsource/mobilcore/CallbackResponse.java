package com.ironsource.mobilcore;

/**
 * Stand-in for mobileCore's interstitial callback (the ad service is not rebuilt).
 */
public interface CallbackResponse
{
  enum TYPE { AD_NOT_SHOWN }

  void onConfirmation(MobileCore.AD_UNIT_TRIGGER trigger, TYPE type);
}
