/*
 * Tests the author workspace fragment, hosted alone in a bare activity, against the stub server's
 * store. later() lets the app's one-second timers and tap guards pass. back() returns a child
 * activity's result to its parent, createBook() walks the create-book form through its class and
 * tag pickers, and timedBook() puts a book straight into the store. The tests cover listing and
 * creating books, intro and cover, becoming an author with a phone code, timed chapters and the
 * volume picker. Two races check what happens when the person leaves just after a reply arrives.
 * The store is shared between tests, so a test that adds a volume removes it again.
 */
package com.soltedex.reader.module.tabmodule.draft;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.Contrast;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.common.GlobalMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A15 (workspace, 创建新书, timed chapters, volumes), A23 (edit a published chapter), A24 (timed release), A16 (become an author), A17 (create a book), A19 (its tags), A18 (manage a book), A20 (intro), A31 (review). */
@RunWith(RobolectricTestRunner.class)
public class MainDraftFragmentTest {

    /** Tab 2 of the main screen holds this fragment; here it is held alone. */
    public static class Host extends FragmentActivity {
        /**
         * commitNow adds the fragment synchronously, so its views exist once setup() returns.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, MainDraftFragment.newInstance()).commitNow();
        }
    }

    @Before
    public void setUp() {
        // Only the server is prepared here. Each test logs in as the account it needs.
        AppDriver.server();
    }

    /** Lets a second pass: the app's one-second delays run and its double-tap guards let the next tap through. */
    public static void later() {
        AppDriver.settle();
        // The first settle lets pending work run. Idling 1100 ms is just past the one-second
        // delays. The second settle runs what those delays posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppDriver.settle();
    }

    /** Hands the result of {@code child} back to {@code parent}, as Android does when the child finishes. */
    static void back(Activity parent, Activity child) {
        // The child's own starting intent is passed as the request, so the parent's shadow matches
        // the result to the activity it started.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.settle();
    }

    /**
     * Counts store books whose authorId equals the user's id, the number of pages the workspace
     * pager must show.
     */
    private static int booksOf(Store.User u) {
        int n = 0;
        for (Store.Book b : AppDriver.server().store.books) {
            n += b.authorId.equals(u.id) ? 1 : 0;
        }
        return n;
    }

    /** Fills and sends the create-book form from the workspace's 创建新书, as a person does. */
    private static void createBook(Host host, String name) {
        // For an author this toolbar text is 创建新书, and tapping it opens the create-book form.
        TextView create = host.findViewById(R.id.common_toolbar_right_tv);
        create.performClick();
        AuthorCreateNewBookActivity form = (AuthorCreateNewBookActivity) AppDriver.follow(host);
        ((EditText) form.findViewById(R.id.activity_createNewBook_bookName_input)).setText(name);
        AppDriver.tap(form.findViewById(R.id.activity_createNewBook_class_Layout));
        Activity classes = AppDriver.follow(form);
        RecyclerView boyClasses = classes.findViewById(R.id.rv_class_boy);
        // The class list fills from a reply, so this waits up to 3000 ms for a first row, then
        // picks it.
        AppDriver.idleUntil(() -> boyClasses.getChildCount() > 0, 3000);
        boyClasses.getChildAt(0).performClick();
        classes.findViewById(R.id.common_toolbar_right_tv).performClick();
        back(form, classes);

        AppDriver.tap(form.findViewById(R.id.activity_createNewBook_bookTag_Layout));
        Activity tags = AppDriver.follow(form);
        ViewGroup systemTags = tags.findViewById(R.id.activity_edit_book_tag_SystemTagList);
        AppDriver.idleUntil(() -> systemTags.getChildCount() > 0, 3000);
        // The first system tag's label is read before the tap, so the form can be checked to show
        // exactly that tag.
        String tagName = ((TextView) systemTags.getChildAt(0).findViewById(R.id.item_write_book_tag_label_text)).getText().toString();
        AppDriver.tap(systemTags.getChildAt(0));
        tags.findViewById(R.id.common_toolbar_right_tv).performClick();
        back(form, tags);
        assertEquals(tagName, ((TextView) form.findViewById(R.id.activity_createNewBook_bookTag_tv)).getText().toString());

        // Settling after sending lets the create request reach the store before callers look for
        // the book.
        AppDriver.tap(form.findViewById(R.id.activity_createNewBook_finish_tv));
        AppDriver.settle();
    }

    @Test
    public void authorCreatesABookThatTheWorkspaceLists() {
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        Store.User author = AppDriver.server().store.userByPhone(AppDriver.AUTHOR);
        // setup() takes the host through create, start and resume, and later() lets the fragment's
        // first load finish.
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        later();
        Host host = controller.get();
        TextView create = host.findViewById(R.id.common_toolbar_right_tv);
        assertTrue(create.isShown());
        assertEquals("创建新书", create.getText().toString());
        // 我的 and 请假条 are texts the workspace shows to an author.
        assertTrue(AppDriver.visibleTexts(host).containsAll(java.util.Arrays.asList("我的", "请假条")));
        ViewPager books = host.findViewById(R.id.fragment_draft_main_bookList_content);
        assertEquals(booksOf(author), books.getAdapter().getCount());

        createBook(host, "星河笔记");
        Store.Book made = null;
        for (Store.Book b : AppDriver.server().store.books) {
            // Keeps the last match, so the newest book of that name in the shared store is
            // checked.
            made = b.name.equals("星河笔记") ? b : made;
        }
        assertNotNull(made);
        assertEquals(author.id, made.authorId);
        // Exactly one tag, the one chosen in the tag screen.
        assertEquals(1, made.tags.size());

        // Pausing and resuming makes the workspace reload, and the page count must now include the
        // new book.
        controller.pause().resume();
        later();
        assertEquals(booksOf(author), books.getAdapter().getCount());
    }

    /** The page of the pager that is on screen. */
    private static View currentPage(ViewPager pager) {
        // Returns the child whose left edge equals the pager's scrollX plus its left padding. For
        // example, with scrollX 720 and padding 0 that is the child at left 720. If no child lines
        // up, the test fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX() + pager.getPaddingLeft()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    @Test
    public void authorWritesTheIntroAndCoverButCannotApplyForReviewWithoutAChapter() throws Exception {
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        later();
        Host host = controller.get();
        createBook(host, "雾中灯塔");
        controller.pause().resume();
        later();
        // Books are appended, so the book just created is the last in the store list.
        Store.Book book = AppDriver.server().store.books.get(AppDriver.server().store.books.size() - 1);
        assertEquals("雾中灯塔", book.name);
        ViewPager books = host.findViewById(R.id.fragment_draft_main_bookList_content);
        // Passing false skips the smooth scroll, so the page is in place after one settle.
        books.setCurrentItem(books.getAdapter().getCount() - 1, false);
        AppDriver.settle();
        assertEquals(book.name, ((TextView) host.findViewById(R.id.fragment_draft_main_bookList_bookName)).getText().toString());
        // Tapping the page on screen opens that book's edit screen.
        currentPage(books).performClick();
        AuthorBookEditActivity edit = (AuthorBookEditActivity) AppDriver.follow(host);
        assertEquals(book.name, ((TextView) edit.findViewById(R.id.activity_editAuthorBook_bookName_ed)).getText().toString());

        AppDriver.tap(edit.findViewById(R.id.activity_editAuthorBook_introduce_Layout));
        Activity intro = AppDriver.follow(edit);
        ((EditText) intro.findViewById(R.id.activity_author_book_introduction_input)).setText("雾里的灯塔，只为迷路的船点亮。");
        intro.findViewById(R.id.common_toolbar_right_tv).performClick();
        AppDriver.settle();
        // later() after the settle lets the app's delayed step run before the store's note is
        // read.
        later();
        assertEquals("雾里的灯塔，只为迷路的船点亮。", book.note);
        back(edit, intro);
        assertEquals(book.note, ((TextView) edit.findViewById(R.id.activity_editAuthorBook_introduce_tv)).getText().toString());

        // the cover picked (and cut) is uploaded, and the screen shows it on the next visit
        File picked = new File(AppDriver.app().getCacheDir(), "cover.png");
        // A real 30 by 40 PNG is written, so the upload and the later width check have an actual
        // picture.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GlobalMethods.sdcardTempFile = picked;
        // onActivityResult is called by reflection with code 103, RESULT_OK and no intent, as the
        // cutting step would return into the screen.
        ReflectionHelpers.callInstanceMethod(edit, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, 103),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK), ReflectionHelpers.ClassParameter.from(Intent.class, null));
        later();
        assertEquals("封面上传成功", ShadowToast.getTextOfLatestToast());
        // A new edit screen on the same intent must load the cover. A width of 30 matches the
        // picture written above.
        ImageView cover = AppDriver.start(AuthorBookEditActivity.class, edit.getIntent()).findViewById(R.id.activity_editAuthorBook_bookCover_iv);
        assertTrue(AppDriver.idleUntil(() -> cover.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 30, 5000));

        AppDriver.tap(edit.findViewById(R.id.activity_editAuthorBook_examineStatus_Layout));
        Activity check = AppDriver.follow(edit);
        TextView status = check.findViewById(R.id.tv_status);
        assertEquals("该作品还未审核~", status.getText().toString());
        check.findViewById(R.id.tv_check).performClick();
        later();
        // Applying is refused without a published chapter. Both the store's approve value and the
        // shown status stay as they were.
        assertEquals("已发布章节至少1章", ShadowToast.getTextOfLatestToast());
        assertEquals(0, book.approve);
        assertEquals("该作品还未审核~", status.getText().toString());
    }

    @Test
    public void readerBecomesAnAuthorWithThePhoneCode() {
        // SAVANT is not an author yet, so the workspace offers 成为作者 instead of the author rows.
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Store.User savant = AppDriver.server().store.userByPhone(AppDriver.SAVANT);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        later();
        Host host = controller.get();
        TextView action = host.findViewById(R.id.fragment_draft_main_noAuthor_btn);
        assertEquals("你还不是作者", ((TextView) host.findViewById(R.id.fragment_draft_main_noAuthor_text)).getText().toString());
        assertEquals("成为作者", action.getText().toString());
        assertFalse(AppDriver.visibleTexts(host).contains("新建章节")); // the workspace's rows are an author's
        AppDriver.tap(action);
        Activity register = AppDriver.follow(host);
        ((EditText) register.findViewById(R.id.activity_register_author_register_penName)).setText("老读者甲");
        ((EditText) register.findViewById(R.id.activity_register_author_register_input_phoneNumber)).setText(AppDriver.SAVANT);
        register.findViewById(R.id.activity_register_author_register_getPhoneCode_btn).performClick();
        AppDriver.settle();
        EditText code = register.findViewById(R.id.activity_register_author_register_input_phoneCode);
        code.setText("000000"); // the server's codes run from 100000
        register.findViewById(R.id.activity_register_author_register_confirm_btn).performClick();
        AppDriver.settle();
        // The agreement box is not ticked, so this attempt stops at the agreement toast before the
        // code matters.
        assertEquals("请先同意投稿协议", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.activity_register_author_register_checkBox).performClick();
        // later() reopens the confirm button's double-tap guard before the next tap.
        later();
        register.findViewById(R.id.activity_register_author_register_confirm_btn).performClick();
        later();
        // With the box ticked, the wrong code is now refused and the user stays a reader.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(savant.author);
        // The code last sent to this phone is read from the server and typed in.
        code.setText(AppDriver.server().lastSmsCode(AppDriver.SAVANT));
        register.findViewById(R.id.activity_register_author_register_confirm_btn).performClick();
        AppDriver.settle();
        assertTrue(savant.author);
        assertEquals("老读者甲", savant.penName);
        // Both the store and the locally saved login record must now mark the user as an author.
        assertTrue(AppSP.getInstance(register).getLoginUserEntity().IsAuthor);
        assertTrue(register.findViewById(R.id.activity_register_author_notes_content_tv).isShown());

        controller.pause().resume();
        // After resuming, the workspace shows the no-books text, and the same button now reads
        // 创建新书.
        later();
        assertEquals("还没有作品", ((TextView) host.findViewById(R.id.fragment_draft_main_noAuthor_text)).getText().toString());
        assertEquals("创建新书", action.getText().toString());
    }

    /** A new book of the seeded author, last in the workspace, in volume 正文: chapter 1 published, chapter 2 timed for {@code at} (ms); 7 characters each. */
    static Store.Book timedBook(long at) {
        Store store = AppDriver.server().store;
        Store.Book b = new Store.Book();
        // Each id comes from store.id(), so the book, its volume and its chapters each get one.
        b.id = store.id();
        b.name = "定时之书" + b.id;
        b.authorId = store.userByPhone(AppDriver.AUTHOR).id;
        b.approve = 0;
        b.time = System.currentTimeMillis();
        Store.Volume v = new Store.Volume();
        v.id = store.id();
        v.title = "正文";
        for (int i = 1; i <= 2; i++) {
            Store.Chapter c = new Store.Chapter();
            c.id = store.id();
            c.title = "第" + i + "章";
            c.text.add("<p>第" + i + "章的正文。</p>"); // as the editor sends it
            // The loop index is the status: 1 for the published chapter, 2 for the timed one.
            c.status = i;
            // Chapter 1 is published at the book's creation time, chapter 2 at the given time.
            c.publishTime = i == 1 ? b.time : at;
            v.chapters.add(c);
        }
        b.volumes.add(v);
        // Added last, so the workspace shows it as the last page.
        store.books.add(b);
        return b;
    }

    /** A15: swiping on while a book's chapters are still coming, then back to a book already seen, keeps that book's chapters. */
    @Test
    public void lateChaptersOfABookSwipedAwayFromStayOffTheWorkspace() {
        // One day ahead, so chapter 2 of each book stays timed.
        long at = System.currentTimeMillis() + 86400000L;
        Store.Book seen = timedBook(at), late = timedBook(at);
        // The book seen keeps only its published chapter, so its count reads (1). The late book
        // keeps two.
        seen.volumes.get(0).chapters.remove(1);
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        later();
        ViewPager books = host.findViewById(R.id.fragment_draft_main_bookList_content);
        TextView total = host.findViewById(R.id.fragment_draft_main_allChapter_chapterSize);
        // Count minus 2 is the book seen. The last page is the late book.
        books.setCurrentItem(books.getAdapter().getCount() - 2, false);
        later();
        assertEquals("(1)", total.getText().toString());
        // the late book's chapters come only once the person is back on the book seen
        java.util.concurrent.CountDownLatch back = new java.util.concurrent.CountDownLatch(1);
        stubserver.ReaderServer.Handler chapters = AppDriver.server().handler("new/Author/threechapter");
        // Requests for the late book are held while the latch is closed, waiting 50 ms at a time
        // for at most 100 rounds (about 5000 ms). Requests for any other book go straight to the
        // saved handler.
        AppDriver.server().on("new", "Author/threechapter", r -> {
            for (int i = 0; i < 100 && back.getCount() > 0 && late.id.equals(r.str("BookId")); i++) {
                AppDriver.server().store.wait(50);
            }
            return chapters.handle(r);
        });
        try {
            // Moves to the late book, back to the seen book, then releases the late reply, so it
            // lands after the person has moved on.
            books.setCurrentItem(books.getAdapter().getCount() - 1, false);
            AppDriver.settle();
            books.setCurrentItem(books.getAdapter().getCount() - 2, false);
            AppDriver.settle();
            back.countDown();
            later();
        } finally {
            // Puts the saved handler back even if a step fails, because the server is shared with
            // the other tests.
            AppDriver.server().on("new", "Author/threechapter", chapters);
        }
        assertEquals(seen.name, ((TextView) host.findViewById(R.id.fragment_draft_main_bookList_bookName)).getText().toString());
        // Still (1): the late book's two chapters did not replace the seen book's count.
        assertEquals("(1)", total.getText().toString());
    }

    /** A15: a person who leaves within the second after the reloaded book list came gets no pager built for a fragment out of its activity. */
    @Test
    public void leavingRightAfterTheBookListCameDoesNotCrash() throws Exception {
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        later();
        ViewPager books = controller.get().findViewById(R.id.fragment_draft_main_bookList_content);
        // Keeps the adapter on show, to check afterwards that no new one was set.
        Object shown = books.getAdapter();
        // a long press reloads the list
        currentPage(books).performLongClick();
        // The reply comes in, then the activity is destroyed before the one-second delay fires.
        leaveAfterTheReply(controller);
        // Rx hands a crash of a callback on the main thread to the thread's handler
        Throwable[] crash = new Throwable[1];
        // Records any exception that reaches the thread's handler, so the assertion below can fail
        // on it.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        later();
        // Clears the handler so the following tests run with the default.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals(null, crash[0]);
        // Same adapter object, so no pager was built after leaving.
        assertTrue(shown == books.getAdapter());
    }

    /** A15: a person who leaves within the second after a new volume was made gets no editor opened from a fragment out of its activity. */
    @Test
    public void leavingRightAfterANewVolumeWasMadeDoesNotCrash() throws Exception {
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        later();
        // The new-chapter button opens a dialog. Its 创建新卷 row leads to a name prompt, and the
        // text's parent row is the view tapped.
        AppDriver.tap(controller.get().findViewById(R.id.fragment_draft_main_allChapter_createNewChapter));
        AppDriver.tap((View) com.soltedex.reader.module.MainActivityTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "创建新卷").getParent());
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        name.getInputEditText().setText("第二卷");
        name.getActionButton(DialogAction.POSITIVE).performClick();
        leaveAfterTheReply(controller);
        later();
        // Nothing is started after leaving, so no editor opens for the new volume.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        // the volume was made (and goes again, for the other tests)
        boolean made = false;
        for (Store.Book b : AppDriver.server().store.books) {
            // removeIf returns true only where a volume was removed, so made ends true if any book
            // held 第二卷.
            made |= b.volumes.removeIf(v -> "第二卷".equals(v.title));
        }
        assertTrue(made);
    }

    /** Lets a reply in while the app's clock stands still, then the person leaves the screen. */
    private static void leaveAfterTheReply(ActivityController<Host> controller) throws InterruptedException {
        // Fifty rounds of idling the main looper with 20 ms real sleeps, about one second of wall
        // time, let a reply from another thread be posted and run while the looper's clock does
        // not move. The screen is then paused, stopped and destroyed.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        controller.pause().stop().destroy();
    }

    /** The workspace (A15, A23, A24): a timed chapter shows its time, the volume picker its chapters, a published chapter opens for editing. */
    @Test
    public void workspaceShowsTheTimedChapterAndVolumesAndEditsThePublishedOne() {
        // Three days ahead, so chapter 2 of each book stays timed.
        long at = System.currentTimeMillis() + 3 * 86400000L;
        Store.Book light = timedBook(at), book = timedBook(at);
        for (Store.Book b : new Store.Book[] {light, book}) { // covers of a book's size, a light one and a dark one
            // Each cover is a 90 by 120 picture filled with one colour and uploaded as cover- plus
            // the book id.
            Bitmap picture = Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888);
            picture.eraseColor(b == light ? 0xfff3ead6 : 0xff1b2438);
            ByteArrayOutputStream cover = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.PNG, 100, cover);
            AppDriver.server().upload("cover-" + b.id, cover.toByteArray());
        }
        AppDriver.loginAs(AppDriver.AUTHOR, AppDriver.PASSWORD);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        later();
        ViewPager books = host.findViewById(R.id.fragment_draft_main_bookList_content);
        View blur = host.findViewById(R.id.fragment_draft_main_bookList_blur_View);
        TextView name = host.findViewById(R.id.fragment_draft_main_bookList_bookName);
        for (Store.Book shown : new Store.Book[] {light, book}) { // the name and the page's 创建 date read (4.5:1) on the blurred cover
            Drawable before = blur.getBackground();
            // The book with the dark cover is last, the one with the light cover second to last.
            books.setCurrentItem(books.getAdapter().getCount() - (shown == book ? 1 : 2), false);
            later();
            // Waits up to 5000 ms for the blurred background to differ from the one before and for
            // the page cover to load, so contrast is measured on the final picture.
            assertTrue(AppDriver.idleUntil(() -> blur.getBackground() != before && ((ImageView) currentPage(books).findViewById(R.id.item_author_book_cover)).getDrawable() != null, 5000));
            AppDriver.settle();
            assertEquals(shown.name, name.getText().toString());
            assertTrue(Contrast.ratio(name) >= 4.5 && Contrast.ratio(currentPage(books).findViewById(R.id.item_author_book_create_time)) >= 4.5);
        }
        // the page's 创建 date reads whole inside the pager, above the book's name, whatever the cover's size
        View page = currentPage(books), date = page.findViewById(R.id.item_author_book_create_time);
        // The date must be at least one line tall and end within the pager's height, and the pager
        // must end above the name.
        assertTrue(date.getHeight() >= ((TextView) date).getLineHeight() && page.getTop() + date.getBottom() <= books.getHeight() && books.getBottom() <= name.getTop());
        // the workspace's rows of the last chapters, laid out on screen
        RecyclerView rows = host.findViewById(R.id.fragment_draft_main_chapter_list);
        // Both views have a height, so the rows below are real laid-out views.
        assertTrue(books.getHeight() > 0 && rows.getHeight() > 0);
        // Position 1 is the timed chapter 2. Scrolling there makes sure its view holder exists.
        rows.scrollToPosition(1);
        AppDriver.settle();
        View timed = rows.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(timed.isShown() && timed.getHeight() > 0);
        // The release time shows as month, day, hour and minute of at in the default time zone.
        assertEquals(new SimpleDateFormat("MM月dd日HH:mm").format(new Date(at)),
                ((TextView) timed.findViewById(R.id.item_author_book_chapter_simple_time_release_time_tv)).getText().toString());

        AppDriver.tap(host.findViewById(R.id.fragment_draft_main_allChapter_createNewChapter));
        AppDriver.settle();
        // The volume picker shows 正文 with its two chapters.
        assertTrue(AppDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正文（共2章）"));
        ShadowDialog.getLatestDialog().dismiss();

        rows.scrollToPosition(0);
        AppDriver.settle();
        // Position 0 is the published chapter. 7字 counts 第1章的正文。 without the <p> tags, seven
        // characters.
        assertTrue(AppDriver.visibleTexts(rows.findViewHolderForAdapterPosition(0).itemView).contains("已发布 7字"));
        AppDriver.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        // Tapping the row opens a popup whose first entry is 编辑, and choosing it starts
        // WriteDraftActivity.
        ViewGroup actions = (ViewGroup) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        assertEquals("编辑", ((TextView) actions.getChildAt(0)).getText().toString());
        actions.getChildAt(0).performClick();
        assertEquals(WriteDraftActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
