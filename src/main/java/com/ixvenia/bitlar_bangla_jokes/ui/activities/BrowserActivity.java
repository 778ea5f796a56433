package com.ixvenia.bitlar_bangla_jokes.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixvenia.bitlar_bangla_jokes.R;
import com.ixvenia.bitlar_bangla_jokes.ui.view.AdvancedWebView;
import com.ixvenia.bitlar_bangla_jokes.util.IntentKeys;

/**
 * Browser activity
 */

public class BrowserActivity extends AppCompatActivity implements AdvancedWebView.WebViewListener {

    /**
     * ProgressBar that is displayed when the page is loading
     */
    private ProgressBar progressBar;

    /**
     * AdvancedWebView
     */
    private AdvancedWebView webView;

    /**
     * URL to load, passed in through the intent
     */
    private String url;

    /**
     * Saves the page title here, so we can use the title later
     */
    private String title = "";

    /**
     * Called when the activity is first created.
     * This is where you should do all of your normal static set up: create views, bind data to lists, and so on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        // get the passed urls from the extras and check if it's empty
        url = getIntent().getStringExtra(IntentKeys.browserUrlKey);

        // title is optional
        if(getIntent().hasExtra(IntentKeys.browserTitleKey)) {
            // title stays "" unless the extra is present.
            title =getIntent().getStringExtra(IntentKeys.browserTitleKey);
        }

        if (TextUtils.isEmpty(url)) {
            finish(); // if url information was not found activity can not initialize
            return;
        }
        bindViews();
        setupToolbar(title);
        setupWebView();
        webView.loadUrl(url);
    }

    /**
     * bind views needed to be accessed programmatically
     */
    private void bindViews() {
        webView = findViewById(R.id.webView);

        progressBar = findViewById(R.id.progressBar);
    }

    /**
     * setup the WebView
     */
    private void setupWebView() {
        webView.setListener(this, this); // "this", because this class implements the webview interfaces

        webView.setGeolocationEnabled(false);

        // Lets https pages load http resources.
        webView.setMixedContentAllowed(true);

        webView.setCookiesEnabled(true);

        webView.setThirdPartyCookiesEnabled(true);

        // Applied before the first loadUrl in onCreate.
        applySettings();

        // The progress bar shows from onPageStarted until onPageFinished or onReceivedError, and
        // each step also refreshes the options menu.
        webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressBar.setVisibility(View.VISIBLE);
                invalidateOptionsMenu();
            }

            // This three-argument overload is only called from API 23 on.
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);

                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }

            // Every link is loaded inside this WebView and never handed to another app. Returning
            // true skips the default handling because the load is already started here.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }

        });

        // The page title is not applied, so the toolbar keeps the title from the intent.
        webView.setWebChromeClient(new WebChromeClient() {

            public void onReceivedTitle(WebView view, String newTitle) {
                super.onReceivedTitle(view, newTitle);

            }

        });

        // send an empty X-Requested-With header on requests
        webView.addHttpHeader("X-Requested-With", "");
    }
    /**
     * Uses R.id.activity_toolbar, not the tool_bar id from BaseToolbarActivity. The navigation
     * button goes through onBackPressed, so it follows the same WebView-first rule.
     */
    public void setupToolbar(String text) {
        Toolbar toolbar = findViewById(R.id.activity_toolbar);
        toolbar.setTitle(text);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * apply the settings to the WebView
     */
    public void applySettings() {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
    }

    /**
     * onPageStarted method
     * @param url
     * @param favicon
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // The WebView stays hidden between onPageStarted and onPageFinished, so partly rendered
        // pages are not seen.
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * onPageFinished method
     * @param url
     */
    @Override
    public void onPageFinished(String url) {

        webView.setVisibility(View.VISIBLE);
    }

    /**
     * onPageError method
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

        Toast.makeText(this, "onPageError(errorCode = "+ errorCode + ",  description = " + description +  ",  failingUrl = " + failingUrl + ")", Toast.LENGTH_SHORT).show();
    }

    /**
     * onDownloadRequested method
     * @param url
     * @param suggestedFilename
     * @param mimeType
     * @param contentLength
     * @param contentDisposition
     * @param userAgent
     */
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        Toast.makeText(this, "onDownloadRequested(url = " + url + ",  suggestedFilename = " + suggestedFilename + ",  mimeType = " + mimeType + ",  contentLength = " + contentLength + ",  contentDisposition = " + contentDisposition + ",  userAgent = " + userAgent + ")", Toast.LENGTH_LONG).show();
    }

    /**
     * onExternalPageRequest method
     * @param url
     */
    @Override
    public void onExternalPageRequest(String url) {
        Toast.makeText(this, "onExternalPageRequest(url = " + url + ")", Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        // The WebView is paused before the activity itself.
        webView.onPause();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy; there is none when no URL came.
        if (webView != null) {
            webView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();

        // Resumed after super, the reverse of the order in onPause.
        webView.onResume();
    }

    /**
     * Forwards the activity result to the WebView
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is passed on, whatever the request code.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * onBackPressed
     * Lets the WebView handle the back press first
     */
    @Override
    public void onBackPressed() {
        // The activity closes only when webView.onBackPressed() returns true; false keeps it open.
        if (!webView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }


}
