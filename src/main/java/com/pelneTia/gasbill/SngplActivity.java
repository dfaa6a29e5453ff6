/*
 * Fetches an SNGPL bill for an entered consumer ID, on a screen with a banner ad and an
 * interstitial ad. A submit click checks connectivity and an ID of at least 10 characters. Then,
 * only while the interstitial is loaded, it queues a POST on a Volley queue built on first use and
 * shows the ad. The returned HTML goes to SngplWebActivity through intent extras, and failed
 * requests show a toast. Closing the interstitial loads a new one so the next submit can proceed.
 */
package com.pelneTia.gasbill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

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

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

public class SngplActivity extends AppCompatActivity {

    AdView adView;
    RadioGroup rg_typeBill;
    Button btn_submit;
    InterstitialAd mInterstitialAd;
    EditText ed_conId;
    private AdView mAdView;
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sngpl);
        //ads start
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //ads end

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The click handler sends the request only when an ad is loaded, so this reload after each
        // close is what keeps later submits working.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        ed_conId = findViewById(R.id.rb_consumerID);

        Typeface buttonFace = Typeface.createFromAsset(getAssets(), "fonts/Hobo.ttf");

        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setTypeface(buttonFace);
        btn_submit.setOnClickListener(new SngplClickListener());
    }

    class SngplClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //Check if you have internet
            if (checkInternet()) {
                //check ID format
                if (ed_conId.getText().toString().length() < 10) {
                    Toast.makeText(SngplActivity.this, "Please enter a valid ID. Should be atleast 10 digits", Toast.LENGTH_SHORT).show();
                } else {
                    // The request is queued before the ad appears, so the fetch runs while the ad
                    // is on screen. With no loaded ad, the click has no effect.
                    if (mInterstitialAd.isLoaded()) {
                        sngpl();
                        mInterstitialAd.show();
                    }
                }
            } else {

                Toast.makeText(SngplActivity.this, "No Network Available", Toast.LENGTH_SHORT).show();
            }
        }

        class SngplAdClosedListener extends AdListener {
            @Override
            public void onAdClosed() {
                sngpl();
            }
        }

    }

    /**
     * Hands the full response body, tagged "SNGPL", to SngplWebActivity, which reads it back from
     * the "SuiGasBill" extra to render it.
     */
    class SngplResponseListener implements Response.Listener<String>{

        @Override
        public void onResponse(String response) {
            Intent intent = new Intent(getBaseContext(),SngplWebActivity.class);
            intent.putExtra("SuiGasBill",response);
            intent.putExtra("type","SNGPL");
            startActivity(intent);
        }
    }

    /**
     * Also implements the XML transform ErrorListener, but its three callbacks have empty bodies.
     * Volley reports failures through onErrorResponse only.
     */
    class SngplErrorListener implements ErrorListener,Response.ErrorListener{

        @Override
        public void warning(TransformerException exception) throws TransformerException {

        }

        @Override
        public void error(TransformerException exception) throws TransformerException {

        }

        @Override
        public void fatalError(TransformerException exception) throws TransformerException {

        }

        /**
         * If the server answered with a body, its HTTP status code is shown, for example "500". If
         * there was no response at all, as with a timeout or no connection, the connection message
         * is shown. Any exception while inspecting the error falls back to the slow-internet
         * toast.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            try{
                NetworkResponse errorRes = error.networkResponse;
                if(errorRes!=null&&errorRes.data!=null){
                    Toast.makeText(SngplActivity.this,String.valueOf(errorRes.statusCode),Toast.LENGTH_LONG).show();
                }
                else{
                    Toast.makeText(SngplActivity.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
            catch(Exception e){
                Toast.makeText(SngplActivity.this,"Your internet is Slow",Toast.LENGTH_LONG).show();
                return;
            }
        }
    }

    /**
     * A null active network means there is no default network, so the result is false. Otherwise
     * the result is that network's connected state.
     */
    private boolean checkInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if(netInfo!=null)
        {
            return  netInfo.isConnected();
        }
        else
        {
            return false;
        }
    }

    private void sngpl()
    {
        // The first submit creates the request queue; later submits reuse it.
        if(queue==null)
        {
            queue = Volley.newRequestQueue(SngplActivity.this);
        }
        // Volley sends the getParams() map as a form-encoded POST body, and delivers the response
        // or error to the listeners on the main thread.
        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.sngpl.com.pk/web/viewbill", new SngplResponseListener(),
                new SngplErrorListener()){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The consumer ID is the only user-supplied value. proc, contype and mdids are
                // sent unchanged on every request.
                params.put("proc","viewbill");
                params.put("consumer",ed_conId.getText().toString());
                params.put("contype","NewCon");
                params.put("mdids","85");
                return params;
            }

        };
        queue.add(strRequest);
    }
}
