/*
 * Shows a two-page tabbed screen for the user passed in the intent: page 0 lists that user's
 * topics and page 1 that user's replies, both keyed by the user's UserId. A FragmentPagerAdapter
 * builds each page on demand, and TITLES supplies both the tab labels and the page count. The
 * PagerSlidingTabStrip is tied to the pager before the starting page is chosen from
 * extra_tab_index.
 */
package com.soltedex.reader.module.person.topic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.soltedex.reader.R;
import com.soltedex.reader.module.person.Personal_MyReplyList_Fragment;
import com.soltedex.reader.module.person.Personal_MyTopicList_Fragment;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.tabmodule.bookrecommend.widget.PagerSlidingTabStrip;

/**
 * 我的帖子 / 我的回帖 两页，extra_tab_index 选起始页（0 帖子，1 回帖），SYS_LOGIN_USER_ENTITY 给出用户。
 */
public class UserTopicActivity extends FragmentActivity {
    private static final String[] TITLES = {"我的帖子", "我的回帖"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_its_jg);
        // The extra must be present. The adapter below captures user and reads user.UserId
        // whenever it builds either page.
        final Personal_Info_Entity user = (Personal_Info_Entity) getIntent().getSerializableExtra("SYS_LOGIN_USER_ENTITY");
        TextView title = (TextView) findViewById(R.id.Title__TextView);
        title.setVisibility(View.VISIBLE);
        // The title stays on the first label whichever page the screen opens on.
        title.setText("我的帖子");
        View back = findViewById(R.id.GoBack__ImageButton);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.personal_activity_jg_TabPageIndicator_ViewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Only position 0 gets the topic fragment. Every other position goes to the reply
                // fragment, which also receives the position itself.
                return position == 0 ? Personal_MyTopicList_Fragment.newInstance(user.UserId)
                        : Personal_MyReplyList_Fragment.newInstance(position, user.UserId);
            }

            @Override
            public int getCount() {
                // getCount and getPageTitle both read TITLES, so a new title adds a page. getItem
                // would route that page to the reply fragment.
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((PagerSlidingTabStrip) findViewById(R.id.personal_activity_jg_TabPageIndicator)).setViewPager(viewPager);
        // This needs the adapter already set. A missing extra yields 0, the topics page.
        viewPager.setCurrentItem(getIntent().getIntExtra("extra_tab_index", 0));
    }
}
