/*
 * Handles a crash reported by the xCrash library by logging the crash type, finishing every
 * tracked activity, stopping the two services and starting the app's launcher activity in a fresh
 * task, then killing the current process.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.content.Intent;

import com.talnolin.cloundlink.modulev2.common.ActivityHelp;
import com.talnolin.cloundlink.service.AuxSendService;
import com.talnolin.cloundlink.service.MinimizeService;

import xcrash.ICrashCallback;

public class XCrashCallback implements ICrashCallback {
    private final Context context;
    private String crashType;

    public XCrashCallback(Context context, String crashType) {
        this.context = context;
        this.crashType = crashType;
    }

    @Override
    public void onCrash(String logPath, String emergency) {
        LogUtil.logTaggedObjects("XCrashCallback", "onCrash()", new Object[]{"crashType == " + crashType});

        // Activities are finished before the relaunch so the new task does not stack on top of
        // them.
        ActivityHelp.finishAllActivity();
        relaunchApp(true);
    }

    private void relaunchApp(boolean exitProcess) {
        if (context != null) {
            context.stopService(new Intent(context, MinimizeService.class));
            context.stopService(new Intent(context, AuxSendService.class));

            // Null when the package has no launcher activity, in which case the app only exits.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        }

        // onCrash always passes true, so the crashed process is ended after the relaunch has been
        // requested.
        if (exitProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
