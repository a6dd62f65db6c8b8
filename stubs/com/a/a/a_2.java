package com.a.a;

/**
 * Stand-in for the crash-reporting kit that ScrollingActivity hands to a.a.a.a.c; it reports
 * nothing.
 */
public class a_2
{
}
