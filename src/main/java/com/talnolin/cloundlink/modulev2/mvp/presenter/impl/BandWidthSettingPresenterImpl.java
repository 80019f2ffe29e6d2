/*
 * Applies a bandwidth level given as a string to the SDK through SdkHelpUtil, then stores the same
 * string in encrypted preferences under the caller's key. The SDK is updated before the value is
 * persisted.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import com.talnolin.cloundlink.modulev2.mvp.contract.BandWidthSettingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;

public class BandWidthSettingPresenterImpl extends BasePresenterV2<BandWidthSettingContract.View> implements BandWidthSettingContract.Presenter {
    @Override
    public void setBandWidth(String valueString, String spKey) {
        SdkHelpUtil.setBandWidthLevel(valueString);
        EncryptedSPTool.putString(spKey, valueString);
    }
}
