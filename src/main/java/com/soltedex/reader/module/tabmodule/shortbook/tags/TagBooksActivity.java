/*
 * Shows the books of one tag in three swipeable tabs: hot, new and recommended. initViews binds
 * the views and reads the tag from the launching intent. If no tag arrives it closes the screen;
 * otherwise it puts the tag name in the title and builds one TagBooksFragment per tab, each given
 * the tag id and a list type. The inner adapter hands those prebuilt fragments to the ViewPager,
 * and the tab strip is then linked to the pager so tab taps and swipes stay in step.
 */
package com.soltedex.reader.module.tabmodule.shortbook.tags;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.soltedex.reader.R;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.tabmodule.bookrecommend.Entity.TagEntity;
import com.soltedex.reader.module.tabmodule.search.SearchActivity;

@Deprecated
public class TagBooksActivity extends BaseActivity {

    /**
     * Intent extra key under which callers put the Serializable TagEntity; initViews reads it back
     * by this key.
     */
    public static final String EXTRA_TAG_ENTITY = "extra_tag_entity";

    @BindView(R.id.back_iv) ImageView back_iv;
    @BindView(R.id.title_tv) TextView title_tv;
    @BindView(R.id.search_ib) ImageButton search_ib;
    @BindView(R.id.tag_list_psts) PagerSlidingTabStrip tag_list_psts;
    @BindView(R.id.tag_list_vp) ViewPager tag_list_vp;

    /**
     * Stays null until initViews reads the extra; if it is still null after that read, the screen
     * finishes.
     */
    private TagEntity tagEntity = null;

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Binding must come first, since every @BindView field is null until it runs and title_tv
        // is used below.
        ButterKnife.bind(this);
        // A failing read or cast of the extra is only logged, which leaves tagEntity null so the
        // check below closes the screen.
        try {
            if (getIntent() != null) {
                tagEntity = (TagEntity) getIntent().getSerializableExtra(EXTRA_TAG_ENTITY);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Without a tag there is no id to load books for, so the activity closes; the return keeps
        // the null tag from being read.
        if (tagEntity==null){
            finish();
            return;
        }
        title_tv.setText(tagEntity.TagName);

        // Titles and fragments are matched by index, so tab 0 is hot, 1 new and 2 recommended;
        // both arrays must keep the same length and order.
        String[] titles = new String[]{"热门", "新书", "推荐"};
        Fragment[] fragments = new Fragment[]{
                TagBooksFragment.newInstance(tagEntity.TagId, TagBooksFragment.TYPE_HOT)
                ,TagBooksFragment.newInstance(tagEntity.TagId, TagBooksFragment.TYPE_NEWEST)
                ,TagBooksFragment.newInstance(tagEntity.TagId, TagBooksFragment.TYPE_RECOMMEND)
        };
        // The adapter takes its page count from titles.length and indexes the fragment array by
        // the same position.
        tag_list_vp.setAdapter(new TopTabPagerAdapter(getSupportFragmentManager(), this,
                titles, fragments));
        // The strip builds its tabs from the pager's adapter, so this call comes after setAdapter.
        tag_list_psts.setViewPager(tag_list_vp);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_short_tag_list;
    }

    /**
     * Back closes the screen and the search button opens the search screen; only these two ids are
     * bound to this method.
     */
    @OnClick({R.id.back_iv, R.id.search_ib})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_ib:
                startActivity(SearchActivity.class);
                break;
        }
    }

    /**
     * Serves the fixed fragment array to the ViewPager and supplies each tab's view to the tab
     * strip.
     */
    class TopTabPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider{

        private Context mContext;
        private String [] mTitles;
        private Fragment[] fragments ;
        /**
         * Fragments passed in by the caller, indexed like mTitles; getItem copies them into the
         * fragments cache on first request.
         */
        private Fragment[] mFragmentClasses;

        public TopTabPagerAdapter(FragmentManager fm, Context context
                ,String[] mTitles
                ,Fragment[] mFragmentClasses
        ) {
            super(fm);
            mContext = context;
            this.mTitles = mTitles;
            this.mFragmentClasses = mFragmentClasses;

            // The cache is sized from the titles, so its slots start null and getItem fills them
            // one by one.
            fragments = new Fragment[this.mTitles.length];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The first request for a position copies the prebuilt fragment into the cache, and
            // later requests return that same instance; for example, position 2 always yields the
            // recommended fragment.
            if (fragments[position] == null) {
                fragments[position] = mFragmentClasses[position];
            }
            return fragments[position];
        }

        @Override
        public View getCustomTabView(ViewGroup parent, int position) {
            // Each tab gets a fresh view inflated with parent for layout params but not attached,
            // since attachToRoot is false.
            return LayoutInflater.from(mContext).inflate(R.layout.item_short_tags_tabs, parent,false);
        }

        /**
         * Selection changes need no view updates here, so both callbacks are empty.
         */
        @Override
        public void tabSelected(View tab) {
            // do nothing
        }

        @Override
        public void tabUnselected(View tab) {
            // do nothing
        }
    }
}
