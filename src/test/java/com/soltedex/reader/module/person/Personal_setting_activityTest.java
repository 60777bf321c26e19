/*
 * Tests the settings screen, reached through the settings helper: a head tap opens the sliding
 * menu, then 设置 starts the settings activity. The first test toggles notify off and on, checking
 * the stored flag and the icon's drawable tag, clears the cache, and confirms logout through its
 * dialog. The second opens binding, checks the QQ and 微信 rows with nothing bound, then binds QQ
 * through a dialog. The third picks an avatar from the gallery, writes a 30×30 JPEG where the crop
 * output goes, and waits for the stored and shown avatar to change.
 */
package com.soltedex.reader.module.person;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.ChooseImageHelper;
import com.soltedex.reader.module.MainActivity;
import com.soltedex.reader.module.MainActivityTest;
import com.soltedex.reader.module.rankinglist.UserInfoActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs L9 (old settings: notify switch, logout), L10 (SNS binding), L11 (avatar change), from the push-opened main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class Personal_setting_activityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
    }

    /** The toolbar's head opens the sliding menu; its 设置 opens the settings. */
    private static Activity settings(MainActivity main) {
        AppDriver.tap(main.findViewById(R.id.toolbar_head_riv));
        // The pause lets the menu opened by the head tap be ready before its 设置 button is tapped.
        MainActivityTest.pass(1000);
        AppDriver.tap(main.findViewById(R.id.btn_setting));
        Activity settings = AppDriver.follow(main);
        assertTrue(settings instanceof Personal_setting_activity);
        return settings;
    }

    @Test
    public void notifySwitchTurnsOffCacheIsClearedAndLogoutEndsTheSession() {
        Activity settings = settings(MainActivityTest.openFromPush());
        View notice = settings.findViewById(R.id.setting_update_img);
        AppDriver.tap(settings.findViewById(R.id.setting_notice_rl));
        assertFalse(AppSP.getInstance(settings).isNotify());
        // The icon's tag holds the drawable resource id, so the test can see which image is set
        // without comparing bitmaps.
        assertEquals(R.drawable.personal_setting_update_close, notice.getTag());
        AppDriver.tap(settings.findViewById(R.id.setting_notice_rl));
        assertTrue(AppSP.getInstance(settings).isNotify());
        assertEquals(R.drawable.personal_setting_update_open, notice.getTag());
        // The toast is checked only after the turn-on tap.
        assertEquals("书架更新时会第一时间提醒哦~", ShadowToast.getTextOfLatestToast());

        AppDriver.tap(settings.findViewById(R.id.setting_clean_rl));
        assertEquals("清理完成！", ShadowToast.getTextOfLatestToast());
        // After clearing, the cache size text must read 0(KB).
        assertTrue(AppDriver.visibleTexts(settings).contains("0(KB)"));

        AppDriver.tap(settings.findViewById(R.id.setting_exit_btn));
        // The exit button only asks; the dialog's positive button does the logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(settings::isFinishing, 5000);
        assertEquals("成功退出！", ShadowToast.getTextOfLatestToast());
        // The settings screen must hand RESULT_OK back to the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void bindingListsTheThreeAccountsAndBindsQQOnceAuthorised() {
        Activity settings = settings(MainActivityTest.openFromPush());
        AppDriver.tap(settings.findViewById(R.id.setting_bingding_rl));
        Activity binding = AppDriver.follow(settings);
        assertTrue(binding instanceof Personal_bingding_activity);
        String shown = String.join("|", AppDriver.visibleTexts(binding));
        // The texts are joined with '|' so one string can be checked for both names, and the
        // absence of 已绑定 shows that no account starts bound.
        assertTrue(shown, shown.contains("QQ") && shown.contains("微信") && !shown.contains("已绑定"));

        // Pressing the QQ row's bind image opens a dialog, and its positive button goes ahead with
        // the authorisation.
        qqRow(binding).findViewById(R.id.personal_bingding_bind_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        assertEquals("授权完成...", ShadowToast.getTextOfLatestToast());
        // The row is looked up again after settle, so the check reads the row as it is now.
        assertTrue(MainActivityTest.joined(qqRow(binding)).contains("已绑定"));
    }

    private static View qqRow(Activity binding) {
        View row = MainActivityTest.withText(binding.findViewById(R.id.pull_refresh_listview_bingding), "QQ");
        // Climbs parents from the QQ label until the view holds the bind image, which is the row.
        while (row.findViewById(R.id.personal_bingding_bind_img) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
        MainActivity main = MainActivityTest.openFromPush();
        // The avatar is read before the change so the final check can prove it changed.
        String before = AppSP.getInstance(main).getLoginUserEntity().UserAvatar;
        main.findViewById(R.id.personal_head_fl).performClick();
        // clickOnItem(1) picks the second entry of the chooser dialog, which must lead to
        // ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery result hands back a content URI as the picked image.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 30×30 bitmap is written as a JPEG at quality 90 to the path in
        // ChooseImageHelper.mCutUri, so the crop result below has a file to read.
        try (FileOutputStream out = new FileOutputStream(ChooseImageHelper.mCutUri.getPath())) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop result carries no data intent, so the app must take the image from that file.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        AppDriver.idleUntil(() -> "修改头像成功！".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("修改头像成功！", ShadowToast.getTextOfLatestToast());
        assertNotEquals(before, AppSP.getInstance(main).getLoginUserEntity().UserAvatar);
        assertTrue(AppDriver.idleUntil(() -> UserInfoActivityTest.shownWidth(main.findViewById(R.id.img_round_head)) == 30, 5000)); // the picked picture, not the 8 px default
    }
}
