/*
 * Presenter for the advanced meeting settings screen. It loads the time zone list from
 * MeetingMgrV2 into timeZoneInfoList, shows a description, passes all descriptions to a chooser
 * screen, and maps the chosen index back to a zone. chooseZone and getTimeZoneInfo only read that
 * list, so getTimeZoneDesc has to run first. The subtitle language list is a bottom sheet dialog
 * whose adapter and dialog are built on first use and then reused. detachView closes the dialog.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ecterminalsdk.base.TsdkTimeZoneInfo;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.meeting.LanguageSelectAdapter;
import com.talnolin.cloundlink.bean.meeting.SubtitleLanguage;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.MeetingHighSetContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.activity.ChooseActivityV2;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.view.BaseBottomSheetDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * model and view layer interact, get data from repository, update view.
 *
 */


public class MeetingHighSetPresentImpl extends BasePresenterV2<MeetingHighSetContract.View> implements MeetingHighSetContract.Presenter {
    private static final String TAG = MeetingHighSetPresentImpl.class.getSimpleName();

    /**
     * Only getTimeZoneDesc assigns this. Until it succeeds, chooseZone starts the chooser without
     * a "choose_array" extra, and getTimeZoneInfo logs and returns.
     */
    private List<TsdkTimeZoneInfo> timeZoneInfoList;
    /**
     * Built on the first showLanguageList call and reused after that, so it stays tied to the
     * Context passed in that first call.
     */
    private BaseBottomSheetDialog mLanguageListDialog;
    private LanguageSelectAdapter mLanguageSelectAdapter;

    @Override
    public void getTimeZoneDesc(String zoneId) {
        if (MeetingMgrV2.getInstance().getTsdkTimeZoneInfoList() == null) {
            return;
        }
        timeZoneInfoList = MeetingMgrV2.getInstance().getTsdkTimeZoneInfoList().getTimeZoneInfoList();

        if (ListTools.isLess(timeZoneInfoList, 1)) {
            LogUtil.logTaggedObjects(TAG, "getTimeZoneDesc()", new Object[]{"timeZoneInfoList is null or size is 0"});
            return;
        }

        // With no zoneId, the phone's time zone name is matched against each entry's name. If
        // nothing matches, the view is not updated.
        if (TextUtils.isEmpty(zoneId)) {
            LogUtil.logTaggedObjects(TAG, "getTimeZoneDesc()", new Object[]{"local timeZoneId：" + PhoneUtil.getTimeZone()});
            for (TsdkTimeZoneInfo info : timeZoneInfoList) {
                if (PhoneUtil.getTimeZone().equals(info.getTimeZoneName())) {
                    getView().updateTimeZoneDesc(info.getTimeZoneDesc(), info.getTimeZoneId());
                    break;
                }
            }
        } else {
            // Otherwise zoneId is read as a 1-based position: "3" shows the third entry's
            // description, and the same zoneId string goes back to the view.
            String tips = timeZoneInfoList.get(Integer.parseInt(zoneId) - 1).getTimeZoneDesc();
            getView().updateTimeZoneDesc(tips, zoneId);
        }
    }

    @Override
    public void chooseZone(Context context, String title) {
        // The context is cast to BaseMvpActivityV2 to start the chooser with request code 10003,
        // so callers must pass such an activity.
        Intent intent = new Intent(context, ChooseActivityV2.class);
        intent.putExtra("choose_title", title);
        // Descriptions are copied in list order, so the index the chooser returns is a position in
        // timeZoneInfoList, which is what getTimeZoneInfo expects.
        if (ListTools.isThan(timeZoneInfoList, 0)) {
            List<String> timeZoneDesc = new ArrayList<>();
            for (TsdkTimeZoneInfo info : timeZoneInfoList) {
                timeZoneDesc.add(info.getTimeZoneDesc());
            }
            String[] array = timeZoneDesc.toArray(new String[0]);
            intent.putExtra("choose_array", array);
        }
        ((BaseMvpActivityV2) context).startActivityForResult(intent, 10003);
    }

    @Override
    public void getTimeZoneInfo(int chooseIndex) {
        // The list needs at least chooseIndex + 1 entries: index 4 requires a size of 5.
        if (ListTools.isLess(timeZoneInfoList, chooseIndex + 1)) {
            LogUtil.logTaggedObjects(TAG, "getTimeZoneDesc()", new Object[]{"timeZoneInfoList is null or size isLess " + chooseIndex});
            return;
        }
        getView().updateTimeZoneInfo(timeZoneInfoList.get(chooseIndex));
    }

    @Override
    public void showLanguageList(Context context, int currentSelected) {
        if (mLanguageSelectAdapter == null) {
            mLanguageSelectAdapter = new LanguageSelectAdapter();
            // The listener closes the dialog and then looks up position in LANGUAGE_LIST_DATA.
            // This works because the adapter's data is that same array in the same order.
            mLanguageSelectAdapter.setOnItemSelectedListener(position -> {
                dismissDialog();
                SubtitleLanguage language = ConstantsV2.LANGUAGE_LIST_DATA[position];
                getView().updateLanguage(position, language);
            });
            // The selected language is set only when the adapter is first built; currentSelected
            // values from later calls are not applied.
            mLanguageSelectAdapter.setSelectedLang(ConstantsV2.LANGUAGE_LIST_DATA[currentSelected]);
        }
        if (mLanguageListDialog == null) {
            mLanguageListDialog = new BaseBottomSheetDialog(context);
            mLanguageListDialog.setContentView(R.layout.layout_dialog_language_list);
            RecyclerView recyclerView = (RecyclerView) mLanguageListDialog.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mLanguageSelectAdapter);
        }
        // Data is reloaded and the dialog shown only when it is not already open, so a repeated
        // call while it is showing does nothing.
        if (!mLanguageListDialog.isShowing()) {
            mLanguageSelectAdapter.replaceData(Arrays.asList(ConstantsV2.LANGUAGE_LIST_DATA));
            mLanguageListDialog.show();
        }
    }

    private void dismissDialog() {
        // Tolerates a dialog that was never built, because detachView can run before
        // showLanguageList.
        Optional.ofNullable(mLanguageListDialog).ifPresent(dialog -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void detachView() {
        // The dialog is closed when the presenter detaches so it does not stay on screen without a
        // view to report to.
        super.detachView();
        dismissDialog();
    }
}
