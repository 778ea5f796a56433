/*
 * Drives BrowserActivity as the drawer's last row opens it, then works the AdvancedWebView's
 * internal clients through Robolectric's WebView shadow. The tests cover the first load with its
 * header and the toolbar title, progress visibility, how links, errors and downloads are passed
 * on, back navigation, closing when no address is given, and the file chooser. The tests read the
 * listener's toasts to see which events arrived.
 */
package com.ixvenia.bitlar_bangla_jokes.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.ixvenia.bitlar_bangla_jokes.AppRunner;
import com.ixvenia.bitlar_bangla_jokes.R;
import com.ixvenia.bitlar_bangla_jokes.ui.view.AdvancedWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /**
     * A web address, so following it loads in the page instead of going to the listener.
     */
    static final String LINK = "https://example.com/joke";

    BrowserActivity browser;
    AdvancedWebView web;
    ShadowWebView page;

    /**
     * The browser as the drawer's "More apps" row opens it.
     */
    void openMoreApps() throws Exception {
        MainActivity main = AppRunner.startMain();
        // Row 6 is the sixth menu label after the drawer header, the row that starts the browser.
        MainActivityTest.tapMenuRow(main, 6);
        browser = AppRunner.next(main, BrowserActivity.class);
        web = browser.findViewById(R.id.webView);
        page = shadowOf(web);
    }

    @Test
    public void theAddressLoadsWithTheHeaderAndAPageLoadShowsInTheProgressBar() throws Exception {
        openMoreApps();
        assertEquals(browser.getString(R.string.more_apps_url), page.getLastLoadedUrl());
        // The header is sent with an empty value.
        assertEquals("", page.getLastAdditionalHttpHeaders().get("X-Requested-With"));
        assertEquals("More apps", ((Toolbar) browser.findViewById(R.id.activity_toolbar)).getTitle());

        View progress = browser.findViewById(R.id.progressBar);
        // Calls the internal client the same way the WebView would when a page starts loading.
        page.getWebViewClient().onPageStarted(web, LINK, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.INVISIBLE, web.getVisibility());
        page.getWebViewClient().onPageFinished(web, LINK);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void linksErrorsAndDownloadsReachTheListener() throws Exception {
        openMoreApps();
        WebViewClient client = page.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, LINK));
        assertEquals(LINK, page.getLastLoadedUrl());
        assertEquals("", page.getLastAdditionalHttpHeaders().get("X-Requested-With"));

        // A mailto link is handled but not loaded, so the last loaded address stays the same.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:jokes@example.com"));
        assertEquals(LINK, page.getLastLoadedUrl());
        assertEquals("onExternalPageRequest(url = mailto:jokes@example.com)", ShadowToast.getTextOfLatestToast());

        client.onPageStarted(web, LINK, null);
        client.onReceivedError(web, request(LINK, true), error(WebViewClient.ERROR_HOST_LOOKUP));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onPageError(errorCode = -2,"));
        assertEquals(View.GONE, browser.findViewById(R.id.progressBar).getVisibility());
        int toasts = ShadowToast.shownToastCount();
        // A resource failure does not reach the listener, so no new toast is shown.
        client.onReceivedError(web, request(LINK + ".png", false), error(WebViewClient.ERROR_HOST_LOOKUP));
        assertEquals(toasts, ShadowToast.shownToastCount());

        // The file name comes from the content disposition, not from the address.
        page.getDownloadListener().onDownloadStart(LINK + "/book.pdf", "agent", "attachment; filename=book.pdf", "application/pdf", 10);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("suggestedFilename = book.pdf"));
    }

    @Test
    public void backGoesBackInTheHistoryThenCloses() throws Exception {
        openMoreApps();
        page.getWebViewClient().shouldOverrideUrlLoading(web, LINK);
        // Robolectric's WebView has no real history, so whether back is possible is set by hand.
        page.setCanGoBack(true);
        browser.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        page.setCanGoBack(false);
        browser.onBackPressed();
        assertTrue(browser.isFinishing());

        // An intent with no address extra; the browser finishes during onCreate.
        Intent noAddress = new Intent(browser, BrowserActivity.class);
        // Android goes straight from a finishing onCreate to onDestroy.
        ActivityController<BrowserActivity> closed = Robolectric.buildActivity(BrowserActivity.class, noAddress).create();
        assertTrue(closed.get().isFinishing());
        closed.destroy();
    }

    @Test
    public void aPagesFileChooserGetsThePickedFileOrNothing() throws Exception {
        openMoreApps();
        WebChromeClient chrome = page.getWebChromeClient();
        // A one-slot array, so the lambdas can record what the page's callback receives.
        Uri[][] chosen = new Uri[1][];
        Uri file = Uri.parse("content://files/joke.txt");

        assertTrue(chrome.onShowFileChooser(web, uris -> chosen[0] = uris, null));
        Intent chooser = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sends the chooser's result back through the activity, which passes it on to the web
        // view.
        shadowOf(browser).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen[0]);

        chrome.onShowFileChooser(web, uris -> chosen[0] = uris, null);
        chooser = shadowOf(browser).getNextStartedActivityForResult().intent;
        // A cancelled pick gives the page null, and the earlier file is replaced in the slot.
        shadowOf(browser).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
    }

    /**
     * A main-frame or sub-resource request for url, used to test onReceivedError's frame check.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * An error with the given code and a fixed description.
     */
    static WebResourceError error(int code) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }
}
