package com.soltedex.reader.module.tabmodule.draft;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.SplashActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job A27: apply for a book's authorization in four steps (info, confirm, contract e-mail, result). */
@RunWith(RobolectricTestRunner.class)
public class BookApplyAuthorizeActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        SplashActivityTest.freshProcess();
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void authorGoesThroughTheFourSteps() {
        Store.Book book = AppDriver.server().store.book("1");
        Activity apply = AppDriver.start(BookApplyAuthorizeActivity.class, new Intent(AppDriver.app(), BookApplyAuthorizeActivity.class)
                .putExtra("bookId", book.id).putExtra("status", "0"));
        type(apply, R.id.fragment_complete_author_info_penNameInput, "青山");
        type(apply, R.id.fragment_complete_author_info_emailInput, "qingshan@example.com");
        type(apply, R.id.fragment_complete_author_info_qqInput, "123456789");
        type(apply, R.id.fragment_complete_author_info_mobileInput, AppDriver.AUTHOR);
        type(apply, R.id.fragment_complete_author_info_addressInput, "山海市青山路1号");
        type(apply, R.id.fragment_complete_author_info_reserveContactsInput, "");
        apply.findViewById(R.id.fragment_complete_author_info_nextBtn).performClick();
        AppDriver.settle();
        assertEquals("备用联系人不能为空!", ShadowToast.getTextOfLatestToast());
        MainDraftFragmentTest.later();
        type(apply, R.id.fragment_complete_author_info_reserveContactsInput, "山月");
        type(apply, R.id.fragment_complete_author_info_reserveContactsAddressInput, "13900000001");
        apply.findViewById(R.id.fragment_complete_author_info_nextBtn).performClick();
        AppDriver.settle();

        assertEquals("qingshan@example.com", ((TextView) apply.findViewById(R.id.fragment_confirm_complete_author_info_email)).getText().toString());
        apply.findViewById(R.id.fragment_confirm_complete_author_info_nextBtn).performClick();
        AppDriver.settle();
        assertEquals(2, book.copyright);
        assertEquals("山海市青山路1号", AppDriver.server().store.user(book.authorId).address);
        String pdf = ((TextView) apply.findViewById(R.id.fragment_apply_send_email_download_pdf_url_text)).getText().toString();
        assertTrue(pdf, pdf.endsWith("authorize/contract/" + book.id + ".pdf"));

        apply.findViewById(R.id.fragment_apply_send_email_confirm_btn).performClick();
        AppDriver.settle();
        assertEquals(3, book.copyright);
        assertTrue(((BookApplyAuthorizeActivity) apply).getSupportFragmentManager()
                .findFragmentById(R.id.activity_book_apply_authorize_content) instanceof BookApplyResultStep4Fragment);
    }
}
