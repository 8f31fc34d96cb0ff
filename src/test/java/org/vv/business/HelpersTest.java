/*
 * Drives SoundLibrary and SDCardHelper under Robolectric, reading the library's SoundPool and that
 * pool's shadow list of played sounds by reflection, and switching the shadow storage state before
 * each storage check.
 */
package org.vv.business;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * SoundLibrary and SDCardHelper, called as a caller would in the host.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void soundLibraryPlaysTheAssetAtTheGivenPosition() {
        SoundLibrary library = SoundLibrary.getInstance();
        // The same asset is given twice so that positions 0 and 1 exist; position 2 is never
        // loaded.
        library.init(Arrays.asList("main.mp3", "main.mp3"), context);
        SoundPool pool = ReflectionHelpers.getField(library, "soundPool");

        library.play(1);
        List<?> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
        assertEquals(1, played.size());
        // Playback is expected at a left volume of exactly 0.6.
        assertEquals(0.6f, (float) ReflectionHelpers.getField(played.get(0), "leftVolume"), 0f);
        try {
            library.play(2);
            fail("only the positions given to init play");
        } catch (NullPointerException expected) {
        }
        library.close();
    }

    @Test
    public void sdCardHelperNeedsAMountedCardAndMakesThePackageFolder() {
        // A read-only mount counts as no card; only MEDIA_MOUNTED passes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(SDCardHelper.hasSDCard());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(SDCardHelper.hasSDCard());

        String dir = SDCardHelper.getCacheDir(context);
        // The folder is the storage root plus the package name with a trailing slash, and the call
        // must leave it created on disk.
        assertEquals(Environment.getExternalStorageDirectory() + "/org.vv.find.difference.dora/", dir);
        assertTrue(new File(dir).isDirectory());
    }
}
