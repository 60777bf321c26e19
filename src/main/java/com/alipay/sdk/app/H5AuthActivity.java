/*
 * Shows a full-screen WebView that loads the url from the launching intent's extras and steers its
 * navigation. Links that start with either platformapi startApp prefix are reissued as ACTION_VIEW
 * intents after a signature check. The sdklite h5quit links write an outcome into p.a and close
 * the screen. Other non-empty URLs load in the same WebView. A loading dialog and the 30-second
 * timeoutTask bracket each page load, while networkError and ignoreSslError carry page-load state
 * into onBackPressed and onReceivedSslError. Closing goes through finish, which first notifies a
 * thread waiting on AuthTask.a.
 */
package com.alipay.sdk.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.alipay.sdk.util.j;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * 提供H5鉴权的activity。
 *
 */
@SuppressLint("DefaultLocale")
public class H5AuthActivity extends Activity {
    private WebView webView;
    /**
     * Bound to the main looper, so timeoutTask runs on the UI thread; it exists only once onCreate
     * gets past the url checks.
     */
    private Handler handler;

    /**
     * 页面加载超时时执行的任务。
     */
    private Runnable timeoutTask = new d(this);

    /**
     * Created lazily by showLoading and reset to null by dismissLoading, so each page load shows a
     * fresh dialog.
     */
    com.alipay.sdk.f.a_2 loadingDialog;
    /**
     * When true, the next SSL error is proceeded through once and the flag is then reset to false.
     */
    boolean ignoreSslError;

    /**
     * Set by onReceivedError; onBackPressed reads it to close with a network-error outcome.
     */
    private boolean networkError;

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String urlString;
        try
        {
            // Missing extras, or any exception while reading them, ends the activity before any
            // view or handler exists.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null)
            {
                finish();
                return;
            }

            urlString = bundle.getString("url");
        }
        catch (Exception e)
        {
            finish();
            return;
        }

        // A url that j.b does not accept also finishes immediately, so the setup below can assume
        // urlString passed this check.
        if (!j.b(urlString))
        {
            finish();
            return;
        }

        // Must come before setContentView below, since Android rejects window features requested
        // after content is set.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        handler = new Handler(getMainLooper());

        LinearLayout rootLayout = new LinearLayout(getApplicationContext());
        LayoutParams rootParam = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);

        rootLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(rootLayout, rootParam);

        webView = new WebView(getApplicationContext());
        // The same params object is reused for the WebView with weight 1, so it fills the
        // remaining height of the vertical column.
        rootParam.weight = 1.0F;
        webView.setVisibility(View.VISIBLE);

        rootLayout.addView(webView, rootParam);

        WebSettings webSettings = webView.getSettings();
        // Appends the string from j.c to the platform's default user agent rather than replacing
        // it.
        webSettings.setUserAgentString(webSettings.getUserAgentString()
                + j.c(getApplicationContext()));

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setSupportMultipleWindows(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Raises the minimum font size by 8 over the current setting, e.g. 8 becomes 16.
        webView.getSettings().setMinimumFontSize((webView.getSettings().getMinimumFontSize() + 8));
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        webView.setVerticalScrollbarOverlay(true);

        webView.setWebViewClient(new H5WebViewClient());

        webView.setDownloadListener(new b(this));

        webView.loadUrl(urlString);

        // setDownloadListener replaces the listener set before loadUrl, so c is the one in place
        // once this line runs.
        webView.setDownloadListener(new c(this));

        // 通过反射打开dom storage开关
        if (Build.VERSION.SDK_INT >= 7)
        {
            try
            {
                // Looked up by reflection; any failure is swallowed and DOM storage keeps its
                // default.
                Method setDomStorage = webView.getSettings().getClass()
                        .getMethod("setDomStorageEnabled", Boolean.TYPE);

                if (setDomStorage != null)
                {
                    setDomStorage.invoke(webView.getSettings(), true);
                }
            }
            catch (Exception e)
            {
            }
        }

        // Webview中阻止嵌入js的代码
        try
        {
            // Removes bridge names that some WebView builds register by default, so page scripts
            // cannot reach them. Where the direct call throws, control goes to the reflective
            // retry.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        catch (Throwable t)
        {
            try
            {
                // If the method is absent here too, the lookup throws and the names stay in place.
                Method removeJavascriptInterface = webView.getClass().getMethod(
                        "removeJavascriptInterface", String.class);

                if (removeJavascriptInterface != null)
                {
                    removeJavascriptInterface.invoke(webView, "searchBoxJavaBridge_");
                    removeJavascriptInterface.invoke(webView, "accessibility");
                    removeJavascriptInterface.invoke(webView, "accessibilityTraversal");
                }
            }
            catch (Throwable tr)
            {
            }
        }

        if (Build.VERSION.SDK_INT >= 19)
        {
            // From API 19, cached resources are used whenever present, even when stale, and the
            // network only on a cache miss.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    final class H5WebViewClient extends WebViewClient {

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String urlString) {
            if (!TextUtils.isEmpty(urlString))
            {
                // Only the prefix test is case-insensitive; the rewrite below checks the original
                // string.
                String urlLowerCase = urlString.toLowerCase();

                if (urlLowerCase.startsWith("alipays://platformapi/startApp?".toLowerCase())
                        || urlLowerCase.startsWith("intent://platformapi/startapp?".toLowerCase()))
                {
                    try
                    {
                        // If j.a returns null, nothing is launched and the URL is still consumed.
                        j.a_2 clientInfo = j.a(H5AuthActivity.this,
                                "com.eg.android.AlipayGphone");

                        if (clientInfo != null)
                        {
                            String sig = j.a(clientInfo.a);

                            // Only a non-null signature that differs from the fixed expected value
                            // blocks the launch and is reported; a matching or null value falls to
                            // the launch branch.
                            if (sig != null
                                    && !TextUtils.equals(sig,
                                            "b6cbad6cbd5ed0d209afc69ad3b7a617efaae9b3c47eabe0be42d924936fa78c8001b1fd74b079e5ff9690061dacfa4768e981a526b9ca77156ca36251cf2f906d105481374998a7e6e6e18f75ca98b8ed2eaf86ff402c874cca0a263053f22237858206867d210020daa38c48b20cc9dfd82b44a51aeb5db459b22794e2d649"))
                            {
                                com.alipay.sdk.app.statistic.a_2.a("biz", "ClientSignError", sig);
                            }
                            else
                            {
                                String redirectUrl = urlString;

                                if (urlString.startsWith("intent://platformapi/startapp"))
                                {
                                    redirectUrl = redirectUrl.replaceFirst(
                                            Pattern.quote("intent://platformapi/startapp?"),
                                            "alipays://platformapi/startApp?");
                                }

                                Uri redirectUri = Uri.parse(redirectUrl);

                                final Intent intent = new Intent(Intent.ACTION_VIEW, redirectUri);

                                // Any failure here, such as no activity handling the URI, is
                                // swallowed by the catch below and the page stays as it is.
                                H5AuthActivity.this.startActivity(intent);
                            }
                        }
                    }
                    catch (Throwable e)
                    {
                    }
                }
                else if (TextUtils.equals(urlString, "sdklite://h5quit")
                        || TextUtils.equals(urlString, "http://m.alipay.com/?action=h5quit"))
                {
                    p.a = p.a();
                    finish();
                }
                else if (urlString.startsWith("sdklite://h5quit?result="))
                {
                    try
                    {
                        // The prefix is 24 characters and "&end_code=" is 10. For
                        // ...result=abc&end_code=42 the remainder is "abc&end_code=42" and the
                        // parsed code is 42. Without the marker, lastIndexOf gives -1 and offset 9
                        // is used; any parse or index exception goes to the catch.
                        int startOffset = urlString.indexOf("sdklite://h5quit?result=")
                                + "sdklite://h5quit?result=".length();

                        String resultEndCode = urlString.substring(startOffset);

                        int length = "&end_code=".length();
                        int index = resultEndCode.lastIndexOf("&end_code=") + length;
                        String resultCodeString = resultEndCode.substring(index);

                        final int resultCode = Integer.parseInt(resultCodeString);

                        // Only the success code keeps the payload; any other parsed code is
                        // recorded as q.FAILED with an empty string.
                        if (resultCode == q.SUCCEEDED.a())
                        {
                            // The whole URL is decoded before cutting, so the stored result is the
                            // decoded text between the prefix and the last end_code marker.
                            String result = URLDecoder.decode(urlString);

                            result = result
                                    .substring(
                                            result.indexOf("sdklite://h5quit?result=")
                                                    + "sdklite://h5quit?result=".length(),
                                            result.lastIndexOf("&end_code="));

                            q resultStatus = q
                                    .a(resultCode);

                            p.a = p
                                    .a(resultStatus.a(), resultStatus.b(), result);
                        }
                        else
                        {
                            q resultStatus = q
                                    .a(q.FAILED.a());

                            p.a = p.a(resultStatus.a(), resultStatus.b(), "");
                        }
                    }
                    catch (Exception e)
                    {
                        // A parsing exception stores p.b() instead, and the quit still proceeds
                        // below.
                        p.a = p.b();
                    }

                    Runnable quitRunnable = new h(this);

                    H5AuthActivity.this.runOnUiThread(quitRunnable);
                }
                else
                {
                    // Needed because this method returns true; without it ordinary links would not
                    // load at all.
                    webView.loadUrl(urlString);
                }
            }

            return true;
        }

        @Override
        public final void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            showLoading();
            // Starts the 30,000 ms timeout that onPageFinished cancels. removeCallbacks drops
            // every pending copy, so several page starts from redirects are cancelled together.
            H5AuthActivity.this.handler.postDelayed(H5AuthActivity.this.timeoutTask, 30000);
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public final void onPageFinished(WebView webView, String s) {
            dismissLoading();
            H5AuthActivity.this.handler.removeCallbacks(H5AuthActivity.this.timeoutTask);
        }

        @Override
        public final void onReceivedError(WebView webView, int i, String s, String s2) {
            H5AuthActivity.this.networkError = true;
            super.onReceivedError(webView, i, s, s2);
        }

        @Override
        public final void onReceivedSslError(WebView webview, SslErrorHandler handler,
                SslError error) {
            com.alipay.sdk.app.statistic.a_2.a("net", "SSLAUTHError", "证书错误");

            if (H5AuthActivity.this.ignoreSslError)
            {
                // Proceeds for this one error only; after the reset, the next error goes to
                // runnable e.
                handler.proceed();
                H5AuthActivity.this.ignoreSslError = false;
            }
            else
            {
                // The pending SslErrorHandler is handed to runnable e, run on the UI thread.
                Runnable dialogRunnable = new e(this, handler);

                H5AuthActivity.this.runOnUiThread(dialogRunnable);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack())
        {
            if (networkError)
            {
                q resultStatus = q.a(
                        q.NETWORK_ERROR.a());
                p.a = p
                        .a(resultStatus.a(), resultStatus.b(), "");
                finish();
            }
        }
        else
        {
            p.a = p.a();
            finish();
        }
    }

    @Override
    public void finish() {
        wakeAuthTask();
        super.finish();
    }

    /**
     * 通知AuthTask线程
     */
    private static void wakeAuthTask() {
        // notify requires holding the monitor, hence the synchronized block; it wakes at most one
        // thread waiting on AuthTask.a.
        synchronized (AuthTask.a)
        {
            try
            {
                AuthTask.a.notify();
            }
            catch (Exception e)
            {
            }
        }
    }

    private void showLoading() {
        if (this.loadingDialog == null)
        {
            this.loadingDialog = new com.alipay.sdk.f.a_2(this, "正在加载");
        }

        try
        {
            // If showing throws, the reference is dropped so the next page start builds a new
            // dialog.
            this.loadingDialog.a();
        }
        catch (Exception e)
        {
            this.loadingDialog = null;
        }
    }

    private void dismissLoading() {
        if (this.loadingDialog != null)
        {
            this.loadingDialog.b();
        }

        // Cleared whether or not a dialog existed, so the next showLoading always creates a new
        // instance.
        this.loadingDialog = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null)
        {
            // Emptied and destroyed, with destroy errors ignored; the reference is dropped so
            // later callbacks cannot use the destroyed view.
            webView.removeAllViews();

            try
            {
                webView.destroy();
            }
            catch (Throwable tr)
            {
            }

            webView = null;
            webView = null;
        }
    }

}
