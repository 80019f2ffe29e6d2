package com.talnolin.cloundlink.modulev2.common.event

/**
 * 证书更新失败事件
 */
data class CertificateUpdateFailedEvent(val progress:Int)
