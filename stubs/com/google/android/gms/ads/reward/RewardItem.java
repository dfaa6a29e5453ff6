// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): named as a type only.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
