/*
 * Checks the category screens: the gender class list with its filters, and the more-list opened
 * from a class on the home page's boy channel. The tests start GenderClassActivity with the
 * myGender extra; in these checks 0 brings girl books and 1 boy books. Each test waits up to 5000
 * ms for a title, then taps a filter and waits for the list to change. The channel test builds the
 * home screen through HomePageNewFragmentTest and picks up the activity the click starts with
 * AppDriver.follow.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.module.tabmodule.bookrecommend.HomePageNewFragmentTest;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job T6: categories with filters (book/getClassList, book/channel) and a channel class's more-list. */
@RunWith(RobolectricTestRunner.class)
public class GenderClassActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void girlCategoriesListGirlBooks() {
        Activity classes = AppDriver.start(GenderClassActivity.class, new Intent(AppDriver.app(), GenderClassActivity.class).putExtra("myGender", 0));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(classes).contains("月下书"), 5000));
        // Absence is checked only after 月下书 has appeared, so the list has already loaded.
        assertFalse(AppDriver.visibleTexts(classes).contains("山海行"));
    }

    @Test
    public void boyChannelClassMoreListsThatClassesBooks() {
        Activity main = HomePageNewFragmentTest.home(1);
        assertTrue(AppDriver.idleUntil(() -> HomePageNewFragmentTest.page(main, 1).contains("玄幻"), 5000));
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Page 1 of the home pager is the boy channel that was just waited on; its fragment's view
        // holds the class block whose more link is clicked.
        View boy = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        boy.findViewById(R.id.long_recommend_ClassGoodBooks_layout).findViewById(R.id.ll_frist_more).performClick();
        Activity more = AppDriver.follow(main);
        assertTrue(more instanceof HomeClassMoreActivity);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(more).contains("山海行"), 5000));
    }

    @Test
    public void allCategoriesLabelBringsBackEveryBook() {
        Activity classes = AppDriver.start(GenderClassActivity.class, new Intent(AppDriver.app(), GenderClassActivity.class).putExtra("myGender", 1));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(classes).contains("山海行"), 5000));
        // the boy grid reads 玄幻, 都市, 科幻; 山海行 is 玄幻
        AppDriver.tap(((RecyclerView) classes.findViewById(R.id.rv_classname)).getChildAt(1));
        // Child 1 of the grid is 都市, so 山海行, a 玄幻 book, drops out. Waiting for it to vanish proves
        // that the filter took effect before the all label is tapped.
        assertTrue(AppDriver.idleUntil(() -> !AppDriver.visibleTexts(classes).contains("山海行"), 5000));
        AppDriver.settle();
        // Tapping the all label must bring 山海行 back, so the label clears the class filter rather
        // than leaving 都市 applied.
        AppDriver.tap(classes.findViewById(R.id.tv_gender_all));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(classes).contains("山海行"), 5000));
    }

    @Test
    public void finishedFilterDropsSerialBooks() {
        Activity classes = AppDriver.start(GenderClassActivity.class, new Intent(AppDriver.app(), GenderClassActivity.class).putExtra("myGender", 1));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(classes).contains("山海行"), 5000));
        // Tapping the finished filter must remove 山海行, so in this data it counts as a serial book.
        classes.findViewById(R.id.tv_status_ed).performClick();
        assertTrue(AppDriver.idleUntil(() -> !AppDriver.visibleTexts(classes).contains("山海行"), 5000));
    }
}
