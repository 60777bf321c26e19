package com.soltedex.reader.module.rankinglist;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltedex.reader.R;
import com.soltedex.reader.common.util.NavigationBarUtil;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.thirdparty.ThirdPart_Share;

public class CopyrightActivity
        extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView  toolbarTitleCenterTv;
    @BindView(R.id.common_toolbar_more_iv)
    ImageView commonToolbarMoreIv;
    @BindView(R.id.wv_webview)
    WebView   wvWebview;
    /**
     * These four come straight from Intent extras and stay null when the caller omits one. A
     * missing BookName makes the share title read 《null》版权信息.
     */
    private String CopyrightUrl; // 版权信息
    private String ShareUrl;  // 分享链接
    private String CoverUrl;  // 分享图片
    private String BookName;  // 分享名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyright);
        // Must follow setContentView, since the annotated views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        // 获取对应url
        CopyrightUrl = getIntent().getStringExtra("CopyrightUrl");
        ShareUrl = getIntent().getStringExtra("ShareUrl");
        CoverUrl = getIntent().getStringExtra("CoverUrl");
        BookName = getIntent().getStringExtra("BookName");

        // 导航栏设置
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        commonToolbarMoreIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("版权信息");
        commonToolbarMoreIv.setImageResource(R.drawable.icon_bookdetail_share_new);
        WebSettings wvBeanSeting = wvWebview.getSettings();
        // Both settings are applied before loadUrl, so they are already in force for the first
        // page load.
        wvBeanSeting.setJavaScriptEnabled(true);
        wvBeanSeting.setDomStorageEnabled(true);
        wvWebview.loadUrl(CopyrightUrl);
    }

    @OnClick({R.id.toolbar_left_back_iv, R.id.common_toolbar_more_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.common_toolbar_more_iv:
                ThirdPart_Share mShare = new ThirdPart_Share(this);
                // The final argument is the y component of the size returned for the navigation
                // bar.
                mShare.Share("版权信息", "《" + BookName + "》" + "版权信息", ShareUrl, CoverUrl, NavigationBarUtil
                        .getNavigationBarSize(this).y);
                break;
        }
    }
}
