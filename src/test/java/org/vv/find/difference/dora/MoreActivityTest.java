/*
 * Starts MoreActivity with Robolectric and reads its grid cells directly: each cell holds the icon
 * image first and the name text second, and the icon's bitmap is checked both by a pixel from the
 * app icon and by the shadow's record of the badge drawn on it. The tests poll the main looper
 * until the grid fills, and they install packages or market handlers in the shadow package manager
 * to steer what taps do.
 */
package org.vv.find.difference.dora;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

/**
 * Runs the More apps screen as its launcher entry starts it, with the more.xml that ships.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    /** Starts the screen and waits for the thread that reads more.xml. */
    static MoreActivity start() throws InterruptedException {
        MoreActivity a = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // Polls up to 100 times, 20 ms apart, about 2 s in all, idling the looper so that results
        // posted by the reading thread fill the grid; if the grid never fills, the empty screen is
        // returned.
        for (int i = 0; i < 100 && a.gvMore.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    static ViewGroup cell(MoreActivity a, int position) {
        return (ViewGroup) a.gvMore.getChildAt(position);
    }

    static String name(MoreActivity a, int position) {
        return ((TextView) cell(a, position).getChildAt(1)).getText().toString();
    }

    static BitmapDrawable icon(MoreActivity a, int position) {
        return (BitmapDrawable) ((ImageView) cell(a, position).getChildAt(0)).getDrawable();
    }

    /** The cell shows the app's own icon with the badge drawn at its bottom-right corner. */
    void assertCell(MoreActivity a, int position, int iconId, String badgeName) {
        // Pixel (36,36) must match the plain icon resource, so the badge leaves the middle
        // untouched; the shadow description must end with the badge drawable drawn at (48,48).
        int middle = BitmapFactory.decodeResource(app.getResources(), iconId).getPixel(36, 36);
        assertEquals(middle, icon(a, position).getBitmap().getPixel(36, 36));
        assertTrue(shadowOf(icon(a, position).getBitmap()).getDescription().endsWith("drawable/" + badgeName + " at (48,48)"));
    }

    static void tap(MoreActivity a, int position) {
        a.gvMore.performItemClick(cell(a, position), position, position);
    }

    @Test
    public void gridShowsEachAppWithBadgeAndNameInBothScripts() throws Exception {
        // A MAIN and LAUNCHER query limited to this package, to show that More apps has its own
        // entry and title.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> entries = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertTrue(entries.stream().anyMatch(e -> e.activityInfo.name.equals(MoreActivity.class.getName())
                && e.activityInfo.labelRes == R.string.activity_more_title));

        MoreActivity a = start();
        assertTrue(((ViewGroup) a.findViewById(R.id.ad_layout)).getChildAt(0) instanceof BannerView);
        assertEquals(3, a.gvMore.getChildCount());
        assertEquals("连连看", name(a, 1));
        assertEquals("数独游戏", name(a, 2));
        // Position 0 counts as installed with nothing added; positions 1 and 2 are not installed
        // by default.
        assertCell(a, 0, R.drawable.ic0, "ic_install");
        assertCell(a, 1, R.drawable.ic1, "ic_noinstall");
        assertCell(a, 2, R.drawable.ic2, "ic_noinstall");

        Locale before = Locale.getDefault();
        try {
            // With traditional Chinese as the default locale the names come out converted; the old
            // locale is restored so that other tests are unaffected.
            Locale.setDefault(Locale.TRADITIONAL_CHINESE);
            MoreActivity traditional = start();
            assertEquals("連連看", name(traditional, 1));
            assertEquals("數獨遊戲", name(traditional, 2));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void tapsCloseOpenTheAppOrItsStorePage() throws Exception {
        PackageInfo linkup = new PackageInfo();
        linkup.packageName = "org.vv.demo.linkup";
        // Registering linkup switches its badge to installed and makes its tap launch its
        // WelcomeActivity.
        shadowOf(app.getPackageManager()).installPackage(linkup);
        MoreActivity a = start();
        assertCell(a, 1, R.drawable.ic1, "ic_install");

        tap(a, 1);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(new ComponentName("org.vv.demo.linkup", "org.vv.demo.linkup.WelcomeActivity"), started.getComponent());

        // Starts now fail when no activity resolves, so the sudoku tap, with no market handler
        // yet, ends in the toast.
        shadowOf(app).checkActivities(true);
        tap(a, 2);
        assertEquals("not find any market", ShadowToast.getTextOfLatestToast());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.vv.demo.sudoku"));
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "store";
        market.activityInfo.name = "store.Details";
        // With a handler for the market details link, the tap opens it and the screen stays open.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, market);
        tap(a, 2);
        assertEquals(store.getData(), shadowOf(a).getNextStartedActivity().getData());
        assertFalse(a.isFinishing());

        // Tapping position 0 closes the screen.
        tap(a, 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void backButtonAndBackKeyLeave() throws Exception {
        MoreActivity a = start();
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());

        MoreActivity b = start();
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(b.isFinishing());
    }
}
