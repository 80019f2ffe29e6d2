/*
 * Shows the signed-in user's name, number and a card background on the "mine" screen, and opens
 * the profile, settings or feedback screen on click. initView fills the number from the login
 * manager's terminal or the stored login account. The first time the fragment is shown,
 * onHiddenChanged fills the name directly, or for AD authentication asks the presenter to search,
 * with the result arriving in searchNameFormIdSuccess or searchNameFormIdFail. A local broadcast
 * registered in initView and removed in onDestroy can later overwrite both texts. Each path gets
 * the background image level from the presenter's setCardBg, using the name's lowercased first
 * letter and the random indexName.
 */
package com.talnolin.cloundlink.modulev2.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.base.TsdkSearchLdapContactsResult;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpFragmentV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.MineContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.MinePresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.activity.FeedbackActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.PersonalDataActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.PersonalSettingActivityV2;
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;
import com.talnolin.common.utils.ToastUtil;

import java.util.List;
import java.util.Random;

public class MineFragmentV2 extends BaseMvpFragmentV2<MinePresenterImpl> implements MineContract.View {

    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.num)
    TextView tvNumber;
    @BindView(R.id.ll_card_bg)
    LinearLayout llCardBg;
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    private static final String TAG = MineFragmentV2.class.getSimpleName();

    /**
     * Random value in 0..2, picked once per fragment instance and passed to every setCardBg call,
     * so the same instance keeps the same variant while the first letter varies.
     */
    private int indexName = new Random().nextInt(3);

    /**
     * Name most recently chosen for tvName; showUsername sets it and then reads it inside a
     * UI-thread lambda, so it must hold the final value before that lambda runs.
     */
    private String sPinYin = "";

    /**
     * Terminal read in the AD branch of onHiddenChanged; initView uses its own local variable
     * instead of this field.
     */
    private String terminal = "";

    //    获取当前登录账号，如果身份认证是AD，若从搜索用户获取到账号名字失败，用登录时输入的账号代替显示
    private String mLoginAccount = "";

    /**
     * Contact chosen by showUsername; it is never cleared, so a later search with no match still
     * sees an earlier match.
     */
    private TsdkLdapContactsInfo tsdkLdapContactsInfo;

    /**
     * Set after the first visible onHiddenChanged, so the name lookup runs once per instance and
     * later shows keep the name already on screen.
     */
    private boolean isFirstLoad = false;

    @Override
    protected void initView() {
        // 注册广播名称并且添加到LocalBroadcastManager中
        IntentFilter filter = new IntentFilter("com.talnolin.cloundlink.GetUserInfoResult");
//      注册广播接受
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(receiver, filter);
        // Read before the terminal check because it is the fallback: an empty terminal shows the
        // stored login account as the number.
        mLoginAccount = EncryptedSPTool.getString(mActivity, Constant.LOGIN_ACCOUNT);
        String terminal = LoginMangerV2.getInstance().getTerminal();
        if (TextUtils.isEmpty(terminal)) {
            terminal = mLoginAccount;
        }
        tvNumber.setText(terminal);
    }

    @Override
    protected void initData() {
        try {
            ivBg.setImageResource(R.drawable.profile_image_bg);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logTagged(TAG, "ivBg set error" + e.getMessage());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the fragment turns visible (hidden is false) and the lookup has not yet
        // run.
        if (!hidden && !isFirstLoad) {
            if (!UIUtil.isAuthTypeAD()) {
                String diaplay = LoginMangerV2.getInstance().getDisplayName();
                if (TextUtils.isEmpty(diaplay)) {
                    diaplay = mLoginAccount;
                }
                // The non-AD path shows the display name, or the login account when the display
                // name is empty, and needs no search.
                sPinYin = diaplay;
                String firstLetter = FirstLetterUtil.getFirstLetter(diaplay);
                firstLetter = firstLetter.toLowerCase();
                // The lowercased first letter and indexName together select the image level.
                int setCardBg = mPresenter.setCardBg(firstLetter, indexName);
                ivBg.setImageLevel(setCardBg);
                tvName.setText(sPinYin);
                LogUtil.logTaggedObjects(TAG, "is not auth type AD",
                        new Object[]{LogUtil.commonDisplay(sPinYin)});

            } else {
                // For AD the name comes later from the search callbacks; the search key is the
                // terminal, or the login account when the terminal is empty.
                terminal = LoginMangerV2.getInstance().getTerminal();
                String searchId = terminal;
                if (TextUtils.isEmpty(searchId)) {
                    searchId = mLoginAccount;
                }
                mPresenter.doSearchNameFromId(searchId);
            }
            isFirstLoad = true;
        }
    }

    @Override
    protected MinePresenterImpl createPresenter() {
        return new MinePresenterImpl();
    }

    public static MineFragmentV2 getInstance() {
        return new MineFragmentV2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @OnClick({R.id.iv_pic})
    public void personalDataOnClick(View view) {
        ActivityUtilV2.startActivity(mActivity, PersonalDataActivityV2.class);
    }

    @OnClick({R.id.tv_setting})
    public void settingOnClick(View view) {
        ActivityUtilV2.startActivity(mActivity, PersonalSettingActivityV2.class);
    }

    @OnClick({R.id.tv_help})
    public void feedbackOnClick(View view) {
        // The stored flag chooses between a notice toast and opening the feedback screen.
        boolean feedbackUpdate1 = EncryptedSPTool.getBoolean("feedback_update_3", false);
        if (feedbackUpdate1) {
            ToastUtil.toast(getString(R.string.cloudLink_feedback_update_3));
        } else {
            ActivityUtilV2.startActivity(mActivity, FeedbackActivityV2.class);
        }
    }

    /**
     * Built when the fragment is constructed, so it already exists when initView registers it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showReceive(intent);
        }

    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the card from whatever name tvName shows at the moment of the configuration
        // change.
        String firstLetter = FirstLetterUtil.getFirstLetter(tvName.getText().toString());
        firstLetter = firstLetter.toLowerCase();
        int uiMode = getResources().getConfiguration().uiMode;
        // Outside night mode the presenter picks the level; in night mode a fixed formula, card
        // background and white text are used.
        if ((uiMode & Configuration.UI_MODE_NIGHT_MASK)
                != Configuration.UI_MODE_NIGHT_YES) {
            int setCardBg = mPresenter.setCardBg(firstLetter, indexName);
            ivBg.setImageLevel(setCardBg);
        } else {
            // Level is the letter's char code times ten plus four, e.g. "a" (97) gives 974.
            int level = firstLetter.charAt(0) * 10 + 4;
            ivBg.setImageLevel(level);
            updateViewShow(R.drawable.ic_mine_card_bg_4, R.color.white);
        }
    }

    private void showUsername(String username, TsdkOnEvtSearchLdapContactsResult.Param param) {
        // Only a result code of 1 with result data and a nonzero count takes the success path;
        // anything else goes to the fallback at the end.
        if (param.getResult() == 1) {
            TsdkSearchLdapContactsResult searchResultData = param.getSearchResultData();
            if (searchResultData != null) {
                int currentCount = searchResultData.getCurrentCount();
                //                            判断搜索条目是否有
                if (currentCount != 0) {
                    List<TsdkLdapContactsInfo> list = searchResultData.getLdapContactList();
                    // Every contact is checked and a later match replaces an earlier one. A
                    // contact matches if its account equals the searched username, equals the
                    // logged-in account, or its part before "@" equals the username; e.g.
                    // "abc@host" matches username "abc".
                    for (TsdkLdapContactsInfo tsdkLdapContactsInfo1 : list) {
                        String ucAcc = tsdkLdapContactsInfo1.getUcAcc();
                        if (ucAcc.equals(username)) {
                            tsdkLdapContactsInfo = tsdkLdapContactsInfo1;
                        }
                        if (ucAcc.equals(LoginMangerV2.getInstance().getAccount())) {
                            tsdkLdapContactsInfo = tsdkLdapContactsInfo1;
                        }
                        if (ucAcc.contains("@")) {
                            String[] split = ucAcc.split("@");
                            if (split[0].equals(username)) {
                                tsdkLdapContactsInfo = tsdkLdapContactsInfo1;
                            }
                        }
                    }
                    if (tsdkLdapContactsInfo != null) {
                        sPinYin = tsdkLdapContactsInfo.getName();
                        // 用获取到的名字更新用户名
                        mPresenter.changeUserName(sPinYin);
                    }
                    // A non-empty name leads to the on-screen update and an early return; an empty
                    // name falls through to the fallback below.
                    if (!TextUtils.isEmpty(sPinYin) && mActivity != null) {
                        mActivity.runOnUiThread(() -> {
                            String firstLetter = FirstLetterUtil.getFirstLetter(sPinYin);
                            firstLetter = firstLetter.toLowerCase();
                            int setCardBg = mPresenter.setCardBg(firstLetter, indexName);
                            ivBg.setImageLevel(setCardBg);
                            tvName.setText(sPinYin);
                            tvNumber.setText(tsdkLdapContactsInfo.getUcAcc());
                            LogUtil.logTaggedObjects(TAG, "AD success",
                                    new Object[]{"name:" + LogUtil.commonDisplay(sPinYin) +
                                            ";num:" +
                                            LogUtil.commonDisplay(tsdkLdapContactsInfo.getUcAcc())});
                        });
                        // Cleared on both exits so the shared search field does not keep this
                        // request.
                        NetUtil.searchUsernameFormId = null;
                        return;
                    }
                }
            }
        }

        // Fallback prefers the stored login account and uses the display name only when the
        // account is empty, the reverse of the non-AD order in onHiddenChanged.
        mActivity.runOnUiThread(() -> {
            mLoginAccount = EncryptedSPTool.getString(mActivity, Constant.LOGIN_ACCOUNT);
            String diaplay = mLoginAccount;
            if (TextUtils.isEmpty(diaplay)) {
                diaplay = LoginMangerV2.getInstance().getDisplayName();
            }
            tvName.setText(diaplay);
        });
        NetUtil.searchUsernameFormId = null;
        LogUtil.logTaggedObjects(TAG, "AD search fail",
                new Object[]{LogUtil.commonDisplay(mLoginAccount)});
    }

    /**
     * 设置个人卡片背景以及名字和号码的文字颜色
     */
    @Override
    public void updateViewShow(int bg, int color) {
        llCardBg.setBackgroundResource(bg);
        tvName.setTextColor(ContextCompat.getColor(mActivity, color));
        tvNumber.setTextColor(ContextCompat.getColor(mActivity, color));
    }

    @Override
    public void searchNameFormIdSuccess(String username,
            TsdkOnEvtSearchLdapContactsResult.Param param) {
        showUsername(username, param);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initView from the same LocalBroadcastManager.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiver);
    }

    /**
     * 处理获取用户信息结果的广播
     */
    private void showReceive(Intent intent) {
        // Matches the action registered in initView. The display name and terminal extras are
        // shown as received, without the fallbacks used elsewhere, and the card level is derived
        // from that display name.
        if (intent.getAction().equals("com.talnolin.cloundlink.GetUserInfoResult")) {
            mActivity.runOnUiThread(() -> {
                String diaplay = intent
                        .getStringExtra("GetUserInfo_DisplayName");
                String extTerminal = intent
                        .getStringExtra("GetUserInfo_Terminal");
                String firstLetter = FirstLetterUtil.getFirstLetter(diaplay);
                firstLetter = firstLetter.toLowerCase();
                int setCardBg = mPresenter.setCardBg(firstLetter, indexName);
                tvName.setText(diaplay);
                tvNumber.setText(extTerminal);
                ivBg.setImageLevel(setCardBg);
                LogUtil.logTaggedObjects(TAG, "onReceive()",
                        new Object[]{"name:" + LogUtil.commonDisplay(diaplay) +
                                ";terminal:" + LogUtil.commonDisplay(extTerminal)});
            });
        }
    }

    /**
     * 获取用户名字失败，将登录账号显示出来
     */
    @Override
    public void searchNameFormIdFail() {
        // Same fallback order as the end of showUsername: stored login account first, display name
        // only when the account is empty.
        mActivity.runOnUiThread(() -> {
            mLoginAccount = EncryptedSPTool.getString(mActivity, Constant.LOGIN_ACCOUNT);
            String diaplay;
            if (TextUtils.isEmpty(mLoginAccount)) {
                diaplay = LoginMangerV2.getInstance().getDisplayName();
            } else {
                diaplay = mLoginAccount;
            }
            LogUtil.logTagged("测试", "" + diaplay);
            tvName.setText(diaplay);
        });
    }
}
