/*
 * Checks badge wearing. The SAVANT has two badges and wears one; clicking the worn list's first
 * item asks for an edit screen, which the test starts itself from the captured intent. Picking the
 * second badge and saving finishes the edit and stores only badge "3" as shown. Once the edit's
 * result is handed back, the worn list must hold two items. The AUTHOR, who has no badges, gets a
 * toast and no screen is started.
 */
package com.soltedex.reader.module.person;

// Job C28: see my badges and choose which to wear.

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserShowBadgeActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void chosenBadgeIsWorn() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        UserShowBadgeActivity badges = AppDriver.start(UserShowBadgeActivity.class, new Intent(AppDriver.app(), UserShowBadgeActivity.class));
        RecyclerView mine = badges.findViewById(R.id.user_show_badge_user_all_list);
        RecyclerView worn = badges.findViewById(R.id.user_show_badge_wear_list);
        // The SAVANT starts with two owned badges and one item in the worn list.
        assertEquals(2, mine.getAdapter().getItemCount());
        assertEquals(1, worn.getAdapter().getItemCount());
        worn.getChildAt(0).performClick();
        // Robolectric records the started intent without launching it, so the edit screen is
        // started by hand from that intent.
        Intent ask = shadowOf(badges).getNextStartedActivity();
        Activity edit = AppDriver.start(UserEditBadgeActivity.class, ask);
        RecyclerView all = edit.findViewById(R.id.user_add_badge_wear_list);
        // Index 1 picks the second badge in the edit list.
        all.getChildAt(1).performClick();
        edit.findViewById(R.id.common_toolbar_right_tv).performClick();
        AppDriver.idleUntil(edit::isFinishing, 5000);
        // The store must now hold exactly one shown badge, "3".
        assertEquals(List.of("3"), AppDriver.server().store.user("10002").shownBadges);
        // The edit screen's result code and intent are handed back to the badge screen as an
        // activity result, after which its worn list is read again.
        shadowOf(badges).receiveResult(ask, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(2, ((RecyclerView) badges.findViewById(R.id.user_show_badge_wear_list)).getAdapter().getItemCount());
    }

    @Test
    public void userWithoutBadgesCannotChoose() {
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        UserShowBadgeActivity badges = AppDriver.start(UserShowBadgeActivity.class, new Intent(AppDriver.app(), UserShowBadgeActivity.class));
        ((RecyclerView) badges.findViewById(R.id.user_show_badge_wear_list)).getChildAt(0).performClick();
        // Idling the main looper runs any posted work, so the toast exists before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("您还没有任何徽章！", ShadowToast.getTextOfLatestToast());
        // Null means the click started no edit screen.
        assertNull(shadowOf(badges).getNextStartedActivity());
    }
}
