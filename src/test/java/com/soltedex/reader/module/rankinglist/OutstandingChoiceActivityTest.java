package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Job T12: copyright works on sale, then sold. */
@RunWith(RobolectricTestRunner.class)
public class OutstandingChoiceActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void copyrightWorksOnSale() {
        Activity works = AppDriver.start(OutstandingChoiceActivity.class, new Intent(AppDriver.app(), OutstandingChoiceActivity.class));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(works).contains("月下书"), 5000));
        // the kinds of rights: 月下书 is offered for film, and has no game rights
        ListView kinds = works.findViewById(R.id.lv_menu);
        kinds.performItemClick(kinds.getChildAt(1), 1, 1);
        // the kinds' menu stays disabled until the reply has landed
        assertTrue(AppDriver.idleUntil(() -> kinds.isEnabled() && works.findViewById(R.id.ll_film).isShown(), 5000));
        assertTrue(AppDriver.visibleTexts(works).contains("月下书"));
        kinds.performItemClick(kinds.getChildAt(4), 4, 4);
        assertTrue(AppDriver.idleUntil(() -> works.findViewById(R.id.ll_not_data).getVisibility() == View.VISIBLE, 5000));
        // the empty kind says so instead of leaving a blank page
        assertTrue(AppDriver.visibleTexts(works).contains("暂无数据"));
        // the right button switches to the sold works and closes this list
        works.findViewById(R.id.common_toolbar_right_tv).performClick();
        assertTrue(works.isFinishing());
        Activity sold = AppDriver.follow(works);
        assertTrue(sold instanceof OutstandingSellActivity);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(sold).contains("月下书"), 5000));
    }
}
