/*
 * Names the scenarios that can trigger a certificate update; CertificateUpdateCompletedEvent
 * carries one so listeners know which scenario finished.
 */
package com.talnolin.cloundlink.modulev2.common.enums

enum class CertsTriggerScenarioEnum {

    /**
     * 非匿名用户点击界面登录
     */
    SCENES_NOT_ANONYMOUS_USER_CLICKS_LOGIN,

    /**
     * 匿名用户点击入会界面加入会议
     */
    SCENES_ANONYMOUS_USER_CLICKS_JOIN_MEETING,

    /**
     * 执行会议相关操作
     */
    SCENES_PERFORMING_CONFERENCE_RELATED_OPERATION,

    /**
     * 手动触发更新证书
     */
    SCENES_MANUALLY_TRIGGER_UPDATE

}
