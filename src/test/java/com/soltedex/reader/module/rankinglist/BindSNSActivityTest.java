/*
 * Robolectric tests of the account-binding screen, run against the stub server while logged in as
 * the author. Setup keeps the author's record from the server's store and builds the screen. Tests
 * change that record directly, then pause and resume the screen so it shows the new state. Each
 * test clicks a row's status to reach the next activity, types inputs there and uses the code the
 * server last recorded for the address. It then checks both the store record and the words on
 * screen. Tests that leave lasting changes in the shared store undo them in finally blocks.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.util.SpHelper;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs A3 (bind QQ), A4 (bind and unbind an e-mail with its code) and A5 (change the bound phone: old-phone code, then new). */
@RunWith(RobolectricTestRunner.class)
public class BindSNSActivityTest {

    /**
     * The author's record in the stub store. The asserts read it after server calls, and the tests
     * also write to it to set up a state before the screen reloads.
     */
    private Store.User author;
    /**
     * Kept so tests can run the pause and resume steps that make the screen reload the account
     * state.
     */
    private ActivityController<BindSNSActivity> controller;

    @Before
    public void setUp() {
        // Called before login and the store lookup, since both go through the same server.
        AppDriver.server();
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        author = AppDriver.server().store.userByPhone(AppDriver.AUTHOR);
        // setup() takes the activity through create, start and resume, using an explicit intent
        // for this screen.
        controller = Robolectric.buildActivity(BindSNSActivity.class, new Intent(AppDriver.app(), BindSNSActivity.class)).setup();
        AppDriver.settle();
    }

    /**
     * Sets the text directly without key events. A wrong id fails with a cast or null error, not
     * an assertion.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A person taps the control by the word it shows. */
    private static void tapWord(Activity a, int id, String word) {
        // The label is checked before the tap, so a change of wording fails here instead of
        // tapping the wrong control.
        assertEquals(word, ((TextView) a.findViewById(id)).getText().toString());
        AppDriver.tap(a.findViewById(id));
    }

    @Test
    public void emailIsBoundWithTheCodeSentToIt() {
        BindSNSActivity sns = controller.get();
        // The email is cleared in the store, and pause/resume makes the screen fetch it again, so
        // the row offers 绑定.
        author.email = "";
        controller.pause().resume();
        AppDriver.settle();
        assertEquals("绑定", ((TextView) sns.findViewById(R.id.tv_email_status)).getText().toString());
        sns.findViewById(R.id.tv_email_status).performClick();
        // follow returns the activity that the click started, here the screen for entering the
        // address.
        Activity bind = AppDriver.follow(sns);
        type(bind, R.id.et_email, "qingshan@example.com");
        tapWord(bind, R.id.tv_send_code, "发送验证码");
        AppDriver.settle();
        // The code is read back from the server for this address rather than hard-coded, so
        // whatever code was issued is the one submitted.
        type(bind, R.id.et_code, AppDriver.server().lastSmsCode("qingshan@example.com"));
        tapWord(bind, R.id.tv_submit, "提交");
        AppDriver.settle();
        assertEquals("qingshan@example.com", author.email);
        // A successful submit both writes the store and closes the bind screen.
        assertTrue(bind.isFinishing());
        // A second reload is needed before the first screen shows 解绑 and the bound address.
        controller.pause().resume();
        AppDriver.settle();
        assertEquals("解绑", ((TextView) sns.findViewById(R.id.tv_email_status)).getText().toString());
        assertEquals("qingshan@example.com", ((TextView) sns.findViewById(R.id.tv_email_des)).getText().toString());
    }

    @Test
    public void emailIsUnboundWithTheCodeSentToIt() {
        BindSNSActivity sns = controller.get();
        // A bound address is seeded so that the status click opens the unbind screen instead of
        // the bind screen.
        author.email = "qingshan@example.com";
        controller.pause().resume();
        AppDriver.settle();
        sns.findViewById(R.id.tv_email_status).performClick();
        Activity unbind = AppDriver.follow(sns);
        assertTrue(unbind instanceof UnbindEmailActivity);
        type(unbind, R.id.et_email, "qingshan@example.com");
        tapWord(unbind, R.id.tv_send_code, "发送验证码");
        AppDriver.settle();
        type(unbind, R.id.et_code, AppDriver.server().lastSmsCode("qingshan@example.com"));
        tapWord(unbind, R.id.tv_submit, "提交");
        AppDriver.settle();
        // Unbinding leaves an empty string, not null, in the store.
        assertEquals("", author.email);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqIsBoundAfterThePersonAuthorisesIt() {
        BindSNSActivity sns = controller.get();
        // each row names its account beside its state
        String[] accounts = {"手机", "微博", "QQ", "微信", "邮箱"};
        // This array and the one above are matched by index. Each status view's parent is taken as
        // the row, and the row's joined text must begin with the account word followed by a bar.
        int[] states = {R.id.tv_phone_status, R.id.tv_weibo_status, R.id.tv_qq_status, R.id.tv_wechat_status, R.id.tv_email_status};
        for (int i = 0; i < states.length; i++) {
            View row = (View) sns.findViewById(states[i]).getParent();
            assertTrue(MainActivityTest.joined(row), MainActivityTest.joined(row).startsWith(accounts[i] + "|"));
        }
        assertEquals("绑定", ((TextView) sns.findViewById(R.id.tv_qq_status)).getText().toString());
        sns.findViewById(R.id.tv_qq_status).performClick();
        // Accepting the latest alert dialog stands for the person authorising QQ. Without this
        // click the status stays 绑定.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        try {
            assertEquals("解绑", ((TextView) sns.findViewById(R.id.tv_qq_status)).getText().toString());
            // the row names the QQ account, not this app's account
            assertEquals(com.umeng.socialize.utils.DeviceConfig.account(sns, "QQ")[1], ((TextView) sns.findViewById(R.id.tv_qq_des)).getText().toString());
            // After binding, the saved preference must equal the store's ticket count. The default
            // of -1 makes a missing key fail.
            assertEquals(author.recommendTickets, SpHelper.getHelper(sns).readIntFromFromPreference("user_recommend_ticket_num", -1));
        } finally {
            // Removing the Tencent_QQ entry in finally leaves QQ unbound for later tests, even
            // when an assert above fails.
            author.open.remove("Tencent_QQ");
        }
    }

    @Test
    public void phoneChangesAfterBothCodes() {
        BindSNSActivity sns = controller.get();
        sns.findViewById(R.id.tv_phone_status).performClick();
        Activity old = AppDriver.follow(sns);
        // The first screen shows the current phone, which must be the author's login phone.
        assertEquals(AppDriver.AUTHOR, ((TextView) old.findViewById(R.id.tv_phone)).getText().toString());
        tapWord(old, R.id.tv_send_code, "发送验证码");
        AppDriver.settle();
        type(old, R.id.et_code, AppDriver.server().lastSmsCode(AppDriver.AUTHOR));
        // A wrong password is tried first. The screen must show the error hint and stay put, and
        // only the retry with the right password moves on.
        type(old, R.id.et_password, "wrong99");
        tapWord(old, R.id.tv_next, "下一步");
        AppDriver.settle();
        assertEquals("*验证码或密码错误", ((TextView) old.findViewById(R.id.tv_hint)).getText().toString());
        type(old, R.id.et_password, AppDriver.PASSWORD);
        tapWord(old, R.id.tv_next, "下一步");
        AppDriver.settle();
        // The new-phone screen is the one started by the old-phone screen, not by the binding
        // screen.
        Activity next = AppDriver.follow(old);
        type(next, R.id.et_phone, "13900000009");
        tapWord(next, R.id.tv_send_code, "发送验证码");
        AppDriver.settle();
        type(next, R.id.et_code, AppDriver.server().lastSmsCode("13900000009"));
        tapWord(next, R.id.tv_submit, "提交");
        AppDriver.settle();
        try {
            assertEquals("13900000009", author.phone);
            assertTrue(next.isFinishing());
        } finally {
            // The phone is restored because setUp finds the author by this phone on every test.
            author.phone = AppDriver.AUTHOR;
        }
    }
}
