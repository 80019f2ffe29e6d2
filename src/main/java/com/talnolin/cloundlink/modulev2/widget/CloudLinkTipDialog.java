/*
 * Shows a confirmation dialog with yes and no text buttons and a check box, and passes each click
 * and check change to listeners the caller supplies. onCreate runs when the dialog is first shown:
 * it inflates the layout, finds the views and then wires them. The check-box wrapper is installed
 * last, so it records the box state in isCheck and getIsChecked can report it after the user
 * answers. Neither button dismisses the dialog here, so a listener has to do that.
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talnolin.cloundlink.R;

public class CloudLinkTipDialog extends Dialog {
    private Context ctx;

    private TextView yes;

    private TextView no;

    private CheckBox checkBox;

    private OnYesOnclickListener yesOnclickListener;

    private OnNoOnclickListener noOnclickListener;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * Starts false and changes only through the check-change wrapper, so it stays false until the
     * box is toggled after onCreate.
     */
    private boolean isCheck = false;
    public CloudLinkTipDialog(Context context) {
        super(context, R.style.CloudDialog);
        this.ctx = context;
    }

    /**
     * The listener is looked up at click time, so it can be set before or after the dialog is
     * shown; with null the button does nothing.
     */
    public void setYes(OnYesOnclickListener yesOnclickListener){
        this.yesOnclickListener=yesOnclickListener;
    }


    public void setNo(OnNoOnclickListener noOnclickListener){
        this.noOnclickListener=noOnclickListener;
    }

    /**
     * The wrapper reads this field on each change, so replacing it later also takes effect; with
     * null, isCheck is still updated.
     */
    public void setCheckBox(CompoundButton.OnCheckedChangeListener checkedChangeListener){
        this.checkedChangeListener=checkedChangeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_tip);
        // A touch outside the window does nothing, so the dialog stays until it is dismissed in
        // code or cancelled with back.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();

    }

    public void initView() {
        // These lookups need the layout from setContentView, so initView only finds the views
        // after that call.
        yes = (TextView) findViewById(R.id.yes);
        no = (TextView) findViewById(R.id.no);
        checkBox = (CheckBox) findViewById(R.id.checkbox);

    }

    public void initData() {
        checkBox.setOnCheckedChangeListener(checkedChangeListener);

    }

    private void initEvent(){
        yes.setOnClickListener(v->{
            if(yesOnclickListener != null){
                yesOnclickListener.onYesClick();
            }
        });

        no.setOnClickListener(v -> {
            if(noOnclickListener != null){
                noOnclickListener.onNoClick();
            }
        });

        // This replaces the listener set in initData and passes each change on to it; isCheck keeps
        // the box state. Read it back through getIsChecked.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isCheck = isChecked;
                if(checkedChangeListener != null){
                    checkedChangeListener.onCheckedChanged(compoundButton, isChecked);
                }
            }
        });
    }

    public boolean getIsChecked() {
        return isCheck;
    }

    public interface OnYesOnclickListener{
        void onYesClick();
    }
    public interface OnNoOnclickListener{
        void onNoClick();
    }
}
