/*
 * Opens today's updates for the channel passed as "myGender" and checks which of the stub server's
 * books are listed.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;

import com.soltedex.reader.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job T8: today's updates by gender. */
@RunWith(RobolectricTestRunner.class)
public class TodayUpdateActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void todayUpdatesOfTheBoyChannel() {
        // With myGender 1, 山海行 must appear within 5000 ms while 月下书 stays off the screen.
        Activity today = AppDriver.start(TodayUpdateActivity.class, new Intent(AppDriver.app(), TodayUpdateActivity.class).putExtra("myGender", 1));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(today).contains("山海行"), 5000));
        assertFalse(AppDriver.visibleTexts(today).contains("月下书"));
    }
}
