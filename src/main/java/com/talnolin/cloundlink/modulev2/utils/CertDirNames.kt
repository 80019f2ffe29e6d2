package com.talnolin.cloundlink.modulev2.utils

// 证书更新目录名：各名称直接拼在 getAppInternalFilePath()/getAppInternalCachePath() 之后。
// The certificate folders must carry the same names as App.inDir, App.root, App.smDir and
// App.smRoot, where the update, backup and rollback helpers and GMUtil look for them.

/** fileRootDir is the app files directory itself */
const val CERT_UPDATE_FILES_DIR_NAME = ""

/** cacheRootDir is the app cache directory itself */
const val CERTS_CACHE_DIR_NAME = ""

const val CERT_CERTIFICATE_DIR_NAME = "/in"
const val CERT_ROOT_DIR_NAME = "/root"
const val CERT_SM_CERTIFICATE_DIR_NAME = "/sm"
const val CERT_SM_ROOT_DIR_NAME = "/smRoot"
const val CERT_BACKUP_DIR_NAME = "/certsBackup"
const val CERT_DOWNLOAD_DIR_NAME = "/certsDownload"
