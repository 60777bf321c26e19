package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job T9: the today-free list and the boy/girl free lists. */
@RunWith(RobolectricTestRunner.class)
public class FreelistActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void todayFreeListsOnlyFreeBooks() {
        Activity free = AppDriver.start(FreeTodayActivity.class, new Intent(AppDriver.app(), FreeTodayActivity.class));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(free).contains("山海行"), 5000));
        assertFalse(AppDriver.visibleTexts(free).contains("月下书"));
    }

    @Test
    public void boysFreeSectionOpensTheBoysFreeList() {
        // the free channel's boy section passes page 0, the boys' list
        Activity list = AppDriver.start(FreelistActivity.class, new Intent(AppDriver.app(), FreelistActivity.class).putExtra("mGender", 0));
        assertEquals(0, ((ViewPager) list.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(list).contains("山海行"), 5000));
        // the girls' tab turns to the girls' list
        AppDriver.tap(list.findViewById(R.id.ll_girl));
        assertEquals(1, ((ViewPager) list.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
