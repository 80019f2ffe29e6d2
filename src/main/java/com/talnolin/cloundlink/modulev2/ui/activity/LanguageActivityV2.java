/*
 * Lets the user switch the app between Chinese (Locale.CHINA) and English with a two-button radio
 * group. initView registers for two local broadcasts, checks the button that matches
 * MultiLanguages.getAppLanguage() and wires each button to languageOnClick, which applies the new
 * locale through setLanguage. If a meeting looks active, the change first asks the user to
 * confirm, then leaves the conference and ends the call. A set_language broadcast recreates the
 * screen, an incoming-call broadcast closes it, and onDestroy unregisters the same action list.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.languageutil.MultiLanguages;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.LogUtil;

import java.util.Locale;

public class LanguageActivityV2 extends BaseMvpActivityV2 implements LocalBroadcastReceiver {

    private static final String TAG = LanguageActivityV2.class.getSimpleName();
    /**
     * Actions this screen listens for; the same array goes to both register and unregister, so
     * both calls cover the same set.
     */
    private String[] mActions = new String[]{"com.talnolin.cloundlink.call.call_coming",
            "com.talnolin.cloundlink.broadcast.set_language"};
    @BindView(com.talnolin.cloundlink.R.id.rg_language_change)
    RadioGroup rgLanguageChange;
    @BindView(com.talnolin.cloundlink.R.id.rb_zh)
    RadioButton rbZh;
    @BindView(com.talnolin.cloundlink.R.id.rb_en)
    RadioButton rbEn;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initView() {
        initToolBar(mToolbar, true, getString(com.talnolin.cloundlink.R.string.cloudLink_mine_language));

        // Paired with unRegisterBroadcast in onDestroy; onReceive handles both actions in
        // mActions.
        LocalBroadcast.getInstance().registerBroadcast(this, mActions);

        initRadioButtonChecked();

        // These are click listeners, so the programmatic check() calls inside languageOnClick do
        // not fire them again.
        rbZh.setOnClickListener(v -> languageOnClick(true));
        rbEn.setOnClickListener(v -> languageOnClick(false));
    }

    /**
     * Maps the tapped button to a locale and returns early if it already equals the app language.
     * Locale.equals compares language, country and variant, so an app language of en_US is not
     * equal to Locale.ENGLISH and tapping English would still apply it.
     */
    private void languageOnClick(boolean isZh) {
        Locale locale;
        if (isZh) {
            locale = Locale.CHINA;
        } else {
            locale = Locale.ENGLISH;
        }
        LogUtil.logTagged(TAG, "用户点击设置语言：" + isZh);
        Locale appLanguage = MultiLanguages.getAppLanguage();
        if (appLanguage.equals(locale)) {
            return;
        }
        // While a meeting is running, the user must confirm leaving it before the language changes
        boolean isSwap = false;
        // Any one of minimized, aux or meeting-duration state counts as a running meeting.
        if (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()
                || MeetingController.getInstance().isMeetingDuration) {
            isSwap = true;
        }

        String notice = getString(com.talnolin.cloundlink.R.string.cloudLink_meeting_isMeeting_notchangelanguage);
        if (isSwap) {
            // Confirm path: leave the conference and end the call when each exists, then check the
            // chosen button and apply the locale.
            DialogUtil.simpleAskDialog(this, notice, v -> {

                if (MeetingController.getInstance().getConference() != null) {
                    MeetingController.getInstance().getConference().leaveConference();
                }
                if (MeetingController.getInstance().getCall() != null) {
                    MeetingController.getInstance().getCall().endCall();
                }
                rgLanguageChange.check(isZh ? com.talnolin.cloundlink.R.id.rb_zh
                        : com.talnolin.cloundlink.R.id.rb_en);
                setLanguage(locale);
            }, v -> {
                rgLanguageChange.check(isZh ? com.talnolin.cloundlink.R.id.rb_en
                        : com.talnolin.cloundlink.R.id.rb_zh);
            });
        } else {
            // With no meeting running, the language is applied at once.
            rgLanguageChange.check(isZh ? com.talnolin.cloundlink.R.id.rb_zh : com.talnolin.cloundlink.R.id.rb_en);
            setLanguage(locale);
        }
    }

    private void initRadioButtonChecked() {
        Locale appLanguage = MultiLanguages.getAppLanguage();

        // Only an exact Locale.CHINA match shows Chinese; any other locale, such as zh_TW or fr,
        // shows English checked.
        if (Locale.CHINA.equals(appLanguage)) {
            rgLanguageChange.check(com.talnolin.cloundlink.R.id.rb_zh);
            LogUtil.logTagged(TAG, "SP language read: zh");
        } else {
            rgLanguageChange.check(com.talnolin.cloundlink.R.id.rb_en);
            LogUtil.logTagged(TAG, "SP language read: en");
        }
    }

    private void setLanguage(Locale locale) {
        // MultiLanguages stores and applies the locale; this screen's own refresh comes from
        // recreate() when the set_language broadcast arrives.
        MultiLanguages.setAppLanguage(this, locale);
    }

    @Override
    protected int getLayoutId() {
        return com.talnolin.cloundlink.R.layout.activity_language;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenterV2 createPresenter() {
        // No presenter; all logic for this screen lives in the activity.
        return null;
    }

    @Override
    protected void onDestroy() {
        // Unregisters with the same action array used in initView, before the base class tears
        // down.
        LocalBroadcast.getInstance().unRegisterBroadcast(this, mActions);
        super.onDestroy();
    }

    @Override
    public void onReceive(String broadcastName, Object obj) {
        LogUtil.d(TAG, "broadcastName:" + broadcastName);
        switch (broadcastName) {
            case "com.talnolin.cloundlink.call.call_coming":
                // finish is posted to the UI thread, so an incoming call closes this screen.
                runOnUiThread(() -> finish());
                break;
            case "com.talnolin.cloundlink.broadcast.set_language":
                // Rebuilds the activity so its strings load in the newly set language.
                recreate();
                break;
            default:
                break;
        }
    }

}
