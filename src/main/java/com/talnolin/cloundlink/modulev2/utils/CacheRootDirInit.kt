/*
 * Returns the absolute path of the app context's cache directory.
 */
package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.App

internal object CacheRootDirInit : () -> String {
    override fun invoke(): String {
        return App.getContext().cacheDir.absolutePath
    }
}
