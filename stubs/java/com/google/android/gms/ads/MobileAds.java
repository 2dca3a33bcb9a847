package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's SDK, which is not rebuilt: nothing is initialized and no ad loads.
 */
public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
