package com.soltedex.reader;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.txz.UserLoginActivity;

import com.soltedex.reader.module.SplashActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job S17: push messages become notifications or open their screen, filtered by login and the notify setting. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    @Before
    public void setUp() {
        AppDriver.server();
        SplashActivityTest.freshProcess();
    }

    /** Delivers a JPush broadcast to the app, as the JPush service does. */
    private static void push(String action, String extraJson, String text) {
        String pkg = AppDriver.app().getPackageName();
        Intent intent = new Intent(action).addCategory(pkg).setPackage(pkg)
                .putExtra(JPushInterface.EXTRA_EXTRA, extraJson)
                .putExtra(JPushInterface.EXTRA_MESSAGE, text)
                .putExtra(JPushInterface.EXTRA_ALERT, text);
        AppDriver.app().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.settle();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void messageBecomesNotificationOpeningItsTab() {
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"2\"}", "你的书评有新回复");
        Notification n = notifications().getNotification(2);
        assertEquals("你的书评有新回复", shadowOf(n).getContentText().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(R.id.book_review__RadioButton, open.getIntExtra("SWITCH_SPECIFIED_TAB", 0));

        AppSP.getInstance(AppDriver.app()).setIsNotify(false);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"1\"}", "更新了");
        assertNull(notifications().getNotification(1));
    }

    @Test
    public void openedNotificationGoesToItsScreenChatNeedsLogin() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"1\"}", "更新了");
        Intent tab = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(R.id.bookshelf__RadioButton, tab.getIntExtra("SWITCH_SPECIFIED_TAB", 0));

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"4\",\"targetUserId\":\"1\"}", "新私信");
        assertEquals(UserLoginActivity.class.getName(), shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
