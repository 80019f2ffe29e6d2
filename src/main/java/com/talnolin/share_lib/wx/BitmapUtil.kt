/*
 * Encodes a bitmap as full-quality PNG bytes in memory; WXHelper uses this to fill a share
 * thumbnail.
 */
package com.talnolin.share_lib.wx

import android.graphics.Bitmap

import java.io.ByteArrayOutputStream

class BitmapUtil {
	companion object {
		@JvmStatic
		fun bitmapToByteArray(bitmap: Bitmap): ByteArray {
			val output = ByteArrayOutputStream()
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
			val result = output.toByteArray()
			return result
		}
	}
}
