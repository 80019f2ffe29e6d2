/*
 * Drives call audio between a native engine and Android: it builds one AudioRecord and one
 * AudioTrack for 16-bit mono PCM, moves blocks through two 960-byte direct buffers, and steers
 * output among earpiece, speaker, wired headset and Bluetooth SCO. Each stream follows Init,
 * Start, repeated PlayAudio or RecordAudio, then Stop. Whichever stream starts first switches the
 * audio mode and whichever stops last restores it. Broadcasts about Bluetooth, headsets and HDMI
 * update static flags and routing, and once GetCPU_ABI has set _JavaInitialized, events and route
 * codes go to the native Notify. Route and connection state is static and shared by all instances,
 * while per-stream locks keep a stream from being released during a transfer.
 */
package com.huawei;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public class AudioDeviceAndroid extends BroadcastReceiver {
    private static String logTag = "iMedia HME AD java";

    /**
     * While false, a route switch is in progress and getJavaRouteStatus returns lastRoute instead
     * of its live reading, so a poll made between the setSpeakerphoneOn and SCO calls does not
     * report a half-switched state; SetPlayoutSpeaker and enableBluetooth clear it before
     * switching and set it back afterwards.
     */
    private static boolean routeComplete = true;
    /**
     * Route code from the previous getJavaRouteStatus call, using its codes 1 speaker, 2
     * Bluetooth, 3 earpiece, 4 headset; starts at earpiece.
     */
    private static int lastRoute = 3;

    private void DoLog(String msg) {
        HMEALogUtil.dLog(logTag, msg);
    }

    private void DoLogErr(String msg) {
        HMEALogUtil.eLog(logTag, msg);
    }

    private AudioManager _audioManager;
    private Context _context;

    private AudioTrack _audioTrack = null;
    private AudioRecord _audioRecord = null;

    /**
     * PlayAudio copies a block out of _playBuffer and rewinds it, and RecordAudio rewinds
     * _recBuffer and copies a captured block into it; the two 960-byte heap arrays are what the
     * AudioTrack write and AudioRecord read calls actually use.
     */
    private ByteBuffer _playBuffer;
    private ByteBuffer _recBuffer;
    private byte[] _tempBufPlay;
    private byte[] _tempBufRec;

    /**
     * StopPlayback and StopRecording take the same lock as PlayAudio and RecordAudio, so they
     * cannot release a stream in the middle of a transfer; the transfer methods recheck for null
     * after locking for that reason.
     */
    private final ReentrantLock _playLock = new ReentrantLock(); // play lock
    private final ReentrantLock _recLock = new ReentrantLock(); // rec lock

    /**
     * These make the next PlayAudio or RecordAudio raise its thread priority once; the Stop
     * methods set them back to true so the thread serving the next stream gets the same treatment.
     */
    private boolean _doPlayInit = true;
    private boolean _doRecInit = true;
    /**
     * _bufferedPlaySamples estimates samples written to the track but not yet played: each write
     * adds bytes >> 1 and each head movement is subtracted.
     */
    private int _bufferedRecSamples = 0;
    private int _bufferedPlaySamples = 0;
    /**
     * These extend the track's 32-bit head counter to 64 bits: the last raw reading, the number of
     * wraps seen, and the extended head as of the last PlayAudio. InitPlayback zeroes all three
     * for each new track.
     */
    private long _lastRawPlaybackHeadPosition = 0;
    private long _playPosition = 0;
    private long _rawPlaybackHeadWrapCount;

    /**
     * Master switch set by SetBlueToothStatus: when false, the Bluetooth queries return -1 or
     * false, enableBluetooth does nothing, the Bluetooth broadcasts are ignored and
     * getJavaRouteStatus never reports route 2.
     */
    private static boolean _blueToothStatus = true;
    private static boolean _HeadSetConnectStatus = false;
    /**
     * _BlueToothConnectStatus caches the last known connection result, updated by
     * isBluetoothConnected and the broadcasts; _BlueToothInuseStatus is true while an SCO audio
     * link is reported up.
     */
    private static boolean _BlueToothConnectStatus = false;
    private static boolean _BlueToothInuseStatus = false;

    /**
     * Codes passed to the native Notify. They differ from the Type_ event codes further down,
     * which updateRouteStatusNow translates into these; for example Type_HeadSetPlugOut 1 becomes
     * _HeadSetPlugOut 6.
     */
    private static final int _BlueToothConnect = 1;
    private static final int _BlueToothDisconnect = 2;
    private static final int _BlueToothInuse = 3;
    private static final int _BlueToothUnuse = 4;
    private static final int _HeadsetPlugIn = 5;
    private static final int _HeadSetPlugOut = 6;
    private static final int _RouteChange = 7;

    /**
     * Kind of the most recent Notify call, set by updateRouteStatusNow just before each call.
     */
    @SuppressWarnings("static-access")
    private static int NotifyType;

    /**
     * Becomes 1 when a headset plug-in broadcast is seen; an unplug broadcast is acted on only
     * while it is 1, and updateRouteStatusNow sets it back to 0 after reporting the unplug.
     */
    private static int notifyFlag;

    /**
     * _startSco is true between this class's startBluetoothSco and stopBluetoothSco calls;
     * _isPlaying and _isRecording track the two streams and decide which one switches the audio
     * mode.
     */
    private static boolean _startSco = false;
    private static boolean _isPlaying = false;
    private static boolean _isRecording = false;

    /**
     * _loudspeakerOn holds the last SetPlayoutSpeaker request; lastSpeakerOnTimeMs is the
     * wall-clock time of the last request to turn the speaker on, or 0 after enableBluetooth(1,
     * true) clears it.
     */
    private static boolean _loudspeakerOn = false;
    private static long lastSpeakerOnTimeMs;

    /**
     * _BlueToothSupport is set only by isBluetoothSupported, so isBluetoothAvailable reports 0
     * until that has run. _JavaInitialized is set by GetCPU_ABI and gates SCO control and native
     * notifications. mSTB_OtherFlag comes from setAudioSTBMode and keeps the device out of
     * communication mode.
     */
    private static boolean _BlueToothSupport = false;
    private static boolean _JavaInitialized = false;
    private static boolean mSTB_OtherFlag = false;

    /**
     * _APILEVEL starts at 0 and is filled by GetAPILevel, isBluetoothSupported or InitPlayback;
     * branches that test it before then take their lowest-API path. _PlayBufSize is the track
     * buffer in bytes unless InitPlayback picks a device-specific size.
     */
    private static int _APILEVEL = 0;
    private static int _PlayBufSize = 17640;

    /**
     * _RouteStatusNow is the route last reported to native code. mBluetoothToSpeaker marks a
     * pending move from Bluetooth to the speaker; the SCO-disconnected broadcast or
     * CheckPlayoutSpeaker finishes it, and each clears the flag.
     */
    private static int _RouteStatusNow = 3;
    private static boolean mBluetoothToSpeaker = false;

    /**
     * Counts consecutive getJavaRouteStatus calls without a route change during playback, to
     * throttle its logging.
     */
    private static int logRouteStatusCnt = 0;

    /**
     * Legacy headset-state action and extra; STATE_CONNECTED and STATE_DISCONNECTED are compared
     * with that extra, and STATE_DISCONNECTED is also the default when the extra is absent.
     */
    private static String BT_STAT_CHANGED = "android.bluetooth.headset.action.STATE_CHANGED";
    private static int STATE_DISCONNECTED = 0;
    private static int STATE_CONNECTED = 2;
    private static String BT_EXTRA = "android.bluetooth.headset.extra.STATE";
    /**
     * Directory scanned by GetCpuNumCores for per-core entries.
     */
    private static String fileName = "/sys/devices/system/cpu/";
    private BluetoothAdapter _bluetoothAdapter;
    /**
     * Set and cleared by the HDMI audio plug broadcast in onReceive; isHdmiConnected falls back to
     * it.
     */
    private static boolean isHdmiInsertStat = false;

    /**
     * Allocates the exchange buffers and gets the default Bluetooth adapter. Below SDK 14, when
     * the calling thread has no Looper, one is prepared just for the getDefaultAdapter call and
     * quit right after it. The adapter is null on hardware without Bluetooth, and the Bluetooth
     * checks below handle that.
     */
    public AudioDeviceAndroid() {
        HMEALogUtil.iLog(logTag, "AudioDeviceAndroid constructor enter");
        try {
            _playBuffer = ByteBuffer.allocateDirect(960);
            _recBuffer = ByteBuffer.allocateDirect(960);
        } catch (Exception e) {
            DoLog(e.getMessage());
        }
        _tempBufPlay = new byte[960];
        _tempBufRec = new byte[960];

        if (_bluetoothAdapter == null) {
            // Looper.prepare throws if the thread already has a Looper, so the myLooper() test has
            // to come first.
            if (Looper.myLooper() == null && Build.VERSION.SDK_INT < 14) {
                Looper.prepare();
                _bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                Looper myLooper = Looper.myLooper();
                if (null != myLooper) {
                    myLooper.quit();
                }
            } else {
                _bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
        }
    }

    /**
     * Passes the context, together with this class's slash-separated JNI class path, to the native
     * setAndroidObjects.
     */
    @SuppressWarnings("static-access")
    public static void SetContext(Context thiscontext) {
        HMEALogUtil.iLog(logTag, "set context enter");
        setAndroidObjects(thiscontext, "com/huawei/AudioDeviceAndroid");
    }

    /**
     * Always returns 0; the flag is static, so every instance sees the change.
     */
    private int SetBlueToothStatus(boolean mode) {
        _blueToothStatus = mode;
        DoLog("====>SetBlueToothStatus : " + _blueToothStatus);
        return 0;
    }

    /**
     * Starts the Bluetooth SCO link with Enable 1 and stops it with Enable 0. Returns 0 and does
     * nothing while the master switch is off or before GetCPU_ABI has run; -1 means no audio
     * manager or, when starting, no connected device. Starting is refused when no playback is
     * running. isFromApp also clears the speaker request, which turns off the 3000 ms speaker
     * guard in onReceive. The sleeps block the caller for up to 1 s.
     */
    private int enableBluetooth(int Enable, boolean isFromApp) {
        DoLog("enter enableBluetooth mode : " + Enable + " isFromApp:" + isFromApp);
        if (_blueToothStatus && _JavaInitialized) {
            getAudioManager();

            if (null == _audioManager) {
                DoLog("Could not enableBluetooth - no audio manager");
                return -1;
            }
            if (Enable == 1) {
                if (!_isPlaying) {
                    DoLogErr(" can not enable blueTooth when not calling!");
                    return 0;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    DoLog("thread sleep exception:" + e.getMessage());
                }

                // Returns early only when this class started SCO and the platform also reports it
                // on; if either is false, the start sequence below runs again.
                if (_startSco && _audioManager.isBluetoothScoOn()) {
                    DoLogErr("BlueToothSco Already started!");
                    return 0;
                }
                if (isBluetoothConnected()) {
                    if (isFromApp) {
                        _loudspeakerOn = false;
                        lastSpeakerOnTimeMs = 0;
                        DoLog("enableBluetooth set lastSpeakerOnTimeMs:0");
                    }
                    // The speaker goes off before SCO is turned on and started, and routeComplete
                    // stays false across the three calls so route polls between them return
                    // lastRoute.
                    routeComplete = false;
                    _audioManager.setSpeakerphoneOn(false);
                    _audioManager.setBluetoothScoOn(true);
                    _audioManager.startBluetoothSco();
                    routeComplete = true;
                    _startSco = true;
                    DoLog(" ===>enableBluetooth startBluetoothSco ; setBluetoothScoOn:true loudspeakerOn:"
                            + _loudspeakerOn);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        DoLog("thread sleep exception:" + e.getMessage());
                    }
                    // After another 500 ms, the new route is read and sent to native code if it
                    // differs from _RouteStatusNow.
                    updateRouteStatusNow(Type_BlueToothEnable);
                    return 0;
                } else {
                    return -1;
                }
            } else if (Enable == 0) {
                // Stopping happens whatever the values of _startSco or the playback flag, and it
                // leaves the speaker setting as it is.
                _audioManager.stopBluetoothSco();
                _audioManager.setBluetoothScoOn(false);
                _startSco = false;
                DoLog(" ===>enableBluetooth stopBluetoothSco ; setBluetoothScoOn:false");
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                DoLog("thread sleep exception:" + e.getMessage());
            }
        }
        return 0;
    }

    /**
     * Returns 1 only when A2DP output is on and music is playing, 0 otherwise, and -1 when
     * Bluetooth handling is off or there is no audio manager.
     */
    private int isA2dpMusicOn() {
        if (!_blueToothStatus) {
            return -1;
        }
        getAudioManager();

        if (null == _audioManager) {
            return -1;
        }
        boolean a2dpIsOn = _audioManager.isBluetoothA2dpOn();
        boolean musicIsOn = _audioManager.isMusicActive();
        DoLog("====>BlueTooth a2dp is " + a2dpIsOn + "  musicActive is " + musicIsOn);
        if (a2dpIsOn && musicIsOn) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns -1 when the master switch is off, and 1 when isBluetoothSupported confirmed support
     * and the adapter exists and is enabled. Any other case returns 0. It does not check whether a
     * device is connected.
     */
    private int isBluetoothAvailable() {
        if (!_blueToothStatus) {
            return -1;
        }
        if (!_BlueToothSupport) {
            return 0;
        }
        if (null == _bluetoothAdapter) {
            return 0;
        }
        if (!_bluetoothAdapter.isEnabled()) {
            return 0;
        }
        return 1;
    }

    /**
     * Decides Bluetooth support and caches it: API levels below 8 report 0. Otherwise support
     * means the platform reports SCO usable outside calls, and the adapter is fetched if the
     * constructor got none. It also stores the SDK level in _APILEVEL. Returns 1, 0, or -1 when
     * Bluetooth handling is off or no audio manager exists.
     */
    private int isBluetoothSupported() {
        getAudioManager();

        if (!_blueToothStatus) {
            return -1;
        }
        if (null == _audioManager) {
            return -1;
        }

        _APILEVEL = Build.VERSION.SDK_INT;
        if (_APILEVEL < 8) {
            _BlueToothSupport = false;
            return 0;
        }

        if (_audioManager.isBluetoothScoAvailableOffCall()) {
            _BlueToothSupport = true;
            if (null == _bluetoothAdapter) {
                try {
                    _bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                } catch (Exception e) {
                    DoLog(e.getMessage());
                    return 0;
                }
            }
            return 1;
        }
        _BlueToothSupport = false;
        DoLogErr("Bluetooth is Not Supported");
        return 0;
    }

    /**
     * Reports whether a Bluetooth device is connected and caches the answer in
     * _BlueToothConnectStatus. When _APILEVEL is 14 or more, the adapter's connection state for
     * profile 1 decides both ways. Below that, A2DP being on counts as connected; otherwise the
     * cached value kept up by the broadcasts is returned unchanged.
     */
    @SuppressWarnings("deprecation")
    public boolean isBluetoothConnected() {
        if (isBluetoothAvailable() == 1 && _blueToothStatus) {
            if (_APILEVEL >= 14) {
                int a2dp = _bluetoothAdapter.getProfileConnectionState(1);
                if (a2dp == BluetoothAdapter.STATE_CONNECTED) {
                    setConnectStatus(true);
                    return true;
                } else {
                    setConnectStatus(false);
                    return false;
                }
            }

            getAudioManager();
            if ((null != _audioManager) && _audioManager.isBluetoothA2dpOn()) {
                setConnectStatus(true);
                return true;
            }
            return _BlueToothConnectStatus;
        }
        return false;
    }

    /**
     * True when the platform lists an HDMI output (API 23 and up, where getDevices exists) or when
     * the HDMI plug broadcast last reported a plug-in. The API 23 branch needs _audioManager to be
     * non-null.
     */
    private boolean isHdmiConnected(int deviceLevel) {
        if (deviceLevel >= 23) {
            AudioDeviceInfo[] devices = _audioManager
                    .getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo device : devices) {
                if (device.getType() == AudioDeviceInfo.TYPE_HDMI) {
                    DoLog("isHdmiConnected : get device output type is HDMI");
                    return true;
                }
            }
        }

        if (isHdmiInsertStat) {
            DoLog("isHdmiConnected : HDMI is already inserted");
            return true;
        } else {
            return false;
        }
    }

    @SuppressWarnings("static-access")
    private static void setConnectStatus(boolean stat) {
        _BlueToothConnectStatus = stat;
    }

    /**
     * Creates a new AudioRecord for 16-bit mono capture. Returns the platform minimum buffer size
     * on success, -2 if construction throws and -3 if the record is not initialized. The buffer
     * asked for is three times the minimum, or four times on one listed device; a minimum of 1280
     * bytes gives 3840. Any existing record is released first. With _APILEVEL 11 or higher, the
     * voice-communication source is used and audioSource is ignored.
     */
    @SuppressWarnings("static-access")
    private int InitRecording(int audioSource, int sampleRate) {
        int recSampleRate = sampleRate;
        int minRecBufSize = AudioRecord.getMinBufferSize(
                recSampleRate,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        DoLog("min rec buf size is " + minRecBufSize);

        int recBufSize;
        if (Build.DEVICE.contains("k3v2oem1")) {
            recBufSize = minRecBufSize * 4;
            DoLogErr("=================DEVICE is FrontPro       :" + android.os.Build.DEVICE);
        } else {
            recBufSize = minRecBufSize * 3;
        }

        // Samples in a 25 ms block, 5 * rate / 200: 16000 Hz gives 400 and 8000 Hz gives 200.
        _bufferedRecSamples = (5 * recSampleRate) / 200;

        if (_audioRecord != null) {
            try {
                _audioRecord.release();
                _audioRecord = null;
            } catch (Exception e) {
                DoLog(e.getMessage());
            }
        }

        try {
            if (_APILEVEL >= 11) {
                _audioRecord = new AudioRecord(
                        MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                        recSampleRate,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        recBufSize);
            } else {
                _audioRecord = new AudioRecord(
                        audioSource,
                        recSampleRate,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        recBufSize);
            }
        } catch (Exception e) {
            DoLog(e.getMessage());
            return -2;
        }

        DoLog("Tag: after audioRecord create");
        if (_audioRecord == null
                || _audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            DoLogErr(" AudioRecord state is not ready to be used !");
            return -3;
        }

        return minRecBufSize;
    }

    /**
     * Starts capture on the record made by InitRecording. Communication mode is set here only if
     * playback is not already running. Returns 0 on success, -4 with no record, -5 if
     * startRecording throws, and -6 if the record is not recording afterwards; the log puts that
     * down to another process holding the microphone.
     */
    private int StartRecording() {
        DoLog("Tag: enter audioRecord start");

        if (!_isPlaying) {
            SetAudioMode(true);
        }

        if (_audioRecord != null) {
            try {
                _audioRecord.startRecording();
            } catch (IllegalStateException e) {
                DoLogErr(e.getMessage());
                return -5;
            }
        } else {
            return -4;
        }

        DoLog("Tag: after audioRecord start");
        if (_audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            DoLogErr("==========> AudioRecord Device has being used by other Process!!!");
            return -6;
        }

        _isRecording = true;
        return 0;
    }

    /**
     * Creates a new streaming 16-bit mono AudioTrack. Returns the platform minimum buffer size, or
     * -2 without an audio manager, -3 if construction throws, -4 if the track is not initialized.
     * It refreshes _APILEVEL from the SDK string and sets up focus and SCO through
     * InitPlaybackPrepare. The buffer is _PlayBufSize bytes unless the device is listed. The
     * voice-call stream is used, except on one device at API 13, which gets the music stream.
     */
    @SuppressWarnings("static-access")
    private int InitPlayback(int sampleRate) {
        DoLog("Tag : InitPlayback enter ");
        int playSampleRate = sampleRate;

        int minPlayBufSize = AudioTrack.getMinBufferSize(
                playSampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        getAudioManager();

        if (null == _audioManager) {
            return -2;
        }
        _APILEVEL = Integer.parseInt(android.os.Build.VERSION.SDK);
        InitPlaybackPrepare();

        DoLog("min play buf size is " + minPlayBufSize);

        int playBufSize = _PlayBufSize;
        if (Build.DEVICE.contains("k3v2oem1") || Build.DEVICE.contains("umts_milestone2")
                || Build.DEVICE.contains("hwu8860")) {
            // these devices use three times the minimum track buffer
            playBufSize = minPlayBufSize * 3;
            DoLogErr("=================DEVICE is :" + android.os.Build.DEVICE);
        }
        // The head counters restart for the new track; stale values would make the first
        // getPlaybackHeadPosition call count a wrap.
        _bufferedPlaySamples = 0;
        _lastRawPlaybackHeadPosition = 0;
        _rawPlaybackHeadWrapCount = 0;
        _playPosition = 0;
        // The previous track is stopped and released before a new one is built; an exception here
        // is only logged, and the new track is still created.
        if (_audioTrack != null) {
            try {
                _audioTrack.stop();
                _audioTrack.release();
                _audioTrack = null;
            } catch (Exception e) {
                DoLogErr(e.toString());
            }
        }

        try {
            if (13 == _APILEVEL
                    && android.os.Build.DEVICE.contains("hws7300u")) {
                _audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                        playSampleRate,
                        AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        playBufSize,
                        AudioTrack.MODE_STREAM);
            } else {
                _audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL,
                        playSampleRate,
                        AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        playBufSize,
                        AudioTrack.MODE_STREAM);
            }
        } catch (Exception e) {
            DoLog(e.getMessage());
            return -3;
        }

        DoLog("Tag: after AudioTrack create");
        if (_audioTrack == null
                || _audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            DoLogErr(" AudioTrack state is not ready to be used !");
            return -4;
        }
        return minPlayBufSize;
    }

    /**
     * Starts the track made by InitPlayback. Communication mode is set here only if capture is not
     * already running. StartPlaybackPrepare runs before play(), so SCO is started and _isPlaying
     * is set before play() is tried. Returns 0 on success, -5 with no track, -6 if play() throws,
     * and -7 if the track is not playing afterwards.
     */
    private int StartPlayback() {
        DoLog("Tag: enter AudioTrack start");
        if (!_isRecording) {
            SetAudioMode(true);
        }

        if (_audioTrack != null) {
            StartPlaybackPrepare();

            try {
                _audioTrack.play();
            } catch (IllegalStateException e) {
                DoLogErr(e.toString());
                return -6;
            }
        } else {
            return -5;
        }

        DoLog("Tag: after AudioTrack start");
        if (_audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            DoLogErr("AudioTrack state is no Playing");
            return -7;
        }

        // The head goes back to 0 after play; PlayAudio reads a head below _playPosition as a
        // restart and resets its baseline.
        _audioTrack.setPlaybackHeadPosition(0);
        return 0;
    }

    /**
     * When music is active and GetCPU_ABI has run, it sets _musicPause and requests transient
     * focus on the music stream, which StopPlaybackPrepare later releases; a result of 0 means the
     * request failed. With Bluetooth connected, it turns SCO on and waits 200 ms. It uses
     * _audioManager without a null check, so InitPlayback's check must come first.
     */
    @SuppressWarnings("static-access")
    private void InitPlaybackPrepare() {
        DoLog("Tag : InitPlaybackPrepare: enter ");
        getAudioManager();

        if (_audioManager.isMusicActive() && _JavaInitialized) {
            _musicPause = true;

            if (_audioManager.requestAudioFocus(
                    null,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == 0) {
                DoLogErr(" Rsequest AudioFocus failed!");
            }
        }

        if (isBluetoothConnected()) {
            _audioManager.setBluetoothScoOn(true);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                DoLog("thread sleep exception:" + e.getMessage());
            }
        }

        DoLog("Tag : InitPlaybackPrepare: end ");
    }

    /**
     * Starts the SCO link when a Bluetooth device is connected and marks playback as running;
     * isBluetoothConnected runs twice, once for the log and once for the decision, and each run
     * refreshes the cached connection flag.
     */
    private void StartPlaybackPrepare() {
        DoLog("Tag : StartPlaybackPrepare enter, isBluetoothConnected : "
                + isBluetoothConnected());
        if (isBluetoothConnected()) {
            _audioManager.startBluetoothSco();
            _startSco = true;
        }

        _isPlaying = true;
        DoLog("Tag : StartPlaybackPrepare end, _startSco : " + _startSco);
    }

    /**
     * Undoes StartPlaybackPrepare and InitPlaybackPrepare. With Bluetooth connected, SCO is turned
     * off, and the stop call itself runs only after GetCPU_ABI. Playback is marked stopped and any
     * focus taken for music is released. Below API 14 focus is abandoned, requested and abandoned
     * again. One listed model gets a request then an abandon; others just abandon.
     */
    private void StopPlaybackPrepare() {
        DoLog("Tag : StopPlaybackPrepare enter");
        if (isBluetoothConnected()) {
            if (_JavaInitialized) {
                DoLog("Tag : stopBluetoothSco when end the call");
                _audioManager.stopBluetoothSco();
            }

            _audioManager.setBluetoothScoOn(false);
            _startSco = false;
        }

        _isPlaying = false;
        if (_musicPause) {
            if (_APILEVEL < 14) {
                _audioManager.abandonAudioFocus(null);
                _audioManager.requestAudioFocus(null,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                _audioManager.abandonAudioFocus(null);
            } else {
                if (Build.MODEL.contains("MI-ONE")) {
                    _audioManager.requestAudioFocus(null,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    _audioManager.abandonAudioFocus(null);
                } else {
                    _audioManager.abandonAudioFocus(null);
                }
            }
            _musicPause = false;
            DoLog("Tag : StopPlaybackPrepare end, _startSco : " + _startSco);
        }
    }

    /**
     * StartRecordingPrepare and StopRecordingPrepare only set _isRecording, which decides whether
     * the playback side switches the mode and whether communication mode is applied; they touch
     * neither the record nor the mode.
     */
    private void StartRecordingPrepare() {
        DoLog("Tag : StartRecordingPrepare");
        _isRecording = true;
    }

    private void StopRecordingPrepare() {
        DoLog("Tag : StopRecordingPrepare");
        _isRecording = false;
    }

    /**
     * Stops and releases the record under _recLock, so it waits for any RecordAudio in progress.
     * Returns -1 with no record, or if stop() throws, in which case the record is kept and the
     * mode is left alone. On success the mode is reset only when playback is idle, so the last
     * stream to stop restores it.
     */
    private int StopRecording() {
        DoLog("Tag: enter AudioRecord stop");
        if (_audioRecord == null) {
            return -1;
        }
        _recLock.lock();
        try {
            if (_audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                try {
                    _audioRecord.stop();
                } catch (IllegalStateException e) {
                    DoLog(e.getMessage());
                    // Marks the stream for a fresh priority raise on the next RecordAudio.
                    _doRecInit = true;
                    return -1;
                }
            }

            _audioRecord.release();
            _audioRecord = null;
            _doRecInit = true;
        } finally {
            _recLock.unlock();
        }

        DoLog("Tag: after AudioRecord stop");
        if (!_isPlaying) {
            SetAudioMode(false);
        }
        _isRecording = false;
        return 0;
    }

    /**
     * Same pattern as StopRecording, under _playLock: stop, flush so queued audio is dropped,
     * release, then reset the mode if capture is idle. StopPlaybackPrepare then releases SCO and
     * music focus; it is skipped when stop() throws.
     */
    private int StopPlayback() {
        DoLog("Tag: enter AudioTrack stop");
        if (_audioTrack == null) {
            return -1;
        }
        _playLock.lock();
        try {
            if (_audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                try {
                    _audioTrack.stop();
                } catch (IllegalStateException e) {
                    DoLogErr(e.toString());
                    _doPlayInit = true;
                    return -1;
                }
                _audioTrack.flush();
            }

            _audioTrack.release();
            _audioTrack = null;
            _doPlayInit = true;
        } finally {
            _playLock.unlock();
        }

        DoLog("Tag: after AudioTrack stop");
        if (!_isRecording) {
            SetAudioMode(false);
        }

        StopPlaybackPrepare();
        return 0;
    }

    /**
     * Returns the track head in frames as a 64-bit count. The raw int is read as unsigned, and any
     * drop from the previous raw value counts as one wrap of 2^32: a previous 0xFFFFFF00 and a new
     * 0x10 give wrap count 1 and a result of 0x10 + 4294967296. Needs a non-null _audioTrack;
     * PlayAudio calls it under _playLock.
     */
    private long getPlaybackHeadPosition() {
        long rawPosition = 0xFFFFFFFFL & (long) _audioTrack
                .getPlaybackHeadPosition();

        // the raw head position is an unsigned 32-bit counter that may wrap
        if (_lastRawPlaybackHeadPosition > rawPosition) {
            _rawPlaybackHeadWrapCount++;
        }

        _lastRawPlaybackHeadPosition = rawPosition;

        long pos = rawPosition + (_rawPlaybackHeadWrapCount << 32);
        return pos;
    }

    /**
     * Writes lengthInBytes bytes taken from _playBuffer to the track and returns the estimated
     * samples still queued, -2 when the track is gone, or -1 after a short write. All 960 bytes of
     * _playBuffer are copied to _tempBufPlay, so lengthInBytes must not exceed 960. The buffer is
     * rewound so the next call reads from its start.
     */
    private int PlayAudio(int lengthInBytes) {
        int bufferedSamples = 0;

        _playLock.lock();
        try {
            if (_audioTrack == null) {
                return -2;
            }

            // On the first call for a stream, raises the calling thread's priority to -14, where
            // lower values are more urgent; a failure is only logged.
            if (_doPlayInit) {
                try {
                    android.os.Process.setThreadPriority(-14);
                } catch (Exception e) {
                    DoLog("Set play thread priority failed: " + e.getMessage());
                }
                _doPlayInit = false;
            }

            _playBuffer.get(_tempBufPlay);
            int bytesWritten = _audioTrack.write(_tempBufPlay, 0, lengthInBytes);
            _playBuffer.rewind();

            // computing buffer samples
            _bufferedPlaySamples += (bytesWritten >> 1);

            // Example: writing 320 bytes adds 160 samples, and a head that moved from 1000 to 1100
            // since the last call subtracts 100, leaving 60 more queued than before. A head below
            // _playPosition, as after the reset in StartPlayback, restarts the baseline at 0 so
            // only forward movement is subtracted.
            long pos = getPlaybackHeadPosition();
            if (pos < _playPosition) {
                _playPosition = 0; // reset position
            }

            _bufferedPlaySamples -= pos - _playPosition;
            _playPosition = pos;

            bufferedSamples = _bufferedPlaySamples;

            // The counters have already been updated even when the write came up short.
            if (bytesWritten != lengthInBytes) {
                // could not write all data
                return -1;
            }
        } finally {
            _playLock.unlock();
        }

        return bufferedSamples;
    }

    /**
     * Reads lengthInBytes bytes from the record into _tempBufRec and then copies that whole
     * 960-byte array into _recBuffer from its start. Bytes past lengthInBytes keep the previous
     * block's data, and lengthInBytes must not exceed 960. Returns -2 without a record and -1 on a
     * short read; other exceptions are logged and the method carries on to its return.
     */
    private int RecordAudio(int lengthInBytes) {
        _recLock.lock();
        try {
            if (_audioRecord == null) {
                return -2; // We have probably closed down while waiting for lock
            }
            // Raises the capture thread's priority to -12 once per stream, as PlayAudio does with
            // -14.
            if (_doRecInit) {
                try {
                    android.os.Process.setThreadPriority(-12);
                } catch (Exception e) {
                    DoLog("Set rec thread priority failed: " + e.getMessage());
                }
                _doRecInit = false;
            }
            _recBuffer.rewind();
            int bytesRead = _audioRecord.read(_tempBufRec, 0, lengthInBytes);
            _recBuffer.put(_tempBufRec);

            if (bytesRead != lengthInBytes) {
                return -1;
            }
        } catch (Exception e) {
            DoLogErr("RecordAudio try failed: " + e.getMessage());
        } finally {
            _recLock.unlock();
        }

        return _bufferedPlaySamples;
    }

    /**
     * Switches to MODE_IN_COMMUNICATION only while both streams run, no HDMI output is present and
     * the device is not excepted by checkDevice_MODE_IN_COMMUNICATION.
     */
    private void setModeInCommunication(boolean isHdmiInsert) {
        if (_isPlaying && _isRecording && !isHdmiInsert && !checkDevice_MODE_IN_COMMUNICATION()) {
            _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    /**
     * Turns the speaker on or off by one of three paths chosen by SDK level and model, then reads
     * the route and reports it to native code. API 3 and 4 make no speaker call: on maps to
     * MODE_NORMAL and off to MODE_IN_CALL. Models matching the listed prefixes on API 5 to 7 set
     * MODE_IN_CALL before enabling the speaker and disable it before going back to MODE_NORMAL.
     * All others first ensure communication mode on API 14 and up, then set the speaker.
     */
    @SuppressWarnings("static-access")
    private void setRouteStatusSpeakerOn(boolean value) {
        int apiLevel = Integer
                .parseInt(android.os.Build.VERSION.SDK);
        DoLog("SetRouteStatusSpeakerOn android SDK apiLevel : " + apiLevel);
        boolean isSamsungDevice = false;
        boolean isHdmiInsert = false;
        if (apiLevel == android.os.Build.VERSION_CODES.CUPCAKE ||
                apiLevel == android.os.Build.VERSION_CODES.DONUT) {
            if (value) {
                _audioManager.setMode(AudioManager.MODE_NORMAL);
            } else {
                _audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        } else {
            if (android.os.Build.MODEL.contains("SAMSUNG")
                    || android.os.Build.MODEL.contains("SPH-") || android.os.Build.MODEL.contains("SGH-")
                    || android.os.Build.MODEL.contains("GT-")) {
                isSamsungDevice = true;
            }

            if (isSamsungDevice && apiLevel >= 5 && apiLevel <= 7) {
                if (value) {
                    _audioManager.setMode(AudioManager.MODE_IN_CALL);
                    _audioManager.setSpeakerphoneOn(value);
                } else {
                    _audioManager.setSpeakerphoneOn(value);
                    _audioManager.setMode(AudioManager.MODE_NORMAL);
                }
            } else {
                if (apiLevel >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    isHdmiInsert = isHdmiConnected(apiLevel);
                    setModeInCommunication(isHdmiInsert);
                }
                _audioManager.setSpeakerphoneOn(value);
            }
        }

        DoLog("SetRouteStatusSpeakerOn end. isSamsung:" + isSamsungDevice + " isHdmiOut: " + isHdmiInsert);
        updateRouteStatusNow(Type_SetSpeakerOn);
    }

    /**
     * Finishes a pending Bluetooth-to-speaker move from the route poll. It acts when a speaker
     * request is recorded, mBluetoothToSpeaker is set and more than 400 ms have passed since the
     * request; it then clears the flag, turns the speaker on and reports the route. A request at t
     * and a poll at t + 450 ms trigger it; a poll at t + 300 ms leaves it to a later poll.
     */
    private void CheckPlayoutSpeaker() {
        if (lastSpeakerOnTimeMs != 0 && mBluetoothToSpeaker && System.currentTimeMillis() - lastSpeakerOnTimeMs > 400) {
            DoLog("CheckPlayoutSpeaker SetRouteStatusSpeakerOn lastSpeakerOnTimeMs:" + lastSpeakerOnTimeMs
                    + " BluetoothToSpeaker: " + mBluetoothToSpeaker);
            mBluetoothToSpeaker = false;
            setRouteStatusSpeakerOn(true);
            updateRouteStatusNow(Type_BlueToothUnUse);
        }
    }

    /**
     * Applies a speaker on/off request, keeping routeComplete false until it finishes. An
     * on-request stamps lastSpeakerOnTimeMs. An off-request returns 0 at once when the route is
     * already earpiece or headset, while an on-request on the speaker route is applied anyway. If
     * this class started SCO and it is in use, SCO is stopped and mBluetoothToSpeaker is set, so
     * the SCO-disconnected broadcast or CheckPlayoutSpeaker completes the move. Returns -1 only
     * without an audio manager.
     */
    @SuppressWarnings("static-access")
    private int SetPlayoutSpeaker(boolean loudspeakerOn) {
        DoLog("Tag : SetPlayoutSpeaker enter, loudspeakerOn : " + loudspeakerOn);
        routeComplete = false;
        getAudioManager();

        if (null == _audioManager) {
            DoLogErr("Could not change audio routing - no audio manager");
            routeComplete = true;
            return -1;
        }

        _loudspeakerOn = loudspeakerOn;
        if (loudspeakerOn) {
            lastSpeakerOnTimeMs = System.currentTimeMillis();
            DoLog("SetPlayoutSpeaker lastSpeakerOnTimeMs:" + lastSpeakerOnTimeMs);
        }

        // routeComplete was cleared above, so this call returns lastRoute, the route from the
        // previous poll, not a fresh reading.
        int routestatus = getJavaRouteStatus(false);
        if ((routestatus == 1) && (loudspeakerOn == true)) {
            DoLog("already loudSpeaker now !");
        } else if ((routestatus == 3 || routestatus == 4) && (loudspeakerOn == false)) {
            DoLog("already earPiece or headset now !");
            routeComplete = true;
            return 0;
        }

        if (_BlueToothInuseStatus && _startSco) {
            mBluetoothToSpeaker = true;
            enableBluetooth(0, false);
        }

        setRouteStatusSpeakerOn(loudspeakerOn);
        routeComplete = true;
        DoLog("Tag : SetPlayoutSpeaker end");
        return 0;
    }

    /**
     * Top of the 0 to 255 scale that SetPlayoutVolume and GetPlayoutVolume use.
     */
    private int maxLevel = 255;

    /**
     * Maps a level from 0 to 255 onto the voice-call stream's range and sets it with no UI flags.
     * Out-of-range levels, one matched build at API 15, a zero maximum or a missing audio manager
     * give -1. For a maximum of 5 and level 128, 5 * 128 / 255 = 2 after integer division. The
     * local _APILEVEL hides the static field, which stays unchanged.
     */
    private int SetPlayoutVolume(int level) {
        int retVal = -1;
        int _APILEVEL = Integer
                .parseInt(android.os.Build.VERSION.SDK);

        DoLogErr("enter SetPlayoutVolume level:" + level);
        if (level > maxLevel || level < 0) {
            return retVal;
        }

        getAudioManager();

        if ((Build.VERSION.INCREMENTAL.contains("2.3.30")
                && (_APILEVEL == android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1))) {
            DoLogErr("leave SetPlayoutVolume retVal:" + retVal);
            return retVal;
        }

        if (null != _audioManager) {
            int maxVolume = _audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            DoLogErr("SetPlayoutVolume StreamMaxVolume:" + maxVolume);
            if (maxVolume == 0) {
                return -1;
            }
            int volume = (maxVolume * level) / maxLevel;

            _audioManager.setStreamVolume(
                    AudioManager.STREAM_VOICE_CALL,
                    volume, 0);
            DoLogErr("SetPlayoutVolume StreamVolume:" + volume);
            retVal = 0;
        }

        DoLogErr("leave SetPlayoutVolume retVal:" + retVal);
        return retVal;
    }

    /**
     * Converts the voice-call volume back to the 0 to 255 scale: current 2 of maximum 5 gives 2 *
     * 255 / 5 = 102, so a level of 128 set above reads back as 102. Returns -1 without an audio
     * manager.
     */
    private int GetPlayoutVolume() {
        getAudioManager();
        if (null != _audioManager) {
            int maxVolume = _audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            int curVolume = _audioManager
                    .getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            return (curVolume * maxLevel / maxVolume);
        }
        return -1;
    }

    /**
     * Sets the track's left and right gain to the maximum in every mode. In MODE_IN_CALL, when the
     * stored preference "oldring" is above 0, it first sets the voice-call stream to maximum *
     * oldvolume / 50; with the 40 passed by SetAudioMode and a maximum of 5 that gives 4. It uses
     * _audioTrack without a null check, so callers must test it first, as SetAudioMode does.
     */
    private void restoreVolume(int oldvolume) {
        int oldring = 0;

        getAudioManager();
        if (null == _audioManager) {
            DoLogErr("Could not restoreVolume - no audio manager");
            return;
        }
        switch (_audioManager.getMode()) {
        case AudioManager.MODE_NORMAL:
            _audioTrack.setStereoVolume(AudioTrack.getMaxVolume(),
                    AudioTrack.getMaxVolume());
            break;
        case AudioManager.MODE_RINGTONE:
            _audioTrack.setStereoVolume(AudioTrack.getMaxVolume(),
                    AudioTrack.getMaxVolume());
            break;
        case AudioManager.MODE_IN_CALL:
            oldring = PreferenceManager.getDefaultSharedPreferences(_context)
                    .getInt("oldring", 0);

            if (oldring > 0) {
                int volume = _audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

                _audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        volume * oldvolume / 50, 0);
            }
            _audioTrack.setStereoVolume(AudioTrack.getMaxVolume(),
                    AudioTrack.getMaxVolume());
            break;
        default:
            _audioTrack.setStereoVolume(AudioTrack.getMaxVolume(),
                    AudioTrack.getMaxVolume());
            break;
        }
    }

    /**
     * On API 14 and up, unless the device is excepted, sets MODE_IN_COMMUNICATION for a starting
     * call with no HDMI output and MODE_NORMAL otherwise; lower levels keep their mode. When a
     * track exists, restoreVolume(40) then resets the gains. The Start and Stop methods call it
     * only when the other stream is idle.
     */
    private void SetAudioMode(boolean startCall) {
        int apiLevel = Build.VERSION.SDK_INT;
        getAudioManager();

        int newMode = AudioManager.MODE_NORMAL;
        DoLog("Tag : SetAudioMode enter,  startCall : " + startCall);
        if (_audioManager == null) {
            DoLogErr("Could not set audio mode - no audio manager");
            return;
        }

        boolean isSamsungConnectHdmi = isHdmiConnected(apiLevel);

        if ((android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH <= apiLevel)
                && !checkDevice_MODE_IN_COMMUNICATION()) {
            if (startCall && !isSamsungConnectHdmi) {
                newMode = AudioManager.MODE_IN_COMMUNICATION;
                _audioManager.setMode(newMode);
            } else {
                _audioManager.setMode(newMode);
            }

        }

        if (_audioTrack != null) {
            restoreVolume(40);
        }

        DoLog("Tag : SetAudioMode end, other device set mode and volume ");
        return;
    }

    /**
     * Sends the device, SDK level, model and hardware strings to the native setVision.
     */
    private void checkVision() {
        int apiLevel = Integer.parseInt(android.os.Build.VERSION.SDK);
        setVision(android.os.Build.DEVICE.toString(),
                apiLevel,
                android.os.Build.MODEL.toString(),
                android.os.Build.HARDWARE.toString());
    }

    /**
     * Native entry points: setAndroidObjects receives the context, Notify receives an event code
     * from updateRouteStatusNow with a route code or 0, setVision receives the build strings, and
     * setSTBDev takes a channel count.
     */
    native private static void setAndroidObjects(Context context, String path);

    native public void Notify(int status, int param);

    native public void setVision(String device, int sdk, String model, String hardware);

    native public void setSTBDev(int channelCount);

    /**
     * True for devices that must stay out of MODE_IN_COMMUNICATION: one model at API 15, two
     * listed device names, or any device after setAudioSTBMode(1). Callers switch mode only when
     * it returns false. The API check reads the cached _APILEVEL, so it holds only after that
     * field has been filled.
     */
    @SuppressWarnings("static-access")
    private boolean checkDevice_MODE_IN_COMMUNICATION() {
        if (_APILEVEL == android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                && android.os.Build.MODEL.equals("U8836D")) {
            return true;
        }

        if (android.os.Build.DEVICE.toString().equals("Hi3718CV100")) {
            return true;
        }

        if (android.os.Build.DEVICE.toString().equals("Hi3798MV100")) {
            return true;
        }
        if (mSTB_OtherFlag) {
            return true;
        }

        HMEALogUtil.iLog(logTag, "Mode not in communication!");

        return false;
    }

    /**
     * 1 turns the exception flag on; any other value turns it off.
     */
    public void setAudioSTBMode(int mode) {
        if (mode == 1) {
            mSTB_OtherFlag = true;
        } else
            mSTB_OtherFlag = false;
    }

    /**
     * Get Blue Tooth connect status.
     *
     * @return
     *         1: Bluetooth connect; 0: Bluetooth disconnect.
     */
    private int GetBlueToothConnectStatus() {
        if (isBluetoothConnected()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Sets the calling thread's priority to the given value and returns 0, or -1 if the platform
     * call throws.
     */
    private int setThreadPriority(int priority) {
        int ret = 0;
        try {
            android.os.Process.setThreadPriority(priority);
        } catch (Exception e) {
            DoLog("Set thread priority failed: " + e.getMessage());
            ret = -1;
        }
        DoLog("Set thread priority success");
        return ret;
    }

    /**
     * Moves audio from the speaker to Bluetooth off the broadcast thread. It turns the speaker off
     * and waits twice, 2 × 2000 ms above API 14 and 2 × 500 ms otherwise, so 4 s or 1 s in total.
     * Then it starts SCO. enableBluetooth adds its own sleeps and refuses to start if playback has
     * stopped by then.
     */
    public class BlueToothThread extends Thread {
        @Override
        public void run() {
            SetPlayoutSpeaker(false);
            try {
                if (_APILEVEL > 14) {
                    Thread.sleep(2000);
                } else {
                    Thread.sleep(500);
                }
            } catch (InterruptedException e) {
                DoLog(e.getMessage());
            }
            try {
                if (_APILEVEL > 14) {
                    Thread.sleep(2000);
                } else {
                    Thread.sleep(500);
                }
            } catch (InterruptedException e) {
                DoLog(e.getMessage());
            }
            enableBluetooth(1, false);
        }
    }

    /**
     * Reads the route from the audio manager and returns 1 speaker, 2 Bluetooth, 3 earpiece or 4
     * headset, or -1 without an audio manager. Later checks override earlier ones, so the speaker
     * beats Bluetooth and both beat a wired headset: a plugged headset with the speaker on gives
     * 1. Bluetooth counts only with the master switch on. While routeComplete is false the
     * previous result is returned, and every call stores its result in lastRoute.
     */
    private int getJavaRouteStatus(boolean Playoutspeaker) {
        int newStatus = 3;
        // Passing true lets this call finish a pending Bluetooth-to-speaker move before reading
        // the route.
        if (Playoutspeaker) {
            CheckPlayoutSpeaker();
        }

        getAudioManager();
        if (null == _audioManager) {
            return -1;
        }

        // 1:ROUTE_SPEAKER 2:ROUTE_BLUETOOTH 3:ROUTE_EARPIECE 4:ROUTE_HEADSET
        boolean newWiredHeadsetOn = _audioManager.isWiredHeadsetOn();
        boolean newBTScoOn = _audioManager.isBluetoothScoOn();
        boolean newSpeakerOn = _audioManager.isSpeakerphoneOn();

        if (newWiredHeadsetOn) {
            newStatus = 4;
        } else {
            newStatus = 3;
        }

        if (newBTScoOn && _blueToothStatus) {
            newStatus = 2;
        }
        if (newSpeakerOn) {
            newStatus = 1;
        }

        // During playback the log counter restarts whenever the live reading, taken before the
        // routeComplete override, differs from the route last reported; otherwise it counts up.
        if (_isPlaying && _RouteStatusNow != newStatus) {
            logRouteStatusCnt = 0;
        } else {
            logRouteStatusCnt++;
        }

        if (!routeComplete) {
            newStatus = lastRoute;
        }

        // Logs the calls at counts 0 to 3 after a reset and then every 200th, such as counts 200
        // and 400.
        if (logRouteStatusCnt <= 3 || logRouteStatusCnt % 200 == 0) {
            DoLog("getJavaRouteStatus Cnt:" + logRouteStatusCnt + " newStatus:" + newStatus
                    + " RouteStatusNow:" + _RouteStatusNow
                    + " isBluetoothScoOn:" + newBTScoOn
                    + " BlueToothInuseStatus:" + _BlueToothInuseStatus
                    + " blueToothStatus:" + _blueToothStatus
                    + " isWiredHeadsetOn:" + newWiredHeadsetOn
                    + " isSpeakerphoneOn:" + newSpeakerOn
                    + " isTimer:" + Playoutspeaker + " isPlaying:" + _isPlaying
                    + " routeComplete:" + routeComplete
                    + " lastRoute:" + lastRoute);
        }

        lastRoute = newStatus;
        return newStatus;
    }

    /**
     * Returns 1 for a wired headset, 2 for a connected Bluetooth device, 3 for both, 0 for neither
     * and -1 without an audio manager; the Bluetooth check also refreshes the cached connection
     * flag.
     */
    private int GetConnectDevType() {
        int ret = 0;
        getAudioManager();
        if (_audioManager == null) {
            return -1;
        }
        boolean wiredHeadsetOn = _audioManager.isWiredHeadsetOn();

        boolean bluetoothConnected = isBluetoothConnected();

        // now default only support these three devices.
        if (wiredHeadsetOn && bluetoothConnected) {
            ret = 3;
        } else if (wiredHeadsetOn) { // 1:headset
            ret = 1;
        } else if (bluetoothConnected) { // 2:blueTooth
            ret = 2;
        } else { // do not support other devices. eg. usb
            ret = 0;
        }

        return ret;
    }

    /**
     * Fetches the audio service lazily, once, and only through _context; with _context null,
     * _audioManager stays null unless a broadcast has filled it from its own context.
     */
    private void getAudioManager() {
        if (_audioManager == null && _context != null) {
            _audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * A second receiver for the older set of actions: SCO state change, adapter turned off,
     * headset profile and legacy headset connection changes, and headset plugs. It updates the
     * same static flags as onReceive and reports the same way, but has no HDMI handling and no
     * 3000 ms speaker guard on connect. An exception inside a branch makes it return without
     * reporting a route.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @SuppressWarnings("static-access")
        @Override
        public void onReceive(Context context, Intent intent) {
            HMEALogUtil.iLog(logTag, "into BroadcastReceiver!");
            int Event = Type_JustUpdateRoute;

            String action = intent.getAction();
            if (_audioManager == null && context != null) {
                _audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            if (_audioManager == null) {
                DoLogErr("Could not  Receiver BroadcastReceiver - no audio manager");
                return;
            }

            if (action == null) {
                return;
            } else if (action.equals("android.media.SCO_AUDIO_STATE_CHANGED") && _blueToothStatus) {
                try {
                    int bluetoothScoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                    // SCO state 0 means the link went down: a link this class started is stopped,
                    // and a pending Bluetooth-to-speaker move is completed by turning the speaker
                    // on, which is reported as a speaker event instead of a Bluetooth one.
                    if (bluetoothScoState == 0) {
                        Event = Type_BlueToothUnUse;
                        _BlueToothInuseStatus = false;
                        if (_startSco) {
                            enableBluetooth(0, false);
                        }
                        HMEALogUtil.iLog(logTag, "BroadcastReceiver BlueTooth is Unuse 1");
                        if (mBluetoothToSpeaker) {
                            if (_APILEVEL >= 14) {
                                if (_isPlaying && _isRecording && !checkDevice_MODE_IN_COMMUNICATION()) {
                                    int newMode = AudioManager.MODE_IN_COMMUNICATION;
                                    _audioManager.setMode(newMode);
                                }
                                _audioManager.setSpeakerphoneOn(true);
                            } else {
                                _audioManager.setSpeakerphoneOn(true);
                            }
                            _audioManager.setSpeakerphoneOn(true);
                            Event = Type_SetSpeakerOn;
                            mBluetoothToSpeaker = false;
                        }
                    } else if (1 == isBluetoothAvailable()) {
                        _BlueToothInuseStatus = true;
                        _BlueToothConnectStatus = true;
                        Event = Type_BlueToothInUse;
                        HMEALogUtil.iLog(logTag, "BroadcastReceiver BlueTooth is Inuse");
                    } else {
                        Event = Type_BlueToothUnUse;
                        _BlueToothInuseStatus = false;
                        enableBluetooth(0, false);
                        HMEALogUtil.iLog(logTag, "BroadcastReceiver BlueTooth is Unuse 2");
                    }
                } catch (Exception e) {
                    return;
                }
            } else if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED") && _blueToothStatus) {
                try {
                    int android3_0ExtraData = intent.getIntExtra(
                            "android.bluetooth.adapter.extra.STATE", -1);
                    // Only the adapter turning off is handled; other adapter states leave Event at
                    // Type_JustUpdateRoute, which updateRouteStatusNow does not report.
                    if (android3_0ExtraData == BluetoothAdapter.STATE_OFF) {
                        if (1 == isBluetoothAvailable() || _startSco) {
                            enableBluetooth(0, false);
                        }
                        _BlueToothConnectStatus = false;
                        _BlueToothInuseStatus = false;
                        Event = Type_BlueToothDisconnect;
                    }
                } catch (Exception e) {
                    return;
                }
            } else if (action.equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
                    && _blueToothStatus) {
                try {
                    int android3_0ExtraData = intent.getIntExtra(
                            BluetoothHeadset.EXTRA_STATE, STATE_DISCONNECTED);
                    // On connect any SCO link is stopped first; during playback, communication
                    // mode is set and BlueToothThread moves audio to Bluetooth without blocking
                    // this receiver.
                    if (android3_0ExtraData == BluetoothAdapter.STATE_CONNECTED) {
                        _BlueToothConnectStatus = true;
                        enableBluetooth(0, false);
                        if (1 == isBluetoothAvailable() && _isPlaying) {
                            if (_APILEVEL >= 14 && !checkDevice_MODE_IN_COMMUNICATION()) {
                                int newMode = AudioManager.MODE_IN_COMMUNICATION;
                                _audioManager.setMode(newMode);
                            }
                            BlueToothThread bluetooththread;
                            bluetooththread = new BlueToothThread();
                            bluetooththread.start();
                        }
                        Event = Type_BlueToothConnect;
                        HMEALogUtil.iLog(logTag, "BroadcastReceiver OS 3.0 BlueTooth is connected");
                    } else if (android3_0ExtraData == BluetoothAdapter.STATE_DISCONNECTED) {
                        if (1 == isBluetoothAvailable() || _startSco) {
                            enableBluetooth(0, false);
                        }
                        _BlueToothConnectStatus = false;
                        _BlueToothInuseStatus = false;
                        Event = Type_BlueToothDisconnect;
                        HMEALogUtil.iLog(logTag, "BroadcastReceiver OS 3.0 BlueTooth is disconnected");
                    }
                } catch (Exception e) {
                    return;
                }
            } else if (action.equals(BT_STAT_CHANGED) && _blueToothStatus) {
                try {
                    int extraData = intent.getIntExtra(
                            BT_EXTRA, STATE_DISCONNECTED);
                    // Same inline sequence as the BT_STAT_CHANGED branch of onReceive: stop SCO,
                    // then during playback set the mode, turn the speaker off, wait and start SCO.
                    if (extraData == STATE_CONNECTED) {
                        _BlueToothConnectStatus = true;
                        enableBluetooth(0, false);
                        if (1 == isBluetoothAvailable() && _isPlaying) {
                            if (_APILEVEL >= 14 && !checkDevice_MODE_IN_COMMUNICATION()) {
                                int newMode = AudioManager.MODE_IN_COMMUNICATION;
                                _audioManager.setMode(newMode);
                            }
                            _audioManager.setSpeakerphoneOn(false);

                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                DoLog(e.getMessage());
                            }

                            enableBluetooth(1, false);
                        }

                        Event = Type_BlueToothConnect;
                        Log.i(logTag, "BroadcastReceiver BlueTooth is connected");
                        HMEALogUtil.iLog(logTag, "BroadcastReceiver BlueTooth is connected");
                    } else if (extraData == STATE_DISCONNECTED) {
                        if (1 == isBluetoothAvailable() || _startSco) {
                            enableBluetooth(0, false);
                        }
                        _BlueToothConnectStatus = false;
                        _BlueToothInuseStatus = false;
                        Event = Type_BlueToothDisconnect;
                        HMEALogUtil.iLog(logTag, "BroadcastReceiver BlueTooth is Disconnected");
                    }
                } catch (Exception e) {
                    return;
                }
            } else if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                try {
                    // A plug-in sets notifyFlag and, during a two-way call, communication mode. It
                    // stops any SCO link when Bluetooth could be carrying the call, first waiting
                    // 500 ms below API 14. Then it turns the speaker off so audio goes to the
                    // headset.
                    if (intent.getIntExtra("state", 0) == 1) {
                        notifyFlag = 1;

                        if (_APILEVEL >= 14 && !checkDevice_MODE_IN_COMMUNICATION() && _isPlaying && _isRecording) {
                            int newMode = AudioManager.MODE_IN_COMMUNICATION;
                            _audioManager.setMode(newMode);
                        }

                        boolean bluetoothOn = _isPlaying && _blueToothStatus && 1 == isBluetoothAvailable();
                        if (bluetoothOn) {
                            if (_APILEVEL < 14) {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    DoLog(e.getMessage());
                                }
                            }
                            enableBluetooth(0, false);
                        }
                        _audioManager.setSpeakerphoneOn(false);
                        _HeadSetConnectStatus = true;
                        Event = Type_HeadSetPlugIn;
                        HMEALogUtil.iLog(logTag, "BroadcastReceiver headset plugged in!");
                    } else {
                        // An unplug is ignored unless a plug-in was seen first; otherwise, after
                        // 500 ms, SCO is restarted for a Bluetooth device still known to be
                        // connected.
                        if (notifyFlag == 0) {
                            return;
                        }
                        if (_BlueToothConnectStatus && _blueToothStatus) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                DoLog(e.getMessage());
                            }

                            enableBluetooth(1, false);
                        }
                        _HeadSetConnectStatus = false;
                        Event = Type_HeadSetPlugOut;
                        HMEALogUtil.iLog(logTag, "BroadcastReceiver headset plugged out!");
                    }
                } catch (Exception e) {
                    return;
                }
            }

            // Before GetCPU_ABI has run nothing goes to native code; only a plug-in refreshes
            // _RouteStatusNow, so later comparisons start from the right route.
            if (_JavaInitialized == true) {
                updateRouteStatusNow(Event);
            } else {
                if (Event == Type_HeadSetPlugIn) {
                    _RouteStatusNow = getJavaRouteStatus(false);
                }
            }
            return;
        }
    };

    /**
     * Translates an internal Type_ event into native Notify calls. Plug-out, Bluetooth disconnect,
     * in-use, enable and unuse read the route and send _RouteChange only when it differs from
     * _RouteStatusNow; plug-in and speaker events always send it. Plug-out is reported only while
     * notifyFlag is 1, after a 500 ms wait, and then clears the flag; plug-in also waits 500 ms.
     * Bluetooth connect sends only the connect event. Type_JustUpdateRoute matches no branch and
     * sends nothing.
     */
    private void updateRouteStatusNow(int Event) {
        HMEALogUtil.iLog(logTag, "updateRouteStatusNow enter, type : " + Event);
        int newRoute = 0;
        if (Event == Type_HeadSetPlugOut && notifyFlag == 1) {
            NotifyType = _HeadSetPlugOut;
            Notify(_HeadSetPlugOut, 0);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                DoLog(e.getMessage());
            }
            newRoute = getJavaRouteStatus(false);

            // Only this branch updates _RouteStatusNow conditionally; the others assign it whether
            // or not a change was sent, which comes to the same value.
            if (newRoute != _RouteStatusNow) {
                NotifyType = _RouteChange;
                Notify(_RouteChange, newRoute);
                _RouteStatusNow = newRoute;
            }
            notifyFlag = 0;
        } else if (Event == Type_HeadSetPlugIn) {
            NotifyType = _HeadsetPlugIn;
            Notify(_HeadsetPlugIn, 0);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                DoLog(e.getMessage());
            }
            _RouteStatusNow = getJavaRouteStatus(false);
            NotifyType = _RouteChange;
            Notify(_RouteChange, _RouteStatusNow);

        } else if (Event == Type_BlueToothDisconnect) {
            NotifyType = _BlueToothDisconnect;
            Notify(_BlueToothDisconnect, 0);
            newRoute = getJavaRouteStatus(false);
            if (_RouteStatusNow != newRoute) {
                NotifyType = _RouteChange;
                Notify(_RouteChange, newRoute);
            }
            _RouteStatusNow = newRoute;
        } else if (Event == Type_BlueToothConnect) {
            NotifyType = _BlueToothConnect;
            Notify(_BlueToothConnect, 0);
        } else if (Event == Type_SetSpeakerOn) {

            _RouteStatusNow = getJavaRouteStatus(false);
            NotifyType = _RouteChange;
            Notify(_RouteChange, _RouteStatusNow);
        } else if (Event == Type_BlueToothInUse) {
            newRoute = getJavaRouteStatus(false);
            if (_RouteStatusNow != newRoute) {
                NotifyType = _RouteChange;
                Notify(_RouteChange, newRoute);
            }
            _RouteStatusNow = newRoute;
        } else if (Event == Type_BlueToothEnable) {
            newRoute = getJavaRouteStatus(false);
            if (_RouteStatusNow != newRoute) {
                NotifyType = _RouteChange;
                Notify(_RouteChange, newRoute);
            }
            _RouteStatusNow = newRoute;
        } else if (Event == Type_BlueToothUnUse) {
            newRoute = getJavaRouteStatus(false);
            if (_RouteStatusNow != newRoute) {
                NotifyType = _RouteChange;
                Notify(_RouteChange, newRoute);
            }
            _RouteStatusNow = newRoute;
        }
        HMEALogUtil.iLog(logTag, "updateRouteStatusNow end");
    }

    /**
     * Internal event codes that the receivers and route methods hand to updateRouteStatusNow. They
     * are unique within this set but overlap the Notify codes above, so the two sets must not be
     * mixed.
     */
    private int headseton = 0;
    private int Type_HeadSetPlugOut = 1;
    private int Type_HeadSetPlugIn = 2;
    private int Type_BlueToothDisconnect = 3;
    private int Type_BlueToothConnect = 4;
    private int Type_BlueToothInUse = 5;
    private int Type_BlueToothEnable = 6;
    private int Type_SetSpeakerOn = 0;
    private int Type_BlueToothUnUse = 7;
    private int Type_JustUpdateRoute = 10;
    /**
     * True while this class holds the transient music focus taken in InitPlaybackPrepare;
     * StopPlaybackPrepare releases it and clears the flag.
     */
    private boolean _musicPause = false;

    /**
     * Index that setInputDev sends as the value -1.
     */
    private static int _ResetCardID = 100;

    /**
     * Sends the USB input choice to the platform as a key=value parameter: index 2 gives
     * "audio.usb.input.setting=2" and the reset index 100 gives the value -1. Does nothing without
     * an audio manager.
     */
    public void setInputDev(int index) {
        String TempParam = "";

        if (index == _ResetCardID) {
            TempParam = "audio.usb.input.setting=" + "-1";
        } else {
            TempParam = "audio.usb.input.setting=" + index;
        }

        DoLog("===>setInputDev :" + TempParam);
        getAudioManager();
        if (null == _audioManager) {
            return;
        }
        _audioManager.setParameters(TempParam);
    }

    /**
     * Sets the platform parameter direct-mode to 1 for value 1 and to 0 for any other value.
     */
    public void setAudioDirectModeOn(int value) {
        getAudioManager();
        if (null == _audioManager) {
            return;
        }
        if (value == 1) {
            _audioManager.setParameters("direct-mode=1");
        } else {
            _audioManager.setParameters("direct-mode=0");
        }
    }

    /**
     * Low-latency settings that the three getters below return as they stand.
     */
    private boolean mAudioLowLatencySupported = false;

    private int sampleRate_LowLatency = 0;

    private int framesPerBuffer_LowLatency = 0;

    private int getNativeOutputSampleRate() {
        return sampleRate_LowLatency;
    }

    private boolean isAudioLowLatencySupported() {
        return mAudioLowLatencySupported;
    }

    private int getAudioLowLatencyOutputFrameSize() {
        return framesPerBuffer_LowLatency;
    }

    /**
     * Classifies the primary ABI string: 1 for armeabi-v7a, 0 for armeabi-v6a or plain armeabi,
     * and 2 for anything else. The v7a test must come first because "armeabi-v7a" also contains
     * "armeabi". It also sets _JavaInitialized, which enables SCO control, focus handling in
     * InitPlaybackPrepare and route notifications from the receivers.
     */
    private int GetCPU_ABI() {
        int VersionId = 2;
        if (android.os.Build.CPU_ABI.contains("armeabi-v7a")) {
            VersionId = 1;
        } else if (android.os.Build.CPU_ABI.contains("armeabi-v6a")) {
            VersionId = 0;
        } else if (android.os.Build.CPU_ABI.contains("armeabi")) {
            VersionId = 0;
        } else {
            VersionId = 2;
        }
        _JavaInitialized = true;
        return VersionId;
    }

    /**
     * Stores SDK_INT in the static _APILEVEL that many branches read, and returns it.
     */
    private int GetAPILevel() {
        _APILEVEL = android.os.Build.VERSION.SDK_INT;
        return _APILEVEL;
    }

    /**
     * Counts entries in the CPU directory named cpu plus one digit, so cpu0 to cpu7 give 8.
     * Two-digit names such as cpu10 do not match, so at most 10 are counted. Returns 1 when the
     * listing yields null or throws.
     */
    private int GetCpuNumCores() {
        int cpuNum = 1;
        try {
            FileFilter CpuFilter = new CpuFilter();
            File dir = new File(fileName);
            File[] files = dir.listFiles(CpuFilter);
            if (files == null) {
                cpuNum = 1;
            } else {
                DoLog("CPU Count: " + files.length);
                cpuNum = files.length;
            }
        } catch (Exception e) {
            DoLogErr("CPU Count: Failed.");
            cpuNum = 1;
        }

        return cpuNum;
    }

    /**
     * Pattern.matches needs the whole name to match, so entries such as cpufreq or cpuidle are
     * rejected.
     */
    class CpuFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            if (Pattern.matches("cpu[0-9]", path)) {
                return true;
            }
            return false;
        }
    }

    private int CheckLowLatency() {
        return 0;
    }

    /**
     * Main receiver: handles three SCO state actions, two connection-state actions, the legacy
     * headset state, wired headset plugs and HDMI audio plugs. It updates the shared static flags
     * and routing, then reports the event as broadcastReceiver does. If no audio manager exists
     * yet, it creates one from the broadcast's context. An exception inside a branch makes it
     * return without reporting.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        HMEALogUtil.iLog(logTag, "onReceive: BluetoothStatus:" + _blueToothStatus);
        int Event = Type_JustUpdateRoute;
        String action = intent.getAction();

        if (_audioManager == null && context != null) {
            _audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (_audioManager == null) {
            DoLogErr("Could not  Receiver BroadcastReceiver - no audio manager");
            return;
        }

        if (action == null) {
            DoLogErr("action is null");
            return;
        } else if ((action.equals("android.media.ACTION_SCO_AUDIO_STATE_UPDATED") || action
                .equals("android.media.SCO_AUDIO_STATE_CHANGED") || action.equals(
                        "android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED"))
                && _blueToothStatus) {
            try {
                int bluetoothScoState = intent.getIntExtra(
                        AudioManager.EXTRA_SCO_AUDIO_STATE, -1);

                HMEALogUtil.iLog(logTag, "ACTION_SCO_AUDIO_STATE_CHANGED bluetooth: "
                    + bluetoothScoState + " startSco: " + _startSco);

                // Link down: a link this class started is stopped. If the speaker was requested
                // while on Bluetooth, the flag is cleared first and the speaker turned on, with
                // communication mode during a two-way call at API 14 and up, so
                // CheckPlayoutSpeaker will not repeat the move.
                if (bluetoothScoState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    Event = Type_BlueToothUnUse;
                    _BlueToothInuseStatus = false;
                    if (_startSco) {
                        HMEALogUtil.iLog(logTag, "onReceive set enableBluetooth 0.");
                        enableBluetooth(0, false);
                    }
                    HMEALogUtil.iLog(logTag, "BroadcastReceiver BlueTooth is Unuse 1. BluetoothToSpeaker:"
                            + mBluetoothToSpeaker + " APILEVEL:" + _APILEVEL);
                    if (mBluetoothToSpeaker) {
                        mBluetoothToSpeaker = false;
                        if (_APILEVEL >= 14) {
                            if (_isPlaying && _isRecording && !checkDevice_MODE_IN_COMMUNICATION()) {
                                int newMode = AudioManager.MODE_IN_COMMUNICATION;
                                _audioManager.setMode(newMode);
                            }
                            _audioManager.setSpeakerphoneOn(true);
                        } else {
                            _audioManager.setSpeakerphoneOn(true);
                        }

                        Event = Type_SetSpeakerOn;
                    }
                } else if (1 == isBluetoothAvailable()) {
                    _BlueToothInuseStatus = true;
                    _BlueToothConnectStatus = true;
                    Event = Type_BlueToothInUse;
                    Log.i(logTag, "BroadcastReceiver BlueTooth is Inuse");
                    HMEALogUtil.iLog(logTag, "BroadcastReceiver BlueTooth is Inuse");
                } else {
                    Event = Type_BlueToothUnUse;
                    _BlueToothInuseStatus = false;
                    enableBluetooth(0, false);
                    HMEALogUtil.iLog(logTag, "BroadcastReceiver BlueTooth is Unuse 2");
                }
            } catch (Exception e) {
                return;
            }
        } else if ((action.equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED") || action.equals(
                "android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED"))
                && _blueToothStatus) {
            HMEALogUtil.iLog(logTag, "ACTION_CONNECTION_STATE_CHANGED of BluetoothHeadset");
            try {
                int android3_0ExtraData = intent.getIntExtra(
                        BluetoothHeadset.EXTRA_STATE, STATE_DISCONNECTED);
                HMEALogUtil.iLog(logTag, " extraData : " + android3_0ExtraData);
                if (android3_0ExtraData == BluetoothAdapter.STATE_CONNECTED) {
                    HMEALogUtil.iLog(logTag, "receive BluetoothAdapter.STATE_CONNECTED");

                    // The connect is ignored while the speaker is on and was requested at most
                    // 3000 ms ago: a request 1200 ms earlier gives diffTimeMs 1200, and the
                    // connect is skipped. When lastSpeakerOnTimeMs is 0, diffTimeMs stays 0, so
                    // _loudspeakerOn alone decides.
                    long diffTimeMs = 0;
                    if (lastSpeakerOnTimeMs != 0) {
                        diffTimeMs = System.currentTimeMillis() - lastSpeakerOnTimeMs;
                    }
                    if (_loudspeakerOn && diffTimeMs <= 3000) {
                        HMEALogUtil.iLog(logTag, "not need connect! loudspeakerOn:true diffMs:" + diffTimeMs
                                + " lastSpeakerOnTimeMs:" + lastSpeakerOnTimeMs);
                    } else {
                        _BlueToothConnectStatus = true;
                        // Here SCO is stopped only if this class started it, before
                        // BlueToothThread starts it again for an active call.
                        if (_startSco) {
                            enableBluetooth(0, false);
                        }
                        if (1 == isBluetoothAvailable() && _isPlaying) {
                            if (_APILEVEL >= 14 && !checkDevice_MODE_IN_COMMUNICATION()) {
                                int newMode = AudioManager.MODE_IN_COMMUNICATION;
                                _audioManager.setMode(newMode);
                            }
                            BlueToothThread bluetooththread;
                            bluetooththread = new BlueToothThread();
                            bluetooththread.start();
                        }
                        Event = Type_BlueToothConnect;
                        HMEALogUtil.iLog(logTag, "BroadcastReceiver OS 3.0 BlueTooth is connected. diffMs:" + diffTimeMs);
                    }
                } else if (android3_0ExtraData == BluetoothAdapter.STATE_DISCONNECTED) {
                    HMEALogUtil.iLog(logTag, "BluetoothAdapter.STATE_DISCONNECTED");
                    if (1 == isBluetoothAvailable() || _startSco) {
                        enableBluetooth(0, false);
                    }
                    _BlueToothConnectStatus = false;
                    _BlueToothInuseStatus = false;
                    Event = Type_BlueToothDisconnect;
                    HMEALogUtil.iLog(logTag, "BroadcastReceiver OS 3.0 BlueTooth is disconnected");
                }
            } catch (Exception e) {
                return;
            }
        } else if (action.equals(BT_STAT_CHANGED) && _blueToothStatus) {
            HMEALogUtil.iLog(logTag, "BT_STAT_CHANGED");
            try {
                int extraData = intent.getIntExtra(
                        BT_EXTRA, STATE_DISCONNECTED);
                HMEALogUtil.iLog(logTag, "extraData : " + extraData);
                // Legacy connect: SCO is stopped, then during playback communication mode is set,
                // the speaker turned off and, after 500 ms, SCO started inline. With
                // _JavaInitialized set, the enableBluetooth sleeps make this take about 2 s on the
                // receiver thread.
                if (extraData == STATE_CONNECTED) {
                    _BlueToothConnectStatus = true;
                    enableBluetooth(0, false);
                    if (1 == isBluetoothAvailable() && _isPlaying) {
                        if (_APILEVEL >= 14 && !checkDevice_MODE_IN_COMMUNICATION()) {
                            int newMode = AudioManager.MODE_IN_COMMUNICATION;
                            _audioManager.setMode(newMode);
                        }
                        _audioManager.setSpeakerphoneOn(false);

                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            DoLog(e.getMessage());
                        }

                        enableBluetooth(1, false);

                    }

                    Event = Type_BlueToothConnect;
                    Log.i(logTag, "BroadcastReceiver BlueTooth is connected");
                    HMEALogUtil.iLog(logTag, "BroadcastReceiver BlueTooth is connected");
                } else if (extraData == STATE_DISCONNECTED) {
                    // Disconnect stops SCO if Bluetooth is still available or this class had
                    // started it, then clears both Bluetooth flags.
                    if (1 == isBluetoothAvailable() || _startSco) {
                        enableBluetooth(0, false);
                    }
                    _BlueToothConnectStatus = false;
                    _BlueToothInuseStatus = false;
                    Event = Type_BlueToothDisconnect;
                    HMEALogUtil.iLog(logTag, "BroadcastReceiver BlueTooth is Disconnected ");
                }
            } catch (Exception e) {
                return;
            }
        } else if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
            try {
                // Same plug handling as broadcastReceiver: a plug-in sets notifyFlag and moves
                // audio off Bluetooth and the speaker. An unplug with no earlier plug-in returns
                // early; otherwise SCO is restarted for a still-connected Bluetooth device.
                if (intent.getIntExtra("state", 0) == 1) {
                    HMEALogUtil.iLog(logTag, "headset is insert!");
                    notifyFlag = 1;

                    if (_APILEVEL >= 14 && !checkDevice_MODE_IN_COMMUNICATION() && _isPlaying && _isRecording) {
                        int newMode = AudioManager.MODE_IN_COMMUNICATION;
                        _audioManager.setMode(newMode);
                    }

                    boolean bluetoothOn = _isPlaying && _blueToothStatus && 1 == isBluetoothAvailable();
                    if (bluetoothOn) {
                        if (_APILEVEL < 14) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                DoLog(e.getMessage());
                            }
                        }
                        enableBluetooth(0, false);
                    }
                    _audioManager.setSpeakerphoneOn(false);
                    _HeadSetConnectStatus = true;
                    Event = Type_HeadSetPlugIn;
                    HMEALogUtil.iLog(logTag, "BroadcastReceiver headset plugged in!");
                } else {
                    HMEALogUtil.iLog(logTag, "headset is out!");
                    if (notifyFlag == 0) {
                        return;
                    }
                    if (_BlueToothConnectStatus && _blueToothStatus) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            DoLog(e.getMessage());
                        }

                        enableBluetooth(1, false);
                    }
                    _HeadSetConnectStatus = false;
                    Event = Type_HeadSetPlugOut;
                    HMEALogUtil.iLog(logTag, "BroadcastReceiver headset plugged out!");
                }
            } catch (Exception e) {
                return;
            }
        } else if (action.equals("android.media.action.HDMI_AUDIO_PLUG")) {
            try {
                // An HDMI plug-in forces MODE_NORMAL at once and records the state that
                // SetAudioMode and setModeInCommunication read through isHdmiConnected; an unplug
                // only clears the flag. Event stays Type_JustUpdateRoute, so nothing is reported.
                if (intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, -1) == 1) {
                    HMEALogUtil.iLog(logTag, "hdmi is plug in!");
                    int newMode = AudioManager.MODE_NORMAL;
                    _audioManager.setMode(newMode);

                    isHdmiInsertStat = true;
                } else {
                    HMEALogUtil.iLog(logTag, "hdmi is plug out!");
                    isHdmiInsertStat = false;
                }
            } catch (Exception e) {
                return;
            }
        }

        if (_JavaInitialized == true) {
            updateRouteStatusNow(Event);
        } else {
            if (Event == Type_HeadSetPlugIn) {
                _RouteStatusNow = getJavaRouteStatus(false);
            }
        }
        return;
    }
}
