/*
 * Tests the chapter-image caption screen as the author of book "3". One test goes from the chapter
 * editor through picking and cutting an image to captioning it. It checks that the store holds the
 * upload with its title and that the editor text gains an <img> tag with the resource id. It then
 * reopens the image from that tag and changes its caption. The other test starts the caption
 * screen directly, checks the refusal for an image the server does not know, and checks that an
 * unchanged caption closes the screen cancelled.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.tabmodule.draft.entity.InsertImageEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job A25: insert a chapter image with its caption from the editor, then edit the caption. */
@RunWith(RobolectricTestRunner.class)
public class EditChapterImageActivityTest {

    /**
     * Book "3" is looked up again before each test. The image test writes into its first volume.
     */
    private Store.Book book;

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        book = AppDriver.server().store.book("3");
        // Granting both permissions up front lets the image flow run without stopping at a
        // permission request.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Types the caption and taps 完成; returns what the screen handed back. */
    private static InsertImageEntity caption(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.activity_edit_chapter_image_textInput)).setText(text);
        screen.findViewById(R.id.common_toolbar_right_tv).performClick();
        // Waits up to 5000 ms for the screen to finish, because saving goes to the server before
        // the result is set.
        AppDriver.idleUntil(screen::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The screen answers with the InsertImageEntity serialized under the "data" extra of its
        // result intent.
        return (InsertImageEntity) shadowOf(screen).getResultIntent().getSerializableExtra("data");
    }

    @Test
    public void pickedImageIsUploadedWithCaptionInsertedAndRecaptioned() throws Exception {
        WriteDraftActivity editor = AppDriver.start(WriteDraftActivity.class, new Intent(AppDriver.app(), WriteDraftActivity.class)
                .putExtra("bookId", book.id).putExtra("volumeId", book.volumes.get(0).id));
        EditText content = editor.findViewById(R.id.activity_write_draft_content_ed);
        content.setText("雪停了。");
        content.setSelection(content.length());
        editor.findViewById(R.id.activity_write_draft_insertPic_iv).performClick();
        // Item 1 of the insert-picture dialog leads to the picker whose result is fed back below
        // as a content URI.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        // After the picked URI comes back, the editor starts the cutting step, taken next as crop.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(editor).getNextStartedActivity();
        // Before the cut is reported done, a real 30 by 30 JPEG is written to
        // GlobalMethods.sdcardTempFile, the file the editor reads after cutting.
        GlobalMethods.sdcardTempFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(GlobalMethods.sdcardTempFile)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The cutting step returns no intent. Only RESULT_OK is passed.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, null);
        // peek leaves the caption screen's intent queued for follow and keeps it, so the result
        // can be delivered against it later.
        Intent open = shadowOf(editor).peekNextStartedActivity();
        Activity screen = AppDriver.follow(editor);
        assertTrue(screen instanceof EditChapterImageActivity);

        InsertImageEntity image = caption(screen, "山谷初雪");
        // The upload is the book's last stored image. Its resource id must equal the one the
        // screen returned.
        Map<String, String> stored = book.images.get(book.images.size() - 1);
        assertEquals(stored.get("ResourceId"), image.getResourceId());
        assertEquals("山谷初雪", stored.get("Title"));
        // The tag reaches the editor text only once the caption screen's result is delivered to
        // the editor.
        shadowOf(editor).receiveResult(open, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(content.getText().toString().contains("<img>" + image.getResourceId() + "</img>"));

        // tapping the image in the text opens it again to change its caption
        editor.onClick("<img>" + image.getResourceId() + "</img>");
        Activity again = AppDriver.follow(editor);
        // The reopened screen is prefilled with the stored title.
        assertEquals("山谷初雪", ((EditText) again.findViewById(R.id.activity_edit_chapter_image_textInput)).getText().toString());
        assertEquals("雪后山谷", caption(again, "雪后山谷").getTitle());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // stored is the same map read before the edit, so the new title was written into it in
        // place.
        assertEquals("雪后山谷", stored.get("Title"));
    }

    @Test
    public void unknownImageIsRefusedAndAnUnchangedCaptionSavesNothing() {
        InsertImageEntity old = new InsertImageEntity();
        // The save is refused for this image: the 图片不存在 toast shows and the screen stays open.
        old.setResourceId("0");
        old.setSrc(AppDriver.server().img("x"));
        old.setTitle("旧标题");
        Intent intent = new Intent(AppDriver.app(), EditChapterImageActivity.class).putExtra("bookId", book.id).putExtra("data", old);
        Activity edit = AppDriver.start(EditChapterImageActivity.class, intent);
        ((EditText) edit.findViewById(R.id.activity_edit_chapter_image_textInput)).setText("新标题");
        edit.findViewById(R.id.common_toolbar_right_tv).performClick();
        AppDriver.settle();
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());

        // Same intent again with the caption left as 旧标题. Saving finishes at once with
        // RESULT_CANCELED, with no settle needed.
        Activity same = AppDriver.start(EditChapterImageActivity.class, intent);
        same.findViewById(R.id.common_toolbar_right_tv).performClick();
        assertTrue(same.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same).getResultCode());
    }
}
