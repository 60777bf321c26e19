package com.soltedex.reader.module.tabmodule.draft;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.draft.entity.AuthorBookEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job A27: apply for a book's authorization from its edit screen, in four steps (info, confirm, contract e-mail, result). */
@RunWith(RobolectricTestRunner.class)
public class BookApplyAuthorizeActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
    }

    /**
     * Replaces the field's text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The book's edit screen, as the workspace opens it. */
    private static AuthorBookEditActivity edit(Store.Book book) {
        AuthorBookEntity entity = new AuthorBookEntity();
        entity.setBookId(book.id);
        entity.setStatus("2");
        return AppDriver.start(AuthorBookEditActivity.class, new Intent(AppDriver.app(), AuthorBookEditActivity.class)
                .putExtra("bookId", book.id).putExtra("bookEntity", entity));
    }

    @Test
    public void authorAppliesFromTheEditScreenThenGoesThroughTheFourSteps() {
        Store.Book book = AppDriver.server().store.book("1");
        // 0 is the starting state, which the edit screen shows as "未申请".
        assertEquals(0, book.copyright);
        AuthorBookEditActivity edit = edit(book);
        TextView state = edit.findViewById(R.id.activity_editAuthorBook_authorizationStatus_tv);
        assertEquals("未申请", state.getText().toString());
        AppDriver.tap(edit.findViewById(R.id.activity_editAuthorBook_authorizationStatus_Layout));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.settle();
        assertEquals("申请中", state.getText().toString());

        // the book has passed review, so it qualifies at once: the edit screen opens the four steps
        edit = edit(book);
        state = edit.findViewById(R.id.activity_editAuthorBook_authorizationStatus_tv);
        assertEquals("未授权", state.getText().toString());
        AppDriver.tap(edit.findViewById(R.id.activity_editAuthorBook_authorizationStatus_Layout));
        Activity apply = AppDriver.follow(edit);
        assertTrue(String.valueOf(apply), apply instanceof BookApplyAuthorizeActivity);
        // the one 返回 shown is the step's own, which closes the screen; the screen's unclicked back shows no word
        assertEquals(1, java.util.Collections.frequency(AppDriver.visibleTexts(apply), "返回"));
        type(apply, R.id.fragment_complete_author_info_penNameInput, "青山");
        type(apply, R.id.fragment_complete_author_info_emailInput, "qingshan@example.com");
        type(apply, R.id.fragment_complete_author_info_qqInput, "123456789");
        type(apply, R.id.fragment_complete_author_info_mobileInput, AppDriver.AUTHOR);
        type(apply, R.id.fragment_complete_author_info_addressInput, "山海市青山路1号");
        // An empty reserve contact stops the form with a toast, so the tap must not move to the
        // next step.
        type(apply, R.id.fragment_complete_author_info_reserveContactsInput, "");
        AppDriver.tap(apply.findViewById(R.id.fragment_complete_author_info_nextBtn));
        AppDriver.settle();
        assertEquals("备用联系人不能为空!", ShadowToast.getTextOfLatestToast());
        // Lets the pending work after the toast run before the form is filled again.
        MainDraftFragmentTest.later();
        type(apply, R.id.fragment_complete_author_info_reserveContactsInput, "山月");
        type(apply, R.id.fragment_complete_author_info_reserveContactsAddressInput, "13900000001");
        AppDriver.tap(apply.findViewById(R.id.fragment_complete_author_info_nextBtn));
        AppDriver.settle();

        assertEquals("qingshan@example.com", ((TextView) apply.findViewById(R.id.fragment_confirm_complete_author_info_email)).getText().toString());
        AppDriver.tap(apply.findViewById(R.id.fragment_confirm_complete_author_info_nextBtn));
        AppDriver.settle();
        assertEquals(2, book.copyright);
        assertEquals("山海市青山路1号", AppDriver.server().store.user(book.authorId).address);
        String pdf = ((TextView) apply.findViewById(R.id.fragment_apply_send_email_download_pdf_url_text)).getText().toString();
        // The contract PDF link ends in the book's id, here "authorize/contract/1.pdf".
        assertTrue(pdf, pdf.endsWith("authorize/contract/" + book.id + ".pdf"));

        // reopened later, the saved contract data takes the author straight back to the contract step
        apply.finish();
        edit = edit(book);
        state = edit.findViewById(R.id.activity_editAuthorBook_authorizationStatus_tv);
        AppDriver.tap(edit.findViewById(R.id.activity_editAuthorBook_authorizationStatus_Layout));
        apply = AppDriver.follow(edit);
        assertEquals("1", apply.getIntent().getStringExtra("status"));
        assertTrue(((BookApplyAuthorizeActivity) apply).getSupportFragmentManager()
                .findFragmentById(R.id.activity_book_apply_authorize_content) instanceof BookApplySendEmailStep3Fragment);

        AppDriver.tap(apply.findViewById(R.id.fragment_apply_send_email_confirm_btn));
        AppDriver.settle();
        assertEquals(3, book.copyright);
        assertTrue(((BookApplyAuthorizeActivity) apply).getSupportFragmentManager()
                .findFragmentById(R.id.activity_book_apply_authorize_content) instanceof BookApplyResultStep4Fragment);
        // The label on the earlier edit screen updates to "授权审核中" as well.
        assertEquals("授权审核中", state.getText().toString());
        MainDraftFragmentTest.later();
        AppDriver.tap(edit.findViewById(R.id.activity_editAuthorBook_authorizationStatus_Layout));
        assertEquals("2", AppDriver.follow(edit).getIntent().getStringExtra("status"));
    }
}
