/*
 * Polls call-quality statistics once a second and pushes them into a stream info dialog while that
 * dialog is showing. initView must run first: it stores the context and creates the LoopHandler.
 * showDialog builds a fresh dialog and starts a chain of REFRESH_AUX_LOOP_WHAT messages. Each
 * message calls refreshAux, which reads the listener's audio, aux and svc flags. refreshAux then
 * turns CallMgrV2's QoS data into a map through QosInfoProvideUtil and passes that map to the
 * dialog. The handler then reposts itself 1000 ms later.
 */
package com.talnolin.cloundlink.modulev2.ui.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingSignalController;
import com.talnolin.cloundlink.modulev2.utils.QosInfoProvideUtil;
import com.talnolin.cloundlink.view.StreamInfoDialog;

import java.lang.ref.WeakReference;

public class MeetingSignalController implements IMeetingSignalController {
    private static final String TAG = MeetingSignalController.class.getSimpleName();

    private IAuxChangeListener auxChangeListener;

    /**
     * Message code of the refresh loop: showDialog posts it, LoopHandler reposts it every 1000 ms,
     * and dismissDialog removes pending ones.
     */
    public static final int REFRESH_AUX_LOOP_WHAT=0x10;
    private Context mContext;
    private StreamInfoDialog dialog;
    private Handler loopHandler;

    /**
     * The audio flag the current dialog was built with; refreshAux compares the listener's audio
     * flag against it.
     */
    private boolean lastAudioState;

    @Override
    public void initView(Context context) {
        this.mContext=context;
        // A Handler built without a Looper binds to the calling thread's Looper, so this must run
        // on a thread that has one, and every refresh then runs on that thread.
        loopHandler=new LoopHandler(this);
    }

    @Override
    public void showDialog(boolean isAudio, boolean isAux) {
        if(mContext==null){
            return;
        }
        dismissDialog();
        dialog=new StreamInfoDialog(mContext,isAudio,isAux);
        dialog.setNo(()->{
            dialog.dismiss();
            // Closing through the dialog's no action clears every pending callback and message on
            // the handler, not only the refresh code.
            loopHandler.removeCallbacksAndMessages(null);
        });
        lastAudioState=isAudio;
        dialog.show();
        // Skips posting when a refresh is already queued, so two chains never run at once and the
        // poll rate stays at one per second.
        if(loopHandler.hasMessages(REFRESH_AUX_LOOP_WHAT)){
            return;
        }
        loopHandler.sendEmptyMessage(REFRESH_AUX_LOOP_WHAT);
    }

    @Override
    public void onScreenRotation(boolean isAudio, boolean isAux) {
        if(mContext==null){
            return;
        }
        if(dialog!=null&&dialog.isShowing()){
            showDialog(isAudio,isAux);
        }
    }

    @Override
    public void dismissDialog() {
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
            loopHandler.removeMessages(REFRESH_AUX_LOOP_WHAT);
        }
    }

    @Override
    public void theme(int theme) {

    }

    @Override
    public void refreshAux() {
        if(dialog!=null&&dialog.isShowing()){
            // A null listener counts as audio false, and a mismatch with lastAudioState dismisses
            // the dialog.
            if((auxChangeListener!=null&&auxChangeListener.isAudio())!=lastAudioState){
                dismissDialog();
            }
            boolean isAux=auxChangeListener!=null&&auxChangeListener.isAux();
            boolean isSvc=auxChangeListener!=null&&auxChangeListener.isSvc();
            // The callback returns null because the interface it implements expects a value.
            QosInfoProvideUtil.provideQosToMap(CallMgrV2.getInstance().getQosInfo(), isSvc,(map)->{
                dialog.refresh(map,isAux);
                return null;
            });
        }
    }

    @Override
    public void setAuxChangeListener(IAuxChangeListener changeListener) {
        this.auxChangeListener=changeListener;
    }

     public static class LoopHandler extends Handler{
        private WeakReference<MeetingSignalController> reference;
        public LoopHandler(MeetingSignalController controller){
            this.reference=new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the controller has been garbage-collected, no message is reposted, so the loop
            // ends by itself.
            if(reference!=null&&reference.get()!=null){
                reference.get().refreshAux();
                sendEmptyMessageDelayed(REFRESH_AUX_LOOP_WHAT,1000);
            }
        }
    }
}
