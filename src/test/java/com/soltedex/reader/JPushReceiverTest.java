/*
 * Drives the app's push receiver with broadcasts shaped like JPush's, then checks the result
 * through Robolectric's notification manager and started-activity queue. push builds one intent
 * that carries the extra JSON, whose type value selects the target, along with the text. It sends
 * the intent, idles the main looper and settles, so each check sees the receiver's work finished.
 * For received messages, the test reads the posted notifications and replays their content
 * intents. For opened notifications, it reads the next activity started. setUp starts from
 * AppDriver.server(), and tests set the login or the notify switch themselves when they need them.
 */
package com.soltedex.reader;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;

import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.MainActivity;
import com.soltedex.reader.module.SplashActivity;
import com.soltedex.reader.module.person.Personal_chat_activity;
import com.soltedex.reader.module.person.model.entity.Personal_ContactList_Entity;
import com.soltedex.reader.module.txz.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job S17: push messages become notifications or open their screen (chat: the private chat), filtered by login, the notify setting and the last launch. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    /** Delivers a JPush broadcast to the app, as the JPush service does. */
    private static void push(String action, String extraJson, String text) {
        String pkg = AppDriver.app().getPackageName();
        // The category and the package both name this app, so only this app's receivers that
        // declare that category match. The same text goes in as both message and alert, so the
        // intent fits either kind of action.
        Intent intent = new Intent(action).addCategory(pkg).setPackage(pkg)
                .putExtra(JPushInterface.EXTRA_EXTRA, extraJson)
                .putExtra(JPushInterface.EXTRA_MESSAGE, text)
                .putExtra(JPushInterface.EXTRA_ALERT, text);
        AppDriver.app().sendBroadcast(intent);
        // Robolectric delivers broadcasts on the main looper, so the looper must be idled before
        // settling, or the receiver has not run yet.
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.settle();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void twoMessagesBecomeNotificationsOpeningTheirTabs() {
        // In the checks below, notification ids 1, 2 and 3 follow the type values in the extra
        // JSON. Type 1 opens the shelf tab and type 2 opens the book-list tab.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"1\"}", "书架有更新");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"2\"}", "你的书评有新回复");
        Notification n = notifications().getNotification(2);
        assertEquals("你的书评有新回复", shadowOf(n).getContentText().toString());
        assertEquals(MainActivity.TAB_INDEX_BOOK_SHELF, openedTab(notifications().getNotification(1)));
        assertEquals(MainActivity.TAB_INDEX_BOOK_LIST, openedTab(n));

        // With the notify switch off, the type 3 message posts nothing under id 3. The switch
        // lives in shared app state, which is why MainActivityTest.openFromPush turns it back on.
        AppSP.getInstance(AppDriver.app()).setIsNotify(false);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"3\"}", "好久没来看书了");
        assertNull(notifications().getNotification(3));
    }

    /** The tab of the old main screen that a tap on the notification shows. */
    private static int openedTab(Notification n) {
        // The saved content intent is replayed into a real MainActivity, and the FragmentTabHost's
        // current index is read. The check therefore covers the tab the extras actually select,
        // not just the values they carry.
        MainActivity main = AppDriver.start(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent());
        return ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab();
    }

    @Test
    public void openedNotificationGoesToItsScreenChatNeedsLogin() {
        // An opened-notification broadcast starts an activity at once instead of posting a
        // notification. The -1 default makes a missing EXTRA_SHOW_TAB_INDEX fail the comparison.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"1\"}", "更新了");
        Intent tab = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(MainActivity.TAB_INDEX_BOOK_SHELF, tab.getIntExtra(MainActivity.EXTRA_SHOW_TAB_INDEX, -1));

        // Nobody is logged in at this point, so a type 4 chat push leads to UserLoginActivity
        // instead of a chat.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"4\",\"targetUserId\":\"1\"}", "新私信");
        assertEquals(UserLoginActivity.class.getName(), shadowOf(AppDriver.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatPushOpensPrivateChatWithItsSender() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"4\",\"targetUserId\":\"10001\"}", "新私信");
        // The notification carries the sender's name (青山作者 below), and it appears only after
        // asynchronous work, so the test polls for up to 5000 ms until id 4 exists.
        AppDriver.idleUntil(() -> notifications().getNotification(4) != null, 5000);
        Intent chat = shadowOf(notifications().getNotification(4).contentIntent).getSavedIntent();
        assertEquals(Personal_chat_activity.class.getName(), chat.getComponent().getClassName());
        assertEquals("青山作者", ((Personal_ContactList_Entity) chat.getSerializableExtra("PERSONAL_CHAT_ENTITY")).UserName);

        // The queue is emptied so that the intent read after the next push is the one that push
        // started.
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) {
            // what the login screen opened
        }
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"4\",\"targetUserId\":\"10001\"}", "新私信");
        // peek leaves the intent in the queue for the get on the next line. The 5000 ms bound
        // covers the asynchronous lookup that comes before the chat opens.
        AppDriver.idleUntil(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, 5000);
        Intent opened = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Personal_chat_activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("10001", ((Personal_ContactList_Entity) opened.getSerializableExtra("PERSONAL_CHAT_ENTITY")).UserId);
    }

    @Test
    public void longNoReadNotificationIsClearedRightAfterALaunch() {
        NotificationManager manager = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        String pkg = AppDriver.app().getPackageName();
        // EXTRA_NOTIFICATION_ID 7 tells the receiver which of the notifications JPush already
        // shows it may cancel. The test posts id 7 itself before each broadcast.
        Intent shown = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(pkg).setPackage(pkg)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"3\"}").putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        // JPush shows the notification itself, then tells the app
        manager.notify(7, new Notification());
        AppDriver.app().sendBroadcast(shown);
        AppDriver.settle();
        assertNotNull(notifications().getNotification(7));

        // These are the same three permissions StartApp grants before starting SplashActivity from
        // the launcher intent.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        // Before any launch, the type 3 notification stays. After a launch, the same broadcast
        // cancels it, and the null check below confirms that.
        AppDriver.start(SplashActivity.class, AppDriver.app().getPackageManager().getLaunchIntentForPackage(pkg));
        manager.notify(7, new Notification());
        AppDriver.app().sendBroadcast(shown);
        AppDriver.settle();
        assertNull(notifications().getNotification(7));
    }
}
