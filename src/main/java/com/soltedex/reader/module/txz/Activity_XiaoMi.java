/*
 * Shows a lottery web page in an embedded WebView, under a title bar with a back button and a
 * share button. The view fields are filled by xUtils injection in initViews, which also sets up
 * the WebView. loadData uses webView, which only that injection sets, so initViews must run before
 * loadData. The page address ends with the identifier returned by CommonHelper.getIdentifier.
 */
package com.soltedex.reader.module.txz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.CommonHelper;
import com.soltedex.reader.thirdparty.ThirdPart_Share;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Activity_XiaoMi extends BaseActivity{

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView backButton;
    @ViewInject(R.id.Title__TextView)
    private TextView titleView;
    @ViewInject(R.id.xieyi_webview)
    private WebView webView;
    @ViewInject(R.id.sys_its_house_img)
    private ImageView shareButton;

    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initViews() {
        // Every @ViewInject field stays null until this call, so the view setup below and the load
        // in loadData depend on it running first.
        ViewUtils.inject(this);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("摇奖领福利活动");
        backButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.sys_share_normal);
        shareButton.setVisibility(View.VISIBLE);

        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE, each load is fetched from the network rather than from the WebView
        // cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Keep link navigation inside this WebView
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

        });
    }

    @Override
    protected void loadData() {
        // The identifier is appended as the last path segment, so the page requested differs by
        // the value this device returns.
        webView.loadUrl("http://m.novelsite.example/lottery/xyzs/" + CommonHelper.getIdentifier((Context) this));
    }

    /**
     * Both ids are routed to this one handler; any other id falls to the default case and does
     * nothing.
     */
    @OnClick({
            R.id.GoBack__ImageButton,
            R.id.sys_its_house_img
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.sys_its_house_img:
                new ThirdPart_Share(this).share();
                break;
            case R.id.GoBack__ImageButton:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        // This layout must contain all four ids injected above, or injection leaves the matching
        // field null.
        return R.layout.txz_xiaomi_activity;
    }
}
