/*
 * Opens the share card for the first chapter of the first volume of book "1" as the logged-in
 * author. It checks the book name and the chapter text coming from the stub server, the message
 * for an empty share title, and the swap from the title edit box to a shown title once a title is
 * given.
 */
package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job A29: a chapter's share card (text from the server, title typed by the author). */
@RunWith(RobolectricTestRunner.class)
public class ShareChapterActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
    }

    @Test
    public void cardShowsTheChapterAndNeedsATitle() {
        Store.Book book = AppDriver.server().store.book("1");
        Store.Chapter chapter = book.volumes.get(0).chapters.get(0);
        ShareChapterActivity share = AppDriver.start(ShareChapterActivity.class, new Intent(AppDriver.app(), ShareChapterActivity.class)
                .putExtra("chapterId", chapter.id).putExtra("bookId", book.id).putExtra("bookName", book.name));
        assertEquals(book.name, ((TextView) share.findViewById(R.id.tv_share_book_name)).getText().toString());
        // The chapter's lines are joined with newlines; trim ignores whitespace around the shown
        // text.
        assertEquals(String.join("\n", chapter.text), ((TextView) share.findViewById(R.id.tv_share_detail)).getText().toString().trim());
        // Submitting with no title typed must show the empty-title toast.
        share.findViewById(R.id.common_toolbar_right_tv).performClick();
        AppDriver.settle();
        assertEquals("分享标题不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) share.findViewById(R.id.et_share_detail2)).setText("山村的清晨");
        // No settle follows this click, so the title swap must happen within the click itself. The
        // typed title then shows in the TextView, and the edit box is GONE.
        share.findViewById(R.id.common_toolbar_right_tv).performClick();
        TextView title = share.findViewById(R.id.tv_share_detail2);
        assertEquals("山村的清晨", title.getText().toString());
        assertTrue(title.isShown());
        assertEquals(View.GONE, share.findViewById(R.id.et_share_detail2).getVisibility());
    }
}
