package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: an empty View that never loads an ad. a(AdRequest)
 * loads, a() destroys, b() resumes and c() pauses.
 */
public class e_2 extends View {
    public e_2(Context context) {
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

    public void a(AdRequest adRequest) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
