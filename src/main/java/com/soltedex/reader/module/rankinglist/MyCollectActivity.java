/*
 * Shows the user's comment lists in a three-page ViewPager under three tab labels and an indicator
 * strip. onCreate sizes the strip to one third of the screen width, builds each page view once and
 * hands them to an adapter that only attaches and detaches those same instances. One page-change
 * listener drives the header: scroll progress sets the strip's left margin and page selection
 * recolours the labels. Tab clicks only call setCurrentItem, so they reach the header through that
 * same listener.
 */
package com.soltedex.reader.module.rankinglist;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.rankinglist.view.MyCollectView;
import com.soltedex.reader.module.rankinglist.view.MyPublishView;
import com.soltedex.reader.module.rankinglist.view.MyReplyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论：三页分别是我的发表、我的回复、我的收藏，标签下的指示条随翻页滑动。
 */
public class MyCollectActivity extends KanaBaseActivity implements View.OnClickListener {
    private ViewPager viewpager;
    /**
     * Indicator strip under the labels; its width is one tab slot and its leftMargin is rewritten
     * on every scroll callback.
     */
    private LinearLayout ivChecked;
    /**
     * The index in this array equals the page index, which selectTab and the margin formula rely
     * on.
     */
    private TextView[] tabs;
    /**
     * Filled once in onCreate; the adapter hands out these instances, so a page removed by
     * destroyItem is re-added later as the same object.
     */
    private List<View> views = new ArrayList<>();
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        ImageView toolbarLeftBackIv = (ImageView) findViewById(R.id.toolbar_left_back_iv);
        TextView toolbarTitleCenterTv = (TextView) findViewById(R.id.toolbar_title_center_tv);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarLeftBackIv.setOnClickListener(this);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("我的评论");
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_publish), (TextView) findViewById(R.id.tv_reply),
                (TextView) findViewById(R.id.tv_collect)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        ivChecked = (LinearLayout) findViewById(R.id.iv_checked);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivChecked.getLayoutParams();
        // Integer division: a 1080-pixel-wide screen gives a 360-pixel strip.
        lp.width = screenWidth / tabs.length;
        ivChecked.setLayoutParams(lp);

        // Page order follows the tabs: 0 my posts, 1 my replies, 2 collected posts.
        views.add(new MyPublishView(this).getView());
        views.add(new MyReplyView(this).getView());
        views.add(new MyCollectView(this).getView());
        // The page view itself serves as the adapter's key object, which is why isViewFromObject
        // is an identity check.
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivChecked.getLayoutParams();
                // Float arithmetic, then truncation: on a 1080-pixel screen, halfway from page 0
                // to page 1 (position 0, offset 0.5) gives 0.5 * 1080 / 3 = 180, and page 2 at
                // rest gives 720.
                lp.leftMargin = (int) ((position + positionOffset) * screenWidth / tabs.length);
                ivChecked.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Setting the adapter does not fire onPageSelected for the first page, so the labels are
        // coloured here.
        selectTab(0);
    }

    /**
     * Darkens only the label at position; any other value leaves all three grey.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor(i == position ? "#333333" : "#737373"));
        }
    }

    /**
     * Any other id falls through the switch and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_back_iv:
                finish();
                break;
            case R.id.tv_publish:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_reply:
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_collect:
                viewpager.setCurrentItem(2);
                break;
        }
    }
}
