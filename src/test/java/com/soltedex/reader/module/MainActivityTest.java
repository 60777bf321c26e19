/*
 * Exercises the older MainActivity, reached as a user would from a push notification, together
 * with its long-book, short-book, book-list, shelf and search screens, against the server
 * replacement that setUp starts. Public static helpers are shared with other tests. openFromPush
 * turns a type 3 push into a notification and starts its content intent. texts, joined and
 * withText walk view trees for text, and fragment searches nested fragment managers. tapRow and
 * tab act as taps, and pass and shows move the app's clock. Tests that add books or shelf marks to
 * the shared store take them out again, since other tests read the same data.
 */
package com.soltedex.reader.module;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.bookrecommend.Activity_NewCategory;
import com.soltedex.reader.module.tabmodule.bookrecommend.Fragment_Category;
import com.soltedex.reader.module.tabmodule.bookrecommend.LongRankFragment;
import com.soltedex.reader.module.tabmodule.booklist.BooklistDetailActivity;
import com.soltedex.reader.module.tabmodule.booklist.BooklistListFragment;
import com.soltedex.reader.module.tabmodule.booklist.UserBookListFragment;
import com.soltedex.reader.module.db.manager.ChapterContentV2TableManager;
import com.soltedex.reader.module.reader.fragment.DownloadDialogFragment;
import com.soltedex.reader.module.reader.service.DownloadService;
import com.soltedex.reader.module.tabmodule.bookshelf2.BookShelfFragment;
import com.soltedex.reader.module.tabmodule.search.SearchActivity;
import com.soltedex.reader.module.tabmodule.shortbook.ShortRankFragment;
import com.soltedex.reader.module.tabmodule.shortbook.ShortRecommendFragment;
import com.soltedex.reader.module.tabmodule.shortbook.ShortTagsFragment;
import com.soltedex.reader.module.tabmodule.shortbook.detail.ShortBookDetailActivity;
import com.soltedex.reader.module.tabmodule.shortbook.more.ShortBookMoreActivity;
import com.soltedex.reader.module.tabmodule.shortbook.tags.TagBooksActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs L1 (push → old main screen), L2 (long books), L3 (short books), L5 (book lists), L6 (old shelf, its cache and its book lists), L8 (old search). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    /** JPush's host broadcasts the message to the app's receiver; the notification's content intent is what a tap sends. */
    public static MainActivity openFromPush() {
        Context app = AppDriver.app();
        // the user's notify switch is on (app-wide state another test may have turned off)
        com.soltedex.reader.common.util.AppSP.getInstance(app).setIsNotify(true);
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "新书上架").putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"3\"}"));
        AppDriver.settle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification must be shown. Its content intent, replayed below, decides
        // which screen opens.
        assertEquals(1, shown.size());
        // The saved intent is what a tap would send. It must name MainActivity, and it is started
        // directly as the tap would start it.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        return AppDriver.start(MainActivity.class, tap);
    }

    /** The texts shown under a view (a page of a pager may be off screen). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A view's own text comes before its children's, in child order. This is the order
            // joined relies on, as in 01|山海行, where a rank number precedes its book.
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Lets time pass on the app's clock (delayed loads, pull-to-refresh scrolls), then lets replies settle. */
    public static void pass(long ms) {
        // idleFor advances the main looper's clock by ms and runs every task that falls due within
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        AppDriver.settle();
    }

    /** Waits, letting the app's clock run, until the view shows the text; false if it never does. */
    public static boolean shows(View view, String text) {
        // The check polls joined for up to 5000 ms and matches substrings, so 山海 would also match
        // 山海行.
        return AppDriver.idleUntil(() -> joined(view).contains(text), 5000);
    }

    public static String joined(View view) {
        return String.join("|", texts(view));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The cast holds because find returns only an instance of type or null.
        return (T) find(activity.getSupportFragmentManager(), type);
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            // The search is depth-first. Child managers are searched only for added fragments, and
            // the first match in list order wins.
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps the row of a list that shows the text. */
    public static void tapRow(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (joined(list.getChildAt(i)).contains(text)) {
                // The adapter position is the first visible position plus the child index, because
                // an AbsListView's children cover only rows on screen. A row scrolled off screen
                // is not found, and the error shows the list's visible text.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        throw new AssertionError(text + " not in " + joined(list));
    }

    public static View withText(View root, String text) {
        // Returns the first TextView, depth-first, whose text contains the substring, or null if
        // none does. Callers climb from it through getParent to reach the row.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What a tap on a bottom tab does. */
    public static void tab(MainActivity main, int index) {
        ((android.support.v4.app.FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Idling first lets the tab switch create its fragment, so the lookup below can find the
        // recommend page.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The short-book recommend page's banner thread waits with SystemClock.sleep, which Robolectric
        // does not block: it would spin and push the app's clock on for every later test. It ends when
        // the page is destroyed (onDestroy clears isLoop), as a finished test's page would be.
        ShortRecommendFragment recommend = fragment(main, ShortRecommendFragment.class);
        if (recommend != null) {
            // The field is set by name through reflection, so renaming isLoop in the fragment
            // makes this call throw.
            org.robolectric.util.ReflectionHelpers.setField(recommend, "isLoop", false);
        }
        AppDriver.settle();
    }

    @Test
    public void pushMessageTapOpensOldMainScreenOnLongBooks() {
        MainActivity main = openFromPush();
        assertTrue(AppDriver.visibleTexts(main).containsAll(List.of("书架", "长篇", "短篇", "书单", "推荐", "分类", "排行榜")));
        // the server holds a newer release: its dialog's 立即更新 downloads that version
        android.app.Dialog release = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.Download) != null).findFirst().get();
        assertTrue(joined(release.getWindow().getDecorView()).contains("发现新版本"));
        com.soltedex.reader.Contrast.assertReadable(release.findViewById(R.id.text1));
        AppDriver.tap(release.findViewById(R.id.Download));
        // The tap starts a service rather than an activity. Its NewVersionEntry must carry the
        // name of the last release in the store's list.
        Intent update = shadowOf(main).getNextStartedService();
        com.soltedex.reader.module.common.NewVersionEntry entry = (com.soltedex.reader.module.common.NewVersionEntry) update.getSerializableExtra("NewVersionEntry");
        assertEquals(AppDriver.server().store.releases.get(AppDriver.server().store.releases.size() - 1).get("name"), entry.data.versionName);
        // the session-invalid broadcast asks to log in again
        main.sendBroadcast(new Intent("com.soltedex.reader.module.MainActivity.userException"));
        AppDriver.settle();
        assertTrue(joined(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("重新登录"));
        com.soltedex.reader.Contrast.assertReadable(ShadowDialog.getLatestDialog().findViewById(R.id.text1));
    }

    @Test
    public void longBooksCategoryOpensItsBooksAndRankingListsBooks() {
        MainActivity main = openFromPush();
        View category = fragment(main, Fragment_Category.class).getView();
        // tapRow finds only visible rows, so the 都市 row must be on screen in the category list.
        tapRow((AbsListView) category.findViewById(R.id.category_OriginalNovalList), "都市");
        Activity list = AppDriver.follow(main);
        assertTrue(list instanceof Activity_NewCategory);
        String shown = String.join("|", AppDriver.visibleTexts(list));
        // Either of two books may be listed for 都市. 山海行 is expected to be absent from this
        // category.
        assertTrue(shown, shown.contains("雨夜短章") || shown.contains("听风录"));
        assertTrue(!shown.contains("山海行"));

        withText(main.findViewById(R.id.toolbar_long_psts), "排行榜").performClick();
        AppDriver.settle();
        String ranks = joined(fragment(main, LongRankFragment.class).getView());
        // 01|山海行 requires the rank number and the book name to be adjacent in tree order, which
        // puts 山海行 at the top.
        assertTrue(ranks, ranks.contains("01|山海行"));
        assertRankTapped(fragment(main, LongRankFragment.class).getView(), "佳作榜", "山海行");
    }

    /** Taps a rank in the strip above a rank page, which then shows that rank in its own colour and lists a book. */
    static void assertRankTapped(View page, String rank, String book) {
        // The rank page's parent is taken to be its ViewPager, and the cast fails otherwise.
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) page.getParent();
        AppDriver.idleUntil(() -> { // the pager slides to the page frame by frame
            pages.computeScroll();
            // The page is fully in view once the pager's scrollX equals the page's left edge. Each
            // poll steps the slide with computeScroll, for up to 3000 ms.
            return pages.getScrollX() == page.getLeft();
        }, 3000);
        AppDriver.tap(withText(page.findViewById(R.id.types_rv), rank));
        AppDriver.settle();
        TextView tapped = (TextView) withText(page.findViewById(R.id.types_rv), rank);
        // The tapped rank must be selected and coloured differently from the 总榜 entry, and it must
        // still pass the contrast check.
        assertTrue(tapped.isSelected() && tapped.getCurrentTextColor() != ((TextView) withText(page.findViewById(R.id.types_rv), "总榜")).getCurrentTextColor());
        com.soltedex.reader.Contrast.assertReadable(tapped);
        assertTrue(joined(page), shows(page, book));
    }

    @Test
    public void searchPullsUpTheNextPageOfResults() {
        List<stubserver.Store.Book> added = new ArrayList<>();
        // The test adds 21 books, each with one chapter, and pv falling from 999 to 979. The first
        // page is expected to end at 翻页书20, so 翻页书21 appears only after the pull-up.
        for (int i = 1; i <= 21; i++) {
            stubserver.Store.Book b = new stubserver.Store.Book();
            // store.id gives each book and chapter an id not yet used in the store.
            b.id = AppDriver.server().store.id();
            b.name = "翻页书" + i;
            b.authorId = "10001";
            b.pv = 1000 - i;
            b.time = System.currentTimeMillis();
            stubserver.Store.Volume v = new stubserver.Store.Volume();
            stubserver.Store.Chapter c = new stubserver.Store.Chapter();
            c.id = AppDriver.server().store.id();
            c.title = "第一章";
            v.chapters.add(c);
            b.volumes.add(v);
            added.add(b);
        }
        // The books go into the shared store and are removed in finally, so other tests never see
        // them.
        AppDriver.server().store.books.addAll(added);
        try {
            Activity search = AppDriver.start(SearchActivity.class, new Intent(AppDriver.app(), SearchActivity.class));
            ((EditText) search.findViewById(R.id.search_content_et)).setText("翻页书");
            AppDriver.tap(search.findViewById(R.id.search_btn_tv));
            AppDriver.settle();
            com.handmark.pulltorefresh.library.PullToRefreshListView results = search.findViewById(R.id.long_ptrlv);
            assertTrue(AppDriver.rows(results.getRefreshableView()), AppDriver.rows(results.getRefreshableView()).contains("翻页书20") && !AppDriver.rows(results.getRefreshableView()).contains("翻页书21"));
            // The listener is read from PullToRefreshListView's private field and called directly,
            // as a pull-up gesture would call it.
            com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<android.widget.ListView> pull = org.robolectric.util.ReflectionHelpers.getField(results, "mOnRefreshListener2");
            pull.onPullUpToRefresh(results);
            AppDriver.settle();
            String rows = AppDriver.rows(results.getRefreshableView());
            assertTrue(rows, rows.contains("翻页书1") && rows.contains("翻页书21"));
        } finally {
            AppDriver.server().store.books.removeAll(added);
        }
    }

    @Test
    public void searchFromToolbarFindsBooksAndKeepsItsHistory() {
        MainActivity main = openFromPush();
        main.findViewById(R.id.toolbar_search_iv).performClick();
        Activity search = AppDriver.follow(main);
        assertTrue(search instanceof SearchActivity);
        // the hot words read on their green
        assertTrue(shows(search.findViewById(R.id.hot_words_hwv), "山海行"));
        com.soltedex.reader.Contrast.assertReadable(withText(search.findViewById(R.id.hot_words_hwv), "山海行"));
        // After three searches in this order, the history lists them newest first: 听风|月下|山海.
        for (String word : new String[] {"山海", "月下", "听风"}) {
            ((EditText) search.findViewById(R.id.search_content_et)).setText(word);
            // with a word typed, 搜索 turns white on its own background
            com.soltedex.reader.Contrast.assertReadable(search.findViewById(R.id.search_btn_tv));
            AppDriver.tap(search.findViewById(R.id.search_btn_tv));
            AppDriver.settle();
            if (word.equals("山海")) {
                String shown = joined(search.findViewById(R.id.result_fl));
                assertTrue(shown, shown.contains("山海行"));
            }
            AppDriver.tap(search.findViewById(R.id.search_clean_iv)); // back to the hot words and the history
        }
        // after three searches the history rows and 清空搜索历史 lie on screen
        AbsListView history = search.findViewById(R.id.search_history_lv);
        assertEquals("听风|月下|山海", joined(history));
        View row = withText(history, "月下");
        // The row is tapped, and the item click is also sent with position 1, which is 月下's index
        // in the newest-first list.
        AppDriver.tap(row);
        history.performItemClick(row, 1, 1);
        AppDriver.settle();
        assertTrue(joined(search.findViewById(R.id.result_fl)), shows(search.findViewById(R.id.result_fl), "月下书"));
        AppDriver.tap(search.findViewById(R.id.search_clean_iv));
        // After 清空搜索历史, the history list holds no text, so joined gives an empty string.
        AppDriver.tap(search.findViewById(R.id.clean_history_btn));
        assertEquals("", joined(history));
    }

    @Test
    public void bookListsCreateSaysItIsComingAndSideMenuShowsEachRowOnce() {
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        MainActivity main = openFromPush();
        // On the book-list tab, the left toolbar text answers with a dialog saying the feature is
        // under construction, which is then dismissed.
        tab(main, MainActivity.TAB_INDEX_BOOK_LIST);
        AppDriver.tap(main.findViewById(R.id.toolbar_left_tv));
        assertTrue(joined(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在施工中"));
        ShadowDialog.getLatestDialog().dismiss();

        tab(main, MainActivity.TAB_INDEX_LONG_BOOK);
        // the avatar that opens the menu is a button of a finger's size, whatever the picture's size
        assertTrue(main.findViewById(R.id.toolbar_head_riv).getWidth() >= 24 * main.getResources().getDisplayMetrics().density);
        AppDriver.tap(main.findViewById(R.id.toolbar_head_riv));
        // pass(1000) gives the menu time to open and fill its rows before their texts are read.
        pass(1000);
        List<String> menu = AppDriver.visibleTexts((View) main.findViewById(R.id.layout_myreply).getParent());
        for (String item : new String[] {"我的回复", "我的酒馆", "我的联系人", "关注我的"}) {
            // Labels are matched with startsWith, so a text that begins with the label counts, and
            // each label must occur exactly once.
            assertEquals(menu.toString(), 1, menu.stream().filter(t -> t.startsWith(item)).count());
        }
        assertFalse(menu.toString(), menu.contains("头像"));
        EditText sign = main.findViewById(R.id.txt_msg);
        assertEquals("个性签名", sign.getHint().toString());
        // a new signature, finished on the keyboard, is stored and shows again on the reopened menu
        AppDriver.tap(sign);
        sign.setText("今天也在写");
        // Sending IME_ACTION_DONE to the field acts as finishing on the keyboard. Success shows in
        // the toast and in the store's sign for AUTHOR.
        sign.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertTrue(AppDriver.idleUntil(() -> "签名修改成功！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("今天也在写", AppDriver.server().store.userByPhone(AppDriver.AUTHOR).sign);
        AppDriver.tap(main.findViewById(R.id.layout_myreply));
        assertTrue(AppDriver.follow(main) instanceof com.soltedex.reader.module.person.topic.UserTopicActivity);
        // A new MainActivity from the same intent must show the stored signature, which proves it
        // was read back and not just kept in the old view.
        MainActivity again = AppDriver.start(MainActivity.class, main.getIntent());
        AppDriver.tap(again.findViewById(R.id.toolbar_head_riv));
        pass(1000);
        assertEquals("今天也在写", ((EditText) again.findViewById(R.id.txt_msg)).getText().toString());
    }

    @Test
    public void sideMenuStaysShutWhenTheScreenOpens() {
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        MainActivity main = openFromPush();
        // pass lets the personal info that arrives on resume come in before Back is pressed.
        pass(1000);
        // the personal info that arrives on resume doesn't open the menu, so Back asks to exit
        main.onBackPressed();
        assertEquals("再按一次退出程序", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Short books tab → 排行榜 → a book's detail, as a person taps there. */
    public static ShortBookDetailActivity shortBookDetail(MainActivity main, String name) {
        // The 排行榜 page of the short-book tab lists books in a pull-to-refresh grid, and tapRow
        // works on the grid inside it.
        tab(main, MainActivity.TAB_INDEX_SHORT_BOOk);
        withText(main.findViewById(R.id.toolbar_short_psts), "排行榜").performClick();
        AppDriver.settle();
        View ranks = fragment(main, ShortRankFragment.class).getView();
        tapRow(((com.handmark.pulltorefresh.library.PullToRefreshGridView) ranks.findViewById(R.id.short_rank_ptfgv)).getRefreshableView(), name);
        Activity detail = AppDriver.follow(main);
        assertTrue(detail instanceof ShortBookDetailActivity);
        return (ShortBookDetailActivity) detail;
    }

    @Test
    public void shortBooksRecommendAndTagOpensTaggedBooks() {
        MainActivity main = openFromPush();
        tab(main, MainActivity.TAB_INDEX_SHORT_BOOk);
        View recommend = fragment(main, ShortRecommendFragment.class).getView();
        assertTrue(joined(recommend), shows(recommend, "雨夜短章"));
        recommend.findViewById(R.id.banner_bookclub_ll).findViewById(R.id.banner_more_tv).performClick();
        Activity more = AppDriver.follow(main);
        assertTrue(more instanceof ShortBookMoreActivity);
        assertTrue(joined(more.findViewById(R.id.short_more_fl)), shows(more.findViewById(R.id.short_more_fl), "雨夜短章"));
        withText(main.findViewById(R.id.toolbar_short_psts), "标签").performClick();
        AppDriver.settle();
        View tags = fragment(main, ShortTagsFragment.class).getView();
        // half of the tags show first; the rest come with 更多
        assertTrue(joined(tags), shows(tags, "热血") && withText(tags, "穿越") == null);
        // The first 更多 shows the held-back tags, including 穿越, which the null check above showed
        // was hidden.
        tags.findViewById(R.id.more_tags_tv).performClick();
        // with no held-back tags left, 更多 asks for the next page, which has none
        tags.findViewById(R.id.more_tags_tv).performClick();
        AppDriver.settle();
        // The second 更多 finds no held-back tags and asks for the next page. The server has none,
        // so the reply is this toast.
        assertEquals("没有更多标签了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        withText(tags, "穿越").performClick();
        Activity tagged = AppDriver.follow(main);
        assertTrue(tagged instanceof TagBooksActivity2);
        String shown = String.join("|", AppDriver.visibleTexts(tagged));
        // The tagged list must hold the short book and not the long book 山海行.
        assertTrue(shown, shown.contains("雨夜短章") && !shown.contains("山海行"));
        withText(main.findViewById(R.id.toolbar_short_psts), "排行榜").performClick();
        AppDriver.settle();
        assertRankTapped(fragment(main, ShortRankFragment.class).getView(), "新作榜", "雨夜短章");
    }

    @Test
    public void bookListsTabOpensAHotList() {
        MainActivity main = openFromPush();
        tab(main, MainActivity.TAB_INDEX_BOOK_LIST);
        View hot = fragment(main, BooklistListFragment.class).getView();
        assertTrue(joined(hot), shows(hot, "入门好书"));
        View row = withText(hot, "入门好书");
        // The loop climbs parents until it reaches the row layout by id. If no ancestor has that
        // id, the cast fails at the root.
        while (row.getId() != R.id.booklist_item_ll) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity detail = AppDriver.follow(main);
        assertTrue(detail instanceof BooklistDetailActivity);
        assertTrue(AppDriver.visibleTexts(detail).toString(), AppDriver.visibleTexts(detail).toString().contains("入门好书"));
    }

    @Test
    public void oldShelfShowsHotBooksThenTheUsersBooksAndDeletesOne() {
        MainActivity main = openFromPush();
        tab(main, MainActivity.TAB_INDEX_BOOK_SHELF);
        View hot = fragment(main, BookShelfFragment.class).getView();
        assertTrue(joined(hot), shows(hot, "山海行"));

        // After login, the screen is opened again from push so the shelf loads the user's books
        // instead of hot books.
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        main = openFromPush();
        ShortBookDetailActivity detail = shortBookDetail(main, "雨夜短章");
        // 收藏 on the short book's detail page puts it on the logged-in user's shelf, and the shelf
        // tab then lists it.
        detail.findViewById(R.id.shortdetail_collect_tv).performClick();
        AppDriver.settle();
        tab(main, MainActivity.TAB_INDEX_BOOK_SHELF);
        View shelf = fragment(main, BookShelfFragment.class).getView();
        assertTrue(joined(shelf), shows(shelf, "雨夜短章"));
        View book = withText(shelf, "雨夜短章");
        while (book.getId() != R.id.bookshelf_withcontent_rl) {
            book = (View) book.getParent();
        }
        // a serial book is not labelled finished
        assertFalse(joined(book), joined(book).contains("已完结"));
        book.performLongClick();
        AppDriver.settle();
        // Item 1 of the long-press menu removes the book; item 0 is 缓存, as the caching test uses.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Removal takes effect asynchronously, so the test polls for up to 5000 ms until the row's
        // text is gone.
        assertTrue(joined(shelf), AppDriver.idleUntil(() -> !joined(shelf).contains("雨夜短章"), 5000));
    }

    @Test
    public void oldShelfBookListsPageShowsTheListsIMade() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        MainActivity main = openFromPush();
        tab(main, MainActivity.TAB_INDEX_BOOK_SHELF);
        withText(main.findViewById(R.id.toolbar_bookshelf_psts), "书单").performClick();
        AppDriver.settle();
        View lists = fragment(main, UserBookListFragment.class).getView();
        assertTrue(joined(lists), shows(lists.findViewById(R.id.mine_lv), "入门好书"));
        // A list the user made must appear under mine_lv and not among the collected lists.
        assertFalse(joined(lists.findViewById(R.id.collect_lv)).contains("入门好书"));
        View row = withText(lists.findViewById(R.id.mine_lv), "入门好书");
        while (row.getId() != R.id.item_user_booklist) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(AppDriver.follow(main) instanceof BooklistDetailActivity);
    }

    @Test
    public void oldShelfCachesABookForOfflineReading() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        stubserver.Store store = AppDriver.server().store;
        // A shelf mark for book 2 is added straight to the store for SAVANT, so the shelf shows
        // 月下书 without a collect tap.
        stubserver.Store.Mark onShelf = new stubserver.Store.Mark();
        onShelf.userId = store.userByPhone(AppDriver.SAVANT).id;
        onShelf.bookId = "2";
        onShelf.time = System.currentTimeMillis();
        store.shelf.add(onShelf);
        MainActivity main = openFromPush();
        tab(main, MainActivity.TAB_INDEX_BOOK_SHELF);
        View shelf = fragment(main, BookShelfFragment.class).getView();
        assertTrue(joined(shelf), shows(shelf, "月下书"));
        store.shelf.remove(onShelf); // other tests read this user's shelf
        View book = withText(shelf, "月下书");
        while (book.getId() != R.id.bookshelf_withcontent_rl) {
            book = (View) book.getParent();
        }
        // 缓存 from the long-press menu
        book.performLongClick();
        AppDriver.settle();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.settle();
        DownloadDialogFragment download = fragment(main, DownloadDialogFragment.class);
        assertTrue(download != null);
        // pass lets the download dialog load before its free-chapter row is tapped.
        pass(1500);
        AppDriver.tap(download.getView().findViewById(R.id.free_chapter_ll));
        // The tap only starts DownloadService. Robolectric does not run it, so the test builds the
        // service from the started intent and handles it on this thread.
        org.robolectric.Robolectric.buildIntentService(DownloadService.class, shadowOf(AppDriver.app()).getNextStartedService()).create().handleIntent();
        stubserver.Store.Chapter first = store.chapters(store.book("2")).get(0);
        // The first chapter of book 2 must appear in the local chapter cache table within 10000
        // ms.
        assertTrue(AppDriver.idleUntil(() -> ChapterContentV2TableManager.getChapterContentHasCache("2", first.id), 10000));
    }
}
