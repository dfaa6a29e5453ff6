/*
 * Renders, in a zoomable WebView, the bill HTML that SngplActivity passes in the "SuiGasBill"
 * extra, scaled to fit the screen width. Relative image and CSS background paths are made absolute
 * first, because a page loaded from a string has no base URL to resolve them against. Pressing
 * back shows an interstitial if one is loaded, and each closed ad starts a fresh load.
 */
package com.pelneTia.gasbill;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelneTia.gasbill.suigasbillschecker.R;

import java.nio.charset.StandardCharsets;

public class SngplWebActivity extends AppCompatActivity {
    String title, url;
    String data;
    String type;
    static final String TAG = "SngplWebActivity";
    InterstitialAd interstitialAd;


    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sngpl_web);
        type = getIntent().getStringExtra("type");
        data = getIntent().getStringExtra("SuiGasBill");

        WebView webView = findViewById(R.id.webView);

        //WebView Code
        webView.getSettings().setLoadWithOverviewMode(true);
        // Wide viewport with overview mode lays the page out at its own width and then zooms it
        // out. setInitialScale below fixes that zoom explicitly.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setInitialScale(getScale());

        // Make the page's relative resource paths absolute
        data = data.replaceAll("src=\"", "src=\"https://www.sngpl.com.pk/");
        data = data.replaceAll("image:url\\('", "image:url('https://www.sngpl.com.pk/web/");

        Log.e("data", data);

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Passed as base64, so '#' and '%' in the page are not read as URL syntax. The charset in
        // the MIME type keeps non-ASCII text intact.
        webView.loadData(Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");

        //Interstitial code
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    // Scale so that a 980px wide page fits the screen width
    private int getScale() {
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        // Percent of natural size: a 1080-pixel-wide screen gives 1080 / 980 * 100 = 110.2,
        // truncated to 110, and a 720-pixel screen gives 73.
        return (int) (width / 980d * 100d);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this screen first. A loaded ad then shows as the screen
        // closes.
        super.onBackPressed();
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
