/*
 * Dialog pinned to the top of the screen at full width that shows an HTML-formatted message.
 * setStr_message stores the text and re-renders it when the view already exists; otherwise
 * onCreate renders it after finding the view.
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.talnolin.cloundlink.R;

public class CloudLinkPermissionDialog extends Dialog {

    private String strMessage;

    private TextView message;

    private Context ctx;


    public CloudLinkPermissionDialog(Context context) {
        super(context, R.style.customer_loading_dialog);
        this.ctx = context;
    }

    public void setStr_message(String str) {
        strMessage = str;
        if (message != null) {
            initData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_permission_description_dialog);
        //显示在顶部，宽度铺满
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        //初始化界面控件
        initView();
        //初始化界面数据
        initData();
    }


    public void initView() {
        message = findViewById(R.id.message);
    }

    public void initData() {
        if (strMessage != null) {
            // The last four characters are dropped before HTML parsing; a 10-character string
            // renders its first 6. A message shorter than four characters makes end negative and
            // substring throws StringIndexOutOfBoundsException.
            int end = strMessage.length() - 4;
            message.setText(Html.fromHtml(strMessage.substring(0, end)));
        }
    }
}
