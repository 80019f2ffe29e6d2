/*
 * Joins the file root directory and root directory name into a path.
 */
package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.App
import java.io.File

fun rootDirPath() = CertificateUpdateUtil.fileRootDir + File.separator + App.root
