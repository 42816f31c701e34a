/*
 * One Robolectric test walks the first launch from the guide pager through the splash to the home
 * screen. There it waits for the server's service types to fill the home list. A second guide
 * launch must go straight to the splash, so the first pass has to leave a record that the guide
 * was seen.
 */
package com.example.dell.nongdidi;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.example.dell.nongdidi.common.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: guide (first launch only), splash, home with the server's service types. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherReachesHomeWithServiceTypes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        GuideActivity guide = start(GuideActivity.class, null);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // Three guide pages, printed to the test output.
        assertEquals(3, pager.getAdapter().getCount());
        System.out.println("[GuideActivity] " + pager.getAdapter().getCount() + " guide pages");
        // Jumps to the last page without animation.
        pager.setCurrentItem(2, false);
        shadowOf(getMainLooper()).idle();
        // A click on every pager child reaches the last page's view without relying on child
        // order.
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick();

        SplashActivity splash = follow(guide, SplashActivity.class);
        show(splash);
        // 1600 ms of looper time is enough for the splash to finish and start MainActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(splash.isFinishing());
        MainActivity main = follow(splash, MainActivity.class);
        final RecyclerView types = main.findViewById(R.id.rv_home);
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0);
        show(main);
        assertTrue(texts(types).contains("植保"));

        // later launches skip the guide
        GuideActivity again = start(GuideActivity.class, null);
        follow(again, SplashActivity.class);
    }
}
