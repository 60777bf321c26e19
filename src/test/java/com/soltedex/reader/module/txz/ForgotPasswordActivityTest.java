/*
 * Runs the forgot-password screen against the stub server's SMS codes, using a phone just
 * registered with the register test's helper. The first test starts from the login screen and
 * checks the hint line for a malformed phone, then a wrong code, then the right one, after which
 * the new password logs in. The second builds the screen directly and recreates it after the code
 * is sent, as a screen turn would, and the reset must still complete with the code sent earlier.
 */
package com.soltedex.reader.module.txz;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job S14: reset a forgotten password through an SMS code, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @Before
    public void setUp() {
        // Reaches the stub server before each test so it is in place for registration and SMS.
        AppDriver.server();
    }

    @Test
    public void resetPasswordBySmsThenLogInWithIt() {
        String phone = UserRegisterActivityTest.register();
        UserLoginActivity login = AppDriver.start(UserLoginActivity.class, new Intent(AppDriver.app(), UserLoginActivity.class));
        login.findViewById(R.id.activity_login_forgotPwd_btn).performClick();
        ForgotPasswordActivity forgot = (ForgotPasswordActivity) AppDriver.follow(login);
        TextView hint = forgot.findViewById(R.id.tv_hint);

        ((EditText) forgot.findViewById(R.id.et_phone)).setText("12345");
        // A five-digit number fails the phone format check, and the failure is shown in the hint
        // line.
        forgot.findViewById(R.id.tv_send_code).performClick();
        assertEquals("*手机号格式不正确！", hint.getText().toString());

        ((EditText) forgot.findViewById(R.id.et_phone)).setText(phone);
        forgot.findViewById(R.id.tv_send_code).performClick();
        AppDriver.settle();
        assertEquals("*验证码已发送", hint.getText().toString());
        ((EditText) forgot.findViewById(R.id.et_code)).setText("x" + AppDriver.server().lastSmsCode(phone));
        ((EditText) forgot.findViewById(R.id.et_password)).setText("654321");
        ((EditText) forgot.findViewById(R.id.et_password_again)).setText("654321");
        forgot.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle();
        assertEquals("*验证码错误", hint.getText().toString());
        // A wrong code leaves the screen open so the person can try again.
        assertFalse(forgot.isFinishing());

        ((EditText) forgot.findViewById(R.id.et_code)).setText(AppDriver.server().lastSmsCode(phone));
        forgot.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle();
        // The screen finishing is the sign that the reset went through.
        assertTrue(forgot.isFinishing());

        // Logging in with the new password shows the server kept it.
        AppDriver.loginAs(phone, "654321");
        assertEquals(phone, AppSP.getInstance(AppDriver.app()).getLoginUserEntity().BindedMobile);
    }

    @Test
    public void turningTheScreenAfterTheCodeIsSentKeepsThePhone() {
        String phone = UserRegisterActivityTest.register();
        // setup takes the activity through create, start and resume, so it is ready for input.
        ActivityController<ForgotPasswordActivity> screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.et_phone)).setText(phone);
        screen.get().findViewById(R.id.tv_send_code).performClick();
        AppDriver.settle();
        // recreate destroys and rebuilds the activity as a configuration change does; the phone
        // typed before must survive, because it is not typed again before submit.
        screen.recreate();
        ForgotPasswordActivity forgot = screen.get();
        ((EditText) forgot.findViewById(R.id.et_code)).setText(AppDriver.server().lastSmsCode(phone));
        ((EditText) forgot.findViewById(R.id.et_password)).setText("654321");
        ((EditText) forgot.findViewById(R.id.et_password_again)).setText("654321");
        forgot.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle();
        // The hint text is the failure message shown if the screen did not finish.
        assertTrue(((TextView) forgot.findViewById(R.id.tv_hint)).getText().toString(), forgot.isFinishing());
        // Takes the controller's activity down to destroyed once the test is done.
        screen.pause().stop().destroy();
    }
}
