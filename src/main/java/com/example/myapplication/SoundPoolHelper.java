/*
 * Loads a fixed set of short sound effects into one SoundPool and plays them by the ids that load
 * returns. Callers get a shared instance from getInstance, call load once, then pass the public id
 * fields to play. Each id stays -1 until loaded and goes back to -1 on release. Playback is
 * skipped when CacheHelper's music setting is off, and it is scaled to the current media volume.
 * release unloads every sample, frees the pool and clears the singleton, so the next getInstance
 * builds a fresh helper.
 */
package com.example.myapplication;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

@SuppressWarnings("ALL")
public class SoundPoolHelper implements SoundPool.OnLoadCompleteListener {
    private static SoundPoolHelper soundPoolHelper;
    private static final int MSG_LOAD_COMPLETED = 0;
    private static final int MSG_PLAY_CAMERA = 1;
    private static final int MSG_PLAY_DI = 2;
    private static final int MSG_PLAY_RECORD = 3;
    private static final boolean debug = false;
    private SoundPool soundPool;
    private String musicPath;
    private int currentID;
    private Context context;
    /**
     * Sound ids returned by load. A value of -1 means not loaded, and release uses that to skip
     * unloading.
     */
    public int errorId = -1;
    public int findId = -1;
    public int startId = -1;
    public int nextRoundId = -1;
    public int tipsId = -1;
    public int gameOverId = -1;
    public int jinbiJian = -1;
    public int jinbiJia = -1;

    private boolean isLoadComplated = false;

    private AudioManager am;

    private CacheHelper cacheHelper;


    public SoundPoolHelper(Context context) {
        this.context = context;
//创建对象，指定同时支持几个音效，还有默认质量
        soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(this);
        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        cacheHelper = CacheHelper.getInstance(context);
    }

    /**
     * Synchronized so that concurrent first calls create only one helper. The context from the
     * first call is kept, and later contexts are ignored.
     */
    public static synchronized SoundPoolHelper getInstance(Context context) {
        if (soundPoolHelper == null) {
            soundPoolHelper = new SoundPoolHelper(context);
        }
        return soundPoolHelper;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public void load() {
        // Loading is asynchronous: onLoadComplete fires for each sample once it becomes playable.
        // A play call made before that point may produce no sound.
        errorId = soundPool.load(context, R.raw.error, 0);//将音频文件加载到内存中
        findId = soundPool.load(context, R.raw.find, 0);
        nextRoundId = soundPool.load(context, R.raw.next_round, 0);
        tipsId = soundPool.load(context, R.raw.tips, 0);
        gameOverId = soundPool.load(context, R.raw.game_over, 0);
        startId = soundPool.load(context, R.raw.start, 0);
        jinbiJia = soundPool.load(context, R.raw.jinbi_jia, 0);
        jinbiJian = soundPool.load(context, R.raw.jinbi_jian, 0);
    }

    public void play(int id) {
        if(cacheHelper.getMusic()) {
            //返回值是一个流ID，可以通过这个再次暂停或停止声音
            float streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Ratio of current to maximum media volume, applied equally to left and right. For
            // example, 7 of 15 gives about 0.47.
            float volume = streamVolume / maxVolume;
            // Arguments: priority 1, loop 0 plays the sound once, and rate 1.0 is normal speed.
            // The returned stream id is kept so stopCurrentId can stop this sound.
            currentID = soundPool.play(id, volume, volume, 1, 0, 1.0f);//开始播放
        }
    }

    /**
     * 停止正在播放的音乐
     */
    public void stopCurrentId() {
        // Only the most recent stream is tracked. Earlier streams started by play are not stopped
        // here.
        if (currentID != -1) {
            soundPool.stop(currentID);
            currentID = -1;
        }
    }

    /**
     * 释放
     */
    public void release() {
        if (errorId != -1) {
            soundPool.unload(errorId);
            errorId = -1;
        }
        if (findId != -1) {
            soundPool.unload(findId);
            findId = -1;
        }
        if (nextRoundId != -1) {
            soundPool.unload(nextRoundId);
            nextRoundId = -1;
        }
        if (tipsId != -1) {
            soundPool.unload(tipsId);
            tipsId = -1;
        }
        if (startId != -1) {
            soundPool.unload(startId);
            startId = -1;
        }
        if (gameOverId != -1) {
            soundPool.unload(gameOverId);
            gameOverId = -1;
        }
        if (jinbiJia != -1) {
            soundPool.unload(jinbiJia);
            jinbiJia = -1;
        }
        if (jinbiJian != -1) {
            soundPool.unload(jinbiJian);
            jinbiJian = -1;
        }
        // soundPoolHelper is the static singleton. After this, getInstance builds a new helper
        // with a new pool instead of returning the released one.
        if (soundPoolHelper != null) {
            soundPool.release();
        }
        soundPoolHelper = null;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Set when any sample completes, whatever its status.
        isLoadComplated = true;
    }


}
