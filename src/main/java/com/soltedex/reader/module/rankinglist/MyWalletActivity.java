/*
 * Wallet hub screen. After the toolbar is set up, one click handler bound to three views uses the
 * view id to either close the screen or open the reader wallet or author wallet screen.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.KanaBaseActivity;

public class MyWalletActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.ll_read)
    LinearLayout llRead;
    @BindView(R.id.ll_author)
    LinearLayout llAuthor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("我的钱包");
    }

    /**
     * All three ids share this method. The switch on getId picks the action, and any other id does
     * nothing.
     */
    @OnClick({R.id.toolbar_left_back_iv, R.id.ll_read, R.id.ll_author})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.ll_read:
                // Each launch leaves this screen on the back stack, so leaving a wallet screen
                // returns here.
                startActivity(new Intent(MyWalletActivity.this, ReadWalletActivity.class));
                break;
            case R.id.ll_author:
                startActivity(new Intent(MyWalletActivity.this, AuthorWalletActivity.class));
                break;
        }
    }
}
