/*
 * Shows one category group as a set of swipeable tabs. onCreate binds the views and calls init,
 * which uses the "classId" intent extra as a row index into the parallel tables classIdss,
 * typename and className. Those rows give the sub-category ids, the tab titles and the toolbar
 * title. One BookTypeView is built per sub-category, and its view becomes a pager page connected
 * to the tab strip. Only the first page is initialized up front; every other page is initialized
 * when the page-change listener reports it as selected.
 */
package com.soltedex.reader.module.rankinglist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedex.reader.R;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.rankinglist.view.BookTypeView;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 书库book list界面
 */
public class BookTypeActivity extends KanaBaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tab_reward_psts)
    PagerSlidingTabStrip tabRewardPsts;
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    private String[] titles = new String[]{};//titles为Tab栏各分类的标题
    private List<View> views = new ArrayList<>();
    private BookTypeView[] bookTypeViews;
    private Integer[] classIds = new Integer[]{};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_type);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Sub-category ids per group. Row i lines up with typename row i, so entry j is the class id
     * of the tab titled typename[i][j], and matching rows must have the same length.
     */
    private Integer[][] classIdss = new Integer[][]{
            {302, 303, 305},
            {404, 405},
            {101, 103, 104},
            {201, 202, 203},
            {601, 602},
            {701, 702},
            {801, 802, 803},
            {901, 902, 903, 904}
    };

    /**
     * Tab titles per group, parallel to classIdss.
     */
    private String[][] typename = new String[][]{
            new String[]{"悬疑", "智斗", "灵异"},
            new String[]{"同人", "轻小说"},
            new String[]{"超能", "游戏", "现实"},
            new String[]{"玄幻", "奇幻", "科幻"},
            new String[]{"新派武侠", "幻想神州"},
            new String[]{"脑洞", "二次元"},
            new String[]{"青春", "民国", "都市"},
            new String[]{"奇幻", "仙侠", "宅斗宫斗", "架空"}
    };
    /**
     * Toolbar titles, looked up with the same classId index as the two tables above.
     */
    private String[] className = new String[]{"烧脑", "轻小说", "轻幻想","重幻想","神州", "少女幻想","浪漫现实", "古风历史","书评"};

    /**
     * 初始化
     */
    private void init() {
        // Both extras default to 0, so a missing classId opens the first group on its first tab.
        // For example, classId 2 with position 1 gives the titles 超能/游戏/现实, the ids 101/103/104
        // and the toolbar title className[2], and the pager opens on the tab for id 103.
        int classId = getIntent().getIntExtra("classId", 0);
        int position = getIntent().getIntExtra("position", 0);

        titles = typename[classId];
        classIds = classIdss[classId];

        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText(className[classId]);

        toolbarLeftBackIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Page i gets the id at the same index as its title, and views is filled in the same
        // order. So adapter position i, titles[i] and bookTypeViews[i] all refer to the same
        // sub-category.
        bookTypeViews = new BookTypeView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            bookTypeViews[i] = new BookTypeView(this, classIds[i]);
            views.add(bookTypeViews[i].getView());
        }
        // Page 0 is initialized here because it is shown before any page change happens; the other
        // pages are initialized by onPageSelected.
        bookTypeViews[0].init();
        //适配器
        PagerAdapter pagerAdapter = new PagerAdapter() {


            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }


            @Override
            public int getCount() {
                return views.size();
            }
            // Each page view is created once in the loop above and reused. The same View object is
            // added to the container and returned as the page key.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The bound check keeps views.get from indexing past the end of the list.
                if (position < views.size())
                    ((ViewPager) container).removeView(views.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity comparison works because instantiateItem returns the page view itself
                // as its key.
                return view == object;
            }


        };
        viewpager.setAdapter(pagerAdapter);
        tabRewardPsts.setViewPager(viewpager);
        // The listener is registered through the tab strip, not directly on the pager.
        tabRewardPsts.setOnPageChangeListener(new MyOnPagerChangeListener());
        // This runs after the listener is registered, so a selection event for a non-zero starting
        // page can reach onPageSelected.
        viewpager.setCurrentItem(position);
    }

    private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // This runs on every selection, including a return to a page already shown, so
            // BookTypeView.init runs again each time.
            bookTypeViews[position].init();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
