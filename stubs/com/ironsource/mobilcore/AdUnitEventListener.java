package com.ironsource.mobilcore;

/**
 * Stand-in for mobileCore's ad unit event listener (the ad service is not rebuilt).
 */
public interface AdUnitEventListener
{
  enum EVENT_TYPE { AD_UNIT_INIT_SUCCEEDED, AD_UNIT_READY }

  void onAdUnitEvent(MobileCore.AD_UNITS adUnit, EVENT_TYPE eventType, MobileCore.AD_UNIT_TRIGGER... triggers);
}
