/*
 * Walks the password change reached from the account-safety row of settings, for a logged-in
 * author. It asks for an SMS code, shows that a wrong code leaves the stored password unchanged,
 * then uses the code the stub server last sent. After the change, the login is cleared, the login
 * screen is started, and logging in with the new password works.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.txz.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job A2: change the password with an SMS code from 设置 → 账号安全, then log in again. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void passwordChangesWithTheRightCodeOnly() {
        // The store's user record is kept so the password can be read directly after each submit.
        Store.User author = AppDriver.server().store.userByPhone(AppDriver.AUTHOR);
        SettingActivity setting = AppDriver.start(SettingActivity.class, new Intent(AppDriver.app(), SettingActivity.class));
        setting.findViewById(R.id.rl_account_safe).performClick();
        UpdatePasswordActivity change = (UpdatePasswordActivity) AppDriver.follow(setting);
        TextView hint = change.findViewById(R.id.tv_hint);
        type(change, R.id.et_phone, AppDriver.AUTHOR);
        change.findViewById(R.id.tv_send_code).performClick();
        AppDriver.settle();
        assertEquals("*验证码已发送", hint.getText().toString());
        type(change, R.id.et_password, "abc7890");
        type(change, R.id.et_password_again, "abc7890");
        // Chooses a code that cannot match: "111111" when the code sent was "000000", otherwise
        // "000000".
        type(change, R.id.et_code, "000000".equals(AppDriver.server().lastSmsCode(AppDriver.AUTHOR)) ? "111111" : "000000");
        change.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle();
        assertEquals("*验证码错误", hint.getText().toString());
        assertEquals(AppDriver.PASSWORD, author.password);

        // lastSmsCode gives the code the server sent to this phone, so this submit must succeed.
        type(change, R.id.et_code, AppDriver.server().lastSmsCode(AppDriver.AUTHOR));
        change.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle();
        // The finally block puts PASSWORD back even when an assertion fails, so the stored user
        // keeps the password that setUp logs in with.
        try {
            assertEquals("abc7890", author.password);
            assertNull(AppSP.getInstance(change).getLoginUserEntity());
            assertEquals(UserLoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
            // Logging in with the new password confirms that the server accepts it.
            AppDriver.loginAs(AppDriver.AUTHOR, "abc7890");
        } finally {
            author.password = AppDriver.PASSWORD;
        }
    }
}
