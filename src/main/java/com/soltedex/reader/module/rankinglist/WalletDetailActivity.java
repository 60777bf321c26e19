/*
 * Builds the screen in onCreate: the toolbar title follows the type extra, the back arrow finishes
 * the activity and a BillReadDetailView fills content_layout.
 */
package com.soltedex.reader.module.rankinglist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.rankinglist.view.BillReadDetailView;

/**
 * Ticket records of one type (extra "type": 5 month tickets, 6 recommend tickets), one
 * BillReadDetailView page of user/walletdetail.
 */
public class WalletDetailActivity extends KanaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        // A missing extra falls back to 5.
        int type = getIntent().getIntExtra("type", 5);
        ImageView toolbarLeftBackIv = (ImageView) findViewById(R.id.toolbar_left_back_iv);
        TextView toolbarTitleCenterTv = (TextView) findViewById(R.id.toolbar_title_center_tv);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        // Only 6 selects the recommend title; 5, the default and any other value show the month
        // title.
        toolbarTitleCenterTv.setText(type == 6 ? "推荐票记录" : "月票记录");
        toolbarLeftBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The same type is passed on, so the title and the list always come from one value.
        BillReadDetailView detailView = new BillReadDetailView(this, type);
        ((ViewGroup) findViewById(R.id.content_layout)).addView(detailView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // init() runs only once the view has been added to content_layout.
        detailView.init();
    }
}
