/*
 * Checks a savant's review of a newly submitted book. The book comes from
 * Activity_Savant_InfoTest.waitingBook, and openCheck reaches its preview through WorldActivity's
 * drawer; openCheck is static and package-visible. The book's approve field carries the outcome:
 * the refresh test treats 1 as waiting and 2 as decided, approval ends at 2, and rejection at 3
 * with the reason stored as a check comment. Approval passes four rule pages here, and both
 * decisions refuse an empty reason. tearDown settles and then starts a fresh process, so late
 * replies land first.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

// Job C11 (a savant checks a new book: reads it against the rules, approves or rejects it with a reason), from the World's savant drawer.

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.WorldActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Activity_SavantCity_NewBookCheckTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    /** Lets this test's late replies land while its app still lives (they toast through the app's static toast). */
    @After
    public void tearDown() {
        AppDriver.settle();
        AppDriver.freshProcess();
    }

    /** Opens the check of {@code book} from the World's drawer, up to its preview with the rules. */
    static Activity openCheck(Store.Book book) {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        WorldActivity world = AppDriver.start(WorldActivity.class, new Intent(AppDriver.app(), WorldActivity.class));
        ((ViewGroup) world.findViewById(R.id.drawer_layout)).getChildAt(1).findViewById(R.id.savant_workspace_checknewbook).performClick();
        Activity list = AppDriver.follow(world);
        assertTrue(AppDriver.visibleTexts(list).toString(), Activity_Savant_InfoTest.shows(list, book.name));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.SavantCity_NewBookCheckPullToRefreshListView)).getRefreshableView();
        // Matches the book name exactly, reading only the rows currently laid out.
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.widget.TextView name = rows.getChildAt(i).findViewById(R.id.savant_bookcheck_bookname);
            if (name != null && book.name.equals(name.getText().toString())) {
                rows.getChildAt(i).findViewById(R.id.savant_bookcheck_checking_btn).performClick();
            }
        }
        AppDriver.settle();
        return AppDriver.follow(list);
    }

    @Test
    public void aRefreshDropsABookThatNoLongerWaits() {
        // the books that earlier tests of this run handed in are decided by now
        AppDriver.server().store.books.forEach(b -> b.approve = b.approve == 1 ? 2 : b.approve);
        Store.Book book = Activity_Savant_InfoTest.waitingBook();
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Activity queue = AppDriver.start(Activity_SavantCity_NewBookCheck.class, new Intent(AppDriver.app(), Activity_SavantCity_NewBookCheck.class));
        assertTrue(AppDriver.visibleTexts(queue).toString(), Activity_Savant_InfoTest.shows(queue, book.name));
        // the editors decide it meanwhile; the refresh takes it off and says the queue is empty
        book.approve = 2;
        // Tapping sys_its_house_img reloads the list from the store, where the book now has
        // approve 2.
        AppDriver.tap(queue.findViewById(R.id.sys_its_house_img));
        // The emptied queue shows its placeholder text, and the book's name is gone.
        assertTrue(AppDriver.visibleTexts(queue).toString(), Activity_Savant_InfoTest.shows(queue, "还没有待审核的新书哟~"));
        assertFalse(AppDriver.visibleTexts(queue).contains(book.name));
    }

    @Test
    public void aSavantApprovesANewBookAfterItsRules() {
        Store.Book book = Activity_Savant_InfoTest.waitingBook();
        Activity preview = openCheck(book);
        assertTrue(preview instanceof Activity_PreViewNewBook_Checking);
        // Four agree clicks pass the four rule pages, after which the final agree is there to
        // click.
        for (int page = 1; page <= 4; page++) {
            preview.findViewById(R.id.PreView_NewBookCheck_agree).performClick();
            AppDriver.settle();
        }
        preview.findViewById(R.id.PreView_NewBookCheck_final_agree).performClick();
        Activity agree = AppDriver.follow(preview);
        agree.findViewById(R.id.Title_Submit_txt).performClick();
        // An empty reason is refused even when approving.
        assertEquals("请输入审核理由", ShadowToast.getTextOfLatestToast());
        AppDriver.settle();
        ((EditText) agree.findViewById(R.id.checknewbook_agree_advice)).setText("设定清晰，值得上架");
        agree.findViewById(R.id.Title_Submit_txt).performClick();
        // approve turns 2 only once the server's reply has landed, so it is polled.
        assertTrue(AppDriver.idleUntil(() -> book.approve == 2, 5000));
    }

    @Test
    public void aRejectionNeedsAReasonAndTakesTheBookOff() {
        Store.Book book = Activity_Savant_InfoTest.waitingBook();
        Activity preview = openCheck(book);
        preview.findViewById(R.id.PreView_NewBookCheck_disagree).performClick();
        Activity disagree = AppDriver.follow(preview);
        assertTrue(disagree instanceof Activity_CheckNewBook_Disagreesumbit);
        disagree.findViewById(R.id.Title_Submit_txt).performClick();
        assertEquals("请输入审核理由", ShadowToast.getTextOfLatestToast());
        AppDriver.settle();
        ((EditText) disagree.findViewById(R.id.checknewbook_agree_advice)).setText("内容不完整");
        disagree.findViewById(R.id.Title_Submit_txt).performClick();
        // 3 marks rejection. The reason becomes the title of the first check comment targeting
        // this book.
        assertTrue(AppDriver.idleUntil(() -> book.approve == 3, 5000));
        assertEquals("内容不完整", AppDriver.server().store.comments.stream().filter(c -> "check".equals(c.kind) && c.targetId.equals(book.id)).findFirst().get().title);
    }
}
