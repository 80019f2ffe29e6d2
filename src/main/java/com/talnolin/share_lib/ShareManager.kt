/*
 * Holds one shared ShareManager through the nested holder object and passes each share to a
 * handler newly made by ShareFactory.
 */
package com.talnolin.share_lib

import android.content.Context

class ShareManager {
    companion object {
        val instance = ShareHolder.holder
    }

    object ShareHolder{
        val holder = ShareManager()
    }

    fun share(mode: ShareMode, data: ShareData, context: Context) {
        ShareFactory.createShare(mode).share(data, context)
    }
}
