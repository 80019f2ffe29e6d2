package com.talnolin.cloundlink.modulev2.common.event

/**
 * 证书更新中事件
 */
data class CertificateUpdatingEvent(val progress:Int)
