package com.soltedex.reader.module.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.person.Activity_Wallet_Recharge;
import com.soltedex.reader.module.reader.subscribe.SubscribeDialogFragment;
import com.soltedex.reader.module.tabmodule.bookdetail.LongBookDetailActivity;
import com.soltedex.reader.module.txz.UserRegisterActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B9 (catalog: tap a chapter), B13 (read, turn pages across chapters), B16 (buy a VIP chapter behind its purchase check). */
@RunWith(RobolectricTestRunner.class)
public class ReadNovelActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    /** Lets app time pass (delayed posts run) while network replies arrive. */
    static void pass(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Opens book 2's detail, then reads from its button ({@code title} null) or taps that chapter in its catalog (B9). */
    static Activity read(String title) {
        Activity detail = AppDriver.start(LongBookDetailActivity.class,
                new Intent(AppDriver.app(), LongBookDetailActivity.class).putExtra("bookId", "2"));
        pass(1500);
        Activity from = detail;
        if (title == null) {
            detail.findViewById(R.id.bookdetail_read_txt_ll).performClick();
        } else {
            detail.findViewById(R.id.activity_bookdetail_booList_text).performClick();
            from = AppDriver.follow(detail);
            ListView list = ((PullToRefreshListView) from.findViewById(R.id.pull_refresh_listView_valume)).getRefreshableView();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                TextView name = row.findViewById(R.id.bookshelf_volume_chapter_num_name);
                if (name != null && title.equals(name.getText().toString())) {
                    row.findViewById(R.id.bookshelf_withcontent_rl).performClick();
                    break;
                }
            }
        }
        Activity reader = AppDriver.follow(from);
        pass(2000);
        return reader;
    }

    static SubscribeDialogFragment subscribeDialog(Activity reader) {
        return (SubscribeDialogFragment) ((FragmentActivity) reader).getSupportFragmentManager().findFragmentByTag("ShowSubScribe");
    }

    static String title(Activity reader) {
        return ((TextView) reader.findViewById(R.id.chapter_name_tv)).getText().toString();
    }

    @Test
    public void volumeKeyTurnsPagesIntoTheNextChapter() {
        Activity reader = read(null);
        assertEquals("第一章 来信", title(reader));
        for (int i = 0; i < 5 && title(reader).startsWith("第一章"); i++) {
            reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            pass(800);
        }
        assertEquals("第二章 回信", title(reader));
        assertNull(subscribeDialog(reader));
    }

    @Test
    public void savantBuysAVipChapterWithCoins() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Store.User savant = AppDriver.server().store.userByPhone(AppDriver.SAVANT);
        int coins = savant.coins;
        Activity reader = read("第三章 相见");
        assertEquals("第三章 相见", title(reader));
        SubscribeDialogFragment dialog = subscribeDialog(reader);
        dialog.getDialog().findViewById(R.id.long_current_ll).performClick();
        pass(2000);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("订阅成功"));
        assertNull(subscribeDialog(reader));
        assertEquals(coins - 10, savant.coins);
    }

    @Test
    public void userWithoutCoinsIsOfferedRechargeInsteadOfTheChapter() {
        String phone = UserRegisterActivityTest.register();
        AppDriver.loginAs(phone, AppDriver.PASSWORD);
        Activity reader = read("第三章 相见");
        subscribeDialog(reader).getDialog().findViewById(R.id.long_current_ll).performClick();
        pass(1000);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的世界币不足，是否充值?", shadowOf(prompt).getMessage().toString());
        assertEquals(0, AppDriver.server().store.userByPhone(phone).coins);
        assertNotNull(subscribeDialog(reader));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pass(300);
        Intent next;
        do {
            next = shadowOf(reader).getNextStartedActivity();
        } while (next != null && !Activity_Wallet_Recharge.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
    }
}
