/*
 * Checks the leave-message board across two accounts. The SAVANT writes on user 10001's board,
 * taps the toolbar's right text, submits the dialog that appears, and waits for the success toast.
 * The AUTHOR then logs in and opens the board for 10001, which must show the message.
 */
package com.soltedex.reader.module.person;

// Job C22 (leave-message board: write one on another user's board; that user reads it).

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.SendBBSActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SendLeaveMessageActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void messageShowsOnTheirBoard() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        SendLeaveMessageActivity send = AppDriver.start(SendLeaveMessageActivity.class,
                new Intent(AppDriver.app(), SendLeaveMessageActivity.class).putExtra("key_personal_userid", "10001"));
        ((EditText) send.findViewById(R.id.send_leave_message_input_ed)).setText("大大加油更新");
        // The send goes through SendBBSActivityTest's click helper on the toolbar's right text.
        SendBBSActivityTest.click(send, R.id.common_toolbar_right_tv);
        // The tap brings up a dialog; its submit button is what sends the message.
        Dialog role = ShadowDialog.getLatestDialog();
        role.findViewById(R.id.tv_submit).performClick();
        // Waits up to 5000 for the success toast, then asserts it so a timeout shows the last
        // toast.
        AppDriver.idleUntil(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        // The board is opened for the same id the message was written to.
        LeaveMessageActivity board = AppDriver.start(LeaveMessageActivity.class,
                new Intent(AppDriver.app(), LeaveMessageActivity.class).putExtra("key_personal_userid", "10001"));
        // The visible texts go in the failure message to show what the board held.
        assertTrue(AppDriver.visibleTexts(board).toString(), SendBBSActivityTest.shows(board, "大大加油更新"));
    }
}
