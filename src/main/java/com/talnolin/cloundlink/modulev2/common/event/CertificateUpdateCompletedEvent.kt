package com.talnolin.cloundlink.modulev2.common.event

import com.talnolin.cloundlink.modulev2.common.enums.CertsTriggerScenarioEnum

/**
 * 证书更新完成事件
 */
data class CertificateUpdateCompletedEvent(val triggerScene:CertsTriggerScenarioEnum)
