package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit that ScrollingActivity hands to Fabric.with; it reports nothing.
 */
public class Crashlytics
{
}
