/*
 * Plays the bundled finder sound on a loop through one shared player. start creates the
 * MediaPlayer on demand and ignores repeat calls while playing; stop releases it and drops the
 * reference, so the next start builds a fresh one.
 */
package com.meizu.flyme.find.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.fm.find.sony.R;

/**
 * 循环播放查找提示音
 */
public class FinderSoundPlayer {

    private Context context;
    private MediaPlayer mediaPlayer = null;
    private Boolean playing = false;

    private static FinderSoundPlayer instance = null;

    private FinderSoundPlayer(Context ctx) {
        this.context = ctx;
    }

    public static FinderSoundPlayer getInstance(Context ctx) {
        if (null == instance) {
            // Later calls ignore their ctx argument and keep using the first context.
            instance = new FinderSoundPlayer(ctx);
        }
        return instance;
    }

    /**
     * start playing the sound.
     */
    public void start() {
        if (playing) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, R.raw.finder);
        }
        playing = true;
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // ADJUST_SAME leaves the music volume unchanged; FLAG_SHOW_UI only brings up the volume
        // panel.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    /**
     * release resources
     */
    public void stop() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playing = false;
        }
    }
}
