/*
 * Builds a confirm dialog whose text, colors, listeners and flags are stored by setters and
 * applied once, when onCreate runs initView, initData and initEvent in that order. Most setters
 * must therefore be called before the dialog is first shown; only setYes, setNo, setStr_message
 * and setMessage also push text into views that already exist. In edit mode, a TextWatcher keeps
 * the confirm button's enabled state and color in step with the input and the allow-empty flag.
 * getEditTextMessage reads the result back. Neither button dismisses the dialog, so the caller's
 * listeners must do so.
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
import android.view.MotionEvent;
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

public class ScanCloudLinkDialog extends Dialog {
    private TextView yes;//确认按钮
    private TextView no;//取消按钮
    private TextView message;//消息提示文本
    private TextView title;//消息标题文本
    private NullMenuEditText editText_message;//消息提示文本
    private LinearLayout llEt;
    private LinearLayout llCheck;
    private String strYesBtn;
    private CheckBox checkBox;
    private String strNoBtn;
    private String strTitle=null;
    private String strMessage;
    private String strCheckBox =null;
    /**
     * Holds the edit value. setMessage presets it and afterTextChanged overwrites it on every
     * change. In text mode it also serves as a hint and as the fallback result.
     */
    private String strTextssage;
    private Integer messageGravity = Gravity.CENTER;
    private boolean  onlyYes = false;
    private boolean  isEdit = false;
    private boolean  isTxt = false;
    private boolean  isInputEmpty = false;//false 输入框为空不能点击  true 输入框为空可以点击
    private String textHint;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private OnYesOnclickListener yesOnclickListener;
    private OnNoOnclickListener noOnclickListener;
    private View line;
    private ColorStateList yesColor;
    private ColorStateList noColor;
    /**
     * The default of 0 equals View.VISIBLE. The value is applied in initView, not initData.
     */
    private int noVisibility;
    /**
     * Kept only so hideSoftKeyBoard can reach the input method service.
     */
    private Context ctx;
    private TextView tvTip;

    public ScanCloudLinkDialog(Context context) {
        super(context, R.style.CloudDialog);
        ctx = context;
    }
    public void showTitle(String strTitle){
        this.strTitle=strTitle;
    }
    public void setCheckBoxString(String strCheckBox,CompoundButton.OnCheckedChangeListener checkedChangeListener){
        this.checkedChangeListener = checkedChangeListener;
        this.strCheckBox = strCheckBox;
    }
    /**
     * A null text or color keeps the previous value instead of clearing it, but the listener is
     * always replaced, even with null. On a live dialog only the text is refreshed; the color
     * takes effect only through initData.
     */
    public void setYes(String str, ColorStateList color, OnYesOnclickListener yesOnclickListener) {
        if (str != null) {
            this.strYesBtn = str;
        }
        if (color != null) {
            this.yesColor = color;
        }
        this.yesOnclickListener=yesOnclickListener;
        if (yes != null) {
            yes.setText(strYesBtn);
        }
    }

    public void setNo(String str, ColorStateList color, OnNoOnclickListener noOnclickListener) {
        if (str != null) {
            this.strNoBtn = str;
        }
        if (color != null) {
            this.noColor = color;
        }
        this.noOnclickListener=noOnclickListener;
        if (no != null) {
            no.setText(strNoBtn);
        }
    }

    /**
     * A null gravity keeps the current one, which defaults to CENTER. Gravity is applied only in
     * initData, while the text is updated at once if the view exists.
     */
    public void setStr_message(String str_message, Integer gravity) {
        this.strMessage = str_message;
        if (gravity != null) {
            this.messageGravity = gravity;
        }
        if (message!=null){
            message.setText(strMessage);
        }

    }
    public void noVisibility(int noVisibility){
        this.noVisibility=noVisibility;
    }
    //编辑框
    public void editText_message(boolean isEdit,String textHint) {
        this.isEdit=isEdit;
        this.textHint=textHint;
    }

    /**
     * With isTxt true, the field becomes plain text capped at 64 characters. With isTxt false, the
     * password image view of the NullMenuEditText is turned off.
     */
    public void editText_message(boolean isEdit,String textHint,boolean isTxt) {
        this.isEdit=isEdit;
        this.textHint=textHint;
        this.isTxt=isTxt;
    }

    /**
     * Takes precedence over noVisibility, because initData hides the no button and its divider
     * after initView has applied that value.
     */
    public void setOnlyYes(boolean isOnlyYes) {
        this.onlyYes = isOnlyYes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_scan_dialog);
        setCanceledOnTouchOutside(false);
        // 按空白处不能取消动画
        initView();
        // initView must come first, because initData and initEvent dereference the views it finds.
        // Until then the view fields are null, which is why the live setters check them.
        initData();
        initEvent();
    }

    /**
     * 初始化界面控件
     */
    public void initView() {
        yes = (TextView) findViewById(R.id.yes);
        no = (TextView) findViewById(R.id.no);
        no.setVisibility(noVisibility);

        message = (TextView) findViewById(R.id.message);
        title = (TextView) findViewById(R.id.title);
        line = findViewById(R.id.line);
        llEt = (LinearLayout) findViewById(R.id.ll_et);
        llCheck = (LinearLayout) findViewById(R.id.ll_check);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        editText_message = (NullMenuEditText) findViewById(R.id.text_message);
        tvTip = (TextView) findViewById(R.id.tv_tip_message);
    }
    public interface OnYesOnclickListener {
        public void onYesClick();
    }

    public interface OnNoOnclickListener {
        public void onNoClick();
    }
    /**
     * 初始化界面数据
     */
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
        if(strTitle!=null){
            title.setText(strTitle);
            title.setVisibility(View.VISIBLE);
        }
        if(strCheckBox!=null){
            checkBox.setText(strCheckBox);
            checkBox.setOnCheckedChangeListener(checkedChangeListener);
            llCheck.setVisibility(View.VISIBLE);
        }
        if (isEdit){
            llEt.setVisibility(View.VISIBLE);

            editText_message.setVisibility(View.VISIBLE);
            editText_message.setHint(textHint);
            // The field starts empty, so when empty input is not allowed the confirm button starts
            // disabled and grey.
            if (!isInputEmpty){
                yes.setEnabled(false);
                yes.setTextColor(ContextCompat.getColor(App.getContext(), R.color.hideColor));
            }
            if (isTxt){
                editText_message.setInputType(InputType.TYPE_CLASS_TEXT);
                // 16*4 gives a limit of 64 characters.
                editText_message.setFilters(new InputFilter[] {new InputFilter.LengthFilter(16*4)});
                // A value preset through setMessage before creation is shown only as a hint here.
                // The button is enabled because getEditTextMessage can still return that value
                // while the field itself is empty.
                if(!TextUtils.isEmpty(strTextssage)) {
                    editText_message.setHint(strTextssage);
                    editText_message.setHintTextColor(ContextCompat.getColor(App.getContext(), R.color.contact_text));

                    yes.setEnabled(true);
                    yes.setTextColor(ContextCompat.getColor(App.getContext(), R.color.dialog_button_yes));
                }
            }else{
                editText_message.setIsDisplayPasswordImageView(false);
            }
            // On each touch down, the field is refilled with the current value, which turns a
            // preset hint into editable text. Returning false lets the EditText still handle the
            // touch for focus and cursor placement.
            editText_message.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction()== MotionEvent.ACTION_DOWN){
                        editText_message.setText(strTextssage);
                        editText_message.setCursorVisible(true);
                    }
                    return false;
                }
            });
            editText_message.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    //将提示信息隐藏
                    tvTip.setText("");
                    tvTip.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(s)&&!isInputEmpty){
                        yes.setEnabled(false);
                        yes.setTextColor(ContextCompat.getColor(App.getContext(), R.color.hideColor));
                    }else {
                        yes.setEnabled(true);
                        yes.setTextColor(ContextCompat.getColor(App.getContext(), R.color.dialog_button_yes));
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // When the text becomes empty, the original hint and its grey color are
                    // restored, replacing the preset hint set in text mode.
                    strTextssage=editable.toString();
                    if(TextUtils.isEmpty(strTextssage)){
                        editText_message.setHint(textHint);
                        editText_message.setHintTextColor(ContextCompat.getColor(App.getContext(), R.color.hideColor));
                    }
                }
            });
        }
        if (onlyYes){
            no.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    /**
     * Before creation this only stores the value. Afterwards setText fires the watcher, which
     * updates the stored value, the tip and the button state.
     */
    public void setMessage(String strtextModify) {
        this.strTextssage = strtextModify;
        if (editText_message != null) {
            editText_message.setText(strTextssage);
        }
    }

    /**
     * 绑定控件事件
     */
    private void initEvent() {
        // Listeners are looked up at click time, so a later setYes or setNo call takes effect
        // without rewiring.
        yes.setOnClickListener(view -> {
            if(yesOnclickListener!=null){
                yesOnclickListener.onYesClick();
            }
        });
        no.setOnClickListener(view -> {
            if(noOnclickListener!=null){
                noOnclickListener.onNoClick();
            }
        });
    }
    /**
     * Returns null outside edit mode. In text mode an empty field falls back to the stored value.
     * For example, after setMessage("abc") before show, with the field untouched, this returns
     * "abc". Once the user edits, the stored value tracks the field, so clearing it returns "".
     */
    public String getEditTextMessage(){
        if (isEdit) {
            String text = editText_message.getText().toString();
            if (isTxt && text.isEmpty() && strTextssage != null) {
                return strTextssage;
            }
            return text;
        } else {
            return null;
        }
    }
    public EditText getEditText() {
        return editText_message;
    }

    /**
     * 设置提示信息
     *
     * @param msg 提示信息，为空时不显示
     */
    public void setTipMsg(String msg) {
        // A null or empty message leaves any current tip unchanged, as does a call made before the
        // views exist.
        if (tvTip != null && !TextUtils.isEmpty(msg)) {
            tvTip.setText(msg);
            tvTip.setVisibility(View.VISIBLE);
        }

    }

    public void setAllowInputEmpty(boolean allowInputEmpty) {
        this.isInputEmpty = allowInputEmpty;
    }

    public void hideSoftKeyBoard() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a Looper
        // thread. The hide runs 200 ms later and needs the edit view to exist by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText_message.getWindowToken(), 0);
            }
        },200);

    }
}
