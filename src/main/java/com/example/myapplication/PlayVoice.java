/*
 * Plays looping background audio through one MediaPlayer kept in a static field, so every caller
 * in the process controls the same player. Playback starts only when CacheHelper's music setting
 * is on. The completion listener starts the player again each time it finishes, which makes the
 * track loop without end. The pause, restart and stop methods act on whichever player was created
 * last, and they do nothing before any play call.
 */
package com.example.myapplication;

import android.content.Context;
import android.media.MediaPlayer;

public class PlayVoice {
    private static MediaPlayer mediaPlayer;

    public static void playVoice(Context context) {
        try {
            if (CacheHelper.getInstance(context).getMusic()) {
                // The previous player is released and dropped first, so no earlier track plays on.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // MediaPlayer.create returns null when the resource cannot be prepared. The
                // NullPointerException that start then throws is caught below and only logged.
                mediaPlayer = MediaPlayer.create(context, R.raw.bgm);
                mediaPlayer.start();
                //MediaPlayer对象播放完成的监听器
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    //播放器播放资源完成时候的回调
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        // This reads the static field rather than mp, so it starts whichever
                        // player is current when completion fires.
                        mediaPlayer.start();//重新启动播放

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playVoice(Context context, int rawId) {
        try {
            if (CacheHelper.getInstance(context).getMusic()) {
                // The previous player is released and dropped before a new one is created, so the
                // old track goes quiet before the new one begins.
                if (mediaPlayer != null) {
                    mediaPlayer.release();

                    mediaPlayer = null;
                }
                mediaPlayer = MediaPlayer.create(context, rawId);

                mediaPlayer.start();
                //MediaPlayer对象播放完成的监听器
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    //播放器播放资源完成时候的回调
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaPlayer.start();//重新启动播放

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public static void restartVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public static void pauseVoice(Context context) {
        // This pauses only while the music setting is on. stopVoice and restartVoice do not check
        // the setting.
        if (CacheHelper.getInstance(context).getMusic()) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
    }
}
