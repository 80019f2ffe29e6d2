/*
 * Presenter for the user's own page. It picks the card background and text color from the skin
 * style and night mode, and returns a number built from the account. It renames the terminal
 * through a TsdkManager config parameter. It looks up a user name by account through NetUtil and
 * hands either the result or a failure to the view.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.base.TsdkTerminalLocalName;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.contract.MineContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.api.SearchUsernameFormID;

/**
 * model and view layer interact, get data from repository, update view.
 *
 */


public class MinePresenterImpl extends BasePresenterV2<MineContract.View> implements MineContract.Presenter {
    private static final String TAG = MinePresenterImpl.class.getSimpleName();

    //根据用户账号第一位和用户主题的ID组合生成一个值
    @Override
    public int setCardBg(String userId, int skinStyleId) {
        // An empty or null userId returns 350 at once and leaves the view unchanged.
        if (TextUtils.isEmpty(userId)) {
            return 350;
        }
        int bgId = 0;
        // The value is the first character's code times 10 plus the skin id: "a" (97) with skin 2
        // gives 972.
        int bgInt = (int) userId.charAt(0) * 10;
        bgId = bgInt + skinStyleId;

        // Night mode replaces the skin id with 4, so "a" gives 974. The view gets the bg_4
        // drawable with white text whatever skin was passed.
        if ((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            skinStyleId = 4;
            bgInt = (int) userId.charAt(0) * 10;
            bgId = bgInt + skinStyleId;

            getView().updateViewShow(R.drawable.ic_mine_card_bg_4, R.color.white);
            return bgId;
        }

        int cardBgRes = 0;
        int textColor = 0;
        // Skins 0 to 3 each map to a drawable and a text color; any other id sends 0 for both to
        // the view.
        switch (skinStyleId) {
            case 0:
                cardBgRes = R.drawable.ic_mine_card_bg_0;
                textColor = R.color.color_562A0E;
                break;
            case 1:
                cardBgRes = R.drawable.ic_mine_card_bg_1;
                textColor = R.color.color_2A5177;
                break;
            case 2:
                cardBgRes = R.drawable.ic_mine_card_bg_2;
                textColor = R.color.color_2A336E;
                break;
            case 3:
                cardBgRes = R.drawable.ic_mine_card_bg_3;
                textColor = R.color.color_253229;
                break;
            default:
                break;
        }
        getView().updateViewShow(cardBgRes, textColor);
        return bgId;
    }

    /**
     * 修改登录用户名
     *
     * @param newUserName 输入的新用户名
     */
    @Override
    public void changeUserName(String newUserName) {
        TsdkTerminalLocalName terminalLocalName = new TsdkTerminalLocalName();
        int bytesLen = UIUtil.getStringCharCount(newUserName);

        // A name counted above 192 by UIUtil.getStringCharCount is cut to 192 with
        // subStringForCharCount before it is set.
        if (bytesLen > 192) {
            String moreThan = UIUtil.subStringForCharCount(192, newUserName);
            terminalLocalName.setLocalName(moreThan);
        } else {
            terminalLocalName.setLocalName(newUserName);
        }
        // With no TsdkManager instance, nothing is applied and nothing is logged; otherwise the
        // result code of setConfigParam is logged.
        if (TsdkManager.getInstance() != null) {
            int results = TsdkManager.getInstance().setConfigParam(terminalLocalName);//修改终端名称

            LogUtil.logResult(TAG, "changeUserName()", results);
        }
    }

    /**
     * 通过账号查询用户名
     */
    @Override
    public void doSearchNameFromId(final String searchId) {
        // The success callback passes back searchId so the view can match the result to the query.
        // On failure, code and msg are dropped and the view is only told the search failed.
        NetUtil.searchNameFormID(searchId, new SearchUsernameFormID() {
            @Override
            public void success(TsdkOnEvtSearchLdapContactsResult.Param param) {
                getView().searchNameFormIdSuccess(searchId, param);
            }

            @Override
            public void fail(int code, String msg) {
                getView().searchNameFormIdFail();
            }
        });
    }
}
