/*
 * Loads the contact page, whose address is a string resource, into a WebView and covers each load
 * with a progress dialog. A WebViewClient keeps every followed link inside the same WebView. Its
 * callbacks share two flags, loadingFinished and redirect, so the dialog shown in onPageStarted is
 * hidden only when a page finishes with no redirect pending. The dialog lives from onCreate until
 * onDestroy dismisses it.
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

public class ContactActivity extends AppCompatActivity {
    WebView webView;
    ProgressDialog pd;

    /**
     * False from the moment a link is followed or a page starts, until a finish arrives that no
     * redirect came before.
     */
    boolean loadingFinished = true;
    boolean redirect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        webView = (WebView) findViewById(R.id.webView);

        webView.loadUrl(getString(R.string.contact_url));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.loading));

        // Each link followed inside the page loads its own address here. Returning true stops the
        // WebView from also loading the requested address itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if(!loadingFinished){
                    redirect = true;
                }

                loadingFinished = false;
                webView.loadUrl(request.getUrl().toString());

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                loadingFinished = false;

                //SHOW LOADING IF IT ISNT ALREADY VISIBLE
                pd.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(!redirect){
                    loadingFinished = true;
                }

                // Example: page A starts, and a link to B is followed before A is done, so
                // redirect turns true. A's finish keeps the dialog and clears redirect, then B's
                // finish sets loadingFinished and hides the dialog.
                if(loadingFinished && !redirect){
                    //HIDE LOADING IT HAS FINISHED

                    pd.hide();
                } else{
                    redirect = false;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        pd.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();

        return true;
    }
}
