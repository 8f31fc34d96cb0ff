/*
 * A lazily created single instance loads asset sound files into a SoundPool and plays them by
 * their index in the list. init must run before play or close, and close releases the pool.
 */
package org.vv.business;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class SoundLibrary {

    private HashMap<Integer, Integer> soundPoolMap;
    private static SoundLibrary instance;
    private SoundPool soundPool;

    private SoundLibrary() {
        soundPoolMap = new HashMap<Integer, Integer>();
    }

    public static SoundLibrary getInstance() {
        if (instance == null) {
            instance = new SoundLibrary();
        }
        return instance;
    }

    /**
     * Sizes the pool at one stream per name, so all sounds can play together, and maps each list
     * index to the sound ID the pool returns. A second call replaces the pool and overwrites the
     * entries for the same indices.
     */
    public void init(List<String> names, Context context) {
        soundPool = new SoundPool(names.size(), AudioManager.STREAM_MUSIC, 0);
        for (int i = 0; i < names.size(); i++) {
            String fileName = names.get(i);

            AssetFileDescriptor asset = null;
            try {
                asset = context.getAssets().openFd(fileName);

            } catch (IOException e) {
                e.printStackTrace();
            }
            int soundId = soundPool.load(asset, 1);
            // SoundPool keeps its own copy of the descriptor, so this one is closed.
            try {
                asset.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            soundPoolMap.put(i, soundId);
        }
    }

    /**
     * position is an index into the names list given to init; volume 0.6 on both sides, priority
     * 1, no loop, normal rate.
     */
    public void play(int position) {
        soundPool.play(soundPoolMap.get(position), 0.6f, 0.6f,
                1, 0, 1f);

    }

    public void close() {
        soundPool.release();
    }
}
