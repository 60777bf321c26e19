/*
 * Drives the free-book screens under Robolectric against the stub reader server and checks what
 * their lists show. Each test starts an activity through AppDriver and waits up to 5000 ms with
 * idleUntil for a book title to appear, then checks the list or the pager position. The last test
 * starts the screen with no network and then restores it. It replaces the server's free-list
 * handler with one that returns a single book and pulls up on the boys' list by hand. The saved
 * handler goes back in a finally block, so later tests see the seeded list again.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import stubserver.J;
import stubserver.ReaderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job T9: the today-free list and the boy/girl free lists. */
@RunWith(RobolectricTestRunner.class)
public class FreelistActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void todayFreeListsOnlyFreeBooks() {
        Activity free = AppDriver.start(FreeTodayActivity.class, new Intent(AppDriver.app(), FreeTodayActivity.class));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(free).contains("山海行"), 5000));
        // This check runs only after 山海行 has shown, so a missing 月下书 means the list left it out,
        // not that the list was still loading.
        assertFalse(AppDriver.visibleTexts(free).contains("月下书"));
    }

    @Test
    public void boysFreeSectionOpensTheBoysFreeList() {
        // the free channel's boy section passes page 0, the boys' list
        Activity list = AppDriver.start(FreelistActivity.class, new Intent(AppDriver.app(), FreelistActivity.class).putExtra("mGender", 0));
        assertEquals(0, ((ViewPager) list.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(list).contains("山海行"), 5000));
        // the girls' tab turns to the girls' list
        AppDriver.tap(list.findViewById(R.id.ll_girl));
        assertEquals(1, ((ViewPager) list.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void pullingUpAfterAnOfflineStartShowsTheNextPage() {
        ConnectivityManager network = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info is saved before it is set to null, so the same object can be put
        // back as soon as the activity has started; only the start itself sees no network.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        Activity list = AppDriver.start(FreelistActivity.class, new Intent(AppDriver.app(), FreelistActivity.class).putExtra("mGender", 0));
        shadowOf(network).setActiveNetworkInfo(online);
        // back online, the boys' list is pulled up: the page it asks for holds a book
        ReaderServer server = AppDriver.server();
        // The current handler is kept so that the finally block can restore it whatever the assert
        // does.
        ReaderServer.Handler free = server.handler("new/book/freelist");
        server.on("new", "book/freelist", r -> J.ok(J.o("Books", Collections.singletonList(J.o("BookId", "1", "BookName", "山海行")))));
        try {
            // Both the pages list and the refresh listener are private fields, read by name
            // through ReflectionHelpers; renaming either field in the activity or the library
            // breaks this test.
            List<View> pages = ReflectionHelpers.getField(list, "views");
            PullToRefreshListView boys = pages.get(0).findViewById(R.id.lv_content);
            PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(boys, "mOnRefreshListener2");
            // The pull-up listener is called directly instead of simulating a drag, so the request
            // it makes is the next page of the boys' list.
            pull.onPullUpToRefresh(boys);
            assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleTexts(list).contains("山海行"), 5000));
        } finally {
            server.on("new", "book/freelist", free);
        }
    }
}
