/*
 * Robolectric tests of the novel reader against the stub server. Each test reaches the reader the
 * way a person does: from a book's detail screen, by its read button or by a chapter in its
 * catalog. The helpers read, touch, topLineReads, rewardPanel and linksToFans stand for a person's
 * steps and checks, and pass lets time run so page cutting, loads and dialogs settle between
 * steps. The tests cover volume-key page turns across chapters, buying VIP chapters with coins or
 * being sent to recharge, the settings menu, tucao, reports, downloads through DownloadService,
 * the last page and the page ad. Expected prices, counts and lists are computed from the store's
 * seed.
 */
package com.soltedex.reader.module.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.Contrast;
import com.soltedex.reader.R;
import com.soltedex.reader.module.db.manager.ChapterContentV2TableManager;
import com.soltedex.reader.module.person.Activity_Wallet_Recharge;
import com.soltedex.reader.module.rankinglist.BookRankingActivity;
import com.soltedex.reader.module.rankinglist.BookRankingActivityTest;
import com.soltedex.reader.module.reader.bean.entity.ParagraphEntity;
import com.soltedex.reader.module.reader.manager.ReadManager;
import com.soltedex.reader.module.reader.manager.SettingManager;
import com.soltedex.reader.module.reader.service.DownloadService;
import com.soltedex.reader.module.reader.subscribe.SubscribeDialogFragment;
import com.soltedex.reader.module.tabmodule.bookdetail.LongBookDetailActivity;
import com.soltedex.reader.module.txz.UserLoginActivity;
import com.soltedex.reader.module.txz.UserRegisterActivityTest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

import static com.soltedex.reader.module.tabmodule.bookshelf2.NewBookShelfFragmentTest.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B4 (shelve from the last page), B9 (catalog: tap a chapter), B13 (read, turn pages across chapters), B14 (settings), B15 (tucao), B16 (buy a VIP chapter behind its purchase check), B17 (download), B19 (report), B20 (end of book), B28 (page ad). */
@RunWith(RobolectricTestRunner.class)
public class ReadNovelActivityTest {

    @Before
    public void setUp() {
        // Each test starts from the stub server; a test that needs a user logs that user in
        // itself.
        AppDriver.server();
    }

    /** Opens book 2's detail, then reads from its button ({@code title} null) or taps that chapter in its catalog (B9). */
    static Activity read(String title) {
        return read("2", title);
    }

    /**
     * Book 2 is what the one-argument form passes. The 1.5 s pass lets the detail screen load
     * before its buttons are used.
     */
    static Activity read(String bookId, String title) {
        Activity detail = AppDriver.start(LongBookDetailActivity.class,
                new Intent(AppDriver.app(), LongBookDetailActivity.class).putExtra("bookId", bookId));
        pass(1500);
        Activity from = detail;
        if (title == null) {
            detail.findViewById(R.id.bookdetail_read_txt_ll).performClick();
        } else {
            detail.findViewById(R.id.activity_bookdetail_booList_text).performClick();
            from = AppDriver.follow(detail);
            ListView list = ((PullToRefreshListView) from.findViewById(R.id.pull_refresh_listView_valume)).getRefreshableView();
            // A positive height shows the catalog is laid out on screen before its rows are
            // searched.
            assertTrue(list.getHeight() > 0);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Rows are built from the adapter rather than taken from the list's children, so
                // chapters below the visible part are found too; rows without the name view are
                // skipped by the null check.
                View row = list.getAdapter().getView(i, null, list);
                TextView name = row.findViewById(R.id.bookshelf_volume_chapter_num_name);
                if (name != null && title.equals(name.getText().toString())) {
                    row.findViewById(R.id.bookshelf_withcontent_rl).performClick();
                    break;
                }
            }
        }
        Activity reader = AppDriver.follow(from);
        // Two seconds let the reader fetch the chapter and cut it into pages before the caller
        // looks.
        pass(2000);
        return reader;
    }

    static SubscribeDialogFragment subscribeDialog(Activity reader) {
        // The subscription dialog is found by its fragment tag; null means no purchase is being
        // offered.
        return (SubscribeDialogFragment) ((FragmentActivity) reader).getSupportFragmentManager().findFragmentByTag("ShowSubScribe");
    }

    static String title(Activity reader) {
        return ((TextView) reader.findViewById(R.id.chapter_name_tv)).getText().toString();
    }

    @Test
    public void volumeKeyTurnsPagesIntoTheNextChapter() {
        Activity reader = read(null);
        assertEquals("第一章 来信", title(reader));
        // At most five presses; the loop stops as soon as the title leaves the first chapter, and
        // the assertion below fails if five were not enough.
        for (int i = 0; i < 5 && title(reader).startsWith("第一章"); i++) {
            reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            pass(800);
        }
        assertEquals("第二章 回信", title(reader));
        assertNull(subscribeDialog(reader));
    }

    @Test
    public void savantBuysAVipChapterWithCoins() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Store.User savant = AppDriver.server().store.userByPhone(AppDriver.SAVANT);
        // Coins are read from the store's user object, which the server changes in place, so the
        // difference after buying is the price paid.
        int coins = savant.coins;
        Activity reader = read("第三章 相见");
        assertEquals("第三章 相见", title(reader));
        SubscribeDialogFragment dialog = subscribeDialog(reader);
        View row = dialog.getDialog().findViewById(R.id.long_current_ll);
        // The row reads as its label and then its price, 10.0, which the coin check below expects
        // to be taken.
        assertEquals("[订阅本章, 10.0]", AppDriver.visibleTexts(row).toString());
        // the dialog's window is transparent: its own panel keeps the words off the page
        Contrast.assertReadable(((ViewGroup) row).getChildAt(0));
        assertTrue(AppDriver.visibleTexts(dialog.getDialog().getWindow().getDecorView()).contains("关闭"));
        AppDriver.tap(row);
        pass(2000);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("订阅成功"));
        assertNull(subscribeDialog(reader));
        assertEquals(coins - 10, savant.coins);
        // the bought chapter reloads and shows its text
        assertEquals("约定的那天下着小雨。", ReadManager.getInstance(reader).getCurChapterParagraph(1).getContent().trim());
    }

    @Test
    public void autoSubscribeBuysTheNextVipChapterAsItIsRead() {
        // The user that newReader returns is the buyer here. Its 20 coins cover chapters three and
        // four at 10 each, so one manual purchase plus the automatic one ends at a balance of 0.
        Store.User buyer = com.soltedex.reader.module.tabmodule.bookshelf2.NewBookShelfFragmentTest.newReader();
        buyer.coins = 20;
        Activity reader = read("第三章 相见");
        // iv_check is ticked before subscribing, so automatic buying is already on when chapter
        // four is reached.
        AppDriver.tap(subscribeDialog(reader).getDialog().findViewById(R.id.iv_check));
        AppDriver.tap(subscribeDialog(reader).getDialog().findViewById(R.id.long_current_ll));
        pass(2000);
        // Up to eight presses, stopping when the title leaves chapter three; no dialog afterwards
        // shows that chapter four was bought without asking.
        for (int i = 0; i < 8 && title(reader).startsWith("第三章"); i++) {
            reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            pass(800);
        }
        assertEquals("第四章 月下", title(reader));
        assertNull(subscribeDialog(reader));
        assertEquals(0, buyer.coins);
    }

    /** The two VIP chapters at 10 take 20; a user with 15 is sent to recharge before any request. */
    @Test
    public void userWithTooFewCoinsForTheRestIsOfferedRecharge() {
        String phone = UserRegisterActivityTest.register();
        AppDriver.loginAs(phone, AppDriver.PASSWORD);
        // 15 coins would cover one chapter at 10, but not the 20 that the remaining two cost.
        AppDriver.server().store.userByPhone(phone).coins = 15;
        Activity reader = read("第三章 相见");
        View rest = subscribeDialog(reader).getDialog().findViewById(R.id.long_left_ll);
        assertEquals("[订阅剩余章节, 20.0]", AppDriver.visibleTexts(rest).toString());
        AppDriver.tap(rest);
        pass(1000);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的世界币不足，是否充值?", shadowOf(prompt).getMessage().toString());
        // An unchanged balance and a dialog still open show that no purchase was made before the
        // prompt.
        assertEquals(15, AppDriver.server().store.userByPhone(phone).coins);
        assertNotNull(subscribeDialog(reader));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pass(300);
        Intent next;
        // Started intents are drained until the recharge screen appears, so other activities
        // started before it do not fail the check.
        do {
            next = shadowOf(reader).getNextStartedActivity();
        } while (next != null && !Activity_Wallet_Recharge.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
    }

    /** Touches the page where a person would: a tap, or a press held past the long-press time. */
    static void touch(Activity reader, float fx, float fy, boolean hold) {
        // The page is the first child of the read_page_pw container, and fractions of its size
        // give the touch point; for example, 0.5 and 0.5 is its centre.
        View page = ((android.view.ViewGroup) reader.findViewById(R.id.read_page_pw)).getChildAt(0);
        float x = page.getWidth() * fx;
        float y = page.getHeight() * fy;
        long down = android.os.SystemClock.uptimeMillis();
        // Down and up share the down time as the gesture start, as a real touch does. With hold,
        // 1.5 s between them passes the long-press time, while 50 ms stays a tap; the 800 ms
        // afterwards lets the reader react.
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        pass(hold ? 1500 : 50);
        page.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        pass(800);
    }

    @Test
    public void menuSetsFontThemeNightAndTraditionalScript() {
        Activity reader = read(null);
        SettingManager settings = SettingManager.getInstance(reader);
        // The size is read before the change, so the +2 step is checked against whatever setting
        // was stored.
        int size = settings.getReadTextSize();
        touch(reader, 0.5f, 0.5f, false);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.read_novel_bottom_bar).getVisibility());
        AppDriver.tap(reader.findViewById(R.id.setting));
        pass(500);
        AppDriver.tap(reader.findViewById(R.id.textSizeIncrease));
        pass(500);
        assertEquals(size + 2, settings.getReadTextSize());
        assertEquals(size + 2, ReadManager.getInstance(reader).getPageAttrEntity().getTextSize());
        // Ten decrease taps run past the lower bound, which holds at 12, and the last tap shows
        // the minimum toast.
        for (int i = 0; i < 10; i++) {
            AppDriver.tap(reader.findViewById(R.id.textSizeDecrease));
            pass(200);
        }
        assertEquals(12, settings.getReadTextSize());
        assertEquals("已经最小啦", ShadowToast.getTextOfLatestToast());
        // B13: the top line's chapter name and 吐槽 count read on each page theme, and at night
        for (int theme : new int[] {R.id.protectStyleWhite, R.id.protectStylePaper, R.id.protectStyleEyes}) {
            AppDriver.tap(reader.findViewById(theme));
            topLineReads(reader);
        }
        // protectStyleEyes was tapped last, so that style stays selected and the root view's
        // background is its colour.
        assertEquals(SettingManager.DayModeStyle.PROTECTED_EYES, settings.getDayStyle());
        assertEquals(reader.getResources().getColor(R.color.readPageProtectEyesBgColor),
                ((android.graphics.drawable.ColorDrawable) reader.findViewById(R.id.ViewRoot).getBackground()).getColor());
        AppDriver.tap(reader.findViewById(R.id.dayAndNightLinearLayout));
        assertTrue(settings.isNightMode());
        topLineReads(reader);
        assertTrue(AppDriver.visibleTexts(reader).contains("日间"));
        AppDriver.tap(reader.findViewById(R.id.raditionalAndChinese));
        pass(500);
        assertEquals(SettingManager.LANG_ZH_TRADITIONAL, settings.getLanguageStyle());
        // The tap must both store 0 as the read orientation and request landscape from the
        // activity; a second tap further down switches it back before the next reader opens.
        AppDriver.tap(reader.findViewById(R.id.direction_iv));
        assertEquals(0, settings.getReadOrientation());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());
        // the brightness bar's end is full brightness, and a reader opened later starts at the saved level
        android.widget.SeekBar light = reader.findViewById(R.id.readNovelScreenLight);
        light.setProgress(light.getMax());
        // setProgress reports fromUser as false, so the listener is called again with true, as a
        // drag would call it; the bar's maximum must give window brightness 1.
        shadowOf(light).getOnSeekBarChangeListener().onProgressChanged(light, light.getMax(), true);
        assertEquals(1f, reader.getWindow().getAttributes().screenBrightness, 0.01f);
        // the system brightness mode needs the "modify system settings" grant first
        AppDriver.tap(reader.findViewById(R.id.systemLight));
        Intent next;
        // Without the WRITE_SETTINGS grant, the toggle starts the system's manage-write-settings
        // screen; intents are drained until that action appears.
        do {
            next = shadowOf(reader).getNextStartedActivity();
        } while (next != null && !android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(next.getAction()));
        assertNotNull(next);
        // with the grant, each tap sets the system's own brightness mode to what the toggle shows
        shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.WRITE_SETTINGS);
        View followSystem = reader.findViewById(R.id.systemLight);
        // Two taps turn the toggle one way and back. After each, the system mode must match the
        // toggle's selected state: automatic when selected and manual when not.
        for (int i = 0; i < 2; i++) {
            AppDriver.tap(followSystem);
            assertEquals(followSystem.isSelected() ? android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                    android.provider.Settings.System.getInt(reader.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        }
        // After the script switch, the first paragraph's lines hold traditional characters, e.g. 寫
        // rather than 写.
        assertTrue(String.join("", ReadManager.getInstance(reader).getCurChapterParagraph(1).getSplitLineContents()).contains("信封上寫"));
        AppDriver.tap(reader.findViewById(R.id.direction_iv));
        // A second read opens a new detail screen and a new reader, whose window brightness and
        // bar position must come from the saved level.
        Activity again = read(null);
        assertEquals(1f, again.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals(light.getMax(), ((android.widget.SeekBar) again.findViewById(R.id.readNovelScreenLight)).getProgress());
    }

    @Test
    public void textSizeChangeKeepsTraditionalScript() {
        Activity reader = read(null);
        touch(reader, 0.5f, 0.5f, false);
        AppDriver.tap(reader.findViewById(R.id.setting));
        pass(500);
        AppDriver.tap(reader.findViewById(R.id.raditionalAndChinese));
        pass(500);
        AppDriver.tap(reader.findViewById(R.id.textSizeIncrease));
        pass(500);
        // A text size change cuts the pages again, and the traditional script must survive that.
        assertTrue(String.join("", ReadManager.getInstance(reader).getCurChapterParagraph(1).getSplitLineContents()).contains("信封上寫"));
    }

    /**
     * The chapter name and the tucao count must each pass Contrast's readability check against the
     * current background.
     */
    static void topLineReads(Activity reader) {
        Contrast.assertReadable(reader.findViewById(R.id.chapter_name_tv));
        Contrast.assertReadable(reader.findViewById(R.id.spitspot_num_tv));
        // and it lies in the page's top margin, above the page's first line of text
        View line = (View) reader.findViewById(R.id.chapter_name_tv).getParent();
        // mMarginTop is private in ReadManager, so it is read by reflection; the bar's bottom, in
        // px, must not exceed it.
        int marginTop = ReflectionHelpers.getField(ReadManager.getInstance(reader), "mMarginTop");
        assertTrue(line.getBottom() + " > " + marginTop, line.getBottom() <= marginTop);
    }

    @Test
    public void longPressOpensParagraphTucaoAndSendsOne() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Activity reader = read(null);
        // the first read tells of the tucao, on a panel over the page; 知道了 closes it
        android.app.Dialog prompt = ReflectionHelpers.getField(reader, "mTucaoNewFunctionDialog");
        Contrast.assertReadable(prompt.findViewById(R.id.yes));
        AppDriver.tap(prompt.findViewById(R.id.yes));
        assertFalse(prompt.isShowing());
        EditText input = null;
        // The long press is tried down the page in 5 % steps from 10 % to below 60 % of its
        // height, stopping at the first one that opens the tucao editor, since the test does not
        // fix where a paragraph lies.
        for (float y = 0.1f; input == null && y < 0.6f; y += 0.05f) {
            touch(reader, 0.5f, y, true);
            android.app.Dialog editor = ReflectionHelpers.getField(reader, "mSpitslotEditorDialog");
            input = editor != null && editor.isShowing() ? editor.findViewById(R.id.spitslot_text_et) : null;
        }
        assertNotNull(input);
        // the paragraph has no tucao yet: a hint says so above the editor
        android.app.Dialog none = ReflectionHelpers.getField(reader, "mTuCaoNoNetworkAppDialog");
        Contrast.assertReadable(com.soltedex.reader.module.MainActivityTest.withText(none.getWindow().getDecorView(), "本段还没有吐槽"));
        assertTrue(AppDriver.visibleTexts(input.getRootView()).containsAll(java.util.Arrays.asList("颜色", "清空", "上一页", "下一页")));
        // The 30-character input is cut to its first 20, the limit the toast states for Chinese
        // text.
        input.setText("一二三四五六七八九十一二三四五六七八九十多出来的");
        AppDriver.settle();
        assertEquals("一二三四五六七八九十一二三四五六七八九十", input.getText().toString());
        assertEquals("最多20个中文或者40个英文", ShadowToast.getTextOfLatestToast());
        input.setText("写得真好");
        Contrast.assertReadable(input);
        // The send comes from the keyboard's send action; a cleared field afterwards shows the
        // send went through.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        pass(1500);
        assertEquals("", input.getText().toString());
        boolean sent = false;
        int onChapter = 0;
        // One pass over the store finds whether this tucao arrived and counts the tucao on the
        // current chapter, which the top line must show as N条吐槽.
        for (Store.Comment c : AppDriver.server().store.comments) {
            sent |= "tucao".equals(c.kind) && "写得真好".equals(c.content);
            onChapter += "tucao".equals(c.kind) && c.targetId.equals(ReadManager.getInstance(reader).getCurrentReadChapterId()) ? 1 : 0;
        }
        assertTrue(sent);
        assertEquals(onChapter + "条吐槽", ((TextView) reader.findViewById(R.id.spitspot_num_tv)).getText().toString());
    }

    /** B15: a tap on a paragraph's 吐槽 count marks that paragraph on the page shown, and turns no page. */
    @Test
    public void tappingATucaoCountMarksItsParagraphOnThePageShown() {
        Store store = AppDriver.server().store;
        // A tucao is seeded on section 1 of book 2's first chapter so that a count appears on that
        // paragraph; finally removes it, leaving the shared store as it was found.
        Store.Comment tucao = store.addComment("tucao", store.userByPhone(AppDriver.SAVANT).id, store.chapters(store.book("2")).get(0).id, "写得真好");
        tucao.section = "1";
        try {
            Activity reader = read(null);
            ReadManager manager = ReadManager.getInstance(reader);
            ParagraphEntity counted = null;
            // The first of paragraphs 0 to 4 that carries a count entity is taken.
            for (int i = 0; counted == null && i < 5; i++) {
                counted = manager.getCurChapterParagraph(i);
                counted = counted != null && counted.getSpitspotNumEntity() != null ? counted : null;
            }
            android.graphics.Rect count = counted.getSpitspotNumEntity().getTouchArea();
            View page = ((ViewGroup) reader.findViewById(R.id.read_page_pw)).getChildAt(0);
            // The centre of the count's touch area, in page pixels, is turned into fractions for
            // touch; a plain tap there must select the paragraph and leave the page where it is.
            touch(reader, count.exactCenterX() / page.getWidth(), count.exactCenterY() / page.getHeight(), false);
            assertEquals("第一章 来信", title(reader));
            assertTrue(manager.isFirstPage());
            assertEquals(counted.getIndexInTxt(), manager.getSelectedParagraphLineNumber());
        } finally {
            store.comments.remove(tucao);
        }
    }

    @Test
    public void offlineReaderSaysSoDayAndNightAndRetryLoadsTheChapter() {
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) AppDriver.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored. Setting it to null after the detail
        // screen has loaded makes the reader open with no connection.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        Activity detail = AppDriver.start(LongBookDetailActivity.class,
                new Intent(AppDriver.app(), LongBookDetailActivity.class).putExtra("bookId", "2"));
        pass(1500);
        shadowOf(network).setActiveNetworkInfo(null);
        AppDriver.tap(detail.findViewById(R.id.bookdetail_read_txt_ll));
        Activity reader = AppDriver.follow(detail);
        pass(2000);
        android.app.Dialog dialog = ReflectionHelpers.getField(reader, "mReadNoNetworkDialog");
        TextView info = dialog.findViewById(R.id.NonetworkTextInfo);
        assertEquals("网络不可用，请检查网络", info.getText().toString());
        Contrast.assertReadable(info);
        Contrast.assertReadable(dialog.findViewById(R.id.TryAgain));
        // at night the message turns white: it reads on the same panel
        SettingManager.getInstance(reader).setNightStyle(SettingManager.DayModeStyle.NIGHT);
        AppDriver.tap(dialog.findViewById(R.id.TryAgain));
        pass(500);
        assertTrue(dialog.isShowing());
        Contrast.assertReadable(info);
        shadowOf(network).setActiveNetworkInfo(online);
        // With the network back, a retry closes the dialog and loads the chapter.
        AppDriver.tap(dialog.findViewById(R.id.TryAgain));
        pass(2000);
        assertFalse(dialog.isShowing());
        assertTrue(String.join("", ReadManager.getInstance(reader).getCurChapterParagraph(1).getSplitLineContents()).contains("信封上"));
    }

    @Test
    public void reportSendsTheTickedReasonsForTheChapter() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Activity reader = read(null);
        touch(reader, 0.5f, 0.5f, false);
        reader.findViewById(R.id.iv_report).performClick();
        android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
        Contrast.assertReadable(((ViewGroup) dialog.findViewById(R.id.ll_3)).getChildAt(1));
        // A submit with no reason ticked is refused with a toast.
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        // The stored title joins the ticked reasons' words with |, here ll_3's word before ll_1's.
        dialog.findViewById(R.id.iv_3).performClick();
        dialog.findViewById(R.id.iv_1).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        pass(1500);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The report is taken as the store's last comment, the one this submit just added.
        Store.Comment last = AppDriver.server().store.comments.get(AppDriver.server().store.comments.size() - 1);
        assertEquals("report", last.kind);
        assertEquals("淫秽色情|低俗媚俗", last.title);
        // each reason row shows the word its tick sends
        assertEquals(last.title, ((TextView) ((ViewGroup) dialog.findViewById(R.id.ll_3)).getChildAt(1)).getText() + "|" + ((TextView) ((ViewGroup) dialog.findViewById(R.id.ll_1)).getChildAt(1)).getText());
    }

    @Test
    public void cacheDownloadsTheNext50ChaptersForTheirPrice() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        Store store = AppDriver.server().store;
        Store.User savant = store.userByPhone(AppDriver.SAVANT);
        Store.Book book = store.book("2");
        // from the last chapter (VIP), so that the chapter B16 buys stays unbought
        List<Store.Chapter> rest = store.chapters(book).subList(3, 4);
        int price = 0;
        for (Store.Chapter c : rest) {
            price += store.owns(savant, book, c) ? 0 : book.price;
        }
        int coins = savant.coins;
        Activity reader = read("第四章 月下");
        touch(reader, 0.5f, 0.5f, false);
        AppDriver.tap(reader.findViewById(R.id.cache));
        pass(1500);
        View dialog = ((FragmentActivity) reader).getSupportFragmentManager().findFragmentByTag("download_dialog").getView();
        View next50 = dialog.findViewById(R.id.next50_chapter_ll);
        // The price shows as a float, e.g. 10 becomes 10.0书币.
        assertEquals("[缓存后面50章, " + (float) price + "书币]", AppDriver.visibleTexts(next50).toString());
        Contrast.assertReadable(dialog.findViewById(R.id.next50_coins_tv));
        AppDriver.tap(next50);
        // Robolectric records started services without running them, so the queued DownloadService
        // intent is handed to a built IntentService and handled on the test thread.
        Robolectric.buildIntentService(DownloadService.class, shadowOf(AppDriver.app()).getNextStartedService()).create().handleIntent();
        TextView status = reader.findViewById(R.id.cache_status_tv);
        // The download counts as done when every chapter in rest has cached content for book 2.
        assertTrue(AppDriver.idleUntil(() -> rest.stream().allMatch(c -> ChapterContentV2TableManager.getChapterContentHasCache("2", c.id)), 10000));
        assertTrue(status.getText().toString(), status.getText().toString().startsWith("月下书 "));
        // Coins fall by exactly the computed price.
        assertEquals(coins - price, savant.coins);
    }

    @Test
    public void userWithTooFewCoinsForAllChaptersIsToldTheDownloadFailed() {
        String phone = UserRegisterActivityTest.register();
        AppDriver.loginAs(phone, AppDriver.PASSWORD);
        Activity reader = read(null);
        touch(reader, 0.5f, 0.5f, false);
        AppDriver.tap(reader.findViewById(R.id.cache));
        pass(1500);
        View dialog = ((FragmentActivity) reader).getSupportFragmentManager().findFragmentByTag("download_dialog").getView();
        AppDriver.tap(dialog.findViewById(R.id.all_chapter_ll));
        Robolectric.buildIntentService(DownloadService.class, shadowOf(AppDriver.app()).getNextStartedService()).create().handleIntent();
        TextView status = reader.findViewById(R.id.cache_status_tv);
        // The wait ends at either outcome, so the assertion below reports which one was reached.
        AppDriver.idleUntil(() -> status.getText().toString().endsWith("完成") || status.getText().toString().endsWith("失败"), 10000);
        assertEquals("月下书 下载失败", status.getText().toString());
    }

    @Test
    public void pastTheLastChapterShowsSimilarBooksAndReadStatsAndShelvesTheBook() {
        // This user's shelf is the one checked after 收藏 below.
        Store.User reader1 = com.soltedex.reader.module.tabmodule.bookshelf2.NewBookShelfFragmentTest.newReader();
        Store store = AppDriver.server().store;
        Store.Book book = store.book("1");
        Activity reader = read("1", null);
        // Up to 12 presses, stopping as soon as the last-page layout is visible.
        for (int i = 0; i < 12 && reader.findViewById(R.id.last_page_ll).getVisibility() != View.VISIBLE; i++) {
            reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            pass(800);
        }
        assertEquals(View.VISIBLE, reader.findViewById(R.id.last_page_ll).getVisibility());
        pass(1500);
        // a long book's end offers no short-book subscription
        assertFalse(reader.findViewById(R.id.sub_btn_tv).isShown());
        assertTrue(AppDriver.visibleTexts(reader).contains("打赏" + book.reward));
        // The count of fan works is the store's tongren comments that target book 1; works > 0 is
        // asserted so the label check cannot pass on a zero count.
        long works = store.comments.stream().filter(c -> "tongren".equals(c.kind) && book.id.equals(c.targetId)).count();
        assertTrue(AppDriver.visibleTexts(reader).toString(), works > 0 && AppDriver.visibleTexts(reader).contains("同人" + works));
        ListView similar = reader.findViewById(R.id.last_page_right_fl).findViewById(R.id.last_page_lv);
        List<String> names = new java.util.ArrayList<>();
        // the seed holds no book like book 1; the list then stays without an adapter ("暂无数据！")
        for (int i = 0; similar.getAdapter() != null && i < similar.getAdapter().getCount(); i++) {
            names.add(((TextView) similar.getAdapter().getView(i, null, similar).findViewById(R.id.book_name_tv)).getText().toString());
        }
        List<String> expected = new java.util.ArrayList<>();
        for (Store.Book other : store.books) {
            // Expected similar books are the others of the same type whose approve is 2 and that
            // share either class or sex, in store order.
            if (other != book && other.type.equals(book.type) && other.approve == 2 && (other.cls.equals(book.cls) || other.sex.equals(book.sex))) {
                expected.add(other.name);
            }
        }
        assertEquals(expected, names);
        // B4: 收藏 on the last page puts the book on the reader's shelf
        AppDriver.tap(reader.findViewById(R.id.long_add_book_tv));
        pass(1500);
        // store.mark finds this reader's shelf entry for the book; a second 收藏 tap only toasts.
        assertNotNull(store.mark(store.shelf, reader1.id, book.id));
        AppDriver.tap(reader.findViewById(R.id.long_add_book_tv));
        assertEquals("您已经收藏本书了哦", ShadowToast.getTextOfLatestToast());
        AppDriver.tap(reader.findViewById(R.id.long_reward_tv));
        pass(500);
        // the reader's 打赏 dialog: each page takes a tap on its vote or reward; a new reader has nothing to give
        rewardPanel(reader, "推荐", "投票");
        assertEquals("推荐票数量不足", ShadowToast.getTextOfLatestToast());
        rewardPanel(reader, "月票", "投票");
        assertEquals("月票数量不足", ShadowToast.getTextOfLatestToast());
        rewardPanel(reader, "打赏", "打赏");
        // A new reader has no coins, so the reward asks to recharge, and the negative button
        // declines.
        AlertDialog recharge = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的世界币余额不足，是否要充值？", String.valueOf(shadowOf(recharge).getMessage()));
        AppDriver.tap(recharge.getButton(AlertDialog.BUTTON_NEGATIVE));
        // B20: the reader's 打赏 links to the book's 豪粉榜, whose own 打赏 links to 打赏总榜; the reader's then still to 豪粉榜
        linksToFans(reader, book.id);
        Activity fans = AppDriver.follow(reader);
        // The ranking screen's tv_submit opens that screen's own reward dialog, whose ranking link
        // must read 打赏总榜.
        AppDriver.tap(fans.findViewById(R.id.tv_submit));
        assertEquals("打赏总榜", rankingLink(fans, "reward_dialog_ranking").getText().toString());
        ((DialogFragment) ((FragmentActivity) reader).getSupportFragmentManager().findFragmentByTag("reward_dialog")).dismiss();
        AppDriver.tap(reader.findViewById(R.id.long_reward_tv));
        linksToFans(reader, book.id);
        // the last page's own 打赏 opens the givers' dialog on its 打赏 page, whose reward offers a recharge again
        ((DialogFragment) ((FragmentActivity) reader).getSupportFragmentManager().findFragmentByTag("reward_dialog")).dismiss();
        AppDriver.tap(reader.findViewById(R.id.lastpage_reward_author_iv));
        rewardPanel(reader, "打赏", "打赏");
        // A new recharge prompt, not the one declined earlier, must be showing.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != recharge && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * 打赏's dialog is a panel at the screen's bottom with the page above it; the page under {@code tab} shows its submit,
     * its lowest control, with {@code word} inside the panel, and a person taps it.
     */
    public static void rewardPanel(Activity screen, String tab, String word) {
        AppDriver.settle();
        // BookRankingActivityTest's helpers find the dialog by tag and measure how far its window
        // sits below the screen's top; a positive value means part of the page shows above it.
        android.app.Dialog dialog = BookRankingActivityTest.dialog(screen, "reward_dialog");
        View panel = dialog.getWindow().getDecorView();
        int top = BookRankingActivityTest.windowTop(screen, dialog);
        assertTrue(top + " px of the page above the dialog", top > 0);
        android.support.v4.view.ViewPager pages = panel.findViewById(R.id.tab_reward_vp);
        AppDriver.tap(com.soltedex.reader.module.MainActivityTest.withText(panel.findViewById(R.id.tab_reward_psts), tab));
        AppDriver.idleUntil(() -> { // the pager slides to the page frame by frame
            pages.computeScroll();
            // The slide is complete when the scroll equals the page index times the pager width,
            // e.g. page 2 of a 1080 px pager at 2160.
            return pages.getScrollX() == pages.getCurrentItem() * pages.getWidth();
        }, 3000);
        TextView submit = pages.getChildAt(pages.getCurrentItem()).findViewById(R.id.reward_submit_btn);
        assertEquals(word, submit.getText().toString());
        AppDriver.tap(submit);
        AppDriver.settle();
    }

    static TextView rankingLink(Activity screen, String tag) {
        AppDriver.settle();
        return BookRankingActivityTest.dialog(screen, tag).findViewById(R.id.tv_fans_ranking);
    }

    /** The reader's 打赏 dialog reads 豪粉榜 and its tap opens the book's 豪粉榜. */
    static void linksToFans(Activity reader, String bookId) {
        TextView link = rankingLink(reader, "reward_dialog");
        assertEquals("豪粉榜", link.getText().toString());
        AppDriver.tap(link);
        // peek leaves the intent queued, so a caller can still open the ranking screen with
        // follow.
        Intent next = shadowOf(reader).peekNextStartedActivity();
        assertEquals(BookRankingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bookId, next.getStringExtra("bookId"));
    }

    @Test
    public void guestGetsAPageAdEveryEightTurnsThatOffersVip() {
        // the reader's banner (202) from each ad source; the page ad loads that source again
        java.util.Map<String, String> banner = new java.util.HashMap<>(java.util.Map.of("positionId", "202", "Img", "pagead", "Descr", "横幅"));
        AppDriver.server().store.ads.add(banner);
        try {
            for (String source : new String[] {"1", "2"}) {
                banner.put("Source", source);
                AppDriver.freshProcess();
                Activity reader = read("1", null);
                View adPage = reader.findViewById(R.id.rl_ad_page);
                int turns = 0;
                // Turns are counted until the ad page shows, capped at 12; exactly nine presses
                // must be needed.
                while (adPage.getVisibility() != View.VISIBLE && turns < 12) {
                    reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
                    pass(500);
                    turns++;
                }
                assertEquals(9, turns);
                // the GDT banner that finds no ad hides its 关闭; the Pangle one that fails keeps it
                if ("2".equals(source)) {
                    // For source 2 the close button stays; closing the ad offers VIP, and
                    // cancelling that offer hides the banner container.
                    AppDriver.tap(reader.findViewById(R.id.view_ad_close2));
                    // the VIP offer
                    Contrast.assertReadable(ShadowDialog.getLatestDialog().findViewById(R.id.tv_click));
                    AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
                    assertFalse(reader.findViewById(R.id.bannerContainer2).isShown());
                }
                // A guest's VIP tap leads to login; intents are drained until the login screen
                // appears.
                AppDriver.tap(reader.findViewById(R.id.tv_open_vip));
                Intent next;
                do {
                    next = shadowOf(reader).getNextStartedActivity();
                } while (next != null && !UserLoginActivity.class.getName().equals(next.getComponent().getClassName()));
                assertNotNull(next);
            }
        } finally {
            // The banner leaves the shared store even when an assertion fails.
            AppDriver.server().store.ads.remove(banner);
        }
    }

    @Test
    public void userWithoutCoinsDownloadsOnlyTheFreeChapters() {
        String phone = UserRegisterActivityTest.register();
        AppDriver.loginAs(phone, AppDriver.PASSWORD);
        Store store = AppDriver.server().store;
        Activity reader = read(null);
        touch(reader, 0.5f, 0.5f, false);
        AppDriver.tap(reader.findViewById(R.id.cache));
        pass(1500);
        View dialog = ((FragmentActivity) reader).getSupportFragmentManager().findFragmentByTag("download_dialog").getView();
        AppDriver.tap(dialog.findViewById(R.id.free_chapter_ll));
        Robolectric.buildIntentService(DownloadService.class, shadowOf(AppDriver.app()).getNextStartedService()).create().handleIntent();
        TextView status = reader.findViewById(R.id.cache_status_tv);
        assertTrue(status.getText().toString(), AppDriver.idleUntil(() -> "月下书 缓存完成".equals(status.getText().toString()), 10000));
        for (Store.Chapter c : store.chapters(store.book("2"))) {
            // Each chapter of book 2 must be cached exactly when it is not VIP, and the user's
            // coins stay at 0.
            assertEquals(c.title, !c.vip, ChapterContentV2TableManager.getChapterContentHasCache("2", c.id));
        }
        assertEquals(0, store.userByPhone(phone).coins);
    }
}
