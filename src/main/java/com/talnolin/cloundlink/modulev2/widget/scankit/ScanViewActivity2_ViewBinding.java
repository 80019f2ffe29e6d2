/*
 * Binds the four views the scan activity uses by looking each one up by id under a root view and
 * storing it in the activity's fields; unbind clears those fields and can succeed only once.
 */
package com.talnolin.cloundlink.modulev2.widget.scankit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnolin.cloundlink.R;

public class ScanViewActivity2_ViewBinding implements Unbinder {
    private ScanViewActivity2 target;

    public ScanViewActivity2_ViewBinding(ScanViewActivity2 target) {
        // The one-argument form uses the activity window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public ScanViewActivity2_ViewBinding(ScanViewActivity2 target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.rim, "field 'frameLayout'", FrameLayout.class);
        target.tvFlushStatus = Utils.findRequiredViewAsType(source, R.id.tv_flush_status, "field 'tvFlushStatus'", AppCompatTextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'iv_back'", ImageView.class);
        target.img_btn = Utils.findRequiredViewAsType(source, R.id.img_btn, "field 'img_btn'", ImageView.class);
    }

    @Override
    public void unbind() {
        ScanViewActivity2 target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
        target.tvFlushStatus = null;
        target.iv_back = null;
        target.img_btn = null;
    }
}
