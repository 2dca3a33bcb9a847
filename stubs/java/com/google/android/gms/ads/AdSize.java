package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner size; g is the size the app asks for.
 */
public class AdSize {
    public static final AdSize g = new AdSize();
}
