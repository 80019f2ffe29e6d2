/*
 * Shows the logged-in user's profile as a list of rows. initData fills them once, from the login
 * manager's user info and from two stored preference values. A row is hidden when its value is
 * empty, so only filled-in fields appear. initView sets the toolbar title. The screen reads
 * nothing from its intent and creates no presenter.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.base.TsdkUserInfoParam;
import com.talnolin.cloundlink.global.R;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.UIUtil;

/**
 * PersonalDataActivity
 **/
public class PersonalDataActivityV2 extends BaseMvpActivityV2 {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(com.talnolin.cloundlink.R.id.name)
    SuperTextView name;
    @BindView(R.id.dept)
    SuperTextView dept;
    @BindView(com.talnolin.cloundlink.R.id.ucAcc)
    SuperTextView ucAcc;
    @BindView(com.talnolin.cloundlink.R.id.phone)
    SuperTextView phone;
    @BindView(com.talnolin.cloundlink.R.id.mail)
    SuperTextView mail;
    @BindView(com.talnolin.cloundlink.R.id.ps_person_id)
    SuperTextView personId;

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        initToolBar(mToolbar, true, getString(com.talnolin.cloundlink.R.string.cloudLink_mine_personData));
    }

    @Override
    protected int getLayoutId() {
        return com.talnolin.cloundlink.R.layout.activity_personal_data;
    }

    @Override
    protected void initData() {
        // Read directly from the login manager singleton. It can be null, and then the five
        // profile rows below are left as the layout defines them.
        TsdkUserInfoParam userInfoParam = LoginMangerV2.getInstance().userInfoParam;
        // The personal ID is the two stored values joined end to end and then passed through
        // UIUtil.splitString. It does not depend on the user info, so the ID row is still handled
        // when that is null.
        String loginPersonId = EncryptedSPTool.getString("vmr_acceddnumber") + EncryptedSPTool.getString("vmr_conf_id");
        loginPersonId = UIUtil.splitString(loginPersonId);
        if (userInfoParam != null) {
            // TextUtils.isEmpty treats both null and "" as empty, so a missing name hides the row
            // instead of showing a blank value.
            if (TextUtils.isEmpty(userInfoParam.getUserName())) {
                name.setVisibility(View.GONE);
            } else {
                name.setLeftBottomString(userInfoParam.getUserName());
            }
            if (TextUtils.isEmpty(userInfoParam.getAccountOrgName())) {
                dept.setVisibility(View.GONE);
            } else {
                dept.setLeftBottomString(userInfoParam.getAccountOrgName());
            }
            if (TextUtils.isEmpty(userInfoParam.getTerminalMiddleuri())) {
                ucAcc.setVisibility(View.GONE);
            } else {
                ucAcc.setLeftBottomString(userInfoParam.getTerminalMiddleuri());
            }
            if (TextUtils.isEmpty(userInfoParam.getAccountMobile())) {
                phone.setVisibility(View.GONE);
            } else {
                phone.setLeftBottomString(userInfoParam.getAccountMobile());
            }
            if (TextUtils.isEmpty(userInfoParam.getAccountEmail())) {
                mail.setVisibility(View.GONE);
            } else {
                mail.setLeftBottomString(userInfoParam.getAccountEmail());
            }
        }
        if (TextUtils.isEmpty(loginPersonId)) {
            personId.setVisibility(View.GONE);
        } else {
            personId.setLeftBottomString(loginPersonId);
        }
    }

    /**
     * Returns null because initData reads everything directly and nothing here calls a presenter.
     */
    @Override
    protected BasePresenterV2 createPresenter() {
        return null;
    }

}
