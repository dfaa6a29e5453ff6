// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): an ad's callbacks.
package com.google.android.gms.ads;

/**
 * Only onAdClosed here; the SDK's AdListener also has load, failure, open and click callbacks.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
