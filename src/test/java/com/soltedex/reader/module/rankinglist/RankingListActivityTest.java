package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;

import android.widget.ListView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Job T7: rankings (Long/ranklist), overall and by heat. */
@RunWith(RobolectricTestRunner.class)
public class RankingListActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void rankingShowsBooksByRank() {
        Activity ranking = AppDriver.start(RankingListActivity.class, new Intent(AppDriver.app(), RankingListActivity.class));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(ranking).contains("山海行"), 5000));
        List<String> overall = AppDriver.visibleTexts(ranking);
        assertTrue(overall.indexOf("月下书") < overall.indexOf("山海行"));
        // the heat ranking (热度榜) puts the most viewed book first
        ListView menu = ranking.findViewById(R.id.lv_menu);
        menu.performItemClick(menu.getChildAt(5), 5, 5);
        assertTrue(AppDriver.idleUntil(() -> {
            List<String> texts = AppDriver.visibleTexts(ranking);
            return texts.contains("山海行") && (!texts.contains("月下书") || texts.indexOf("山海行") < texts.indexOf("月下书"));
        }, 5000));
        // the new-book ranking (新书榜) shows a ranking bonus, the first place's the largest
        menu.performItemClick(menu.getChildAt(4), 4, 4);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(ranking).contains("排名奖金1000"), 5000));
    }
}
