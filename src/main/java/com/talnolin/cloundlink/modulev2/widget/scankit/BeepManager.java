/*
 * Gives feedback after a scan: a short beep through a ToneGenerator created on first use when the
 * ringer mode is normal, and a 200 ms vibration when vibration is enabled and permitted. Both
 * public methods are synchronized, so close cannot release the generator while a beep is starting.
 * After close, the next beep creates a new generator.
 */
package com.talnolin.cloundlink.modulev2.widget.scankit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * 扫码成功提示：响铃模式为正常时播放一声提示音，开启振动时振动一下。
 */
public class BeepManager {
    /**
     * ToneGenerator volume on its 0 to 100 scale.
     */
    private static final int BEEP_VOLUME = 80;
    private static final int BEEP_MS = 150;
    private static final long VIBRATE_MS = 200L;

    private final Activity activity;
    private ToneGenerator toneGenerator;
    private boolean vibrate;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public synchronized void playBeepSoundAndVibrate() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate-only ringer modes get no sound.
        if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            if (toneGenerator == null) {
                // Uses the music stream, so the media volume decides how loud the beep is.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, BEEP_VOLUME);
            }
            // startTone returns at once; the tone stops by itself after BEEP_MS.
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
        }
        // Vibrating needs the VIBRATE permission; without it the scan only beeps.
        if (vibrate && activity.checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // Devices without a vibrator get only the beep.
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MS, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        }
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            // Frees the generator's native resources; clearing the field makes a second close do
            // nothing.
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
