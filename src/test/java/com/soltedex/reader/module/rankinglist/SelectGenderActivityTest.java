/*
 * Checks, as a logged-in author, that tapping the girl option on the gender screen saves 0 as the
 * chosen channel, starts the main screen, finishes the gender screen, and stores the same channel
 * as the string "0" on the stub server's user record.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;

import com.base.util.SpHelper;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job S2: the boy/girl screen the splash opens while no channel is chosen; a logged-in choice reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class SelectGenderActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void girlChoiceOpensMainInGirlChannelAndTellsTheServer() {
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        SelectGenderActivity gender = AppDriver.start(SelectGenderActivity.class, new Intent(AppDriver.app(), SelectGenderActivity.class));
        gender.findViewById(R.id.view_girl).performClick();
        AppDriver.settle();
        // The default of -1 is returned only when nothing was saved, so reading 0 proves the tap
        // wrote the preference.
        assertEquals(0, SpHelper.getHelper(gender).readIntFromFromPreference("select_gender", -1));
        assertEquals(MainActivityNew.class.getName(), shadowOf(gender).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gender.isFinishing());
        assertEquals("0", AppDriver.server().store.userByPhone(AppDriver.AUTHOR).genderChannel);
    }
}
