/*
 * Robolectric tests open forum section screens with seeded posts from the stub store and read
 * their list rows as "|"-joined text through AppDriver.rows. pulled() finds the pull-to-refresh
 * list on the pager page shown now, and list() and sorted() build on it to read rows or to switch
 * sort tabs. Posts are tied to a screen through their section field, which matches the
 * "SOCIETY_JG_TYPE" extra. One test swaps a server handler to fail a page load, and restores it in
 * a finally block.
 */
package com.soltedex.reader.module.tabmodule.community;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivityTest;
import com.soltedex.reader.module.tabmodule.savant_city.Activity_SavantCity_Index;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.ReaderServer;
import stubserver.Store;

import static org.junit.Assert.assertTrue;

/** Job C2: a forum section's posts in its three sorts (默认, 最新发布, 最多评论); each row's counts say what they count. */
@RunWith(RobolectricTestRunner.class)
public class Fragment_SocietyTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    /** The pull-to-refresh list of the section's page shown now. */
    private static PullToRefreshListView pulled(Activity section) {
        ViewPager pages = section.findViewById(R.id.Society_activity_jg_TabPageIndicator_ViewPager);
        // Takes the fragment for the pager's current page from the adapter and searches its view.
        // This needs the fragment to be attached already, or getView gives nothing to search.
        return (PullToRefreshListView) ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView()
                .findViewById(R.id.ChildRankingsPullToRefreshListView);
    }

    /** The list of the section's page shown now. */
    private static ListView list(Activity section) {
        return pulled(section).getRefreshableView();
    }

    /** The rows of the sort page that a tap on its tab shows. */
    private static String sorted(Activity section, String tab) {
        // The tab is picked by its visible text inside the page indicator.
        AppDriver.tap(MainActivityTest.withText(section.findViewById(R.id.Society_activity_jg_TabPageIndicator), tab));
        ListView list = list(section);
        // Waits for both seeded posts but asserts nothing, because the caller checks their order
        // in the returned rows.
        AppDriver.idleUntil(() -> AppDriver.rows(list).contains("旧帖多评") && AppDriver.rows(list).contains("新帖无评"), 5000);
        return AppDriver.rows(list);
    }

    @Test
    public void newestAndMostCommentedTabsSortThePosts() {
        Store store = AppDriver.server().store;
        // The older post is set 60 seconds earlier and gets the only reply, so "newest" and "most
        // commented" must put the two posts in opposite orders.
        Store.Comment older = store.addComment("post", "10001", "", "早些时候发的帖子");
        older.title = "旧帖多评";
        older.section = "2";
        older.time -= 60000;
        store.addComment("comment", "10003", older.id, "同感");
        Store.Comment newer = store.addComment("post", "10003", "", "刚发的帖子");
        newer.title = "新帖无评";
        newer.section = "2";
        // Type 2 matches the section "2" given to both posts above.
        Activity section = AppDriver.start(Fragment_Society.class, new Intent(AppDriver.app(), Fragment_Society.class)
                .putExtra("SOCIETY_JG_TYPE", 2).putExtra("SOCIETY_JG_NAME", "书友交流"));

        String newest = sorted(section, "最新发布");
        // Checking indexOf >= 0 first keeps a missing row from passing, since -1 would compare as
        // earlier.
        assertTrue(newest, newest.indexOf("新帖无评") >= 0 && newest.indexOf("新帖无评") < newest.indexOf("旧帖多评"));
        String mostCommented = sorted(section, "最多评论");
        assertTrue(mostCommented, mostCommented.indexOf("旧帖多评") >= 0 && mostCommented.indexOf("旧帖多评") < mostCommented.indexOf("新帖无评"));
    }

    /** A pull for more posts that fails loads the same page on the next pull: none of its posts is skipped. */
    @Test
    public void failedPullForMorePostsLoadsThatPageAgain() {
        Store store = AppDriver.server().store;
        List<Store.Comment> posts = new ArrayList<>();
        // Post i is i seconds older, so 第1帖 is the newest and 第21帖 the oldest. The wait below for
        // 第20帖 shows a first page reaches it, and 第21帖 must then come from a further page.
        for (int i = 1; i <= 21; i++) {
            Store.Comment post = store.addComment("post", "10001", "", "分页帖子");
            post.title = "第" + i + "帖";
            post.section = "9";
            post.time -= i * 1000L;
            posts.add(post);
        }
        Activity section = AppDriver.start(Fragment_Society.class, new Intent(AppDriver.app(), Fragment_Society.class)
                .putExtra("SOCIETY_JG_TYPE", 9).putExtra("SOCIETY_JG_NAME", "分页区"));
        ListView list = list(section);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.rows(list).contains("第20帖|"), 5000));
        PullToRefreshListView pulled = pulled(section);
        PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(pulled, "mOnRefreshListener2");
        // The real handler is kept so it can be put back after the forced failure.
        ReaderServer.Handler themes = AppDriver.server().handler("new/society/getSocietyThemeList");
        // Every page request throws while this handler is in place, so the pull for more fails.
        AppDriver.server().on("new", "society/getSocietyThemeList", r -> {
            throw new IllegalStateException("offline");
        });
        try {
            pull.onPullUpToRefresh(pulled);
            AppDriver.settle();
        } finally {
            AppDriver.server().on("new", "society/getSocietyThemeList", themes);
        }
        // With the handler restored, this pull must load the same page again, which shows 第21帖.
        pull.onPullUpToRefresh(pulled);
        boolean shown = AppDriver.idleUntil(() -> AppDriver.rows(list).contains("第21帖|"), 5000);
        // The seeded posts are removed before asserting, so they are gone from the store even when
        // the check fails.
        store.comments.removeAll(posts);
        assertTrue(AppDriver.rows(list), shown);
    }

    @Test
    public void savantSectionRowsNameTheirCounts() {
        Store store = AppDriver.server().store;
        // Section "4" is the one the savant city's discussion entry opens, and the single reply
        // should show as 评论|1.
        Store.Comment post = store.addComment("post", "10002", "", "这本书的设定值得讨论");
        post.title = "贤者议题";
        post.section = "4";
        Store.Comment reply = store.addComment("comment", "10003", post.id, "同感");
        Activity city = AppDriver.start(Activity_SavantCity_Index.class, new Intent(AppDriver.app(), Activity_SavantCity_Index.class));
        assertTrue(AppDriver.visibleTexts(city).toString(), AppDriver.visibleTexts(city).contains("讨论区"));
        AppDriver.tap(city.findViewById(R.id.xzzc_taolun));
        Activity section = AppDriver.follow(city);
        assertTrue(AppDriver.visibleTexts(section).contains("贤者讨论区"));
        ListView list = list(section);
        AppDriver.idleUntil(() -> AppDriver.rows(list).contains("贤者议题"), 5000);
        String rows = AppDriver.rows(list);
        store.comments.remove(reply);
        store.comments.remove(post);
        // Each count is checked to sit after the word naming it: 1 comment, 0 likes, 0 dislikes.
        assertTrue(rows, rows.contains("贤者议题|这本书的设定值得讨论|") && rows.contains("|评论|1|赞|0|踩|0|浏览|"));
    }
}
