/*
 * Removes five temporarily saved MYSPUtils entries, three certificate versions and two private
 * keys, without logging and without reporting success.
 */
package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.utils.MYSPUtils
import kotlinx.coroutines.CoroutineScope

/**
 * 描述    删除临时保存的证书版本和私钥数据
 */
internal object DelCertsTemp : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        MYSPUtils.remove("temp_ca_cert_version")
        MYSPUtils.remove("temp_in_cert_version")
        MYSPUtils.remove("temp_gm_cert_version")
        MYSPUtils.remove("temp_gm_cert_private_key")
        MYSPUtils.remove("temp_in_cert_private_key")
    }
}

/**
 * Scope-receiver shortcut to the same removal.
 */
internal suspend fun CoroutineScope.delCertsTempIo(): Unit = DelCertsTemp(this)
