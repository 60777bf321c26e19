/*
 * Tests of the editor picks screen against the stub server. They cover finding one of the known
 * book names on screen and naming the last two tabs by weekday from the device calendar. They also
 * cover the add-to-shelf control: for a logged-in reader it hides and the store gains a shelf
 * entry, and for a logged-out reader it opens login and stays visible.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job T11: editor picks by weekday; collecting one. */
@RunWith(RobolectricTestRunner.class)
public class EditorRecommendActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void editorPicksOfTheDay() {
        Activity picks = AppDriver.start(EditorRecommendActivity.class, new Intent(AppDriver.app(), EditorRecommendActivity.class));
        // The joined visible texts must contain any one of the four book names within 5000 ms.
        assertTrue(AppDriver.idleUntil(() -> String.join("|", AppDriver.visibleTexts(picks)).matches(".*(山海行|月下书|听风录|猫的旅行).*"), 5000));
    }

    @Test
    public void lastTwoTabsNameYesterdayAndToday() {
        Activity picks = AppDriver.start(EditorRecommendActivity.class, new Intent(AppDriver.app(), EditorRecommendActivity.class));
        String[] days = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives an index
        // into the days array.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // Adding six modulo seven steps back one day, so a Sunday (0) expects 周六 for yesterday.
        assertEquals(days[(today + 6) % 7], ((TextView) picks.findViewById(R.id.tv_viewpager_six)).getText().toString());
        assertEquals(days[today], ((TextView) picks.findViewById(R.id.tv_viewpager_seven)).getText().toString());
    }

    @Test
    public void collectPutsThePickOnTheReadersShelf() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Activity picks = AppDriver.start(EditorRecommendActivity.class, new Intent(AppDriver.app(), EditorRecommendActivity.class));
        // The add control exists only once the picks have loaded, so its presence is what the wait
        // checks.
        assertTrue(AppDriver.idleUntil(() -> picks.findViewById(R.id.tv_add_book) != null, 5000));
        View add = picks.findViewById(R.id.tv_add_book);
        // The book name is read from the same row as the control, so the shelf check looks for
        // that book.
        String name = ((TextView) ((View) add.getParent()).findViewById(R.id.tv_bookname)).getText().toString();
        // the control says what it does, and a person taps it
        assertEquals("加入书架", ((TextView) add).getText().toString());
        AppDriver.tap(add);
        // The control hides as soon as it is tapped, before the server has stored anything.
        assertEquals(View.GONE, add.getVisibility());
        // The wait passes when user "10002" has a shelf entry whose book carries the name read
        // from the row.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.server().store.shelf.stream()
                .anyMatch(m -> "10002".equals(m.userId) && name.equals(AppDriver.server().store.book(m.bookId).name)), 5000));
    }

    @Test
    public void aLoggedOutReaderIsSentToLogInAndKeepsTheAddButton() {
        Activity picks = AppDriver.start(EditorRecommendActivity.class, new Intent(AppDriver.app(), EditorRecommendActivity.class));
        assertTrue(AppDriver.idleUntil(() -> picks.findViewById(R.id.tv_add_book) != null, 5000));
        View add = picks.findViewById(R.id.tv_add_book);
        AppDriver.tap(add);
        // Without a login, the tap opens the login screen instead of adding the book.
        assertTrue(AppDriver.follow(picks) instanceof com.soltedex.reader.module.txz.UserLoginActivity);
        // nothing was collected, so the book can still be added after logging in
        assertEquals(View.VISIBLE, add.getVisibility());
    }
}
