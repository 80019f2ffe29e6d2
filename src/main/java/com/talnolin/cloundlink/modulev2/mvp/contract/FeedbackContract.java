/*
 * Contract for feedback. The presenter gets images from the album or camera, sends a log zip path
 * with the feedback text, and deletes old logs. The view is told when sending finishes and can go
 * back.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import android.app.Activity;

import com.talnolin.cloundlink.modulev2.mvp.view.IView;

import java.util.List;

public interface FeedbackContract {


    public interface View extends IView {

        void sendLogTaskFinished();

        void goBack();

    }


    public interface Presenter {
        //选择图片通过相册
        void selectPicture(Activity instace, int requestCode, List<String> paths);

        //通过相机拍照选择图片
        void takePicture(Activity instace);

        //发送日志信息
        void sendLogTask(String zipLogPath, String feedbackContent);

        //删除日志
        void deleteOldLog();
    }

}
