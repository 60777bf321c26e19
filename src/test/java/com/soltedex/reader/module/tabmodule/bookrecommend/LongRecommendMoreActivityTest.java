/*
 * Checks the channel "more" list screen in three ways. It is opened from the boy channel's
 * new-book section title and must show the book with its description and word count. It is started
 * directly with the savant-review type and must show the newest stored review. It is opened from
 * the world screen's fan-work tab and must list a fan work.
 */
package com.soltedex.reader.module.tabmodule.bookrecommend;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.WorldActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Job T5: a channel section's more-list (Works/getmore; its data is an array of books, of reviews or of fan-works). */
@RunWith(RobolectricTestRunner.class)
public class LongRecommendMoreActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void boySectionTitleOpensItsMoreListWithTheChannelsBooks() {
        Activity main = HomePageNewFragmentTest.home(1);
        assertTrue(AppDriver.idleUntil(() -> HomePageNewFragmentTest.page(main, 1).contains("山海行"), 5000));
        ViewPager pager = main.findViewById(R.id.viewpager);
        View boy = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        boy.findViewById(R.id.long_recommend_NewBook_layout).findViewById(R.id.layout_longRecommend_title_layout).performClick();
        Activity more = AppDriver.follow(main);
        assertTrue(more instanceof LongRecommendMoreActivity);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(more).contains("山海行"), 5000));
        // The description reads "简介：" followed by the book's note from the store.
        assertTrue(AppDriver.visibleTexts(more).toString(), AppDriver.visibleTexts(more).contains("简介：" + AppDriver.server().store.book("1").note));
        // the count before 万字 is in ten thousands of the book's words
        String words = String.format(java.util.Locale.ROOT, "/%.1f万字", AppDriver.server().store.words(AppDriver.server().store.book("1")) / 10000.0);
        assertTrue(AppDriver.visibleTexts(more).stream().anyMatch(t -> t.endsWith(words)));
    }

    @Test
    public void reviewTypeListsReviews() {
        Intent intent = new Intent(AppDriver.app(), LongRecommendMoreActivity.class)
                .putExtra("type", LongRecommendMoreActivity.LONG_RECOMMEND_TYPE_SAVANT_EVALUATE_BOOK).putExtra("fromId", 0).putExtra("gender", 1);
        Activity more = AppDriver.start(LongRecommendMoreActivity.class, intent);
        // newest first: the newest review the server holds heads the list
        String newest = AppDriver.server().store.comments.stream().filter(c -> "review".equals(c.kind))
                .max(java.util.Comparator.comparingLong(c -> c.time)).get().title;
        // Joining the texts lets the title match even when it appears inside a longer line of
        // text.
        assertTrue(AppDriver.idleUntil(() -> String.join("|", AppDriver.visibleTexts(more)).contains(newest), 5000));
    }

    @Test
    public void worldsFanWorkTabListsTheFanWorks() {
        WorldActivity world = AppDriver.start(WorldActivity.class, new Intent(AppDriver.app(), WorldActivity.class));
        // Tapping this bottom tab opens the more list.
        AppDriver.tap(world.findViewById(R.id.ll_bottom_tr));
        Activity more = AppDriver.follow(world);
        assertTrue(more instanceof LongRecommendMoreActivity);
        assertTrue(AppDriver.visibleTexts(more).toString(), AppDriver.idleUntil(() -> AppDriver.visibleTexts(more).contains("出山图"), 5000));
    }
}
