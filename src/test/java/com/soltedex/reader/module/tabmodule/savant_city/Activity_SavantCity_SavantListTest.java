/*
 * Checks the savant city's member list while logged in as a savant. Both WorldActivity's panel and
 * the list screen must report the number of store users flagged savant. A level tab's label wraps
 * to two lines with its count, and the empty-list view shows only under the level without members.
 * The second test builds the list through an ActivityController and recreates it, to check that
 * each level keeps its rows after restore. The rules screen is opened from the World's drawer.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

// Job C8 (savant city: members by level, the city's rules), from the World's savant panel.

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.WorldActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Activity_SavantCity_SavantListTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    /**
     * Polls until the text is among the screen's visible texts, giving up after the 5000 limit. It
     * returns true once the text is found and false if the wait runs out.
     */
    private static boolean shows(Activity screen, String text) {
        return AppDriver.idleUntil(() -> AppDriver.visibleTexts(screen).contains(text), 5000);
    }

    @Test
    public void membersAreListedByLevelAndRulesOpen() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        WorldActivity world = AppDriver.start(WorldActivity.class, new Intent(AppDriver.app(), WorldActivity.class));
        // The expected count comes from the store, so it includes any users made savants earlier
        // in the same store.
        long savants = AppDriver.server().store.users.stream().filter(u -> u.savant).count();
        assertTrue(shows(world, "城内共有" + savants + "位贤者"));
        world.findViewById(R.id.savant_index_showSavants).performClick();
        Activity members = AppDriver.follow(world);
        assertTrue(AppDriver.visibleTexts(members).toString(), shows(members, "城内共有" + savants + "位贤者"));
        // Example: with 3 savants, the first tab reads 实习贤者, a line break, then (3).
        assertTrue(AppDriver.visibleTexts(members).toString(), shows(members, "实习贤者\n(" + savants + ")"));
        // each level's tab shows its count on its second line
        android.widget.TextView tab = (android.widget.TextView) ((ViewGroup) ((ViewGroup) members.findViewById(R.id.Savat_SavantList_TabPageIndicator)).getChildAt(0)).getChildAt(0);
        // The label must take exactly two lines, and the tab must be tall enough for both lines
        // plus its padding, so the count line is not cut off.
        assertEquals(2, tab.getLayout().getLineCount());
        assertTrue(tab.getHeight() >= tab.getLayout().getHeight() + tab.getTotalPaddingTop() + tab.getTotalPaddingBottom());
        assertTrue(shows(members, "老读者"));
        // the empty-list view shows under the empty level only, not under the one with rows
        ViewGroup pages = members.findViewById(R.id.Savat_SavantList_ViewPager);
        // Page 0 is the level with rows and page 1 an empty level. The empty view is hidden on the
        // first and shown on the second.
        assertTrue(!((PullToRefreshListView) pages.getChildAt(0).findViewById(R.id.SavantListView)).getRefreshableView().getEmptyView().isShown());
        assertTrue(((PullToRefreshListView) pages.getChildAt(1).findViewById(R.id.SavantListView)).getRefreshableView().getEmptyView().isShown());

        AppDriver.settle();
        // the World's own drawer (the savant city page holds a drawer of the same ids)
        ((android.view.ViewGroup) world.findViewById(R.id.drawer_layout)).getChildAt(1).findViewById(R.id.savant_workspace_cityrole).performClick();
        Activity rules = AppDriver.follow(world);
        assertTrue(rules instanceof Activity_Savant_City_rule);
        assertTrue(AppDriver.visibleTexts(rules).toString(), shows(rules, "贤者守则"));
    }

    @Test
    public void eachLevelKeepsItsMembersWhenTheScreenIsRecreated() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        WorldActivity world = AppDriver.start(WorldActivity.class, new Intent(AppDriver.app(), WorldActivity.class));
        assertTrue(shows(world, "城内共有" + AppDriver.server().store.users.stream().filter(u -> u.savant).count() + "位贤者"));
        world.findViewById(R.id.savant_index_showSavants).performClick();
        // Built by a controller from the intent World started, rather than with follow, so
        // recreate can be called on it.
        ActivityController<Activity_SavantCity_SavantList> controller = Robolectric.buildActivity(Activity_SavantCity_SavantList.class,
                org.robolectric.Shadows.shadowOf(world).getNextStartedActivity()).setup();
        assertTrue(shows(controller.get(), "老读者"));
        // as on a rotation: the pages come back from the saved state, the second level still empty
        controller.recreate();
        Activity members = controller.get();
        assertTrue(shows(members, "老读者"));
        ViewGroup pages = members.findViewById(R.id.Savat_SavantList_ViewPager);
        PullToRefreshListView level2 = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The second level's page is picked by its position, a left edge one pager width in,
            // rather than by child index.
            if (pages.getChildAt(i).getLeft() == pages.getWidth()) {
                level2 = pages.getChildAt(i).findViewById(R.id.SavantListView);
            }
        }
        // level2 stays null, and this line throws, if no page sits at that position after the
        // recreation.
        assertTrue(level2.getRefreshableView().getEmptyView().isShown());
        controller.pause().stop().destroy();
    }
}
