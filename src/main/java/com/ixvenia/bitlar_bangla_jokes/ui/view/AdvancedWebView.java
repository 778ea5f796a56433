/*
 * Wraps a WebView so that one listener hears page starts, page finishes, main-page errors,
 * downloads and non-web links, while clients set from outside still receive the same events
 * afterwards. The constructor installs internal clients through super, and the overridden setters
 * only store the outside ones, so the internal clients stay in place. Every loadUrl sends the
 * headers collected by addHttpHeader, and web links are loaded through it as well. setListener
 * must be called before any page event or file request, because the internal clients call the
 * listener and activity without checks. A page's file input is held until the host activity passes
 * its result to onActivityResult.
 */
package com.ixvenia.bitlar_bangla_jokes.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView that tells a listener of page events, keeps extra HTTP headers for every load, hands
 * non-web links and downloads to the listener, and lets a page choose a file.
 */
public class AdvancedWebView extends WebView {

    public interface WebViewListener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    /**
     * Matched in onActivityResult to pick out this view's file chooser result.
     */
    public static final int REQUEST_CODE_FILE_PICKER = 51426;

    /**
     * Starts the file chooser; set together with the listener by setListener.
     */
    Activity activity;
    WebViewListener listener;
    /**
     * The clients set from outside. Events reach them after the listener.
     */
    WebViewClient customWebViewClient = new WebViewClient();
    WebChromeClient customWebChromeClient = new WebChromeClient();
    /**
     * Sent with every loadUrl; a later addHttpHeader with the same name replaces the earlier
     * value.
     */
    final Map<String, String> httpHeaders = new HashMap<>();
    /**
     * The page's file input waiting for onActivityResult.
     */
    ValueCallback<Uri[]> fileCallback;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called on super because this class's own setWebViewClient only stores the client it is
        // given.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The listener hears each event first, and the outside client hears it second.
                listener.onPageStarted(url, favicon);
                customWebViewClient.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(url);
                customWebViewClient.onPageFinished(view, url);
            }

            // Called before API 23 only, and for the page itself.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onPageError(errorCode, description, failingUrl);
                customWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Called from API 23 on, for the page and for each of its resources.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Resource failures such as an image that does not load reach only the outside
                // client, never the listener.
                if (request.isForMainFrame()) {
                    listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                }
                customWebViewClient.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any scheme other than http or https, for example mailto:, goes to the listener
                // and is not loaded.
                if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
                    listener.onExternalPageRequest(url);
                } else if (!customWebViewClient.shouldOverrideUrlLoading(view, url)) {
                    // Loaded here rather than by the WebView, so the headers go along.
                    loadUrl(url);
                }
                // Always true, so the WebView never loads a link itself; loading happens only
                // through the loadUrl call above.
                return true;
            }
        });
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                customWebChromeClient.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // A chooser that is still pending gets null first, so each page callback receives
                // exactly one value.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = callback;
                // Any openable file of any type; createChooser lets the user pick the app.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
                activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_FILE_PICKER);
                return true;
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // guessFileName takes the name from the content disposition when there is one, for
                // example "attachment; filename=book.pdf" gives book.pdf.
                listener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType, contentLength, contentDisposition, userAgent);
            }
        });
    }

    public void setListener(Activity activity, WebViewListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Stored only, so the internal client set in the constructor keeps receiving the events.
        customWebViewClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        customWebChromeClient = client;
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    public void setMixedContentAllowed(boolean allowed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop this setting does not exist, and the call does nothing.
            getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    public void setCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
        }
    }

    public void addHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        // Every load, including links followed inside the page, carries the stored headers.
        super.loadUrl(url, httpHeaders);
    }

    /**
     * Goes back in the history and returns false when it can; true means the caller may close.
     */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /**
     * Hands a file chosen for the page's file input to the page; null when none was chosen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other requests, or those arriving when no chooser is pending, are ignored.
        if (requestCode != REQUEST_CODE_FILE_PICKER || fileCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            result = new Uri[]{intent.getData()};
        }
        fileCallback.onReceiveValue(result);
        // Cleared so the next chooser does not send null to a callback that has already been
        // answered.
        fileCallback = null;
    }

    public void onDestroy() {
        destroy();
    }
}
