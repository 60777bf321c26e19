/*
 * Shows one of two static agreement pages, chosen by the int extra "type". A value of 1, which is
 * also the default when the extra is missing, picks the service-agreement layout and title. A
 * value of 2 picks the privacy-policy layout and title. The back icon finishes the activity.
 */
package com.soltedex.reader.module.rankinglist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.KanaBaseActivity;

public class AgreementActivity extends KanaBaseActivity {

    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For a value other than 1 or 2 no layout is set, so the binding below finds no toolbar
        // views.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            setContentView(R.layout.activity_agreement);
        } else if (type == 2) {
            setContentView(R.layout.activity_agreement2);
        }

        // Must come after setContentView, because binding searches the window's views for the
        // toolbar ids.
        ButterKnife.bind(this);

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        if (type == 1) {
            toolbarTitleCenterTv.setText("服务协议");
        } else if (type == 2) {
            toolbarTitleCenterTv.setText("隐私政策");
        }

        toolbarLeftBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
