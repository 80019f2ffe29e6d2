package tupsdk;

import android.content.Context;

import confengine.ConfEngine;

/**
 * Stand-in for the video side of the native conferencing engine: it hands the Android objects
 * to the engine stand-in, which reads its data file through them.
 */
public class Tupmedia {
    private static Tupmedia instance;

    public static synchronized Tupmedia getInstance() {
        if (instance == null) {
            instance = new Tupmedia();
        }
        return instance;
    }

    public int SetAndroidObjectsForVideo(Context context) {
        ConfEngine.getInstance().setAndroidContext(context);
        return 0;
    }
}
