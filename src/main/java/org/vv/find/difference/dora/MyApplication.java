/*
 * Holds one app-wide SoundPool with four effects preloaded at startup, so any screen can play a
 * cue by its Commons key through play.
 */
package org.vv.find.difference.dora;

import android.app.Application;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class MyApplication extends Application
{
    private SoundPool soundPool;
    private SparseIntArray soundPoolMap = new SparseIntArray(4);
    
    @Override
    public void onCreate()
    {
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        
        soundPoolMap.put(Commons.SOUND_NEXT, soundPool.load(this, R.raw.next, 1));
        soundPoolMap.put(Commons.SOUND_WIN, soundPool.load(this, R.raw.win, 1)); 
        soundPoolMap.put(Commons.SOUND_FIND, soundPool.load(this, R.raw.find, 1)); 
        soundPoolMap.put(Commons.SOUND_READY_GO, soundPool.load(this, R.raw.ready_go, 1)); 
        super.onCreate();
    }
    
    public void play(int position)
    {
        // Looks up the pool ID saved for that key and plays it once at 80% volume on both
        // channels, at priority 1 and normal rate.
        soundPool.play(soundPoolMap.get(position), 0.8f, 0.8f, 1, 0, 1.0f); 
    }
 
    @Override
    public void onTerminate()
    {
        soundPool.release();
        super.onTerminate();
    }
}
