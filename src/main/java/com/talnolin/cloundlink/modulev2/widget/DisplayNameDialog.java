/*
 * Dialog for entering a name, with a text field, a title, a tip line, and yes and no buttons whose
 * clicks go to listeners set by setOnclickListener. onCreate, run on first show, inflates the
 * layout, finds the views and wires them; until then every view field is null. So
 * setEditTextMessage, which has no null check, must be called after show, while setEditTip,
 * setTitleMsg and setTipMsg do nothing before it. Each text change reported by the field hides the
 * tip and enables yes only when the trimmed text is non-empty; neither button closes the dialog
 * itself.
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;

public class DisplayNameDialog extends Dialog {
    private Context ctx;

    private TextView yes;

    private TextView no;

    private TextView tvTip;

    private TextView tvTitle;

    private ClearEditText edit_name;

    private OnYesOnclickListener yesOnclickListener;

    private OnNoOnclickListener noOnclickListener;

    public DisplayNameDialog(Context context) {
        super(context, R.style.CloudDialog);
        this.ctx = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_displayname_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    public void initView() {
        yes = (TextView) findViewById(R.id.yes);
        no = (TextView) findViewById(R.id.no);
        edit_name = (ClearEditText) findViewById(R.id.edit_name);
        tvTip = findViewById(R.id.tv_hint_displayName);
        tvTitle = findViewById(R.id.tv_hint_title);
    }

    public void initData() {
        edit_name.setOnTextChangeListener(new ClearEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence str) {
                // A tip shown by setTipMsg lasts only until the next change the field reports.
                tvTip.setText("");
                tvTip.setVisibility(View.GONE);
                // Whitespace-only input counts as empty, so "  " keeps yes disabled and grey;
                // getEditTextMessage still returns the untrimmed text.
                if (TextUtils.isEmpty(str.toString().trim())) {
                    yes.setEnabled(false);
                    yes.setTextColor(ContextCompat.getColor(App.getContext(), R.color.hideColor));
                } else {
                    yes.setEnabled(true);
                    yes.setTextColor(ContextCompat.getColor(App.getContext(), R.color.dialog_button_yes));
                }
            }
        });
    }

    private void initEvent() {
        yes.setOnClickListener(v -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick();
            }
        });

        no.setOnClickListener(v -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
    }

    public void setOnclickListener(OnYesOnclickListener yesOnclickListener, OnNoOnclickListener noOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
        this.noOnclickListener = noOnclickListener;
    }

    public void setEditTextMessage(String msg) {
        // setFilters replaces any filters from the layout. Installing the filter before setText
        // means the preset message passes through it too, since TextView applies input filters to
        // setText.
        edit_name.setFilters(new InputFilter[]{new Utf8ByteLengthFilter(64)});
        edit_name.setText(msg);
    }

    public String getEditTextMessage() {
        return edit_name.getText().toString();
    }

    public void setEditTip(String editTip) {
        if (edit_name == null || TextUtils.isEmpty(editTip)) {
            return;
        }
        edit_name.setHint(editTip);
    }

    public void setTitleMsg(String titleMsg) {
        if (tvTitle == null || TextUtils.isEmpty(titleMsg)) {
            return;
        }
        tvTitle.setText(titleMsg);
    }

    public void setTipMsg(String tipMsg) {
        if (tvTip == null || TextUtils.isEmpty(tipMsg)) {
            return;
        }
        tvTip.setText(tipMsg);
        tvTip.setVisibility(View.VISIBLE);
    }

    public void hideSoftKeyBoard() {
        // The hide runs 200 ms later on the calling thread's looper, so the calling thread must
        // have one, as the UI thread does.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(edit_name.getWindowToken(), 0);
            }
        }, 200);
    }

    public interface OnYesOnclickListener {
        void onYesClick();
    }

    public interface OnNoOnclickListener {
        void onNoClick();
    }
}
