package com.talnolin.cloundlink.modulev2.common.constant;

import com.talnolin.cloundlink.bean.meeting.SubtitleLanguage;
import com.talnolin.cloundlink.utils.LocContext;

import java.io.File;

/**
 * App-wide constants of the V2 screens: file locations in the app's folder on external storage,
 * the FileProvider authority and the subtitle languages.
 */
public class ConstantsV2 {

    /** The app's folder on external storage (internal when none is mounted), with a separator. */
    private static final String APP_DIR = appDir() + File.separator;

    /** Incoming-call ring tone, copied from the assets at start. */
    public static final String RINGING_FILE = APP_DIR + "ringing.wav";
    /** Ring-back tone of outgoing calls, copied from the assets at start. */
    public static final String RING_BACK_FILE = APP_DIR + "ring_back.wav";
    /** Picture sent in place of camera frames while the camera is closed. */
    public static final String BMP_FILE_PATH = APP_DIR + "CameraBlack.BMP";
    /** Folder of the whiteboard annotation pictures. */
    public static final String ANNOT_FILE = APP_DIR + "annotation";
    /** Folder of the virtual background pictures (no trailing separator). */
    public static final String PICTURE_PATH = APP_DIR + "picture";
    /** Folder the feedback files are gathered in before zipping (trailing separator). */
    public static final String LOG_ZIP_FILES = APP_DIR + "logzip" + File.separator;
    /** Folder the feedback zips are written to (no trailing separator). */
    public static final String LOG_OLD_FILES = APP_DIR + "logold";

    /** FileProvider authority declared in the manifest. */
    public static final String CLOUD_LINK_AUTHORITY = "com.talnolin.cloundlink.fileprovider";

    /**
     * Subtitle languages as listed. The stored language id 1 is index 0 and id 0 is index 1.
     */
    public static final SubtitleLanguage[] LANGUAGE_LIST_DATA = {
            new SubtitleLanguage(1, "中文"),
            new SubtitleLanguage(0, "English")
    };

    private static String appDir() {
        File dir = LocContext.getContext().getExternalFilesDir(null);
        return (dir != null ? dir : LocContext.getContext().getFilesDir()).getPath();
    }
}
