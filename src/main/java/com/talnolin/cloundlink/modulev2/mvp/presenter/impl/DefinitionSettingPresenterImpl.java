/*
 * Stores the video definition choice for the SDK and for later reads, and builds a two-part styled
 * label for the definition settings screen.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.contract.DefinitionSettingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;

public class DefinitionSettingPresenterImpl extends BasePresenterV2<DefinitionSettingContract.View> implements DefinitionSettingContract.Presenter {

    @Override
    public void setVideoDefinition(boolean highDefinition, String key) {
        String value = highDefinition ? "1" : "2";
        SdkHelpUtil.setVideoDefinitionPolicy(highDefinition ? 1 : 2);
        EncryptedSPTool.putString(key, value);
    }

    @Override
    public Spanned getRenderingText(String one, String two) {
        // 实例化SpannableStringBuilder
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(one);
        int start = 0;
        int end = one.length();
        int colorFlags = Spanned.SPAN_EXCLUSIVE_INCLUSIVE;

        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.appTextNormal)), start, end, colorFlags);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(15, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("　").append(two);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.appTextTip)), end, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(13, true), end, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

}
