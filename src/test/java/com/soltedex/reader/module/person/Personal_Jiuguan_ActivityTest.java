/*
 * Checks that the tavern screen lists the circle of a book on a new reader's shelf and leaves out
 * 月下书. Book "1" is shelved, the main screen opens from a push, the toolbar head opens the menu,
 * and the tavern entry starts the tavern screen. Its visible texts must include 山海行 but not 月下书.
 * Tapping the row that holds 山海行 must then open HotBookCommentListActivity showing that name.
 */
package com.soltedex.reader.module.person;

import android.app.Activity;
import android.view.View;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivity;
import com.soltedex.reader.module.MainActivityTest;
import com.soltedex.reader.module.rankinglist.HotBookCommentListActivity;
import com.soltedex.reader.module.tabmodule.bookshelf2.NewBookShelfFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Job L13: my tavern lists the circles of the books on my shelf; a row opens its circle. */
@RunWith(RobolectricTestRunner.class)
public class Personal_Jiuguan_ActivityTest {

    @Before
    public void setUp() {
        // No login here, unlike most tests in this package; the test sets up its own reader.
        AppDriver.server();
    }

    @Test
    public void tavernListsTheCirclesOfMyBooks() {
        NewBookShelfFragmentTest.newReader();
        NewBookShelfFragmentTest.shelve("1");
        MainActivity main = MainActivityTest.openFromPush();
        AppDriver.tap(main.findViewById(R.id.toolbar_head_riv));
        // A pause between the head tap and the tavern tap, and a longer one after the tavern
        // starts, before its texts are read.
        MainActivityTest.pass(1000);
        AppDriver.tap(main.findViewById(R.id.layout_my_jg));
        Activity tavern = AppDriver.follow(main);
        MainActivityTest.pass(2000);
        assertTrue(tavern instanceof Personal_Jiuguan_Activity);
        String shown = String.join("|", AppDriver.visibleTexts(tavern));
        assertTrue(shown, shown.contains("山海行") && !shown.contains("月下书"));

        // The match is searched only inside the tavern's pull-to-refresh list, not in the whole
        // screen.
        View row = MainActivityTest.withText(tavern.findViewById(R.id.tab_society_pulltorefresh), "山海行");
        // The parent of the matched text is tapped, so the click lands on the row that holds the
        // label.
        AppDriver.tap((View) row.getParent());
        Activity circle = AppDriver.follow(tavern);
        assertTrue(circle instanceof HotBookCommentListActivity);
        assertTrue(AppDriver.visibleTexts(circle).contains("山海行"));
    }
}
