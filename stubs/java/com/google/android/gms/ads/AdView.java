package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: an empty View that never loads an ad.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    /** No ad ever loads, so the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Requests nothing, unlike the real AdView, which fetches an ad in the background.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }

    public void resume() {
    }

    public void pause() {
    }
}
