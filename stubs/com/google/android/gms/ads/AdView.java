// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): the banner shows as a plain
// solid dark grey placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    /**
     * Requests nothing, unlike the SDK, which loads a banner into the view.
     */
    public void loadAd(AdRequest request) {
    }
}
