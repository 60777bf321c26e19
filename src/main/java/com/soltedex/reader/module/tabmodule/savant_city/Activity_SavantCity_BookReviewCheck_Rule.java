package com.soltedex.reader.module.tabmodule.savant_city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Static guide screen: it only sets the title and lets the back or acknowledge button close it.
 */
public class Activity_SavantCity_BookReviewCheck_Rule extends BaseActivity {

    @ViewInject(R.id.GoBack__ImageButton)
    private ImageView mGoBack;

    @ViewInject(R.id.Title__TextView)
    private TextView mTitle;

    @Override
    protected void initViews() {
        // Fills the @ViewInject fields, so it must run before any of the views below are touched.
        ViewUtils.inject(this);
        mGoBack.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("书评审核指南");
    }

    @Override
    protected void initData() {

    }

    /**
     * Both ids are bound to this handler, and either one closes the screen.
     */
    @OnClick({R.id.GoBack__ImageButton, R.id.savantcity_bookReviewCheck_learnt_btn})
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.GoBack__ImageButton:
            case R.id.savantcity_bookReviewCheck_learnt_btn:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_savantcity_bookreviewcheck__rule;
    }

}
