/*
 * Yes/no confirmation popup built on BasePopupWindow; the caller sets the message, button texts,
 * single-button mode and click handlers after construction. Setting the layout in init leads to
 * onViewCreated looking up the views. Setters called before that lookup find null fields and
 * change nothing. Dismissing the popup also calls CertUpdateHintPopHelp's closeCertPop.
 */
package com.talnolin.cloundlink.modulev2.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.modulev2.widget.certificate.CertUpdateHintPopHelp
import razerdp.basepopup.BasePopupWindow

class YesHintPopWindow(ctx: Context) : BasePopupWindow(ctx) {

    /**
     * 控件
     */
    private var tvMessage: TextView? = null
    private var tvNo: TextView? = null
    private var tvYes: TextView? = null
    private var viewLine: View? = null

    init {
        setContentView(R.layout.pop_yes_hint)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        //控件初始化
        tvMessage = findViewById(R.id.pop_message)
        tvNo = findViewById(R.id.pop_no)
        tvYes = findViewById(R.id.pop_yes)
        viewLine = findViewById(R.id.pop_line)
    }

    override fun onDismiss() {
        super.onDismiss()
        CertUpdateHintPopHelp.getInstance().closeCertPop()
    }

    /**
     * 设置文本
     */
    fun setMessage(msg: String) {
        tvMessage?.text = msg
    }

    /**
     * 确认文本
     */
    fun setYes(strYes: String){
        tvYes?.text = strYes
    }

    /**
     * 取消文本
     */
    fun setNo(strNo: String){
        tvNo?.text = strNo
    }

    /**
     * 只有确认按钮
     */
    fun setOnlyYes(onlyYes: Boolean){
        // Hides the No button and its divider together so Yes stands alone; passing false shows
        // both again.
        tvNo?.visibility = if (onlyYes) View.GONE else View.VISIBLE
        viewLine?.visibility = if (onlyYes) View.GONE else View.VISIBLE
    }

    /**
     * 设置确定按钮
     */
    fun setYesOnListener(onClickYes: (() -> Unit)){
        // The click only runs the callback; the popup stays open unless the callback dismisses it.
        tvYes?.setOnClickListener {
            onClickYes.invoke()
        }
    }

    /**
     * 设置取消按钮
     */
    fun setNoOnListener(onClickNo: (() -> Unit)){
        // As with Yes, the click does not dismiss the popup.
        tvNo?.setOnClickListener {
            onClickNo.invoke()
        }
    }
}
