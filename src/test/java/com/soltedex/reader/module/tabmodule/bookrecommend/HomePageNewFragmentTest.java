/*
 * Tests the home screen's channel pager, whose pages are 0 for girls, 1 for boys, 2 for VIP and 3
 * for free. home() saves the chosen gender before starting the main activity, and the tests expect
 * the pager to open on that channel. page() reads one channel fragment's view tree into its
 * visible texts, and the tests poll it until the stub server's books appear. Further tests follow
 * the VIP class "more" link, the boy channel's today shortcut and its stored date, and the search
 * and ranking shortcuts.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.util.SpHelper;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.rankinglist.HomeClassMoreActivity;
import com.soltedex.reader.module.rankinglist.RankingListActivity;
import com.soltedex.reader.module.rankinglist.SearchActivity;
import com.soltedex.reader.module.rankinglist.TodayUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs T1 (home tab), T2 (boy/girl channel), T3 (VIP channel), T4 (free channel). */
@RunWith(RobolectricTestRunner.class)
public class HomePageNewFragmentTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    /**
     * ButterKnife turns clicks back on through a posted runnable; a test (of any class) that ends before it runs
     * leaves every bound click off for the rest of the JVM, so each test starts with them on.
     */
    public static Activity home(int gender) {
        // The preference must be written before the activity starts. Gender 1 opens the pager on
        // item 1 and gender 0 on item 0, as the tests below assert.
        SpHelper.getHelper(AppDriver.app()).writeIntToPreference("select_gender", gender);
        return AppDriver.start(MainActivityNew.class, new Intent(AppDriver.app(), MainActivityNew.class));
    }

    /** The texts shown on channel page {@code index} of the home pager. */
    public static List<String> page(Activity main, int index) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        List<String> out = new ArrayList<>();
        // A fragment whose view is not created yet gives an empty list rather than failing, so a
        // polling caller simply tries again.
        if (view != null) {
            collect(view, out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is invisible or gone is skipped together with its whole subtree. Only texts
        // in fully visible branches are collected, whether or not they lie inside the screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void homeOpensOnChosenChannelAndEachChannelShowsItsBooks() {
        Activity main = home(1);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // boy channel (long/index Sex=1): the boy text book; girl channel: the girl one
        assertTrue(AppDriver.idleUntil(() -> page(main, 1).contains("山海行"), 5000));
        assertTrue(AppDriver.idleUntil(() -> page(main, 0).contains("月下书"), 5000));
        // This absence check runs right after page 0 has loaded, so page 1 has had the same time
        // to fill in.
        assertTrue(!page(main, 1).contains("月下书"));
        AppDriver.tap(main.findViewById(R.id.tv_vip));
        assertEquals(2, pager.getCurrentItem());
        AppDriver.settle();
        // VIP channel (vip/home): VIP books only
        assertTrue(AppDriver.idleUntil(() -> page(main, 2).contains("月下书"), 5000));
        assertTrue(!page(main, 2).contains("山海行"));
        AppDriver.tap(main.findViewById(R.id.tv_free));
        // free channel (book/free): free books only
        assertTrue(AppDriver.idleUntil(() -> page(main, 3).contains("山海行"), 5000));
        assertTrue(!page(main, 3).contains("月下书"));
    }

    @Test
    public void vipBoysClassMoreListsItsVipBooks() {
        // The flag is set on the store's own book, and the finally resets it so other tests see a
        // non-VIP book.
        stubserver.Store.Book book = AppDriver.server().store.book("1");
        book.vip = true;
        try {
            Activity main = home(1);
            AppDriver.tap(main.findViewById(R.id.tv_vip));
            // "玄幻" on the VIP page shows that its class section has loaded before its "more" link
            // is clicked.
            assertTrue(AppDriver.idleUntil(() -> page(main, 2).contains("玄幻"), 5000));
            ViewPager pager = main.findViewById(R.id.viewpager);
            View vip = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
            vip.findViewById(R.id.long_recommend_ClassGoodBooks_layout).findViewById(R.id.ll_frist_more).performClick();
            Activity more = AppDriver.follow(main);
            assertTrue(more instanceof HomeClassMoreActivity);
            assertTrue(AppDriver.visibleTexts(more).toString(), AppDriver.idleUntil(() -> AppDriver.visibleTexts(more).contains("山海行"), 5000));
        } finally {
            book.vip = false;
        }
    }

    @Test
    public void boyTodayShortcutMarksTodaySeenAndOpensBoyUpdates() {
        Activity main = home(1);
        assertTrue(AppDriver.idleUntil(() -> page(main, 1).contains("山海行"), 5000));
        ViewPager pager = main.findViewById(R.id.viewpager);
        View boy = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        // Nothing is stored under "today_boy" before the click, so the value after it must have
        // come from the click.
        assertEquals("", SpHelper.getHelper(main).readPreference("today_boy", ""));
        boy.findViewById(R.id.ll_today).performClick();
        // The expected value is the current date in the pattern yyyy年MM月dd日, using the default
        // locale.
        String today = new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date());
        assertEquals(today, SpHelper.getHelper(main).readPreference("today_boy", ""));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TodayUpdateActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(1, next.getIntExtra("myGender", -1));
    }

    @Test
    public void shortcutsOpenSearchAndRanking() {
        Activity main = home(0);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        // The search and ranking shortcuts sit in the pager's parent rather than inside a channel
        // page.
        View home = (View) main.findViewById(R.id.viewpager).getParent();
        AppDriver.tap(home.findViewById(R.id.iv_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Settling between the two taps gives the posted runnable described above a chance to turn
        // clicks back on before the second tap.
        AppDriver.settle();
        AppDriver.tap(home.findViewById(R.id.ll_ranking));
        assertEquals(RankingListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
