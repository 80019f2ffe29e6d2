/*
 * Configurable confirmation dialog with optional title, message, check box, text input and one or
 * two buttons. Setters mostly store values in fields, and onCreate applies them through initView,
 * initData and initEvent in that order, so title, check box, input mode, button visibility and
 * empty-input settings only take effect when set before the dialog is first shown. setYes, setNo,
 * setStr_message and setMessage also write text straight to the views once those exist. Button
 * clicks only forward to the registered listeners; nothing here dismisses the dialog.
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;

/**
 * description: 自定义dialog
 */
public class CloudLinkDialog extends Dialog {

    private String strTitle = null;
    private String strMessage;
    private String strYesBtn;
    private String strNoBtn;
    private String strCheckBox = null;


    private OnYesOnclickListener yesOnclickListener;
    private OnNoOnclickListener noOnclickListener;

    private TextView message;
    private TextView title;
    private CheckBox checkBox;
    private TextView tvTip;

    private TextView yes, no;
    private Integer messageGravity = Gravity.CENTER;
    /**
     * Defaults to 0, which is View.VISIBLE, so the no button shows unless noVisibility is called
     * before creation.
     */
    private int noVisibility;
    private boolean onlyYes = false;

    private boolean isEdit = false;
    private boolean isTxt = false; //false:messageEditText text default password,true text
    private NullMenuEditText editText_message;
    /**
     * Preset input text; initData applies it only in plain-text mode.
     */
    private String strTextssage;
    private String textHint;

    private View line;
    private LinearLayout llEt;
    private LinearLayout llCheck;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private ColorStateList yesColor;
    private ColorStateList noColor;
    private Context ctx;


    public CloudLinkDialog(Context context) {
        super(context, R.style.CloudDialog);
        this.ctx = context;
    }

    /**
     * 设置标题
     */
    public void showTitle(String str) {
        strTitle = str;
    }

    public void setCheckBoxString(String checkBoxStr, CompoundButton.OnCheckedChangeListener listener){
        checkedChangeListener = listener;
        strCheckBox = checkBoxStr;
    }


    /**
     * 设置确定按钮和取消被点击的接口
     */

    public void setYes(String str, ColorStateList color,OnYesOnclickListener onYesOnclickListener) {
        // A null text or colour keeps the earlier value, but the listener is always replaced, so
        // passing null clears it. After creation only the text reaches the button; the colour is
        // applied only by initData.
        if (str != null) {
            this.strYesBtn = str;
        }
        if (color != null) {
            this.yesColor = color;
        }
        this.yesOnclickListener = onYesOnclickListener;
        if (yes != null) {
            yes.setText(strYesBtn);
        }
    }

    public void setNo(String str, ColorStateList color, OnNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            this.strNoBtn = str;
        }
        if (color != null) {
            this.noColor = color;
        }
        this.noOnclickListener = onNoOnclickListener;
        if (no != null) {
            no.setText(strNoBtn);
        }
    }


    /**
     * 设置消息
     */

    public void setStr_message(String str, Integer gravity) {
        // After creation only the text is updated; a new gravity takes effect only if set before
        // onCreate.
        strMessage = str;
        if (gravity != null) {
            this.messageGravity = gravity;
        }
        if (message != null) {
            message.setText(strMessage);
        }
    }

    /**
     * 设置取消按钮是否隐能
     */
    public void noVisibility(int visibility) {
        noVisibility = visibility;
    }

    /**
     * While false, an empty input keeps the yes button disabled; set through setAllowInputEmpty
     * before creation.
     */
    private boolean isInputEmpty = false;

    /**
     * 设置消息是否需要输入框
     */
    public void editText_message(boolean isEdit, String textHint) {
        this.isEdit = isEdit;
        this.textHint = textHint;
    }

    public void editText_message(boolean isEdit, String textHint, boolean isTxt) {
        this.isEdit = isEdit;
        this.textHint = textHint;
        this.isTxt = isTxt;
    }

    /**
     * 只有一个对号按钮，默认按钮不可见
     */
    public void setOnlyYes(boolean only) {
        onlyYes = only;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog);
        setCanceledOnTouchOutside(false);
        //初始化界面控件
        initView();
        //初始化界面数据
        initData();
        //初始化界面控件的事件
        initEvent();
    }

    public void initView() {
        yes = findViewById(R.id.yes);//确定键
        no = findViewById(R.id.no);//取消键
        no.setVisibility(noVisibility);
        message = findViewById(R.id.message);
        title = findViewById(R.id.title);
        line = findViewById(R.id.line);
        llEt = findViewById(R.id.ll_et);
        llCheck = findViewById(R.id.ll_check);
        checkBox = findViewById(R.id.checkbox);
        editText_message = findViewById(R.id.text_message);
        tvTip = findViewById(R.id.tv_tip_message);
    }

    public void initData() {
        if (strMessage != null) {
            message.setText(strMessage);
            message.setGravity(messageGravity);
        }
        if (strYesBtn != null) {
            yes.setText(strYesBtn);
        }
        if (strNoBtn != null) {
            no.setText(strNoBtn);
        }
        if (yesColor != null) {
            yes.setTextColor(yesColor);
        }
        if (noColor != null) {
            no.setTextColor(noColor);
        }
        if (strTitle != null) {
            title.setText(strTitle);
            title.setVisibility(View.VISIBLE);
        }
        if (strCheckBox != null){
            checkBox.setText(strCheckBox);
            checkBox.setOnCheckedChangeListener(checkedChangeListener);
            llCheck.setVisibility(View.VISIBLE);
        }
        // In input mode the yes button starts disabled and greyed unless empty input is allowed,
        // and the watcher added below toggles it as the user types.
        if (isEdit) {
            llEt.setVisibility(View.VISIBLE);
            editText_message.setVisibility(View.VISIBLE);
            editText_message.setHint(textHint);
            if (!isInputEmpty) {
                yes.setEnabled(false);
                yes.setTextColor(ContextCompat.getColor(App.getContext(), R.color.hideColor));
            }
            if (isTxt) {
                //密码明文输入
                editText_message.setInputType(InputType.TYPE_CLASS_TEXT);
                // Plain-text mode caps input at 16 characters. The preset text is set before the
                // watcher is attached, so the button is enabled here by hand rather than through
                // onTextChanged.
                editText_message.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                if (!TextUtils.isEmpty(strTextssage)) {
                    editText_message.setText(strTextssage);
                    yes.setEnabled(true);
                    yes.setTextColor(ContextCompat.getColor(App.getContext(), R.color.dialog_button_yes));
                }
            } else {
                editText_message.setIsDisplayPasswordImageView(false);
            }
            editText_message.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit hides the tip set by setTipMsg. Empty text disables yes only when
                    // empty input is not allowed; otherwise every change enables it.
                    tvTip.setText("");
                    tvTip.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(s) && !isInputEmpty) {
                        yes.setEnabled(false);
                        yes.setTextColor(ContextCompat.getColor(App.getContext(), R.color.hideColor));
                    } else {
                        yes.setEnabled(true);
                        yes.setTextColor(ContextCompat.getColor(App.getContext(), R.color.dialog_button_yes));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
        // setOnlyYes overrides noVisibility and also hides the separator line.
        if (onlyYes) {
            no.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    public void setMessage(String data) {
        this.strTextssage = data;
        if (editText_message != null) {
            editText_message.setText(data);
        }
    }

    private void initEvent() {
        yes.setOnClickListener(view -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick();
            }
        });
        no.setOnClickListener(view -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
    }

    public String getEditTextMessage() {
        // Returns null outside input mode; in input mode it needs the views created by onCreate.
        return isEdit ? editText_message.getText().toString() : null;
    }

    public EditText getEditText() {
        return editText_message;
    }

    public void setTipMsg(String msg) {
        // Ignored before creation or for an empty message; the next text change hides the tip
        // again.
        if (tvTip == null || TextUtils.isEmpty(msg)) {
            return;
        }
        tvTip.setText(msg);
        tvTip.setVisibility(View.VISIBLE);
    }

    public void setAllowInputEmpty(boolean allowInputEmpty) {
        this.isInputEmpty = allowInputEmpty;
    }

    public interface OnYesOnclickListener {

        void onYesClick();
    }

    public interface OnNoOnclickListener {
        void onNoClick();
    }

    public void hideSoftKeyBoard() {
        // The 200 ms delay is posted on a Handler bound to the calling thread's Looper, so this
        // must be called from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText_message.getWindowToken(), 0);
            }
        }, 200);
    }
}
