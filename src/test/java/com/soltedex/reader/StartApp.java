package com.soltedex.reader;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.soltedex.reader.module.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the server replacement, then the app as Android does
 * (the application class, then SplashActivity from the launcher intent), goes through the first
 * run to the main screen, and prints what each screen reached shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        AppDriver.server();
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        Intent launcher = AppDriver.app().getPackageManager().getLaunchIntentForPackage(AppDriver.app().getPackageName());
        Activity screen = AppDriver.start(SplashActivity.class, launcher);
        show(screen);
        // first run: the guide pages, then the boy/girl choice on the last page
        ((ViewPager) screen.findViewById(R.id.Guide_ViewPager)).setCurrentItem(4);
        AppDriver.settle();
        show(screen);
        screen.findViewById(R.id.view_boy).performClick();
        while ((screen = AppDriver.follow(screen)) != null) {
            show(screen);
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : AppDriver.visibleTexts(screen)) {
            System.out.println("   " + text);
        }
    }
}
