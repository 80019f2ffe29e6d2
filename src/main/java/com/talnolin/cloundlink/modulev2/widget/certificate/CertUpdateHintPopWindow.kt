/*
 * A popup from the BasePopupWindow library that shows a message and two text buttons. The views
 * are looked up once the layout has been created. The setters write to those views and do nothing
 * if a view was not found. When the popup is dismissed, it tells the shared helper so the helper's
 * reference is cleared.
 */
package com.talnolin.cloundlink.modulev2.widget.certificate

import android.content.Context
import android.view.View
import android.widget.TextView
import com.talnolin.cloundlink.R
import razerdp.basepopup.BasePopupWindow

class CertUpdateHintPopWindow(ctx: Context) : BasePopupWindow(ctx) {
    private var tvMessage: TextView? = null
    private var tvNo: TextView? = null
    private var tvYes: TextView? = null

    init {
        setContentView(R.layout.view_certs_hint_pop)
    }

    /**
     * Setters called before this point see null views and have no effect.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        tvMessage = findViewById(R.id.message)
        tvNo = findViewById(R.id.no)
        tvYes = findViewById(R.id.yes)
    }

    fun setMessage(msg: String) {
        tvMessage?.text = msg
    }

    fun setYes(strYes: String) {
        tvYes?.text = strYes
    }

    fun setNo(strNo: String) {
        tvNo?.text = strNo
    }

    fun  setYesOnListener(onClickYes: (()->Unit)){
        tvYes?.setOnClickListener {
           onClickYes()
        }
    }
    fun setNoOnListener(onClickNo:(()->Unit)){
        tvNo?.setOnClickListener {
            onClickNo()
        }
    }

    /**
     * Whatever closes the popup, this keeps the helper's hintPop in step with it.
     */
    override fun onDismiss() {
        super.onDismiss()
        CertUpdateHintPopHelp.getInstance().closeCertPop()
    }
}
