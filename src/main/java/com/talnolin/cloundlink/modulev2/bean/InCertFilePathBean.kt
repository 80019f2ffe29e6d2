/*
 * Holds the certificate and private-key file paths, defaulting to equip.pem and equip_key.pem
 * under CertificateUpdateUtil.getInCertDir().
 */
package com.talnolin.cloundlink.modulev2.bean

import com.talnolin.cloundlink.modulev2.utils.CertificateUpdateUtil
import java.io.File

data class InCertFilePathBean(var certFilePath: String = CertificateUpdateUtil.getInCertDir() + File.separator + "equip.pem", var certKeyPath: String = CertificateUpdateUtil.getInCertDir() + File.separator + "equip_key.pem")
