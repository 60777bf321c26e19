/*
 * Opens the short-book detail screen, either through the main screen's push path or directly with
 * a book id extra, and checks it against the stub store's book 3. The first test seeds a comment,
 * toggles the shelf state between the collect and uncollect controls with a confirm on removal,
 * and opens the reward dialog. The second covers an id with no book, which shows the no-network
 * view, and a logged-out comment tap that goes to login. The third scrolls far enough to bring up
 * the sticky top bar and runs collect, uncollect and share from it.
 */
package com.soltedex.reader.module.tabmodule.shortbook.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivityTest;
import com.soltedex.reader.module.txz.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job L4: the short-book detail from the push-opened main screen: its comments, shelf add and remove; its load error and login gate. */
@RunWith(RobolectricTestRunner.class)
public class ShortBookDetailActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    private static ShortBookDetailActivity open(String id) {
        // Passes the id under the BOOKSHELF_DETAIL_BOOKID extra, the extra these tests open the
        // screen with.
        return AppDriver.start(ShortBookDetailActivity.class, new Intent(AppDriver.app(), ShortBookDetailActivity.class).putExtra("BOOKSHELF_DETAIL_BOOKID", id));
    }

    @Test
    public void detailShowsTheBookAndPutsItOnTheShelfAndOff() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        // A type 1 comment by user 10003 on book 3 gives the discussion list a known row.
        AppDriver.server().store.addComment("comment", "10003", "3", "短而有味").type = 1;
        // Reaches the detail through the push-opened main screen, picking the book by its name
        // 雨夜短章.
        ShortBookDetailActivity detail = MainActivityTest.shortBookDetail(MainActivityTest.openFromPush(), "雨夜短章");
        String shown = String.join("|", AppDriver.visibleTexts(detail));
        assertTrue(shown, shown.contains("雨夜短章") && shown.contains("青山作者") && shown.contains("穿越"));
        assertTrue(AppDriver.rows(detail.findViewById(R.id.shortdetail_taolun_lv)).contains("短而有味"));
        // the author's name opens that author's page
        AppDriver.tap(detail.findViewById(R.id.shortdetail_authorname_tv));
        // getNextStartedActivity takes the intent off the queue, and the author page must be for
        // user 10001.
        assertEquals("10001", shadowOf(detail).getNextStartedActivity().getStringExtra("UserId"));
        detail.findViewById(R.id.shortdetail_collect_tv).performClick();
        AppDriver.settle();
        // After collecting, the two controls swap, so uncollect shows and collect is gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.shortdetail_uncollect_tv).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.shortdetail_collect_tv).getVisibility());

        detail.findViewById(R.id.shortdetail_uncollect_tv).performClick();
        // Removing from the shelf asks for confirmation first, and only the positive button
        // completes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.shortdetail_collect_tv).getVisibility());

        detail.findViewById(R.id.shortdetail_reward_tv).performClick();
        AppDriver.settle();
        // The reward tap must add a RewardDialogFragment under the tag reward_dialog.
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("reward_dialog") instanceof com.soltedex.reader.module.reward.RewardDialogFragment);
    }

    @Test
    public void missingBookOffersRetryAndLoggedOutCommentAsksForLogin() {
        // With id 999 the screen hides its main content and shows the no-network view.
        ShortBookDetailActivity missing = open("999");
        assertEquals(View.VISIBLE, missing.findViewById(R.id.sys_no_network).getVisibility());
        assertEquals(View.GONE, missing.findViewById(R.id.shortdetail_main_content_ll).getVisibility());

        // a page name is read as the book's id
        ShortBookDetailActivity detail = open("3.html ");
        assertEquals("雨夜短章", ((TextView) detail.findViewById(R.id.shortdetail_bookname_tv)).getText().toString());
        // This test never logs in, so the comment button must start UserLoginActivity.
        detail.findViewById(R.id.short_send_comment_tv).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stickyTopBarCollectsAndShares() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        // enough discussions that the page scrolls past the bar's threshold
        for (int i = 0; i < 12; i++) {
            AppDriver.server().store.addComment("comment", "10003", "3", "讨论" + i).type = 1;
        }
        ShortBookDetailActivity detail = open("3");
        android.widget.ScrollView page = ((com.soltedex.reader.module.widget.ScrollView_Listener) detail.findViewById(R.id.shortdetail_scroollView)).getRefreshableView();
        // ScrollView clamps scrollTo to its content, so the large y lands at the bottom of the
        // page.
        page.scrollTo(0, 100000);
        // the draw pass that tells scroll listeners; Robolectric's window doesn't draw
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(page.getViewTreeObserver(), "dispatchOnScrollChanged");
        // The keep_ controls belong to the sticky bar, and collecting from there must also switch
        // the page's own uncollect control on.
        AppDriver.tap(detail.findViewById(R.id.keep_collect_tv));
        AppDriver.settle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.shortdetail_uncollect_tv).getVisibility());
        AppDriver.tap(detail.findViewById(R.id.keep_uncollect_tv));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.keep_collect_tv).getVisibility());
        // After the removal, the bar's collect control and the page's collect control must both
        // show again, so the two stay in step.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.shortdetail_collect_tv).getVisibility());
        AppDriver.tap(detail.findViewById(R.id.keep_share_tv));
        // The share board is the latest popup window, and its first child must be the 微信 entry.
        android.view.ViewGroup board = (android.view.ViewGroup) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        assertEquals("微信", ((TextView) board.getChildAt(0)).getText().toString());
    }
}
