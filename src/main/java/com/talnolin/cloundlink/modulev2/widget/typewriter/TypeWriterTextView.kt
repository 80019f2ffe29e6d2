package com.talnolin.cloundlink.modulev2.widget.typewriter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 打字机效果的字幕文本：前 startIndex 个字符立即显示，其余每 CHAR_DELAY_MS 显示一个。
 * Characters not yet written stay laid out but transparent (AlphaSpan), so the lines do not
 * move while the text appears. When new text continues the text already written, writing
 * goes on from where it stopped instead of starting over.
 */
class TypeWriterTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var spannable: SpannableString? = null
    private var hiddenSpan: AlphaSpan? = null
    private var written = 0

    private val writeRunnable = object : Runnable {
        override fun run() {
            val text = spannable ?: return
            if (written >= text.length) {
                return
            }
            written++
            showWritten(text)
            postDelayed(this, CHAR_DELAY_MS)
        }
    }

    /**
     * Sets [content]; each range startList[i]..endList[i] gets [color] and the size [size] in
     * pixels (the speaker's name), and writing starts after [startIndex] characters.
     */
    fun setTextWithColorAndSize(
        startIndex: Int, content: String, color: Int, size: Int,
        startList: List<Int>, endList: List<Int>
    ) {
        removeCallbacks(writeRunnable)
        val previous = spannable?.toString()?.substring(0, written)
        val text = SpannableString(content)
        for (i in 0 until minOf(startList.size, endList.size)) {
            val start = startList[i].coerceIn(0, content.length)
            val end = endList[i].coerceIn(start, content.length)
            text.setSpan(AlphaColorSpan(color, 1f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(AlphaSizeSpan(size, 1f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        var from = startIndex.coerceIn(0, content.length)
        if (previous != null && previous.length > from && content.startsWith(previous)) {
            from = previous.length
        }
        spannable = text
        hiddenSpan = null
        written = from
        showWritten(text)
        postDelayed(writeRunnable, CHAR_DELAY_MS)
    }

    private fun showWritten(text: SpannableString) {
        hiddenSpan?.let { text.removeSpan(it) }
        if (written < text.length) {
            val span = AlphaSpan(0f)
            text.setSpan(span, written, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            hiddenSpan = span
        } else {
            hiddenSpan = null
        }
        setText(text, BufferType.SPANNABLE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A list row scrolled back into view goes on writing.
        val text = spannable
        if (text != null && written < text.length) {
            removeCallbacks(writeRunnable)
            postDelayed(writeRunnable, CHAR_DELAY_MS)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(writeRunnable)
        super.onDetachedFromWindow()
    }

    companion object {
        /** One character every 80 ms; MeetingSubtitleView times its scrolling by the same rate. */
        private const val CHAR_DELAY_MS = 80L
    }
}
