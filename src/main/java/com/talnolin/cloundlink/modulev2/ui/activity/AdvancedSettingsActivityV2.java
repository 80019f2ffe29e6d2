/*
 * Shows two advanced meeting settings, an encryption option and a transfer mode, and lets the user
 * change them through a bottom sheet. initView fills both rows from the presenter's option lists
 * and the current values in ServiceSettingBeanV2. It attaches click handlers only when getIsOpenGm
 * is false. A tap runs chooseType, whose item callback goes through the presenter's safety alert
 * before setType updates the row and passes the choice to setSecurityParam. Results arriving under
 * request codes 10001 and 10002 take the same setType path.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.modulev2.bean.ServiceSettingBeanV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.AdvancedSettingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.AdvancedSettingPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.widget.CloudBottomSheetDialogV2;
import com.talnolin.cloundlink.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AdvancedSettingsActivityV2 extends BaseMvpActivityV2<AdvancedSettingPresenterImpl> implements AdvancedSettingContract.View  {

  private static final String TAG = AdvancedSettingsActivityV2.class.getSimpleName();
  /**
   * Option labels indexed by position. The empty initial lists are replaced in initView, and both
   * stored modes and chosen positions index into them.
   */
  private List<String> srtType = new ArrayList<>();
  private List<String> transferType = new ArrayList<>();
  /**
   * Created on the first tap and then reused for both rows.
   */
  private CloudBottomSheetDialogV2 bottomSheetDialog = null;

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(com.talnolin.cloundlink.R.id.tv_encryption)
  SuperTextView tvEncryption;
  @BindView(com.talnolin.cloundlink.R.id.tv_transfer_mode)
  SuperTextView tvTransferMode;

  @Override
  protected void onResume() {
    super.onResume();
    // The screen closes itself on every resume while the meeting controller reports a minimized
    // meeting.
    if (MeetingController.getInstance().isMinimize()){
      finish();
    }
  }

  @Override
  protected void initIntent() {

  }

  @Override
  protected void initView() {
    String title = getString(com.talnolin.cloundlink.R.string.cloudLink_meeting_advancedSettings);
    initToolBar(mToolbar, true, title);

    srtType = mPresenter.getRtpOptionList();
    transferType = mPresenter.getTransferTypeOptionList();

    // When getIsOpenGm is true, no listener is attached, so both rows show their values but cannot
    // be changed here.
    if (!ServiceSettingBeanV2.getInstance().getIsOpenGm()) {
      tvEncryption.setOnClickListener(view -> chooseType(1));
      tvTransferMode.setOnClickListener(view -> chooseType(2));
    }
    int rtpMode = ServiceSettingBeanV2.getInstance().getRtpMode();
    int bfpTransportMode = ServiceSettingBeanV2.getInstance().getBfpTransportMode();
    // rtpMode is used directly as an index and must lie within srtType. The transfer mode instead
    // goes through getTransferFcpType to find its label.
    tvEncryption.setRightString(srtType.get(rtpMode));
    String transferFcpType = mPresenter.getTransferFcpType(bfpTransportMode, transferType);
    tvTransferMode.setRightString(transferFcpType);
  }


  @Override
  protected AdvancedSettingPresenterImpl createPresenter() {
    return new AdvancedSettingPresenterImpl();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      // A missing extra yields position 0, the first option. Code 10001 updates the encryption row
      // and 10002 the transfer row; other codes only reach super.
      int chooseType = data.getIntExtra("choose_position", 0);
      switch (requestCode) {
        case 10001:
          setType(1, chooseType);
          break;
        case 10002:
          setType(2, chooseType);
          break;
        default:
          break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * flag 1 means the encryption row and any other value the transfer row. For example, setType(2,
   * 1) shows transferType.get(1) and sends (2, 1) to the presenter.
   */
  private void setType(int flag, int chooseType) {
    if (flag == 1) {
      tvEncryption.setRightString(srtType.get(chooseType));
      LogUtil.logTagged(TAG, "Setting advanced encryption" + srtType.get(chooseType));
    } else {
      tvTransferMode.setRightString(transferType.get(chooseType));
      LogUtil.logTagged(TAG, "Setting advanced transferMode" + transferType.get(chooseType));
    }
    mPresenter.setSecurityParam(flag,chooseType);
  }

  private void chooseType(int tag) {
    String title;
    List<String> list;

    if (tag == 1) {
      title = getString(com.talnolin.cloundlink.R.string.cloudLink_mine_encryption);
      list = srtType;
    } else {
      title = getString(com.talnolin.cloundlink.R.string.cloudLink_mine_transferMode);
      list = transferType;
    }

    if (bottomSheetDialog == null) {
      bottomSheetDialog = new CloudBottomSheetDialogV2(this);
    }
    // While the sheet is visible, another tap does nothing. Otherwise the title, data and a fresh
    // listener are set, replacing the listener from the previous row.
    if (!bottomSheetDialog.isShowing()) {
      bottomSheetDialog.show();
      bottomSheetDialog.setTitle(title);
      bottomSheetDialog.setData(list);

      bottomSheetDialog.setOnItemClickListener(
          (adapter, view, position) -> {
            String selectedType;
            String safeType;
            String originalType;
            if (tag == 1) {
              selectedType = srtType.get(position);
              // Entry 2 of the chosen list is passed as safeType, so each list needs at least
              // three options or this get throws.
              safeType = srtType.get(2);
              originalType = tvEncryption.getRightString();
            } else {
              selectedType = transferType.get(position);
              safeType = transferType.get(2);
              originalType = tvTransferMode.getRightString();
            }
            // The row is updated and the sheet dismissed only if and when the presenter invokes
            // this callback.
            mPresenter.showSafetyAlert(selectedType,safeType,originalType,() -> {
              setType(tag, position);
              bottomSheetDialog.dismiss();
            });
          });

    }
  }

  @Override
  protected int getLayoutId() {
    return com.talnolin.cloundlink.R.layout.activity_advanced_settings;
  }

  @Override
  protected void initData() {

  }

}
