/*
 * Walks BindPhoneActivity through its refusals and then a successful bind for a newly registered
 * user. Each refusal is read from the hint text: a malformed number, the author account's number,
 * and two differing passwords. The SMS code is the server's last code for the new phone, so it
 * exists only after the send succeeded. Success is checked three ways: the screen finishes, the
 * locally saved login user holds the new phone, and the server's user record has it too.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.txz.UserRegisterActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job S15: bind a phone by SMS code as a logged-in user; the refusals on the way. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    private static void type(BindPhoneActivity bind, int id, String text) {
        ((EditText) bind.findViewById(id)).setText(text);
    }

    @Test
    public void bindPhoneRefusesBadInputThenStoresTheNewPhone() {
        AppDriver.loginAs(UserRegisterActivityTest.register(), AppDriver.PASSWORD);
        // The user id comes from the login that loginAs saved locally, and reaches the screen as
        // the t_UserId extra.
        String userId = AppSP.getInstance(AppDriver.app()).getLoginUserEntity().UserId;
        BindPhoneActivity bind = AppDriver.start(BindPhoneActivity.class,
                new Intent(AppDriver.app(), BindPhoneActivity.class).putExtra("t_UserId", userId));
        TextView hint = bind.findViewById(R.id.tv_hint);

        type(bind, R.id.et_phone, "1380000");
        bind.findViewById(R.id.tv_send_code).performClick();
        // Seven digits fail the format check on the screen itself, so no settle is needed before
        // reading the hint.
        assertEquals("*手机号格式不正确！", hint.getText().toString());
        type(bind, R.id.et_phone, AppDriver.AUTHOR);
        bind.findViewById(R.id.tv_send_code).performClick();
        AppDriver.settle();
        // The author's number passes the format check but is not accepted. The refusal arrives
        // only after a settle.
        assertEquals("手机号不可用", hint.getText().toString());

        String phone = UserRegisterActivityTest.newPhone();
        type(bind, R.id.et_phone, phone);
        bind.findViewById(R.id.tv_send_code).performClick();
        AppDriver.settle();
        // A disabled send button shows the request for a code was accepted.
        assertFalse(bind.findViewById(R.id.tv_send_code).isEnabled());
        type(bind, R.id.et_code, AppDriver.server().lastSmsCode(phone));
        type(bind, R.id.et_password, "abcdef");
        type(bind, R.id.et_password_again, "abcdeg");
        bind.findViewById(R.id.tv_submit).performClick();
        // The mismatch between abcdef and abcdeg is reported at once, with no settle before the
        // hint is read.
        assertEquals("*请输入两次一样的密码", hint.getText().toString());

        type(bind, R.id.et_password_again, "abcdef");
        // With matching passwords the submit goes through, and only after settling does the screen
        // finish.
        bind.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle();
        assertTrue(bind.isFinishing());
        assertEquals(phone, AppSP.getInstance(bind).getLoginUserEntity().BindedMobile);
        assertEquals(phone, AppDriver.server().store.user(userId).phone);
    }
}
