package com.talnolin.cloundlink.module.contact.notification;

import com.talnolin.cloundlink.utils.constant.LdapFrontstageConstant;

/**
 * 企业通讯录搜索结果的监听者，按注册时的标记区分是谁发起的搜索
 */
public interface ILdapFrontstageNotification {

    /**
     * @param event    搜索结果事件
     * @param data     搜索完成时为 TsdkOnEvtSearchLdapContactsResult.Param
     * @param infoFlag 发起这次搜索的标记
     */
    void onEntLdapFrontStageNotify(LdapFrontstageConstant.Event event, Object data, String infoFlag);
}
