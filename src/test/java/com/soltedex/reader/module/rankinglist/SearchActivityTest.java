/*
 * Drives the search screens against the stub server: it types a word into the toolbar box and
 * checks the author and book lists, the search history kept in preferences, the hot-word tags, and
 * following a user from the user search screen. Every test gets the stub server in setUp before
 * any screen starts. The private search helper is the shared entry point for book searches, so
 * each assertion after it sees the finished reply.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.base.util.SpHelper;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs T14 (search books/authors with history) and T15 (search users, follow). */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    /** Lets this test's late replies land while its app still lives (they toast through the app's static toast). */
    @After
    public void tearDown() {
        AppDriver.settle();
        AppDriver.freshProcess();
    }

    /**
     * Setting the text is followed by IME_ACTION_SEARCH, as the keyboard's search key would send,
     * and then settle, so the request and the list update are done before the caller asserts.
     */
    private static void search(Activity screen, String word) {
        EditText box = screen.findViewById(R.id.toolbar_search_et);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
    }

    @Test
    public void searchFindsAuthorAndBookThenANoMatchDropsThem() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Activity search = AppDriver.start(SearchActivity.class, new Intent(AppDriver.app(), SearchActivity.class));
        search(search, "青山");
        // The failure message is the whole list of visible texts, so a miss shows what was on
        // screen. The assertion holds only if both the author name and the book title appear
        // within 5000 ms.
        assertTrue(AppDriver.visibleTexts(search).toString(), AppDriver.idleUntil(() -> AppDriver.visibleTexts(search).containsAll(java.util.Arrays.asList("青山", "山海行")), 5000));
        // Taps the first row of the author list. getNextStartedActivity then reports the intent
        // that the tap started.
        AppDriver.tap(((RecyclerView) search.findViewById(R.id.rv_author)).getChildAt(0));
        assertEquals(AuthorInfoActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // A word with no match must drop both earlier results and show the no-results text. The
        // history under "MainActivity_History" still holds the first word.
        search(search, "无此书");
        assertFalse(AppDriver.visibleTexts(search).toString(), AppDriver.visibleTexts(search).contains("青山"));
        assertFalse(AppDriver.visibleTexts(search).contains("山海行"));
        assertTrue(AppDriver.visibleTexts(search).contains("没有找到相关作品"));
        assertTrue(SpHelper.getHelper(search).readPreference("MainActivity_History", "").contains("青山"));
    }

    @Test
    public void historyKeepsAWordOnceAndClears() {
        // No login here, so this test runs as a guest.
        Activity search = AppDriver.start(SearchActivity.class, new Intent(AppDriver.app(), SearchActivity.class));
        // the hot words read apart, not run together as one word, and a tap on one opens its book
        android.view.ViewGroup hot = search.findViewById(R.id.tag_flowlayout);
        assertTrue(AppDriver.idleUntil(() -> hot.getChildCount() >= 2, 5000));
        android.widget.TextView first = (android.widget.TextView) hot.getChildAt(0), second = (android.widget.TextView) hot.getChildAt(1);
        // Measures the gap between the end of the first tag's text (left + left padding + width of
        // its first line) and the start of the second tag's text, which must be at least 8 px.
        // Example: the first tag at left 0 with padding 10 and a line width of 40 ends at 50; the
        // second at left 60 with padding 10 starts at 70, a gap of 20.
        assertTrue(second.getLeft() + second.getTotalPaddingLeft() - (first.getLeft() + first.getTotalPaddingLeft() + first.getLayout().getLineWidth(0)) >= 8);
        AppDriver.tap(second);
        assertEquals(com.soltedex.reader.module.tabmodule.bookdetail.LongBookDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // Searching 山海, 月下, 山海 stores each word once, and a repeated word moves to the end, so the
        // stored JSON array reads 月下 then 山海. Clearing leaves the empty string.
        search(search, "山海");
        search(search, "月下");
        search(search, "山海");
        assertEquals("[\"月下\",\"山海\"]", SpHelper.getHelper(search).readPreference("MainActivity_History", ""));
        search.findViewById(R.id.tv_clear_history).performClick();
        assertEquals("", SpHelper.getHelper(search).readPreference("MainActivity_History", ""));
    }

    @Test
    public void userSearchFollowsAReader() {
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        // The query comes in through the "searchName" extra; this screen has no search box to type
        // into.
        Activity users = AppDriver.start(SearchUserActivity.class, new Intent(AppDriver.app(), SearchUserActivity.class).putExtra("searchName", "老读者"));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(users).contains("老读者"), 5000));
        users.findViewById(R.id.iv_follow).performClick();
        // The follow counts as reaching the server only when the store's follows set gains the
        // entry "10001>10002".
        assertTrue(AppDriver.idleUntil(() -> AppDriver.server().store.follows.contains("10001>10002"), 5000));
        assertFalse(AppDriver.visibleTexts(users).contains("没有找到相关用户"));

        // The second screen searches a name with no match and must show the no-users text.
        Activity none = AppDriver.start(SearchUserActivity.class, new Intent(AppDriver.app(), SearchUserActivity.class).putExtra("searchName", "无此人"));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(none).contains("没有找到相关用户"), 5000));
    }

    @Test
    public void aGuestsFollowSaysItFailed() {
        // Without a login, the same follow tap must end in the toast asking the user to log in.
        Activity users = AppDriver.start(SearchUserActivity.class, new Intent(AppDriver.app(), SearchUserActivity.class).putExtra("searchName", "老读者"));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(users).contains("老读者"), 5000));
        users.findViewById(R.id.iv_follow).performClick();
        assertTrue(AppDriver.idleUntil(() -> "请先登录".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
    }
}
