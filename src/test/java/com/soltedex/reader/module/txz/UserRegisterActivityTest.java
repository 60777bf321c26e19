/*
 * Tests the register screen end to end against the server that AppDriver provides, filling the
 * form the way a user would. The fill helper enters the phone, asks for an SMS code, reads that
 * code back from the server, completes the other fields and confirms. register wraps fill to
 * create a fresh account and asserts that it was accepted. The tests cover a successful sign-up
 * that ends logged in, switching between the two agreement pages, and refusal of a wrong code or a
 * phone number that is already registered.
 */
package com.soltedex.reader.module.txz;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.Contrast;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.MainActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job S13: register with phone + SMS code + nickname + password (the agreement pages readable), then the main screen logs the new user in. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterActivityTest {

    @Before
    public void setUp() {
        // Called only for its effect before each test; the returned server is not kept.
        AppDriver.server();
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        // nextInt gives 0 to 99999999 and %08d pads it to eight digits, so the result is always
        // eleven digits; for example, 4217 gives "13900004217".
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Fills the register form as a person does; {@code code} null means the code the server sent. */
    static UserRegisterActivity fill(String phone, String code, String nick) {
        UserRegisterActivity reg = AppDriver.start(UserRegisterActivity.class, new Intent(AppDriver.app(), UserRegisterActivity.class));
        ((EditText) reg.findViewById(R.id.activity_register_phoneNumber_input)).setText(phone);
        // The send click must come before the settle, and the settle before the code is read on
        // the next lines, so that lastSmsCode can see the code sent for this phone.
        reg.findViewById(R.id.activity_register_sendCode_btn).performClick();
        AppDriver.settle();
        ((EditText) reg.findViewById(R.id.activity_register_checkCode_input)).setText(code != null ? code : AppDriver.server().lastSmsCode(phone));
        ((EditText) reg.findViewById(R.id.activity_register_password_input)).setText(AppDriver.PASSWORD);
        ((EditText) reg.findViewById(R.id.activity_register_password_repeat_input)).setText(AppDriver.PASSWORD);
        ((EditText) reg.findViewById(R.id.activity_register_nickName_input)).setText(nick);
        ((CheckBox) reg.findViewById(R.id.activity_register_checkBox)).setChecked(true);
        // Settling after confirm lets the registration answer arrive before callers check
        // isFinishing or the toast.
        reg.findViewById(R.id.activity_register_confirm_btn).performClick();
        AppDriver.settle();
        return reg;
    }

    /** Registers a new phone through the app (password {@link AppDriver#PASSWORD}) and returns it. */
    public static String register() {
        String phone = newPhone();
        // substring(5) keeps the last six digits, so "13900004217" gives the nickname 读者004217.
        Activity reg = fill(phone, null, "读者" + phone.substring(5));
        // The screen closes only once the server has accepted the registration.
        assertTrue(reg.isFinishing());
        return phone;
    }

    @Test
    public void registerLogsTheNewUserIn() throws Exception {
        // The main screen is started first so it is already running when the register screen
        // returns its result.
        AppDriver.start(MainActivityNew.class, new Intent(AppDriver.app(), MainActivityNew.class));
        // the form's clause opens the disclaimer (免责声明) page
        UserRegisterActivity terms = AppDriver.start(UserRegisterActivity.class, new Intent(AppDriver.app(), UserRegisterActivity.class));
        terms.findViewById(R.id.activity_register_clause_text).performClick();
        // follow gives the activity the clause click opened, and its web view's last loaded URL is
        // the agreement page.
        String page = shadowOf((WebView) AppDriver.follow(terms).findViewById(R.id.xieyi_webview)).getLastLoadedUrl();
        // This fetches the page's real contents from that URL, so the check covers what the server
        // serves, not just the address.
        assertTrue(new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("<title>免责声明</title>"));
        String phone = newPhone();
        UserRegisterActivity reg = fill(phone, null, "新人" + phone.substring(5));
        assertTrue(reg.isFinishing());
        // RESULT_OK is how the register screen reports success to the activity that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        // The login is saved after the register screen has returned, so this polls for up to 5000
        // ms until a logged-in user appears.
        assertTrue(AppDriver.idleUntil(() -> AppSP.getInstance(AppDriver.app()).getLoginUserEntity() != null, 5000));
        // BindedMobile must be the number just registered, not some earlier account.
        assertEquals(phone, AppSP.getInstance(AppDriver.app()).getLoginUserEntity().BindedMobile);
    }

    @Test
    public void agreementButtonsShowTheirOwnPages() {
        UserRegisterActivity reg = AppDriver.start(UserRegisterActivity.class, new Intent(AppDriver.app(), UserRegisterActivity.class));
        reg.findViewById(R.id.activity_register_clause_text).performClick();
        Activity terms = AppDriver.follow(reg);
        assertTrue(AppDriver.visibleTexts(terms).containsAll(java.util.Arrays.asList("返回", "会员条款", "免责声明")));
        WebView page = terms.findViewById(R.id.xieyi_webview);
        // The clause opens statement/1, which is the disclaimer page, first.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("index/statement/1"));
        terms.findViewById(R.id.xieyi_huiyuan_btn).performClick();
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("index/statement/2"));
        // Both buttons are checked after each switch because choosing one changes the picture
        // behind each label.
        Contrast.assertReadable(terms.findViewById(R.id.xieyi_huiyuan_btn)); // the chosen word on its pressed picture
        Contrast.assertReadable(terms.findViewById(R.id.xieyi_mianze_btn));
        terms.findViewById(R.id.xieyi_mianze_btn).performClick();
        // Pressing the disclaimer button again brings back statement/1 in the same web view.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("index/statement/1"));
        Contrast.assertReadable(terms.findViewById(R.id.xieyi_mianze_btn));
        Contrast.assertReadable(terms.findViewById(R.id.xieyi_huiyuan_btn));
        AppDriver.tap(terms.findViewById(R.id.GoBack_ImageButton));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void wrongCodeOrTakenPhoneIsRefused() {
        String phone = newPhone();
        UserRegisterActivity reg = fill(phone, "000000".equals(AppDriver.server().lastSmsCode(phone)) ? "111111" : "000000", "错码" + phone.substring(5));
        // A wrong code leaves the form open and shows the code-error toast.
        assertFalse(reg.isFinishing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        UserRegisterActivity again = AppDriver.start(UserRegisterActivity.class, new Intent(AppDriver.app(), UserRegisterActivity.class));
        ((EditText) again.findViewById(R.id.activity_register_phoneNumber_input)).setText(AppDriver.AUTHOR);
        again.findViewById(R.id.activity_register_sendCode_btn).performClick();
        AppDriver.settle();
        // A taken number is refused at the send-code step, before any code is entered.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }
}
