package com.soltedex.reader.module.rankinglist;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.tabmodule.draft.MainDraftFragmentTest;
import com.soltedex.reader.module.tabmodule.bookdetail.LongBookDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job A30: a licensed book's copyright info, opened from its detail page. */
@RunWith(RobolectricTestRunner.class)
public class CopyrightActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void detailOpensTheBooksCopyrightPage() {
        LongBookDetailActivity detail = AppDriver.start(LongBookDetailActivity.class,
                new Intent(AppDriver.app(), LongBookDetailActivity.class).putExtra("bookId", "2"));
        MainDraftFragmentTest.later();
        assertTrue(detail.findViewById(R.id.activity_bookdetail_copyright_Layout).isShown());
        detail.findViewById(R.id.activity_bookdetail_copyright_Layout).performClick();
        CopyrightActivity copyright = (CopyrightActivity) AppDriver.follow(detail);
        assertEquals("版权信息", ((TextView) copyright.findViewById(R.id.toolbar_title_center_tv)).getText().toString());
        String url = shadowOf((WebView) copyright.findViewById(R.id.wv_webview)).getLastLoadedUrl();
        // The loaded address must end with the book's id, tying the page to book "2".
        assertTrue(url, url.endsWith("book/copyright/2"));
    }
}
