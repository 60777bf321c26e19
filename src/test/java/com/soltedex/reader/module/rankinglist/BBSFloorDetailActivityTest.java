/*
 * Checks a book's comment floor, reached through HotBookCommentListActivityTest.openCircle and
 * tapFloor. As the author, the test replies to, likes and pins the seeded floor 等更新！, reading each
 * effect back from the same Comment object in the store. As a reader, the pin button must be
 * hidden. The slow-picture case reuses BBSDetailActivityTest.saveASlowPicture. It hands over a
 * step that seeds a floor whose image points at the given address, then taps that floor's first
 * picture.
 */
package com.soltedex.reader.module.rankinglist;

// Job C4 (a comment floor: its replies, reply, like, the book's author pins it).

import android.app.Activity;
import android.widget.EditText;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BBSFloorDetailActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void authorRepliesLikesAndPinsAFloorOfHisBook() {
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        Activity circle = HotBookCommentListActivityTest.openCircle();
        assertTrue(WorldActivityTest.shows(circle, "等更新！"));
        Activity floor = HotBookCommentListActivityTest.tapFloor(circle, "等更新！");
        assertTrue(floor instanceof BBSFloorDetailActivity);
        // The seeded comment is found once and held, so the later like and pin checks see its
        // fields change as the app writes them.
        stubserver.Store.Comment seeded = AppDriver.server().store.comments.stream().filter(c -> "等更新！".equals(c.content)).findFirst().get();

        ((EditText) floor.findViewById(R.id.et_input_method_content)).setText("谢谢支持");
        floor.findViewById(R.id.tv_input_method_send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertTrue(AppDriver.visibleTexts(floor).toString(), WorldActivityTest.shows(floor, "谢谢支持"));

        // Pending work is settled before the like count is read, so the value compared against is
        // the one before this tap.
        AppDriver.settle();
        int likes = seeded.likes.size();
        floor.findViewById(R.id.iv_good_count).performClick();
        assertTrue(WorldActivityTest.shows(floor, String.valueOf(likes + 1)));
        assertEquals(likes + 1, seeded.likes.size());

        AppDriver.settle();
        // Only a change from the current top value is awaited, so the check holds whether the
        // seeded floor started pinned or not.
        boolean top = seeded.top;
        floor.findViewById(R.id.toolbar_right_iv).performClick();
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_common));
        assertTrue(AppDriver.idleUntil(() -> seeded.top != top, 5000));
    }

    /** The floor's picture that is slow to come is saved without holding the screen. */
    @Test
    public void savingASlowPictureLeavesTheScreenFree() throws Exception {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        BBSDetailActivityTest.saveASlowPicture(url -> {
            // The floor is created inside the callback because its image must use the address that
            // saveASlowPicture passes in.
            stubserver.Store.Comment seeded = AppDriver.server().store.addComment("comment", "10003", "1", "看图");
            seeded.type = 1;
            seeded.images.add(url);
            Activity floor = HotBookCommentListActivityTest.tapFloor(HotBookCommentListActivityTest.openCircle(), "看图");
            AppDriver.tap(((android.view.ViewGroup) floor.findViewById(R.id.ll_comment_pic)).getChildAt(0));
        });
    }

    @Test
    public void aReaderGetsNoPinButton() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Activity circle = HotBookCommentListActivityTest.openCircle();
        assertTrue(WorldActivityTest.shows(circle, "等更新！"));
        Activity floor = HotBookCommentListActivityTest.tapFloor(circle, "等更新！");
        // A reader opening the same floor must not see the toolbar button the author used to pin.
        assertTrue(!floor.findViewById(R.id.toolbar_right_iv).isShown());
    }
}
