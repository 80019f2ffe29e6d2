/*
 * Contract for the personal page. The presenter changes the nickname, sets card backgrounds and
 * looks up a name from an id. The view shows or hides views by tag and visibility, and it gets
 * either an LDAP search param for the id or a failure.
 */
package com.talnolin.cloundlink.modulev2.mvp.contract;

import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.talnolin.cloundlink.modulev2.mvp.view.IView;

public interface MineContract {

    interface View extends IView {

        void updateViewShow(int tag, int visibility);

        void searchNameFormIdSuccess(String id, TsdkOnEvtSearchLdapContactsResult.Param param);
        void searchNameFormIdFail();

    }


    interface Presenter {
        void changeUserName(String nickName);

        /**
         * 更换卡片背景
         *
         * @param sp   保存上一次的卡片背景
         * @param type 更换的是会议主页还是我的主页
         * @return 当前的卡片背景
         */
        int setCardBg(String sp, int type);

        void doSearchNameFromId(String id);
    }
}
