/*
 * Builds GameActivity with Robolectric and drives the paused main looper by hand: openReady and
 * start wait out the delayed layout and the ready phase, nextDifference finds unboxed differences
 * from the two views' pixels, and winStage touches them until the end dialog shows. The stage
 * clock is the TimerTool singleton, so real sleeps let it run and a looper idle then applies what
 * it posted.
 */
package org.vv.find.difference.dora;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.banner.BannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/**
 * Plays stages through GameActivity as the manifest starts it, with the stage data that ships.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every media source reports a 2000 ms duration with no preparation delay, so the
        // background music can prepare and start in the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @After
    public void stopClock() {
        // Without this, a clock left running by one test would keep ticking into the next, since
        // TimerTool is a singleton.
        TimerTool.getInstance().pauseTime();
    }

    static void idle() {
        // Runs every task already due on the main looper without moving its clock, such as the UI
        // updates that the timer posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the game and waits out the 1 s layout delay, into the ready phase. */
    static ActivityController<GameActivity> openReady(Intent intent) {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        // Moves the looper's clock one second ahead, which runs the delayed layout step so that
        // the ready image is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, controller.get().ivReadyGo.getVisibility());
        return controller;
    }

    /** Starts the game and waits out the layout delay and the 1.5 s ready phase. */
    static ActivityController<GameActivity> start(Intent intent) throws InterruptedException {
        ActivityController<GameActivity> controller = openReady(intent);
        waitForReady();
        return controller;
    }

    static void waitForReady() throws InterruptedException {
        // Real time must pass here, not looper time; 1700 ms covers the 1.5 s ready phase with
        // margin, and the idle then runs whatever was posted.
        Thread.sleep(1700);
        idle();
    }

    static SoundPool sounds(GameActivity a) {
        return ReflectionHelpers.getField(a.application, "soundPool");
    }

    static boolean differs(GameActivity a, int x, int y) {
        int l = a.vLeft.getPixel(x, y), r = a.vRight.getPixel(x, y);
        // Checks the blue, green and red bytes (shifts 0, 8, 16) and ignores alpha; only a gap
        // above 10 counts, so 0xFF102030 and 0xFF10202F match.
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs((l >> shift & 0xFF) - (r >> shift & 0xFF)) > 10) {
                return true;
            }
        }
        return false;
    }

    /** The middle of the next differing patch that no box covers yet, found from the pictures. */
    static int[] nextDifference(GameActivity a) {
        // Scans every second pixel in both directions, skips a 2-pixel border, and stops at the
        // first differing pixel that is not yet inside a box.
        for (int y = 2; y < a.vLeft.getHeight() - 2; y += 2) {
            for (int x = 2; x < a.vLeft.getWidth() - 2; x += 2) {
                if (differs(a, x, y) && !boxed(a, x, y)) {
                    // Extends right and down while pixels still differ, then returns the midpoint:
                    // a hit at (40,60) that runs to x=50 and y=70 gives (45,65).
                    int right = x, bottom = y;
                    while (differs(a, right + 1, y)) right++;
                    while (differs(a, x, bottom + 1)) bottom++;
                    return new int[]{(x + right) / 2, (y + bottom) / 2};
                }
            }
        }
        // Null means every sampled difference already lies inside a box, which ends the loop in
        // winStage.
        return null;
    }

    static boolean boxed(GameActivity a, int x, int y) {
        for (RectF box : a.differenceArea.getRectfs()) {
            if (box.contains(x, y)) return true;
        }
        return false;
    }

    static void touch(View view, int[] at) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
    }

    static EndDialog winStage(GameActivity a) {
        // Each touch must add a box over the spot it hit; otherwise nextDifference would return
        // that spot again and the loop would not end.
        for (int[] at = nextDifference(a); at != null; at = nextDifference(a)) {
            touch(a.vRight, at);
        }
        idle();
        return (EndDialog) ShadowDialog.getLatestDialog();
    }

    static void key(GameActivity a, int keyCode) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void launcherOpensStageZeroAfterReady() throws Exception {
        // Resolving the launcher entry shows that GameActivity is the launch target; the intent
        // carries no id, so stage 0 opens.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
        GameActivity a = start(launch).get();

        ViewGroup adLayout = a.findViewById(R.id.ll_ad).findViewById(R.id.ad_layout);
        assertTrue(adLayout.getChildAt(0) instanceof BannerView);
        assertTrue(shadowOf(sounds(a)).wasResourcePlayed(R.raw.ready_go));
        assertEquals(View.GONE, a.ivReadyGo.getVisibility());
        // Compares one point with the stage 0 pictures scaled to the view size, so each picture
        // fills its view.
        int x = a.vLeft.getWidth() / 3, y = a.vLeft.getHeight() * 2 / 3;
        assertEquals(scaledPixel("org/vv/data/0_l.png", a, x, y), a.vLeft.getPixel(x, y));
        assertEquals(scaledPixel("org/vv/data/0_r.png", a, x, y), a.vRight.getPixel(x, y));
        assertEquals(60, a.pbTime.getMax());
        assertEquals(60, a.pbTime.getProgress());
        assertTrue(a.mediaPlayer.isPlaying());
    }

    int scaledPixel(String path, GameActivity a, int x, int y) {
        // Reads the picture from the class path and scales it, with filtering, to the left view's
        // size.
        Bitmap picture = BitmapFactory.decodeStream(getClass().getClassLoader().getResourceAsStream(path));
        return Bitmap.createScaledBitmap(picture, a.vLeft.getWidth(), a.vLeft.getHeight(), true).getPixel(x, y);
    }

    @Test
    public void touchOnADifferenceBoxesItInBothViewsOnce() throws Exception {
        GameActivity a = start(new Intent(app, GameActivity.class)).get();

        // A touch 10 pixels in from the bottom-left corner is expected to miss, adding no box and
        // playing no find sound.
        touch(a.vLeft, new int[]{10, a.vLeft.getHeight() - 10});
        assertEquals(0, a.differenceArea.getRectfs().size());
        assertFalse(shadowOf(sounds(a)).wasResourcePlayed(R.raw.find));

        int[] at = nextDifference(a);
        // A hit on the left view adds one box, recorded in the shared differenceArea.
        touch(a.vLeft, at);
        assertEquals(1, a.differenceArea.getRectfs().size());
        assertTrue(shadowOf(sounds(a)).wasResourcePlayed(R.raw.find));
        // The default (legacy) graphics mode records no drawRect(RectF), so the box colour is read
        // from each view's paint.
        Paint left = ReflectionHelpers.getField(a.vLeft, "paint");
        Paint right = ReflectionHelpers.getField(a.vRight, "paint");
        assertEquals(left.getColor(), right.getColor());
        assertTrue(Arrays.stream(a.colors).anyMatch(c -> c == right.getColor()));

        // A second touch one pixel off lands inside the same box, so neither a new box nor a
        // second find sound follows.
        touch(a.vRight, new int[]{at[0] + 1, at[1] + 1});
        assertEquals(1, a.differenceArea.getRectfs().size());
        assertEquals(1, shadowOf(sounds(a)).getResourcePlaybacks(R.raw.find).size());

        // A GameView inflated from a layout goes through the two-argument constructor.
        GameView inflated = new GameView(a, null);
        // Once laid out and given a bitmap of the same 40 by 30 size, the view must take drawRectF
        // without throwing.
        inflated.layout(0, 0, 40, 30);
        inflated.setBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        inflated.drawRectF(new RectF(5, 5, 20, 20), a.colors[0]);
    }

    @Test
    public void winningStopsTheStageAndNextPlaysOnUntilTheLast() throws Exception {
        // The id extra picks stage 1; the stage after it is the last, since its dialog disables
        // next.
        GameActivity a = start(new Intent(app, GameActivity.class).putExtra("id", 1)).get();
        EndDialog dialog = winStage(a);

        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.success), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(dialog.findViewById(R.id.iv_next).isEnabled());
        assertTrue(shadowOf(sounds(a)).wasResourcePlayed(R.raw.win));
        assertFalse(a.mediaPlayer.isPlaying());
        // Winning also shows the interstitial, seen here as its AD toast.
        assertEquals("AD", ShadowToast.getTextOfLatestToast());
        // A win freezes the clock: 1.2 s of real time leaves the surplus unchanged.
        int left = TimerTool.getInstance().getSurplusTime();
        Thread.sleep(1200);
        assertEquals(left, TimerTool.getInstance().getSurplusTime());

        dialog.findViewById(R.id.iv_next).performClick();
        waitForReady();
        assertFalse(dialog.isShowing());
        // The next stage restarts at its own full time, 90, with the boxes cleared.
        assertEquals(90, a.pbTime.getProgress());
        assertEquals(0, a.differenceArea.getRectfs().size());
        dialog = winStage(a);
        assertFalse(dialog.findViewById(R.id.iv_next).isEnabled());

        dialog.findViewById(R.id.iv_home).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void timeoutShowsFailureAndRefreshReplaysWithFullTime() throws Exception {
        GameActivity a = start(new Intent(app, GameActivity.class)).get();
        touch(a.vLeft, nextDifference(a));
        Thread.sleep(1100);
        idle();
        assertTrue(a.pbTime.getProgress() < 60);
        // Once the looper is idled, the bar equals TimerTool's surplus time.
        assertEquals(TimerTool.getInstance().getSurplusTime(), a.pbTime.getProgress());
        // Cutting the total to 1 makes the next tick reach zero, which forces the timeout without
        // waiting out the stage's 60.
        TimerTool.getInstance().setTotalTime(1);
        Thread.sleep(1100);
        idle();
        assertEquals(0, a.pbTime.getProgress());

        EndDialog dialog = (EndDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.timeout), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(dialog.findViewById(R.id.iv_next).isEnabled());
        assertFalse(a.mediaPlayer.isPlaying());

        // Refresh replays the same stage with full time, no boxes and the music on again.
        dialog.findViewById(R.id.iv_refresh).performClick();
        waitForReady();
        assertEquals(60, a.pbTime.getProgress());
        assertEquals(0, a.differenceArea.getRectfs().size());
        assertTrue(a.mediaPlayer.isPlaying());

        TimerTool.getInstance().setTotalTime(1);
        Thread.sleep(1100);
        idle();
        dialog = (EndDialog) ShadowDialog.getLatestDialog();
        // Back on the end dialog closes it and also finishes the activity.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void musicSwitchHoldsAtTheNextStart() throws Exception {
        GameActivity a = start(new Intent(app, GameActivity.class)).get();
        // Turning the music off pauses the player and switches the icon to ic_close.
        a.ivPlay.performClick();
        assertFalse(a.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_close, shadowOf(a.ivPlay.getDrawable()).getCreatedFromResId());

        // A fresh activity keeps the music off; turning it on stores play_music as true under
        // Settings.
        GameActivity again = start(new Intent(app, GameActivity.class)).get();
        assertEquals(R.drawable.ic_close, shadowOf(again.ivPlay.getDrawable()).getCreatedFromResId());
        assertFalse(again.mediaPlayer.isPlaying());
        again.ivPlay.performClick();
        assertTrue(again.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_open, shadowOf(again.ivPlay.getDrawable()).getCreatedFromResId());
        assertTrue(app.getSharedPreferences("Settings", 0).getBoolean("play_music", false));
    }

    @Test
    public void volumeKeysStepTheMusicVolume() throws Exception {
        GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // From 7, one key-up gives 8 and two key-downs give 6, so each key-down moves the music
        // stream exactly one step.
        int volume = 7;
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        key(a, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        key(a, KeyEvent.KEYCODE_VOLUME_DOWN);
        key(a, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void backLeavesOnlyAfterTheReadyPhaseAndNoRoundStartsBehindIt() throws Exception {
        ActivityController<GameActivity> early = Robolectric.buildActivity(GameActivity.class).setup();
        early.get().findViewById(R.id.iv_back).performClick();
        assertTrue(early.get().isFinishing());
        // Destroying the screen drops its pending delayed start; a single ready sound for the next
        // screen shows that it never fired.
        early.pause().stop().destroy();

        ActivityController<GameActivity> leaving = openReady(new Intent(app, GameActivity.class));
        // Only this screen's round got ready: the closed one's delayed start went with it.
        assertEquals(1, shadowOf(sounds(leaving.get())).getResourcePlaybacks(R.raw.ready_go).size());
        leaving.get().findViewById(R.id.iv_back).performClick();
        leaving.pause().stop().destroy();
        // A full ready phase passes after the close, long enough for any round left behind to have
        // started.
        waitForReady();
        // A round started behind the closed screen would time out here on its released player.
        TimerTool.getInstance().setTotalTime(1);
        Thread.sleep(1100);
        idle();

        GameActivity a = openReady(new Intent(app, GameActivity.class)).get();
        // During the ready phase back is ignored; after it, the same key leaves.
        key(a, KeyEvent.KEYCODE_BACK);
        assertFalse(a.isFinishing());
        waitForReady();
        key(a, KeyEvent.KEYCODE_BACK);
        assertTrue(a.isFinishing());
    }

    @Test
    public void pauseStopsClockAndMusicAndResumeGoesOnFromTheTimeLeft() throws Exception {
        ActivityController<GameActivity> controller = start(new Intent(app, GameActivity.class));
        GameActivity a = controller.get();
        Thread.sleep(1100);
        controller.pause();
        int left = TimerTool.getInstance().getSurplusTime();
        assertTrue(left < 60);
        assertFalse(a.mediaPlayer.isPlaying());
        Thread.sleep(1200);
        assertEquals(left, TimerTool.getInstance().getSurplusTime());

        controller.resume();
        assertTrue(a.mediaPlayer.isPlaying());
        Thread.sleep(1100);
        // Resume goes on from the time left, not from full: one more second removes exactly one.
        assertEquals(left - 1, TimerTool.getInstance().getSurplusTime());
    }
}
