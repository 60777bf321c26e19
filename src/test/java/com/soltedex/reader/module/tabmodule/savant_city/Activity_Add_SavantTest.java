/*
 * Takes a newly registered reader through becoming a savant. First come the guide's five timed
 * pages, then the phone and SMS code form, with the stub server supplying the code and its store
 * holding the savant flag. The first test opens the guide from WorldActivity and hands the guide's
 * result back by hand. It then expects 实习贤者 on the panel and the join button hidden. The second
 * test opens the guide directly and checks that a malformed phone and a wrong code leave the flag
 * false.
 */
package com.soltedex.reader.module.tabmodule.savant_city;

// Job C7 (become a savant: read the guide, confirm the phone by SMS), from the World's savant panel.

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.WorldActivity;
import com.soltedex.reader.module.txz.UserRegisterActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_Add_SavantTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    /** Reads the five guide pages, waiting out each page's ten seconds, up to the phone form. */
    private static void readGuide(Activity guide) {
        for (int page = 1; page <= 5; page++) {
            // Idles 11 seconds, one more than a page's ten-second wait, before pressing next. Five
            // presses end on the sixth page, the phone form.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            guide.findViewById(R.id.add_savant_next).performClick();
            AppDriver.settle();
        }
        assertTrue(guide.findViewById(R.id.add_savant_page6_phone_et).isShown());
    }

    @Test
    public void aReaderJoinsTheSavantCity() {
        // A new account per test, so the savant flag starts out false.
        String phone = UserRegisterActivityTest.register();
        AppDriver.loginAs(phone, AppDriver.PASSWORD);
        WorldActivity world = AppDriver.start(WorldActivity.class, new Intent(AppDriver.app(), WorldActivity.class));
        world.findViewById(R.id.savant_index_add).performClick();
        // Peeked, not taken, so follow can still open the guide and this same intent can be
        // answered later.
        Intent asked = shadowOf(world).peekNextStartedActivity();
        Activity guide = AppDriver.follow(world);
        readGuide(guide);

        ((EditText) guide.findViewById(R.id.add_savant_page6_phone_et)).setText(phone);
        guide.findViewById(R.id.add_savant_page6_yzm_btn).performClick();
        // settle lets the code request reach the stub server before lastSmsCode reads it.
        AppDriver.settle();
        // the countdown on the locked code button reads
        com.soltedex.reader.Contrast.assertReadable(guide.findViewById(R.id.add_savant_page6_yzm_btn));
        ((EditText) guide.findViewById(R.id.add_savant_page6_yzm_et)).setText(AppDriver.server().lastSmsCode(phone));
        guide.findViewById(R.id.add_savant_page6_next).performClick();
        // The correct code finishes the guide within the 5000 wait, and the store then marks the
        // user a savant.
        assertTrue(AppDriver.idleUntil(guide::isFinishing, 5000));
        assertTrue(AppDriver.server().store.userByPhone(phone).savant);

        // Robolectric does not hand a finished activity's result to its caller by itself. The test
        // passes the guide's result intent to World against the peeked request.
        shadowOf(world).receiveResult(asked, Activity.RESULT_OK, shadowOf(guide).getResultIntent());
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(world).contains("实习贤者"), 5000));
        assertFalse(world.findViewById(R.id.savant_index_add).isShown());
    }

    @Test
    public void aWrongCodeOrPhoneKeepsTheReaderOut() {
        String phone = UserRegisterActivityTest.register();
        AppDriver.loginAs(phone, AppDriver.PASSWORD);
        Activity guide = AppDriver.start(Activity_Add_Savant.class, new Intent(AppDriver.app(), Activity_Add_Savant.class));
        // Next is not clickable on opening, before the first page's wait has passed.
        assertFalse(guide.findViewById(R.id.add_savant_next).isClickable());
        readGuide(guide);

        ((EditText) guide.findViewById(R.id.add_savant_page6_phone_et)).setText("123");
        guide.findViewById(R.id.add_savant_page6_yzm_btn).performClick();
        // "123" is refused as a phone number with a toast when a code is asked for.
        assertEquals("请先填写正确的手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) guide.findViewById(R.id.add_savant_page6_phone_et)).setText(phone);
        ((EditText) guide.findViewById(R.id.add_savant_page6_yzm_et)).setText("000000");
        AppDriver.settle();
        guide.findViewById(R.id.add_savant_page6_next).performClick();
        // The wrong code is answered with 验证码错误, and the user stays out.
        assertTrue(AppDriver.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(AppDriver.server().store.userByPhone(phone).savant);
    }
}
