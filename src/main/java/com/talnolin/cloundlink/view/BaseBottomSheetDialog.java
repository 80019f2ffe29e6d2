package com.talnolin.cloundlink.view;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 底部弹出框：内容由调用方 setContentView 设置，每次显示都完全展开。
 */
public class BaseBottomSheetDialog extends BottomSheetDialog {

    public BaseBottomSheetDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A long list (the subtitle languages) opens fully instead of stopping at the peek height.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
