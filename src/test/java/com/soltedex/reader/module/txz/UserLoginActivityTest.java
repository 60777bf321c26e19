/*
 * Covers the login screen's paths: password, SMS code, and third-party sign-in through QQ, WeChat
 * and Weibo. Outcomes are read from AppSP's stored login user, SpHelper's saved user name, toasts,
 * dialogs and the intents the screen starts. QQ sign-in is played through Robolectric's dialog
 * buttons, and a returning platform user is sent straight to the screen's handler as message 5003
 * with a ThirdUser_Entity. A new QQ user is sent to BindPhoneActivity, and the test passes its
 * result back to the login screen by hand.
 */
package com.soltedex.reader.module.txz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.base.util.SpHelper;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.rankinglist.BindPhoneActivity;
import com.soltedex.reader.module.txz.Logic.model.ThirdUser_Entity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs S10 (password login), S11 (SMS-code login), S12 (third-party login; a new user binds a phone, S15). */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    @Before
    public void setUp() {
        // Reaches the stub server before each test so it is in place for the login requests.
        AppDriver.server();
    }

    private UserLoginActivity open() {
        return AppDriver.start(UserLoginActivity.class, new Intent(AppDriver.app(), UserLoginActivity.class));
    }

    @Test
    public void passwordLoginKeepsCredentialsAndReturnsToCaller() throws InterruptedException {
        UserLoginActivity login = open();
        ((EditText) login.findViewById(R.id.activity_login_userName_input)).setText(AppDriver.SAVANT);
        ((EditText) login.findViewById(R.id.activity_login_password_input)).setText("wrong-pw");
        // A wrong password must leave no stored login user and show the error toast.
        login.findViewById(R.id.activity_login_login_btn).performClick();
        AppDriver.settle();
        assertNull(AppSP.getInstance(login).getLoginUserEntity());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.activity_login_password_input)).setText(AppDriver.PASSWORD);
        Thread.sleep(1000); // the button ignores a second tap within a second
        login.findViewById(R.id.activity_login_login_btn).performClick();
        AppDriver.settle();
        // Success stores the user, saves the name under userName in SpHelper and finishes with
        // RESULT_OK for the caller.
        assertEquals(AppDriver.SAVANT, AppSP.getInstance(login).getLoginUserEntity().BindedMobile);
        assertEquals(AppDriver.SAVANT, SpHelper.getHelper(login).readPreference("userName"));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsCodeLogin() {
        UserLoginActivity login = open();
        // Switches the screen to its code-login layout.
        login.findViewById(R.id.ll_code_login).performClick();
        AppDriver.settle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code_login_layout).getVisibility());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13999999990");
        // An unregistered number is refused when a code is asked for it.
        login.findViewById(R.id.tv_send_code).performClick();
        AppDriver.settle();
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_phone)).setText(AppDriver.AUTHOR);
        login.findViewById(R.id.tv_send_code).performClick();
        AppDriver.settle();
        // The send button is disabled once a code has gone out.
        assertFalse(login.findViewById(R.id.tv_send_code).isEnabled());
        ((EditText) login.findViewById(R.id.et_code)).setText(AppDriver.server().lastSmsCode(AppDriver.AUTHOR));
        login.findViewById(R.id.activity_login_login_btn).performClick();
        AppDriver.settle();
        assertEquals(AppDriver.AUTHOR, AppSP.getInstance(login).getLoginUserEntity().BindedMobile);
        assertTrue(login.isFinishing());
    }

    @Test
    public void thirdPartyButtonsSayWhereTheySignIn() {
        UserLoginActivity login = open();
        // All three third-party buttons must carry their labels.
        assertTrue(AppDriver.visibleTexts(login).toString(), AppDriver.visibleTexts(login).containsAll(List.of("QQ登录", "微信登录", "微博登录")));
        AppDriver.tap(login.findViewById(R.id.activity_login_wx_btn));
        // With no WeChat app installed, the tap only shows this toast.
        assertEquals("你还没有安装微信", ShadowToast.getTextOfLatestToast());
        AppDriver.tap(login.findViewById(R.id.activity_login_weibo_btn));
        assertEquals("微博授权登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void newQQUserBindsAPhoneThenIsLoggedIn() throws InterruptedException {
        UserLoginActivity login = open();
        AppDriver.tap(login.findViewById(R.id.activity_login_qq_btn));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // the person cancels at QQ
        AppDriver.settle();
        // Cancelling at QQ must start no screen for a result.
        assertNull(shadowOf(login).getNextStartedActivityForResult());

        Thread.sleep(1000); // the button ignores a second tap within a second
        AppDriver.tap(login.findViewById(R.id.activity_login_qq_btn));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        // A first-time QQ user is not logged in yet, because a phone must be bound first.
        assertNull(AppSP.getInstance(login).getLoginUserEntity());

        Intent bindIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(BindPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        BindPhoneActivity bind = AppDriver.start(BindPhoneActivity.class, bindIntent);
        // A fresh phone number from the register test's helper, used for the binding.
        String phone = UserRegisterActivityTest.newPhone();
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        bind.findViewById(R.id.tv_send_code).performClick();
        AppDriver.settle();
        ((EditText) bind.findViewById(R.id.et_code)).setText(AppDriver.server().lastSmsCode(phone));
        ((EditText) bind.findViewById(R.id.et_password)).setText(AppDriver.PASSWORD);
        ((EditText) bind.findViewById(R.id.et_password_again)).setText(AppDriver.PASSWORD);
        bind.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle();
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        // The bind screen's result is handed back to the login screen by hand, and that result is
        // what logs the user in.
        shadowOf(login).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        AppDriver.settle();
        assertNotNull(AppSP.getInstance(login).getLoginUserEntity());
        assertEquals(phone, AppSP.getInstance(login).getLoginUserEntity().BindedMobile);
        // The user bound this way gets a nickname starting with QQ用户.
        assertTrue(AppSP.getInstance(login).getLoginUserEntity().UserNickname.startsWith("QQ用户"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void returningThirdPartyUserWithoutPhoneIsLoggedInAndAskedToBindOne() {
        UserLoginActivity login = open();
        ThirdUser_Entity third = new ThirdUser_Entity();
        // A nanoTime-based OpenId and nickname keep the entity from matching a third-party user
        // from an earlier run.
        third.OpenId = "open" + System.nanoTime();
        third.Token = "tok";
        third.NickName = "回访" + System.nanoTime() % 100000;
        // Sends message 5003 with the entity straight to the screen's handler, which is the path
        // this test uses for a platform sign-in.
        Message.obtain(login.handler, 5003, third).sendToTarget();
        AppDriver.settle();
        // the first sign-up asked for a phone; the person closed that screen, then signs in with the platform again
        assertTrue(shadowOf(login).getNextStartedActivity().hasExtra("t_OpenId"));
        Message.obtain(login.handler, 5003, third).sendToTarget();
        AppDriver.settle();
        // The second time, the same OpenId is already known, so the user is logged in under the
        // platform nickname.
        assertEquals(third.NickName, AppSP.getInstance(login).getLoginUserEntity().UserNickname);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // This time the bind screen gets the logged-in user's id under t_UserId instead of the
        // OpenId.
        assertFalse(bind.hasExtra("t_OpenId"));
        assertEquals(AppSP.getInstance(login).getLoginUserEntity().UserId, bind.getStringExtra("t_UserId"));
        assertTrue(login.isFinishing());
    }
}
