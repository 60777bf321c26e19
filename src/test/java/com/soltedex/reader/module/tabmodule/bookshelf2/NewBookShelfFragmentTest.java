package com.soltedex.reader.module.tabmodule.bookshelf2;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.MainActivityNewTest;
import com.soltedex.reader.module.db.manager.BookShelfTableManager;
import com.soltedex.reader.module.tabmodule.bookdetail.LongBookDetailActivity;
import com.soltedex.reader.module.txz.UserRegisterActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B1 (my shelf: recommendations when empty, the user's books), B4 (add a book from its detail). */
@RunWith(RobolectricTestRunner.class)
public class NewBookShelfFragmentTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    static void pass(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static MainActivityNew openShelf() {
        MainActivityNew main = AppDriver.start(MainActivityNew.class, new Intent(AppDriver.app(), MainActivityNew.class));
        MainActivityNewTest.tapTab(main, 0);
        pass(1500);
        return main;
    }

    static int items(MainActivityNew main, int id) {
        RecyclerView list = main.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void emptyShelfShowsRecommendationsThenTheBookAddedFromItsDetail() {
        MainActivityNew main = openShelf();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_bookShelf_recommend_layout).getVisibility());
        assertTrue(items(main, R.id.fragment_bookShelf_recycler_recommend_book) > 0);

        AppDriver.loginAs(UserRegisterActivityTest.register(), AppDriver.PASSWORD);
        LongBookDetailActivity detail = AppDriver.start(LongBookDetailActivity.class,
                new Intent(AppDriver.app(), LongBookDetailActivity.class).putExtra("bookId", "1"));
        pass(1500);
        assertEquals("加入书架", ((TextView) detail.findViewById(R.id.bookdetail_add_txt)).getText().toString());
        detail.findViewById(R.id.bookdetail_add_ll).performClick();
        pass(1500);
        assertEquals("已加入书架", ((TextView) detail.findViewById(R.id.bookdetail_add_txt)).getText().toString());

        main = openShelf();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_coll_book).getVisibility());
        assertEquals(1, items(main, R.id.fragment_bookShelf_recycler_view));
        assertEquals("山海行", BookShelfTableManager.getAllBooksOderByLastUpdateTime().get(0).getBookName());
    }
}
