/*
 * Robolectric tests that open WebActivity with a "url" extra, find its WebView and call the
 * JavaScript bridge registered under "Android" directly, as page script would. The login path runs
 * Login(), answers the started UserLoginActivity with RESULT_OK after logging in through
 * AppDriver, then checks that the page reloads with userId and userToken and that getUserInfo
 * returns JSON. The second test drives the WebViewClient to show which links stay in the view and
 * which go to a browser intent.
 */
package com.soltedex.reader.module;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.MyApp;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.txz.UserLoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job S9: the in-app web page and the calls its JavaScript makes to the app ("Android"). */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    private static WebView webView(Activity web) {
        ViewGroup top = web.findViewById(R.id.activity_webView_topView);
        // Searches only the direct children of the top layout, failing the test when none is a
        // WebView.
        for (int i = 0; i < top.getChildCount(); i++) {
            if (top.getChildAt(i) instanceof WebView) {
                return (WebView) top.getChildAt(i);
            }
        }
        throw new AssertionError("no web view");
    }

    @Test
    public void pageLoadsAndItsScriptReachesTheApp() throws Exception {
        String page = MyApp.SignHOST + "index/statement/1";
        WebActivity web = AppDriver.start(WebActivity.class, new Intent(AppDriver.app(), WebActivity.class)
                .putExtra("url", page));
        WebView view = webView(web);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        WebActivity.AndroidtoJs js = (WebActivity.AndroidtoJs) shadowOf(view).getJavascriptInterface("Android");

        // The two arguments are joined with a comma, so "你好" and "世界" make the toast "你好,世界".
        js.showToast("你好", "世界");
        AppDriver.settle();
        assertEquals("你好,世界", ShadowToast.getTextOfLatestToast());
        // Before any login, getUserInfo answers "0" instead of a JSON object.
        assertEquals("0", js.getUserInfo());

        js.Login();
        Intent login = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        shadowOf(web).receiveResult(login, Activity.RESULT_OK, new Intent());
        String id = AppSP.getInstance(web).getLoginUserEntity().UserId;
        // After login the same page is reloaded as page + "?userId=" + id + "&userToken=" followed
        // by the token.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(page + "?userId=" + id + "&userToken="));
        assertEquals(id, new JSONObject(js.getUserInfo()).getString("userId"));

        // Empties the started-activity queue so the null check after clickBookDetail("") is not
        // fooled by the login screen.
        while (shadowOf(web).getNextStartedActivity() != null) {
            // drop the login screen started above
        }
        // An empty book id starts nothing, while "1" starts a screen carrying bookId "1".
        js.clickBookDetail("");
        assertEquals(null, shadowOf(web).getNextStartedActivity());
        js.clickBookDetail("1");
        assertEquals("1", shadowOf(web).getNextStartedActivity().getStringExtra("bookId"));
    }

    @Test
    public void linkToAnotherSiteOpensInTheBrowserWithoutTheAppsScriptCalls() {
        String page = MyApp.SignHOST + "index/statement/1", next = MyApp.SignHOST + "index/statement/2";
        WebActivity web = AppDriver.start(WebActivity.class, new Intent(AppDriver.app(), WebActivity.class).putExtra("url", page));
        WebView view = webView(web);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A link on the app's own host loads inside the same view.
        client.shouldOverrideUrlLoading(view, next);
        assertEquals(next, shadowOf(view).getLastLoadedUrl());

        // A link to another host leaves the last loaded URL unchanged and is handed to an
        // ACTION_VIEW intent carrying that URL.
        client.shouldOverrideUrlLoading(view, "https://elsewhere.example/page");
        assertEquals(next, shadowOf(view).getLastLoadedUrl());
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/page", browser.getDataString());
    }
}
