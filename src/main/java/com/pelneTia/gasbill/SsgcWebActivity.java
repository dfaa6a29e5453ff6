/*
 * Renders, in a zoomable WebView, the SSGC bill HTML that SSGCActivity passes in. Relative image
 * and CSS background paths are first rewritten to absolute SSGC URLs so they still load without a
 * base URL. An interstitial is loaded on create and reloaded after each close, and pressing back
 * shows it when it is ready. A click listener makes the same choice between showing the ad and
 * going back, and the rewarded-video callbacks have empty bodies.
 */
package com.pelneTia.gasbill;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.pelneTia.gasbill.suigasbillschecker.R;

import java.nio.charset.StandardCharsets;

public class SsgcWebActivity extends AppCompatActivity {

    String title, url;
    String data;
    String type;
    static final String TAG = "WebviewActivity";
    InterstitialAd interstitialAd;
    WebView webview;
    RewardedVideoAd mAd;


    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssgc_web);

        //intials an intersititial AD
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/3333333333");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloading after each close gives the next back press or click a fresh ad to show.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        type = getIntent().getStringExtra("type");
        data = getIntent().getStringExtra("SuiGasBill");

        WebView webView = findViewById(R.id.webView);

        //WebView Code
        webView.getSettings().setLoadWithOverviewMode(true);
        // No initial scale is set here, so the fit to screen width comes from overview mode
        // combined with the wide viewport.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Make the page's relative resource paths absolute
        data = data.replaceAll("src=\"", "src=\"https://viewbill.ssgc.com.pk/");
        data = data.replaceAll("image:url\\('", "image:url('https://viewbill.ssgc.com.pk/web/");


        Log.e("data", data);


        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Passed as base64, so '#' and '%' in the page are not read as URL syntax. The charset in
        // the MIME type keeps non-ASCII text intact.
        webView.loadData(Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
    }

    /**
     * With an ad ready, the ad is shown and the screen stays open. Otherwise onBackPressed()
     * closes the screen, and its own ad check finds nothing to show.
     */
    class SsgcWebClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else
                onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The screen is finished before the ad check, so a loaded ad appears as the screen closes.
        super.onBackPressed();
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * These rewarded-video callbacks have empty bodies, so any call to them has no effect.
     */
    public void onRewardedVideoAdLoaded() {

    }

    public void onRewardedVideoAdOpened() {

    }

    public void onRewardedVideoStarted() {

    }

    public void onRewardedVideoAdClosed() {

    }

    public void onRewarded(RewardItem rewardItem) {

    }

    public void onRewardedVideoAdLeftApplication() {

    }

    public void onRewardedVideoAdFailedToLoad(int i) {

    }
}
