/*
 * Shows a verification-code dialog with close and send buttons, each forwarded to an optional
 * listener. Views are looked up and wired in onCreate, so setters that touch views only act once
 * the dialog has been created. When the code input reports completion, the code goes to the
 * ModifyCountListener. Any new input hides the error tip, and setIsTipShow(true) shows the tip and
 * puts the input into its error state.
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.view.vciv.VerificationCodeInputView;

public class VerifyCodeDialog extends Dialog implements VerificationCodeInputView.OnInputListener {
    private Context ctx;
    private ImageView tv_close;
    private OnCloseOnclickListener closeOnclickListener;
    private OnSendOnclickListener sendOnclickListener;
    private TextView tv_send;
    private ModifyCountListener  mModifyCountListener;
    private VerificationCodeInputView verificationCodeInputView2;
    private String strTxt;
    private TextView tvTip;

    public VerifyCodeDialog(Context ctx) {
        super(ctx, R.style.CloudDialog);
        this.ctx = ctx;
    }
    public void setModifyCountListener(ModifyCountListener listener) {
        this.mModifyCountListener = listener;
    }
    public void setTitle(String Txt) {
        // Before onCreate, tv_send is null, so only strTxt changes.
        strTxt = Txt;
        if (tv_send != null) {
            tv_send.setText(Txt);
        }
    }
    /**
     * Enables or disables the send button; a call made before onCreate has no effect.
     */
    public void setIsClick(boolean isClick) {
        if (tv_send != null) {
            tv_send.setEnabled(isClick);
        }
    }
    public interface OnCloseOnclickListener {
        public void onCloseClick();
    }

    public void setClose(OnCloseOnclickListener closeOnclickListener) {
        this.closeOnclickListener = closeOnclickListener;
    }
    public interface OnSendOnclickListener {
        public void onSendClick();
    }

    public void setSend(OnSendOnclickListener sendOnclickListener) {
        this.sendOnclickListener = sendOnclickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches it. initEvent then
        // relies on the views that initView found.
        setContentView(R.layout.verifycode_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }



    public void initView() {
        tv_send = findViewById(R.id.tv_send);
        tv_close = findViewById(R.id.tv_close);
        verificationCodeInputView2 = findViewById(R.id.vciv_code2);
        tvTip = findViewById(R.id.tvTip);
        // Registers this dialog for the onComplete and onInput callbacks of the code view.
        verificationCodeInputView2.setOnInputListener(this);
    }
    public void initData() {
    }

    private void doModifyCount(String verifyString) {
        if(mModifyCountListener != null) {
            mModifyCountListener.onModified(verifyString);
        }
    }

    private void initEvent() {
        tv_close.setOnClickListener(v -> {
            if (closeOnclickListener != null) {
                closeOnclickListener.onCloseClick();
            }
        });
        tv_send.setOnClickListener(v -> {
            if (sendOnclickListener != null) {
                sendOnclickListener.onSendClick();
            }

        });
    }

    /**
     * Needs onCreate to have run, because tvTip and the input view are only assigned in initView.
     * setErrorClearcode gets the same flag in both branches, while setErrorBackground is applied
     * only when showing.
     */
    public void setIsTipShow(boolean isShow) {
        if (isShow) {
            tvTip.setVisibility(View.VISIBLE);
            verificationCodeInputView2.setErrorBackground();
            verificationCodeInputView2.setErrorClearcode(isShow);
        } else {
            tvTip.setVisibility(View.INVISIBLE);
            verificationCodeInputView2.setErrorClearcode(isShow);
        }
    }

    /**
     * Only clears the code entered in the input view.
     */
    public void setClickTvSend(){
        verificationCodeInputView2.clearCode();
    }

    @Override
    public void onComplete(String content) {
        // Calls hideKeyword on the input view, then hands the full code to doModifyCount, which
        // does nothing if no listener is set.
        verificationCodeInputView2.hideKeyword();
        doModifyCount(content);
    }

    @Override
    public void onInput() {
        // Each new input hides the error tip and passes false to setErrorClearcode.
        setIsTipShow(false);
    }

    public interface ModifyCountListener {
        void onModified(String count);

    }

}
