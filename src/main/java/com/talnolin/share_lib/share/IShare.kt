/*
 * Share contract for every channel, plus the CRLF separator used between text lines.
 */
package com.talnolin.share_lib.share

import android.content.Context
import com.talnolin.share_lib.ShareData

interface IShare {

    companion object{
        const val ENTER = "\r\n"
    }

    fun share(data: ShareData, context: Context)

}
