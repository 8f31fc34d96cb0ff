/*
 * The AudioManager is looked up once in the constructor and reused; each call moves STREAM_MUSIC
 * by one step with ADJUST_LOWER or ADJUST_RAISE, and FLAG_SHOW_UI makes the system volume panel
 * appear.
 */
package org.vv.business;

import android.content.Context;
import android.media.AudioManager;

/**
 * Steps the music stream's volume, for the volume keys that GameActivity consumes.
 */
public class AudioUtils {
    private AudioManager audioManager;

    public AudioUtils(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void lowerAudio() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    public void raiseAudio() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }
}
