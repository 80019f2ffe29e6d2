/*
 * Drives a secondary keypad on an existing call. Each key press is shown in a masked input field
 * and sent to the call as a digit through CallMgrV2.reDial. The field accepts no keyboard input,
 * so digits enter only through handleOnClick. An eye icon switches the field between masked and
 * plain text, and the key tagged 11 clears the field and notifies an optional close listener.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.base.BaseDialPlateControl;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;

public class SecondDialPlateControl extends BaseDialPlateControl {
    private OnCloseSecondDialListener mListener;
    /**
     * The call that every key press is sent to, fixed for the lifetime of this control.
     */
    private int callID;

    public interface OnCloseSecondDialListener {
        void onCloseSecondDial();
    }

    protected ImageView iv_pwd;
    private boolean isDisplayPasswordFlag = false;

    public SecondDialPlateControl(View view,int callID) {
        super(view);
        this.callID = callID;
        // TYPE_NULL keeps the soft keyboard from opening, so only the keypad buttons fill the
        // field.
        mNumInputEt.setInputType(InputType.TYPE_NULL);
        mNumInputEt.setSelectAllOnFocus(false);
        mNumInputEt.setSelected(false);
        mNumInputEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        iv_pwd = view.findViewById(R.id.iv_user_expand);
        iv_pwd.setOnClickListener(view1 -> {
            // Passes the next state before flipping the flag. For example, with the flag false,
            // the icon and text switch to visible, then the flag becomes true.
            setIsDisplayPasswordImageView(!isDisplayPasswordFlag);
            isDisplayPasswordFlag = !isDisplayPasswordFlag;
        });
    }

    public void setOnCloseSecondDialListener(OnCloseSecondDialListener listener) {
        this.mListener = listener;
    }
    @Override
    protected void handleOnClick(View view) {
        // The view's tag must be an Integer key code, or the unboxing cast fails.
        int clickCode = (Integer) view.getTag();
        // -1 marks a key that neither prints nor sends. Any other tag indexes CODE_ARRAY and goes
        // to reDial.
        if(clickCode != -1){
            mNumInputEt.append(CODE_ARRAY[clickCode]);
            mNumInputEt.setSelection(mNumInputEt.length());
            CallMgrV2.getInstance().reDial(callID,clickCode);
        }

        // Tag 11 is not -1, so it is appended and sent first, and only then is the field cleared
        // and the listener told to close the keypad.
        if (clickCode == 11) {
            mNumInputEt.setText("");
            if (mListener != null) {
                mListener.onCloseSecondDial();
            }
        }
    }

    @Override
    protected void handleOnLongClick(View view) {

    }
    private void setIsDisplayPasswordImageView(boolean isDisplayPasswordFlag) {
        if (isDisplayPasswordFlag){
            iv_pwd.setImageResource(R.drawable.ic_eye);
            mNumInputEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            iv_pwd.setImageResource(R.drawable.ic_password_not_view);
            mNumInputEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
