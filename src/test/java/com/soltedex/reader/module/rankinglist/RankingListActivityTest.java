package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import android.widget.ListView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.Contrast;
import com.soltedex.reader.R;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job T7: rankings (Long/ranklist), overall, by heat and a past month's tickets. */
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
        picked(ranking, 5);
        // the new-book ranking (新书榜) shows a ranking bonus, the first place's the largest
        menu.performItemClick(menu.getChildAt(4), 4, 4);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(ranking).contains("排名奖金1000"), 5000));
        picked(ranking, 4);
    }

    /** The menu's picked type stands out: its row alone is painted its own colour, behind its whole word, which reads there as on the others. */
    static void picked(Activity ranking, int position) {
        ListView menu = ranking.findViewById(R.id.lv_menu);
        int chosen = ((ColorDrawable) menu.getChildAt(position).findViewById(R.id.item_contentView).getBackground()).getColor();
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i).findViewById(R.id.item_contentView);
            TextView name = menu.getChildAt(i).findViewById(R.id.tv_name);
            assertTrue(name.getText() + " lies on a row of " + row.getHeight() + " px", name.getHeight() > 0 && row.getHeight() >= name.getHeight());
            assertEquals(name.getText().toString(), i == position, ((ColorDrawable) row.getBackground()).getColor() == chosen);
            Contrast.assertReadable(name);
        }
    }

    @Test
    public void monthTicketHistoryListsTheTicketsGivenInThatMonth() {
        Store store = AppDriver.server().store;
        int before = store.bills.size();
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        store.bill("10002", "ticket", 0, "月票 x2", "1");
        store.bills.get(before).time = lastMonth.getTimeInMillis();
        try {
            Activity ranking = AppDriver.start(RankingListActivity.class, new Intent(AppDriver.app(), RankingListActivity.class));
            assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(ranking).contains("山海行"), 5000));
            ListView menu = ranking.findViewById(R.id.lv_menu);
            menu.performItemClick(menu.getChildAt(1), 1, 1); // 月票榜
            assertTrue(AppDriver.idleUntil(() -> tickets(ranking).size() > 0, 5000));
            AppDriver.tap(ranking.findViewById(R.id.common_toolbar_right_tv)); // 历史
            ListView months = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_date);
            months.performItemClick(months.getChildAt(0), 0, 0); // last month
            // the picked period's white word reads on its picture
            Contrast.assertReadable(ranking.findViewById(R.id.tv_month));
            // the book given 2 tickets last month leads; 月下书's running count is not that month's
            assertTrue(tickets(ranking).toString(), AppDriver.idleUntil(() -> tickets(ranking).indexOf("月票2张") == 0, 5000));
            assertTrue(AppDriver.visibleTexts(ranking).indexOf("山海行") < AppDriver.visibleTexts(ranking).indexOf("月票2张"));
        } finally {
            store.bills.remove(before);
        }
    }

    /** The ticket counts that the ranking's rows show, top first. */
    private static List<String> tickets(Activity ranking) {
        List<String> out = new java.util.ArrayList<>();
        for (String text : AppDriver.visibleTexts(ranking)) {
            if (text.matches("月票\\d+张")) {
                out.add(text);
            }
        }
        return out;
    }
}
