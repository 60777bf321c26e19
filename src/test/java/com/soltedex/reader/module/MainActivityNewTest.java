/*
 * Exercises the newer main screen, MainActivityNew, through taps on its views, against AppDriver's
 * server replacement, which setUp starts. openMain starts the activity with an explicit intent.
 * tapTab clicks a child of the tab layout's first child and settles, and shown returns the visible
 * tab fragment, so the checks follow what a user sees. Login happens either through
 * AppDriver.loginAs before opening or by filling UserLoginActivity's fields during the test. One
 * test wraps server handlers with latches to force the stored login and the ticket request into a
 * fixed order; await lets the other request run while one waits.
 */
package com.soltedex.reader.module;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.base.util.SpHelper;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.rankinglist.UserInfoActivity;
import com.soltedex.reader.module.rankinglist.WorldActivity;
import com.soltedex.reader.module.tabmodule.bookdetail.LongBookDetailActivity;
import com.soltedex.reader.module.tabmodule.bookshelf2.BookShelfMainFragment;
import com.soltedex.reader.module.tabmodule.bookrecommend.UserInfoFragment;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.module.txz.UserRegisterActivityTest;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs S4 (main screen tabs), S5 (stay logged in), S6 (update), S7 (daily sign-in), S8/T1 (personal centre). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    static MainActivityNew openMain() {
        return AppDriver.start(MainActivityNew.class, new Intent(AppDriver.app(), MainActivityNew.class));
    }

    /** Taps the bottom tab at {@code index}, as a person does. */
    public static void tapTab(MainActivityNew main, int index) {
        // The tab row is the first child of commonTabLayout, and index counts that row's children
        // in order. In these tests 0 is the shelf, 3 is 世界 and 4 is 我的.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.commonTabLayout)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        AppDriver.settle();
    }

    /** The tab fragment now shown. */
    public static Fragment shown(MainActivityNew main) {
        // Returns the first added, non-hidden fragment in the manager's list, or null when none is
        // shown. This assumes only one tab fragment is shown at a time.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsStartOnTheBrandTabAndBackTwiceExits() {
        MainActivityNew main = openMain();
        assertTrue(AppDriver.visibleTexts(main).containsAll(java.util.Arrays.asList("书架", "创作", "世界", "我的")));
        assertEquals("HomePageNewFragment", shown(main).getClass().getSimpleName());

        tapTab(main, 0);
        assertTrue(shown(main) instanceof BookShelfMainFragment);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.commonTabLayout)).getChildAt(0);
        // 世界 opens its own screen; back from it, the row shows the shelf again and 世界 opens the world once more
        for (int i = 0; i < 2; i++) {
            AppDriver.tap(tabs.getChildAt(3));
            android.app.Activity world = AppDriver.follow(main);
            assertTrue(world instanceof WorldActivity);
            world.onBackPressed();
            assertTrue(world.isFinishing());
            // Child 1 of a tab is its label. The shelf label keeps the selected colour 0xFFE53935
            // after each return from the world screen, so opening the world never moved the
            // selection.
            assertEquals(0xFFE53935, ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getCurrentTextColor());
        }
        AppDriver.tap(tabs.getChildAt(4)); // a guest's 我的 asks to log in; the tab row stays on the shelf shown
        UserLoginActivity login = (UserLoginActivity) AppDriver.follow(main);
        assertTrue(shown(main) instanceof BookShelfMainFragment);
        assertEquals(0xFFE53935, ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getCurrentTextColor());
        // The 我的 label stays the unselected grey 0xFF999999, because a guest's tap only opened the
        // login screen.
        assertEquals(0xFF999999, ((TextView) ((ViewGroup) tabs.getChildAt(4)).getChildAt(1)).getCurrentTextColor());
        ((EditText) login.findViewById(R.id.activity_login_userName_input)).setText(AppDriver.AUTHOR);
        ((EditText) login.findViewById(R.id.activity_login_password_input)).setText(AppDriver.PASSWORD);
        AppDriver.tap(login.findViewById(R.id.activity_login_login_btn));
        AppDriver.settle();
        AppDriver.tap(tabs.getChildAt(4));
        AppDriver.settle();
        // After the login form succeeds, the same 我的 tap shows the fragment tagged userinfo
        // instead of asking to log in.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("userinfo").isVisible());

        // The first Back only shows the exit toast and keeps the activity; the second Back
        // finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Waits inside a request to the server replacement, letting its other requests run, until the latch opens (at most 5 s). */
    private static void await(CountDownLatch latch) throws InterruptedException {
        // Object.wait throws unless the caller holds the store's monitor, and while it waits it
        // releases that monitor, which is what lets the other request proceed. Up to 100 rounds of
        // 50 ms bound the wait to 5 s; when the latch never opens, the method simply returns.
        for (int i = 0; i < 100 && latch.getCount() > 0; i++) {
            AppDriver.server().store.wait(50);
        }
    }

    @Test
    public void storedCredentialsLogInAgainOrAreWipedWhenRefused() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        // the launch asks for the tickets while the stored login runs again: the login reaches the server first, its reply comes after
        stubserver.ReaderServer server = AppDriver.server();
        // The original handlers are kept so the wrappers can delegate to them and the finally
        // block can put them back.
        stubserver.ReaderServer.Handler login = server.handler("new/Passport/login"), tickets = server.handler("new/User/ticketnum");
        CountDownLatch loggedIn = new CountDownLatch(1), asked = new CountDownLatch(1);
        // The login handler computes its reply and opens loggedIn, then holds that reply until the
        // ticket request has arrived. The login thus reaches the server first, but its reply
        // arrives second.
        server.on("new", "Passport/login", r -> {
            Object out = login.handle(r);
            loggedIn.countDown();
            await(asked);
            return out;
        });
        // The ticket request first waits for the login to be under way, then releases the login's
        // reply and answers with the original handler.
        server.on("new", "User/ticketnum", r -> {
            await(loggedIn);
            asked.countDown();
            return tickets.handle(r);
        });
        MainActivityNew main;
        try {
            main = openMain();
        } finally {
            server.on("new", "Passport/login", login);
            server.on("new", "User/ticketnum", tickets);
        }
        assertFalse(main.isFinishing());
        // SAVANT's number stored as the login user shows that the stored credentials logged in
        // again despite the reordered replies.
        assertEquals(AppDriver.SAVANT, AppSP.getInstance(main).getLoginUserEntity().BindedMobile);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
        main.findViewById(R.id.toolbar_left_iv).performClick(); // the avatar opens the personal centre
        // the drawer slides in frame by frame
        assertTrue(AppDriver.idleUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        }, 3000));
        // the reward dialog shows the tickets that the launch learned
        android.support.v4.app.FragmentActivity detail = AppDriver.start(LongBookDetailActivity.class,
                new Intent(AppDriver.app(), LongBookDetailActivity.class).putExtra("bookId", "1"));
        // A non-empty recommend count shows the detail page has loaded, so the tap below has data
        // to show.
        assertTrue(AppDriver.idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_recommend_num)).length() > 0, 5000));
        AppDriver.tap(detail.findViewById(R.id.tv_recommend));
        android.view.View reward = com.soltedex.reader.module.rankinglist.BookRankingActivityTest.dialog(detail);
        // The expected text is built from the ticket count the store holds for SAVANT, which the
        // launch had to fetch during the raced login.
        assertTrue(AppDriver.visibleTexts(reward).toString(), AppDriver.visibleTexts(reward).contains("您当前推荐票数量：" + AppDriver.server().store.userByPhone(AppDriver.SAVANT).recommendTickets));

        // Changing the stored password makes the stored login fail on the next launch. The screen
        // then finishes, shows the toast, clears the login user and starts UserLoginActivity.
        SpHelper.getHelper(main).writePreference("userPwd", "changed-elsewhere");
        MainActivityNew again = openMain();
        assertTrue(again.isFinishing());
        assertEquals("用户信息发生变化，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertNull(AppSP.getInstance(again).getLoginUserEntity());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchOffersDailySignInAndShelfIconOpensTheSignPage() {
        // A newly registered user gives an account with no earlier sign-in, for which the launch
        // offers the daily sign-in.
        String phone = UserRegisterActivityTest.register();
        AppDriver.loginAs(phone, AppDriver.PASSWORD);
        MainActivityNew main = openMain();
        // Two dialogs stack at launch. Closing the latest, the update offer, leaves the sign-in
        // dialog as the latest.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close)); // the update offer comes first
        AppDriver.settle();
        Dialog sign = ShadowDialog.getLatestDialog();
        assertTrue(sign.isShowing());
        assertTrue(AppDriver.visibleTexts(sign.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("关闭", "签到")));
        AppDriver.tap(sign.findViewById(R.id.iv_sign));
        AppDriver.settle();
        assertFalse(sign.isShowing());
        // The sign-in result is checked through the toast text, which names one recommend ticket
        // gained.
        assertEquals("签到成功，获得1张推荐票", ShadowToast.getTextOfLatestToast());

        tapTab(main, 0);
        main.findViewById(R.id.common_toolbar_right_iv).performClick();
        // The shelf toolbar icon starts WebActivity for a result, so its intent is read from the
        // for-result queue. Its url must carry the logged-in user's UserId.
        Intent web = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("user/usersign?UserId=" + AppSP.getInstance(main).getLoginUserEntity().UserId));
    }

    @Test
    public void personalCentreShowsTheUserAndCopiesTheId() {
        MainActivityNew main = openMain();
        // As a guest, the avatar opens the login screen instead of the drawer.
        main.findViewById(R.id.toolbar_left_iv).performClick();
        UserLoginActivity login = (UserLoginActivity) AppDriver.follow(main);
        ((EditText) login.findViewById(R.id.activity_login_userName_input)).setText(AppDriver.AUTHOR);
        ((EditText) login.findViewById(R.id.activity_login_password_input)).setText(AppDriver.PASSWORD);
        login.findViewById(R.id.activity_login_login_btn).performClick();
        AppDriver.settle();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
        // After login, the drawer header must show the nickname held in AppSP for the login user.
        String drawerNick = ((TextView) main.findViewById(R.id.nav_view).findViewById(R.id.tv_nickname)).getText().toString();
        assertEquals(AppSP.getInstance(main).getLoginUserEntity().UserNickname, drawerNick);

        tapTab(main, 4);
        assertTrue(shown(main) instanceof UserInfoFragment);
        String id = AppSP.getInstance(main).getLoginUserEntity().UserId;
        String nick = AppSP.getInstance(main).getLoginUserEntity().UserNickname;
        assertEquals(nick, ((TextView) shown(main).getView().findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("ID：" + id, ((TextView) shown(main).getView().findViewById(R.id.tv_userid)).getText().toString());

        AppDriver.tap(shown(main).getView().findViewById(R.id.rl_copy_userid)); // the row 复制 below the name
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        // The clipboard must hold the bare id, without the ID： prefix that the label shows.
        assertEquals(id, ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // the avatar is a control a finger finds, and it opens the profile
        View photo = shown(main).getView().findViewById(R.id.riv_user_photo);
        // 48 dp is converted to pixels with the display density, and both sides must reach it. The
        // failure message gives the measured width and height.
        assertTrue(photo.getWidth() + "x" + photo.getHeight(), Math.min(photo.getWidth(), photo.getHeight()) >= 48 * main.getResources().getDisplayMetrics().density);
        AppDriver.tap(photo);
        assertTrue(AppDriver.follow(main) instanceof UserInfoActivity);
    }

    @Test
    public void updateOfferDownloadsThePackageButInstallsOnlySameSigner() {
        MainActivityNew main = openMain();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // These expected values are what the server replacement's release data is assumed to hold:
        // version V1.1 and two lines of notes.
        assertEquals("V1.1", ((TextView) offer.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复若干问题\n阅读更流畅", ((TextView) offer.findViewById(R.id.tv_content)).getText().toString());
        com.soltedex.reader.Contrast.assertReadable(offer.findViewById(R.id.tv_content));
        assertTrue(AppDriver.visibleTexts(offer.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("关闭", "更新")));

        AppDriver.tap(offer.findViewById(R.id.iv_update));
        // The download is expected in the public Downloads directory under apk/, named with
        // version 1.1.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "apk/reader-1.1.apk");
        // The test waits up to 5000 ms for the file to have bytes and the offer dialog to close.
        assertTrue(AppDriver.idleUntil(() -> apk.length() > 0 && !ShadowDialog.getLatestDialog().isShowing(), 5000));
        AppDriver.settle();
        Intent next;
        // Every started activity is drained. An ACTION_VIEW would hand the downloaded package to
        // the installer, and this test expects none for this package.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse(Intent.ACTION_VIEW.equals(next.getAction()));
        }
    }
}
