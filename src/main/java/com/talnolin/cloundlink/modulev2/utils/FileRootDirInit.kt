/*
 * Returns the absolute path of the app context's internal files directory.
 */
package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.App

/**
 * 描述    文件根目录获取
 */
internal object FileRootDirInit : () -> String {
    override fun invoke(): String {
        return App.getContext().filesDir.absolutePath
    }
}
