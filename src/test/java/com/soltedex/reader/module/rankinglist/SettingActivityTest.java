/*
 * Exercises the settings screen for a logged-in reader: logging out and its effect on an open main
 * screen, the auto-subscribe switch matched against the stub server's stored setting, the cache
 * size label before and after clearing, and the about screen with its agreement pages. Each test
 * logs in first. New screens are started with AppDriver.start or reached through AppDriver.follow
 * after a tap.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.util.SpHelper;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.MainActivityNewTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job S16: log out from the settings screen; the main screen goes back to its second tab with the drawer locked. Jobs A1, A9. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        AppDriver.server();
    }

    @Test
    public void logoutWipesLoginAndResetsMainScreen() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        MainActivityNew main = AppDriver.start(MainActivityNew.class, new Intent(AppDriver.app(), MainActivityNew.class));
        // Main is moved to tab 4 and kept open, so the later checks on its shown fragment and
        // drawer observe what the logout did to it.
        MainActivityNewTest.tapTab(main, 4);
        SettingActivity setting = AppDriver.start(SettingActivity.class, new Intent(AppDriver.app(), SettingActivity.class));
        AppDriver.tap(setting.findViewById(R.id.tv_logout));
        AppDriver.settle();

        assertTrue(setting.isFinishing());
        assertNull(AppSP.getInstance(setting).getLoginUserEntity());
        // The stored password must be the empty string after logout.
        assertEquals("", SpHelper.getHelper(setting).readPreference("userPwd"));
        assertEquals("HomePageNewFragment", MainActivityNewTest.shown(main).getClass().getSimpleName());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
    }

    /** Job A1: the switches show what the server stored; the cache size drops to nothing on clearing. */
    @Test
    public void switchesFollowTheServerAndCacheClears() throws Exception {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        SettingActivity setting = AppDriver.start(SettingActivity.class, new Intent(AppDriver.app(), SettingActivity.class));
        TextView autoSubscribe = setting.findViewById(R.id.tv_auto_subscribe);
        // The starting label comes from what the server stored, so the expected text is derived
        // from it. Example: a label of "点击可打开自动订阅" must become "点击可关闭自动订阅" after the tap, and the
        // server then holds "1" for autoSubscribe.
        String before = autoSubscribe.getText().toString();
        assertTrue(before, before.startsWith("点击可"));
        AppDriver.tap(setting.findViewById(R.id.iv_auto_subscribe));
        AppDriver.idleUntil(() -> !autoSubscribe.getText().toString().equals(before), 3000);
        String after = autoSubscribe.getText().toString();
        assertEquals(before.contains("打开") ? "点击可关闭自动订阅" : "点击可打开自动订阅", after);
        assertEquals(after.contains("关闭") ? "1" : "0", AppDriver.server().store.userByPhone(AppDriver.SAVANT).settings.get("autoSubscribe"));

        // Writes 4096 bytes under picasso-cache in the cache directory. Settings is then started
        // again so that its cache label counts this file.
        File picasso = new File(setting.getCacheDir(), "picasso-cache");
        picasso.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(picasso, "img"))) {
            out.write(new byte[4096]);
        }
        setting = AppDriver.start(SettingActivity.class, new Intent(AppDriver.app(), SettingActivity.class));
        TextView cache = setting.findViewById(R.id.tv_cache);
        // The label must show a nonzero size before clearing and exactly "0(KB)" right after the
        // tap on the cache row.
        assertNotEquals("0(KB)", cache.getText().toString());
        AppDriver.tap(setting.findViewById(R.id.ll_cache));
        assertEquals("0(KB)", cache.getText().toString());
    }

    /** Job A9: 关于 opens the about screen, whose agreement rows open the page their word names. */
    @Test
    public void aboutOpens() {
        AppDriver.loginAs(AppDriver.SAVANT, AppDriver.PASSWORD);
        SettingActivity setting = AppDriver.start(SettingActivity.class, new Intent(AppDriver.app(), SettingActivity.class));
        AppDriver.tap(setting.findViewById(R.id.rl_about));
        Activity about = AppDriver.follow(setting);
        assertTrue(about instanceof com.soltedex.reader.module.person.Personal_about_activity);
        // The about screen's title must equal the text of the first child of the row that opened
        // it.
        assertEquals(((TextView) ((ViewGroup) setting.findViewById(R.id.rl_about)).getChildAt(0)).getText().toString(), ((TextView) about.findViewById(R.id.Title__TextView)).getText().toString());
        for (int row : new int[] {R.id.txt_line5, R.id.txt_line6}) {
            TextView line = about.findViewById(row);
            line.performClick();
            Activity agreement = AppDriver.follow(about);
            // Each agreement row opens a page whose centered toolbar title repeats the row's own
            // text.
            assertEquals(line.getText().toString(), ((TextView) agreement.findViewById(R.id.toolbar_title_center_tv)).getText().toString());
        }
    }
}
