/*
 * Shows a form for entering an SSGC consumer ID, with a banner ad and an interstitial ad. A submit
 * click checks connectivity and that the ID has at least 10 characters. Then, only while the
 * interstitial is loaded, it queues a form POST on a Volley queue built on first use and shows the
 * ad. The response HTML goes to SsgcWebActivity through intent extras, and failures become toasts.
 * The interstitial reloads itself on close so that a later submit finds it loaded again.
 */
package com.pelneTia.gasbill;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvetec.rememberedittext.RememberEditText;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pelneTia.gasbill.suigasbillschecker.R;

import java.util.HashMap;
import java.util.Map;

public class SSGCActivity extends AppCompatActivity {

    RadioGroup rg_typeBill;
    RememberEditText ed_conId;
    Button btn_submit;
    Button buttonBill;
    Button buttonShare;
    Button buttonRate;
    Button buttonMore;
    Button button2;
    ImageView container;
    TextView appname;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    InterstitialAd bInterstitialAd;
    RequestQueue queue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssgc);
        ed_conId = findViewById(R.id.rb_consumerID);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The reload on close matters because the click handler sends nothing unless an ad is
        // loaded. Without it, submits after the first shown ad would do nothing until the screen
        // is recreated.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        Typeface buttonFace = Typeface.createFromAsset(getAssets(), "fonts/Hobo.ttf");
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setTypeface(buttonFace);
        btn_submit.setOnClickListener(new SsgcClickListener());
    }

    //For http communication

    private void ssgc() {
        // The queue is built on the first submit and reused, so its dispatcher threads are started
        // once per screen.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        // Volley encodes the getParams() map as an application/x-www-form-urlencoded body for this
        // POST. Both listeners are called back on the main thread, so they can show toasts and
        // start activities directly.
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://viewbill.ssgc.com.pk/web/bill.php", new SsgcResponseListener(),
                new SsgcErrorListener()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("b", ed_conId.getText().toString());
                params.put("radio1", "Not Sure");
                return params;
            }
        };
        queue.add(strRequest);
    }

    /**
     * Passes the whole response body, tagged "SSGC", to SsgcWebActivity, which reads the
     * "SuiGasBill" extra back and renders it, so the key must match on both sides.
     */
    class SsgcResponseListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            Intent intent = new Intent(getBaseContext(), SsgcWebActivity.class);
            intent.putExtra("SuiGasBill", response);
            intent.putExtra("type", "SSGC");
            startActivity(intent);
        }
    }

    /**
     * Splits failures by whether the server answered. A response with a body shows its HTTP status
     * code, for example "404". No response, as with a timeout or no connection, shows the
     * connection message. Any exception while reading the error falls back to the slow-internet
     * toast.
     */
    class SsgcErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            try {
                NetworkResponse errorRes = error.networkResponse;
                if (errorRes != null && errorRes.data != null) {
                    Toast.makeText(SSGCActivity.this, String.valueOf(errorRes.statusCode), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SSGCActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(SSGCActivity.this, "Your Internet is Slow", Toast.LENGTH_LONG).show();
                return;
            }

        }
    }


    class SsgcClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //Check if you have internet
            if (checkInternet()) {
                //check ID format
                if (ed_conId.getText().toString().length() < 10) {
                    Toast.makeText(SSGCActivity.this, "Please enter a valid ID. Should be atleast 10 digits", Toast.LENGTH_LONG).show();
                } else {
                    // The request is queued before the ad is shown, so the network call runs while
                    // the ad covers the screen. If no ad is loaded yet, the click does nothing.
                    if (mInterstitialAd.isLoaded()) {
                        ssgc();
                        mInterstitialAd.show();
                    }

                }
            } else {

                Toast.makeText(SSGCActivity.this, "No Network Available", Toast.LENGTH_SHORT).show();
            }
        }

        class SsgcAdClosedListener extends AdListener {

            @Override
            public void onAdClosed() {
                ssgc();
            }
        }
    }

    /**
     * getActiveNetworkInfo() returns null when there is no default network, which counts as
     * offline. This checks only the device's own network state, not whether the bill server can be
     * reached.
     */
    private boolean checkInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if (netInfo != null) {
            return netInfo.isConnected();
        } else {
            return false;
        }
    }
}
