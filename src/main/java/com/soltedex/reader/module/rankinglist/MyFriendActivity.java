/*
 * Shows the user's follow and fan lists as two swipeable pages, with tab labels and a sliding
 * indicator line. onCreate reads the start page and both counts from the intent, builds FollowView
 * and FansView around the shared handler, and puts their views into a ViewPager. Scrolling moves
 * the indicator, and selecting a page swaps the label colours. A static isRefresh flag, checked in
 * onResume, makes the handler send a refresh broadcast.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.rankinglist.view.FansView;
import com.soltedex.reader.module.rankinglist.view.FollowView;

import java.util.ArrayList;
import java.util.List;

public class MyFriendActivity extends KanaBaseActivity {
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.iv_checked)
    LinearLayout ivChecked;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.main_view)
    LinearLayout mainView;
    private FollowView followView;
    private FansView fansView;
    /**
     * Index 0 is the follow page and index 1 the fans page; currentPos, onClick and onPageSelected
     * all rely on this order.
     */
    private List<View> views = new ArrayList<>();
    private String followNum;
    private String fansNum;
    /**
     * Static, so it can be set without a reference to this activity. The next onResume consumes
     * it, sends one broadcast and resets it.
     */
    public static boolean isRefresh = false;
    private int currentPos;//跳转到viewpager的位置：0-关注  1-粉丝
    private int screenWidth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend);
        ButterKnife.bind(this);
        currentPos = getIntent().getIntExtra("currentPos", 0);
        followNum = (getIntent().getStringExtra("followNum"));
        fansNum = (getIntent().getStringExtra("fansNum"));
        initTabLineWidth();
        // handler is a field initialised at construction, so it is already non-null when passed
        // here.
        followView = new FollowView(MyFriendActivity.this, followNum,handler);
        fansView = new FansView(MyFriendActivity.this,fansNum,handler);
        // onPageSelected is registered only after setCurrentItem below, so it does not run for the
        // starting page. For page 1 the colours are set here by hand; page 0 keeps the layout's
        // colours.
        if (currentPos==1){
            tvFans.setTextColor(Color.parseColor("#ffffff"));
            tvFollow.setTextColor(Color.parseColor("#fed0ce"));
        }
        views.add(followView.getView());
        views.add(fansView.getView());
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager)container).addView(views.get(position));
                // The page view itself serves as the key, which is why isViewFromObject compares
                // by identity.
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (position<views.size())
                    ((ViewPager)container).removeView(views.get(position));
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(currentPos);
        viewpager.setOnPageChangeListener(new MyOnPagerChangeListener());
    }

    @OnClick({R.id.toolbar_left_back_iv, R.id.tv_follow, R.id.tv_fans})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.tv_follow:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_fans:
                viewpager.setCurrentItem(1);
                break;
        }
    }
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivChecked.getLayoutParams();
        // The line is five sixths of the screen wide, and the integer division happens first.
        // Example: 1080 px gives 1080/6 = 180, then 180*5 = 900 px.
        lp.width = screenWidth / 6 * 5;
        ivChecked.setLayoutParams(lp);

    }
    private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivChecked.getLayoutParams();
            // The margin advances one sixth of the screen per page. With 1080 px, halfway from
            // page 0 to 1 gives 0.5 × 1080 / 6 = 90, and resting on page 1 gives 180.
            lp.leftMargin = (int) ((position + positionOffset) * screenWidth / 6);
            ivChecked.setLayoutParams(lp);
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    tvFollow.setTextColor(Color.parseColor("#ffffff"));
                    tvFans.setTextColor(Color.parseColor("#fed0ce"));
                    break;
                case 1:
                    tvFans.setTextColor(Color.parseColor("#ffffff"));
                    tvFollow.setTextColor(Color.parseColor("#fed0ce"));
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh){
            handler.sendEmptyMessage(1000);
            isRefresh=false;
        }
    }
    /**
     * Built without a looper argument, so it runs on the thread that constructs the activity. Both
     * page views receive this handler, and only message 1000 triggers the refresh broadcast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //发送刷新广播
            if (msg.what == 1000){
                sendBroadcast(new Intent("com.soltedex.reader.module.rankinglist.MyFriendActivity_refresh"));
            }

        }
    };
}
