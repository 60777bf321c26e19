/*
 * Robolectric tests that drive the profile-editing screen through its own rows and dialogs against
 * the stub server, then check both the server's user record and what the screen shows. setUp logs
 * in as the author, and each test starts the screen with a plain intent. The helpers enter,
 * birthdayPicker and assertBirthday wrap the tap, dialog and confirm steps. The avatar test
 * answers the gallery pick and the crop by hand, writing a JPEG where the crop output is expected
 * before replying. The represented-book test carries the book list screen's result back to the
 * profile screen itself.
 */
package com.soltedex.reader.module.rankinglist;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.ChooseImageHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A6 (edit the profile: signature; an author's e-mail; the 代表作) and A7 (avatar from the gallery, cropped, uploaded). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void setUp() {
        // Called before loginAs so the login goes to the stub server, whose store the tests later
        // read to see what the screen sent.
        AppDriver.server();
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
    }

    /**
     * Taps a row, types into the input of the MaterialDialog it opens and presses its positive
     * button, then settles pending work so the server's reply is applied before the caller
     * asserts. The dialog is returned so a caller can check that it stayed open after a refused
     * entry. It relies on the latest dialog being the one this tap opened.
     */
    private static MaterialDialog enter(UserInfoActivity info, int row, String text) {
        AppDriver.tap(info.findViewById(row)); // the labelled row, scrolled to
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.settle();
        return dialog;
    }

    @Test
    public void signatureIsSavedAndABadEmailIsRefused() {
        Store.User author = AppDriver.server().store.userByPhone(AppDriver.AUTHOR);
        UserInfoActivity info = AppDriver.start(UserInfoActivity.class, new Intent(AppDriver.app(), UserInfoActivity.class));
        // For each value, the value's left edge must sit at least 8 dp right of the label's right
        // edge; density turns dp into px, e.g. 8 × 2.0 = 16 px on a density-2 screen.
        for (int id : new int[]{R.id.tv_nickname, R.id.tv_gender, R.id.tv_birthday, R.id.tv_sign, R.id.tv_author_name, R.id.tv_book,
                R.id.tv_phone, R.id.tv_email, R.id.tv_qq, R.id.tv_name, R.id.tv_card_id, R.id.tv_address}) { // each value stands apart from its label
            // The label is taken as child 0 of the value's parent, so every listed value must
            // share a row layout whose first child is its label.
            android.view.View value = info.findViewById(id), label = ((android.view.ViewGroup) value.getParent()).getChildAt(0);
            assertTrue(((TextView) label).getText() + " touches its value", value.getLeft() - label.getRight() >= 8 * info.getResources().getDisplayMetrics().density);
        }
        enter(info, R.id.ll_sign, "书里有山有海");
        // The author record is the object the stub server updates, so its sign field shows the
        // save without any refetch.
        assertEquals("书里有山有海", author.sign);
        assertEquals("书里有山有海", ((TextView) info.findViewById(R.id.tv_sign)).getText().toString());

        // The stored email is captured before the bad entry so the test can show it was left
        // unchanged.
        String email = author.email;
        MaterialDialog dialog = enter(info, R.id.ll_email, "not-an-email");
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // A refused entry keeps the dialog open for correction instead of dismissing it.
        assertTrue(dialog.isShowing());
        assertEquals(email, author.email);
    }

    @Test
    public void aRechargeLeftUnpaidForARenameSaysSo() {
        Store.User author = AppDriver.server().store.userByPhone(AppDriver.AUTHOR);
        // Marking the nickname as already changed and emptying the coins makes a rename cost coins
        // the author lacks; logging in again loads this state into the app before the screen
        // starts.
        author.nickChanged = true;
        author.coins = 0;
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        UserInfoActivity info = AppDriver.start(UserInfoActivity.class, new Intent(AppDriver.app(), UserInfoActivity.class));
        AppDriver.tap(info.findViewById(R.id.ll_nickname));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("世界币余额不足，请先充值！", ShadowToast.getTextOfLatestToast());
        // Answering the recharge screen the tap launched with RESULT_CANCELED and no data is what
        // a back press sends; the profile screen answers with its own not-recharged toast.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("您还未充值", ShadowToast.getTextOfLatestToast());
    }

    /** Taps 生日 and returns the picker it opens. */
    private static DatePickerDialog birthdayPicker(UserInfoActivity info) {
        AppDriver.tap(info.findViewById(R.id.ll_birthday));
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    /** The 生日 row reads 8 March 1995 as a date, and the picker opens at it. */
    private static void assertBirthday(UserInfoActivity info) {
        assertEquals("1995年03月08日", ((TextView) info.findViewById(R.id.tv_birthday)).getText().toString());
        DatePicker picker = birthdayPicker(info).getDatePicker();
        // DatePicker months count from 0, so March is 2 here while the row shows 03.
        assertEquals("1995-2-8", picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());
    }

    @Test
    public void pickedBirthdayReadsAsADateAndThePickerReopensAtIt() {
        UserInfoActivity info = AppDriver.start(UserInfoActivity.class, new Intent(AppDriver.app(), UserInfoActivity.class));
        DatePickerDialog dialog = birthdayPicker(info);
        dialog.getDatePicker().updateDate(1995, 2, 8); // 8 March 1995, months count from 0
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        // Checking before and after freshProcess separates what the screen holds in memory from
        // what the server stored and returns at the next login.
        assertBirthday(info);
        AppDriver.freshProcess(); // a relaunch: the profile is fetched again at login
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        assertBirthday(AppDriver.start(UserInfoActivity.class, new Intent(AppDriver.app(), UserInfoActivity.class)));
    }

    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
        Store.User author = AppDriver.server().store.userByPhone(AppDriver.AUTHOR);
        // Storage and camera are granted up front so no permission request comes between the tap
        // and the chooser.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UserInfoActivity info = AppDriver.start(UserInfoActivity.class, new Intent(AppDriver.app(), UserInfoActivity.class));
        android.view.View photo = info.findViewById(R.id.riv_user_photo); // the avatar has a size a person sees
        assertTrue(photo.getWidth() + "x" + photo.getHeight(), Math.min(photo.getWidth(), photo.getHeight()) >= 48 * info.getResources().getDisplayMetrics().density);
        AppDriver.tap(info.findViewById(R.id.ll_user_photo));
        // Item 1 of the chooser starts the gallery pick, which the test answers with a media
        // content URI as a gallery would.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(info).getNextStartedActivity();
        // Started activities do not run under Robolectric, so the test writes a 30 by 30 JPEG at
        // the path held in ChooseImageHelper.mCutUri, the crop output, before it reports the crop
        // as done.
        try (FileOutputStream out = new FileOutputStream(ChooseImageHelper.mCutUri.getPath())) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        AppDriver.settle();
        // The avatar URL the server stored must also be what the app saved for the logged-in user,
        // and it must contain the author's id.
        assertEquals(author.avatar, AppSP.getInstance(info).getLoginUserEntity().UserAvatar);
        assertTrue(author.avatar.contains("avatar-" + author.id));
        assertTrue(AppDriver.idleUntil(() -> shownWidth((ImageView) photo) == 30, 5000)); // the picked 30 px picture, not the 8 px default
    }

    /** Width of the picture a round avatar shows, else -1. */
    public static int shownWidth(ImageView avatar) {
        return avatar.getDrawable() instanceof RoundedDrawable ? ((RoundedDrawable) avatar.getDrawable()).getSourceBitmap().getWidth() : -1;
    }

    @Test
    public void chosenRepresentedBookShowsOnItsRow() {
        UserInfoActivity info = AppDriver.start(UserInfoActivity.class, new Intent(AppDriver.app(), UserInfoActivity.class));
        AppDriver.tap(info.findViewById(R.id.ll_book));
        // peek leaves the started intent queued for follow, which opens the book list; the kept
        // copy is the request that receiveResult answers later.
        Intent pick = shadowOf(info).peekNextStartedActivity();
        Activity books = AppDriver.follow(info);
        ListView rows = books.findViewById(R.id.lv_book);
        // Row 1's name is read before the click, so the expected text comes from the list itself
        // and not from seed data.
        String name = ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString();
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        AppDriver.tap(books.findViewById(R.id.common_toolbar_right_tv));
        AppDriver.settle();
        // The toolbar's right text confirms the choice and finishes the list screen. Its result
        // code and intent are then handed to the profile screen by hand, because Robolectric does
        // not deliver results between activities on its own.
        assertTrue(books.isFinishing());
        shadowOf(info).receiveResult(pick, shadowOf(books).getResultCode(), shadowOf(books).getResultIntent());
        AppDriver.settle();
        assertEquals(name, ((TextView) info.findViewById(R.id.tv_book)).getText().toString());
    }
}
