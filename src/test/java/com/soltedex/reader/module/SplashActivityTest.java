/*
 * Robolectric tests that drive SplashActivity through AppDriver, which starts activities, taps
 * views, advances the clock and holds a server whose store a test may edit. Each test first grants
 * or denies runtime permissions on the application shadow, then launches with the package's
 * launcher intent or with a shared-link intent. Results are read from SpHelper preferences and
 * from the queue of intents the activity started. The "first_open" and "select_gender" preferences
 * decide which path a launch takes: the guide and gender choice, or the splash ad. Tests that
 * change shared state restore it in a finally block.
 */
package com.soltedex.reader.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.base.util.SpHelper;
import com.soltedex.reader.AppDriver;
import com.soltedex.reader.R;
import com.soltedex.reader.module.rankinglist.BBSDetailActivity;
import com.soltedex.reader.module.rankinglist.BookReviewDetailActivity;
import com.soltedex.reader.module.rankinglist.bean.TabIconBean;
import com.soltedex.reader.module.tabmodule.bookdetail.Activity_BookDetail_TR;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs S1, S2, S3: launch with permissions and the splash ad, first-run guide and the boy/girl choice, shared links. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // Called before each test, ahead of any launch.
        AppDriver.server();
    }

    private Activity launch() {
        // Uses the package's own launcher intent, so the splash sees the action and categories a
        // home-screen launch would give it.
        Intent launcher = AppDriver.app().getPackageManager().getLaunchIntentForPackage(AppDriver.app().getPackageName());
        return AppDriver.start(SplashActivity.class, launcher);
    }

    @Test
    public void firstRunShowsGuideThenBoyChoiceOpensMainInBoyChannel() {
        // All three permissions are granted up front, so no permission prompt stops the launch
        // before the guide.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        Activity splash = launch();
        ViewPager guide = splash.findViewById(R.id.Guide_ViewPager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.rl_select_gender).getVisibility());

        // Moving the pager to index 4 and settling lets the page change reach the activity; only
        // after that must the gender panel show.
        guide.setCurrentItem(4);
        AppDriver.settle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_select_gender).getVisibility());
        // each choice is a word on its own panel, not on whatever the guide picture shows behind it
        for (int id : new int[] {R.id.view_boy, R.id.view_girl}) {
            assertTrue(splash.findViewById(id).getBackground() != null);
            com.soltedex.reader.Contrast.assertReadable(splash.findViewById(id));
        }
        AppDriver.tap(splash.findViewById(R.id.view_boy));

        // The boy choice is stored as 1; the default of -1 means a missing key fails this check
        // instead of passing by accident.
        assertEquals(1, SpHelper.getHelper(splash).readIntFromFromPreference("select_gender", -1));
        assertEquals(MainActivityNew.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the guide is shown on the first launch only
        assertEquals(false, SpHelper.getHelper(splash).readBooleanFromPreference("first_open", true));
    }

    @Test
    public void deniedPermissionOpensAppSettingsAndCloses() {
        // Only READ_PHONE_STATE is denied, and answerPermissions(splash, false) answers the
        // activity's request with a refusal.
        shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity splash = launch();
        AppDriver.answerPermissions(splash, false);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertTrue(splash.isFinishing());
    }

    /** A later launch (guide seen, channel chosen): the server's splash ad with its skip countdown. */
    private Activity launchToSplashAd() {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        // Setting these two preferences before launch reproduces a user who finished the first-run
        // test's path, so the launch goes to the ad instead of the guide.
        SpHelper.getHelper(AppDriver.app()).writeBooleanToPreference("first_open", false);
        SpHelper.getHelper(AppDriver.app()).writeIntToPreference("select_gender", 1);
        Activity splash = launch();
        // Idles the looper for up to 5000 ms until the ad layout is shown; the next check proves
        // the image path stored in preferences came from the server.
        assertTrue(AppDriver.idleUntil(() -> splash.findViewById(R.id.rl_splash).isShown(), 5000));
        assertTrue(SpHelper.getHelper(splash).readPreference("splash_image", "").endsWith("/img/splash.png"));
        assertTrue(((android.widget.TextView) splash.findViewById(R.id.tv_skip)).getText().toString().endsWith("跳过"));
        // the countdown lies on its own panel, not on whatever the ad picture shows behind it
        assertTrue(splash.findViewById(R.id.tv_skip).getBackground() != null);
        com.soltedex.reader.Contrast.assertReadable(splash.findViewById(R.id.tv_skip));
        return splash;
    }

    @Test
    public void splashAdSkipOpensMainWithTheServersTabIcons() {
        // This list is the server store's shared state, so it is cleared in the finally block to
        // keep other tests on an empty list.
        java.util.List<String> icons = AppDriver.server().store.tabIcons;
        icons.addAll(java.util.List.of("tab-shelf", "tab-store", "tab-draft", "tab-world"));
        // frames come with the clock, so the tap comes while the ad picture still shows
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        try {
            Activity splash = launchToSplashAd();
            AppDriver.tap(splash.findViewById(R.id.tv_skip));
            Intent main = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivityNew.class.getName(), main.getComponent().getClassName());
            // A second null from the queue proves the skip tap and the countdown did not both
            // start the main screen.
            assertEquals(null, shadowOf(splash).getNextStartedActivity()); // the main screen opens once
            assertTrue(splash.isFinishing());
            // Four tab names give four URLs; index 1 is "tab-store", so its second (checked) URL
            // is expected to end with "/img/tab-store-check.png".
            TabIconBean.IconData tabs = (TabIconBean.IconData) main.getSerializableExtra("TabIcon");
            assertEquals(4, tabs.getIconUrls().length);
            assertTrue(tabs.getIconUrls2()[1].endsWith("/img/tab-store-check.png"));
        } finally {
            org.robolectric.shadows.ShadowChoreographer.setPaused(false);
            icons.clear();
        }
    }

    @Test
    public void splashAdRunsOutThenOpensMain() {
        Activity splash = launchToSplashAd();
        // Allows up to 9000 ms of idling for the countdown to run out and the splash to finish by
        // itself.
        assertTrue(AppDriver.idleUntil(splash::isFinishing, 9000));
        assertEquals(MainActivityNew.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens a shared link in the app and returns what it started of the given screen. */
    private Intent sharedLinkOpens(String query, Class<?> screen) {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        // The BROWSABLE category makes resolveActivity match the manifest's intent filter just as
        // a browser's request would.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(com.soltedex.reader.MyApp.SignHOST + "share?" + query))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // a browser hands the link to the screen that declares it
        android.content.pm.ResolveInfo handler = AppDriver.app().getPackageManager().resolveActivity(link, 0);
        assertEquals(SplashActivity.class.getName(), handler.activityInfo.name);
        AppDriver.start(SplashActivity.class, link.setClassName(handler.activityInfo.packageName, handler.activityInfo.name));
        Intent next;
        // Drains every activity started on the application, skipping any other screen; if none
        // matches, the link counts as not handled.
        while ((next = shadowOf(AppDriver.app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError(screen + " not opened for " + query);
    }

    @Test
    public void sharedLinkOpensPostThenReviewThenFanWork() {
        // The queries show the precedence: topicId wins over commentId and worksId, and commentId
        // wins over worksId; each target gets its id under its own extra key.
        assertEquals("7", sharedLinkOpens("topicId=7&commentId=8&worksId=9", BBSDetailActivity.class).getStringExtra("ThemeId"));
        assertEquals("8", sharedLinkOpens("commentId=8&worksId=9", BookReviewDetailActivity.class).getStringExtra("commentId"));
        assertEquals("9", sharedLinkOpens("worksId=9", Activity_BookDetail_TR.class).getStringExtra("TrId"));
    }
}
