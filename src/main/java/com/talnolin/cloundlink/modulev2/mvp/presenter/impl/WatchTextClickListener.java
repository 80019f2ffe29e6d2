/*
 * Reacts to a double click by passing the TextView's text to the participants view's watchText,
 * through the presenter's notifyView.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.view.View;
import android.widget.TextView;

import com.talnolin.cloundlink.module.mine.ui.DoubleClickListener;

class WatchTextClickListener extends DoubleClickListener {

    final ParticipantsPresenterImpl presenter;
    final TextView textView;

    WatchTextClickListener(ParticipantsPresenterImpl participantsPresenter, TextView textView) {
        this.presenter = participantsPresenter;
        this.textView = textView;
    }

    @Override
    public void onDoubleClick(View view) {
        // The text is read when the click happens, not when the listener is built.
        presenter.notifyView(iView -> iView.watchText(textView.getText().toString()));
    }
}
