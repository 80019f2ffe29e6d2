/*
 * Holds one process-wide ringtone player and one call audio-focus request, both guarded by the
 * instance lock. play stops and releases any earlier player before starting a new one, and falls
 * back to the ringtone captured by showSystemDefaultRing, so that method must run first for the
 * fallback to exist. requestFocus and abandonAudioFocus pair up through the stored focusRequest.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import java.io.File;

/**
 * 来电铃声播放与通话音频焦点
 */
public class MediaUtil {
    private static final String TAG = "MediaUtil";
    private static final MediaUtil INSTANCE = new MediaUtil();

    /**
     * Assigned only after start succeeds, so stop only touches a player that actually began
     * playback.
     */
    private MediaPlayer player;
    private Uri defaultRing;
    private AudioFocusRequest focusRequest;

    public static MediaUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 取系统默认来电铃声，铃声文件不可用时播放它
     */
    public void showSystemDefaultRing() {
        defaultRing = RingtoneManager.getActualDefaultRingtoneUri(LocContext.getContext(), RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * 循环播放铃声文件 path
     */
    public synchronized void play(String path) {
        // Stopping first keeps at most one player alive; calling play twice restarts the sound
        // instead of layering it.
        stop();
        Context context = LocContext.getContext();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            if (path != null && new File(path).isFile()) {
                mp.setDataSource(path);
            } else if (defaultRing != null) {
                mp.setDataSource(context, defaultRing);
            } else {
                // With neither a readable file nor a default ringtone there is nothing to play, so
                // the fresh player is released and nothing is stored.
                mp.release();
                return;
            }
            mp.setLooping(true);
            mp.prepare();
            mp.start();
            player = mp;
        } catch (Exception e) {
            Log.e(TAG, "play: " + e.getMessage());
            // The half-built player is released and player stays null, because stop already
            // cleared the earlier one.
            mp.release();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "stop: " + e.getMessage());
            }
            player.release();
            player = null;
        }
    }

    /**
     * 通话开始时申请音频焦点，其他应用暂停播放
     */
    public synchronized void requestFocus() {
        AudioManager am = (AudioManager) LocContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                .build();
        // Each call replaces focusRequest, so abandonAudioFocus gives up only the latest request.
        am.requestAudioFocus(focusRequest);
    }

    public synchronized void abandonAudioFocus() {
        if (focusRequest != null) {
            AudioManager am = (AudioManager) LocContext.getContext().getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocusRequest(focusRequest);
            focusRequest = null;
        }
    }
}
