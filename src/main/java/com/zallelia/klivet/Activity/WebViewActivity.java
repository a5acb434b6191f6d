/*
 * Shows a web page in a WebView with JavaScript on, loading the address passed in the starting
 * intent's "URL" extra, and covers each load with a non-cancelable progress dialog. The
 * WebViewClient keeps followed links and redirects inside the view, and it uses the
 * loadingFinished and redirect flags to hide the dialog only once a load ends with no redirect
 * pending. The dialog is dismissed when the activity is destroyed, and the up button closes the
 * activity.
 */
package com.zallelia.klivet.Activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallelia.klivet.R;

public class WebViewActivity extends AppCompatActivity {

    WebView webView;
    String urlString;
    /**
     * Starts true. It is set false whenever a page starts or a link is intercepted, and set true
     * again in onPageFinished only when no redirect was seen.
     */
    boolean loadingFinished = true;
    /**
     * Marks that a new URL was intercepted while a page was still loading, so the next
     * onPageFinished keeps the dialog up and clears this flag instead.
     */
    boolean redirect = false;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The starting intent must carry extras holding a "URL" string.
        urlString = getIntent().getExtras().getString("URL");
        webView.loadUrl(urlString);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage(getString(R.string.loading));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Example: page A is still loading (loadingFinished false) when it redirects to B,
                // so redirect becomes true; A's onPageFinished then leaves the dialog up and
                // resets redirect, and B's onPageFinished hides it.
                if (!loadingFinished) {
                    redirect = true;
                }

                // A redirect or a tapped link loads its own address here
                loadingFinished = false;
                webView.loadUrl(request.getUrl().toString());
                // Returning true tells the WebView the load was handled here, so the new address
                // opens in this view.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingFinished = false;
                pd.show();
            }

            @Override
            public void onPageFinished(WebView view, String url){
                if(!redirect){
                    loadingFinished = true;
                }

                if(loadingFinished && !redirect){
                    pd.hide();
                } else{
                    redirect = false;
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Unlike the hide used in onPageFinished, dismiss takes the dialog off the screen before
        // the activity goes away.
        pd.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
