/*
 * Supports a feedback screen. It picks images through Matisse or the camera and asks for
 * confirmation before leaving. It shares a zipped log with the feedback text through a send
 * chooser and manages log files. selectPicture and takePicture start activities whose results
 * return to the activity under request codes 233 and 234, and getRealFilePath turns a returned URI
 * into a file path. getFilesAllName lists a directory, getLogLastThreeDays keeps the three newest
 * dated names, and deleteOldLog empties the log directories on a background thread.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.talnolin.cloundlink.GlideLoadEngine;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.FeedbackContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.utils.ThreadHelper;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.utils.FileUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FeedbackPresenterImpl extends BasePresenterV2<FeedbackContract.View> implements FeedbackContract.Presenter {

    private static final String TAG = FeedbackPresenterImpl.class.getSimpleName();

    @Override
    public void selectPicture(Activity activity, int maxCount, List<String> paths) {
        // Only the file names of the already chosen paths are passed to filterWithNames, not full
        // paths.
        List<String> list = new ArrayList<>();
        for (String path : paths) {
            list.add(new File(path).getName());
        }
        Matisse.from(activity)
                .choose(MimeType.of(MimeType.JPG, MimeType.JPEG, MimeType.BMP, MimeType.PNG, MimeType.WEBP), false)
                .capture(false)
                .showSingleMediaType(true)
                .filterWithNames(list)
                .captureStrategy(new CaptureStrategy(true, ConstantsV2.CLOUD_LINK_AUTHORITY))
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(maxCount + 1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(233);
    }

    @Override
    public void takePicture(Activity activity) {
        // No output URI is set, so under the platform contract the camera returns a small
        // thumbnail in the result intent rather than writing a file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, 234);
    }

    public void showBackTip() {
        // The give-up button dismisses the dialog and calls goBack; cancel only dismisses.
        CloudLinkDialog customDialog = new CloudLinkDialog(getContext());
        customDialog.setStr_message(getContext().getString(R.string.cloudLink_mine_feedbackBackTip), null);
        customDialog.setYes(getContext().getString(R.string.cloudLink_mine_giveup),
                ContextCompat.getColorStateList(getContext(), R.color.saveButtonBackground),
                () -> {
                    customDialog.dismiss();
                    getView().goBack();
                });
        customDialog.setNo(getContext().getString(R.string.cloudLink_cancel), null, customDialog::dismiss);
        customDialog.show();
    }

    @Override
    public void sendLogTask(String zipLogPath, String feedbackContent) {
        File file = new File(zipLogPath);
        // getUriForFile throws IllegalArgumentException unless the zip lies under a path that the
        // CLOUD_LINK_AUTHORITY provider exposes.
        Uri uriForFile = FileProvider.getUriForFile(getContext().getApplicationContext(), ConstantsV2.CLOUD_LINK_AUTHORITY, file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        intent.putExtra(Intent.EXTRA_TEXT, feedbackContent);
        Intent chooserIntent = Intent.createChooser(intent, file.getName());
        getContext().startActivity(chooserIntent);
        // The view is told the task finished as soon as the chooser starts, not when sharing
        // completes.
        getView().sendLogTaskFinished();
        LogUtil.logTaggedObjects(TAG, "sendLogTask()", new Object[]{"send zipLogPath : " + zipLogPath + "feedbackContent : " + feedbackContent});
    }

    @Override
    public void deleteOldLog() {
        // Deletes and recreates both directories so they exist and are empty afterwards; the
        // method returns before this work finishes.
        ThreadHelper.INST.execute(new Thread(() -> {
            FileUtil.deleteDirectory(ConstantsV2.LOG_OLD_FILES);
            File oldFile = new File(ConstantsV2.LOG_OLD_FILES);
            if (!oldFile.exists()) {
                oldFile.mkdirs();
            }
            FileUtil.deleteDirectory(ConstantsV2.LOG_ZIP_FILES);
            File zipFile = new File(ConstantsV2.LOG_ZIP_FILES);
            if (!zipFile.exists()) {
                zipFile.mkdirs();
            }
        }));

    }

    public List<String> getLogLastThreeDays(List<String> allfileNames) {
        // Sorts the caller's list in place, newest first, by parsing each name as yyyy-MM-dd;
        // parse reads a leading date and ignores trailing text.
        Collections.sort(allfileNames, (o1, o2) -> {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date from = sdf.parse(o1);
                Date to = sdf.parse(o2);
                if (from.getTime() > to.getTime()) {
                    return -1;
                } else if (from.getTime() < to.getTime()) {
                    return 1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        });
        // 最多选择最近三天的日志文件
        if (allfileNames.size() <= 3) {
            return allfileNames;
        }
        return allfileNames.subList(0, 3);
    }

    public List<String> getFilesAllName(String path) {
        // Returns absolute paths of every entry, subdirectories included. It returns null when
        // listFiles fails (missing path, not a directory, unreadable) and an empty list for an
        // empty directory.
        List<String> logPathList;
        File file = new File(path);
        File[] allFiles = file.listFiles();
        if (allFiles == null) {
            LogUtil.logTaggedObjects(TAG, "getFilesAllName()", new Object[]{"files is empty directory"});
            return null;
        }
        logPathList = new ArrayList<>();
        for (File allFile : allFiles) {
            logPathList.add(allFile.getAbsolutePath());
        }
        return logPathList;
    }

    /**
     * Uses the path part for file URIs and scheme-less URIs, and reads the MediaStore DATA column
     * of the first row for content URIs. Returns null for other schemes, a null cursor, an empty
     * result or a missing column.
     */
    public String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
}
