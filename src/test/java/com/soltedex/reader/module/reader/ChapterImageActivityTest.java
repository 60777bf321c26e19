/*
 * Robolectric test of the full-screen chapter image screen, started as the reader starts it, with
 * a ChapterImageEntity extra built on a stub-server image URL. A tap must open a dialog holding a
 * zoomable PhotoView, and a long press must open a menu whose first item saves the picture. The
 * test then expects the toast that names the storage directory and exactly one non-empty .jpg file
 * in it.
 */
package com.soltedex.reader.module.reader;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.common.widge.photoview.PhotoView;
import com.soltedex.reader.module.reader.bean.entity.ChapterImageEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job B18: a chapter image full screen (tap: zoomable view), long press saves it as a JPEG. */
@RunWith(RobolectricTestRunner.class)
public class ChapterImageActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void imageOpensZoomableAndIsSavedAsJpeg() {
        // the reader opens it so for a tapped image (ReadNovelActivity.OnChapterImageClick)
        ChapterImageEntity image = new ChapterImageEntity("1", "9", AppDriver.server().img("chapter-9"), "桥头的雨");
        ChapterImageActivity screen = AppDriver.start(ChapterImageActivity.class,
                new Intent(AppDriver.app(), ChapterImageActivity.class).putExtra("data", image));
        assertTrue(AppDriver.visibleTexts(screen).contains("桥头的雨"));
        // A condition that is never true makes idleUntil just run for 1.5 seconds, giving the
        // image time to load before it is tapped.
        AppDriver.idleUntil(() -> false, 1500);
        screen.findViewById(R.id.activity_show_chapter_image_iv).performClick();
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing());
        assertTrue(big.findViewById(R.id.iv_pic) instanceof PhotoView);
        screen.findViewById(R.id.activity_show_chapter_image_iv).performLongClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        assertEquals("保存到手机", menu.getAdapter().getItem(0));
        // The item view is built from the adapter, so the click does not depend on the dialog's
        // list having laid out its rows.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        AppDriver.settle();
        File root = Environment.getExternalStorageDirectory();
        assertEquals("图片保存到" + root.getPath(), ShadowToast.getTextOfLatestToast());
        File[] saved = root.listFiles((dir, name) -> name.endsWith(".jpg"));
        // The count is exact, so the directory must hold no other .jpg before the save.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
