/*
 * Connects MeetingHighSetActivityV2's view fields to views found in a layout, and releases them
 * again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any given root. Each lookup throws if a required id is missing or has
 * the wrong type. unbind clears every field and the back reference, and a second call throws
 * IllegalStateException.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;

public class MeetingHighSetActivityV2_ViewBinding implements Unbinder {
    /**
     * Null after unbind; it also serves as the flag that detects a repeated unbind.
     */
    private MeetingHighSetActivityV2 target;

    public MeetingHighSetActivityV2_ViewBinding(MeetingHighSetActivityV2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public MeetingHighSetActivityV2_ViewBinding(MeetingHighSetActivityV2 target, View source) {
        // Each lookup names its target field in the failure message; the subtitle spec is fetched
        // as a plain View, so it gets no type check.
        this.target = target;
        target.microphone = Utils.findRequiredViewAsType(source, R.id.microphone, "field 'microphone'", SuperTextView.class);
        target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", SuperTextView.class);
        target.meSetting = Utils.findRequiredViewAsType(source, R.id.me_setting, "field 'meSetting'", LinearLayout.class);
        target.timeZone = Utils.findRequiredViewAsType(source, R.id.time_zone, "field 'timeZone'", SuperTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, com.talnolin.cloundlink.global.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", SuperTextView.class);
        target.mLanguageSelect = Utils.findRequiredViewAsType(source, R.id.language_select, "field 'mLanguageSelect'", SuperTextView.class);
        target.mSubtitleSpec = Utils.findRequiredView(source, R.id.subtitle_spec, "field 'mSubtitleSpec'");
    }

    @Override
    public void unbind() {
        // The reference is copied to a local and cleared first, so a second call finds null and
        // falls through to the exception.
        MeetingHighSetActivityV2 target = this.target;
        if (target != null) {
            this.target = null;
            target.microphone = null;
            target.camera = null;
            target.meSetting = null;
            target.timeZone = null;
            target.toolbar = null;
            target.mSubtitle = null;
            target.mLanguageSelect = null;
            target.mSubtitleSpec = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
