/*
 * Shows one contact's details from a TsdkLdapContactsInfo passed in the intent, and lets the user
 * call, favorite, edit or delete it. initIntent reads the extras. initView then sets up the
 * toolbar, fills the rows through preView and setViewVisibility, and attaches the listeners.
 * onCreateOptionsMenu adds the favorite or edit items according to contactsType. The
 * ContactDetailContract.View callbacks drive fullScreenDialog: onStartCall shows it, and the
 * start-result, connected, ended and failed callbacks close it or hang up. tsdkCall and
 * hangUpPending are shared between the hang-up button and onEvtCallStartResult, so a hang-up
 * tapped before the call object exists is carried out once it arrives.
 */
package com.talnolin.cloundlink.module.contact.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.allen.library.SuperTextView
import com.google.android.material.appbar.AppBarLayout
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo
import com.huawei.ecterminalsdk.models.call.TsdkCall
import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.global.R as GlobalR
import com.talnolin.cloundlink.bean.meeting.CallInfo
import com.talnolin.cloundlink.database.DatabaseHelper
import com.talnolin.cloundlink.module.contact.contract.ContactDetailContract
import com.talnolin.cloundlink.module.contact.presenter.ContactDetailPresenterImpl
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity
import com.talnolin.cloundlink.module.mine.ui.DoubleClickListener
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2
import com.talnolin.cloundlink.modulev2.ui.activity.WatchAllTextActivityV2
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog
import com.talnolin.cloundlink.utils.DialogUtil
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.Platform
import com.talnolin.cloundlink.utils.UIUtil
import com.talnolin.cloundlink.utils.contact.ContactUtils
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil
import com.talnolin.cloundlink.view.FullScreenDialog
import com.talnolin.common.utils.ToastUtil
import java.util.Locale

/**
 * 联系人详情
 */
class ContactDetailActivity : BaseMvpActivityV2<BasePresenterV2<*>?>(),
    ContactDetailContract.View {

    /**
     * Contact being shown, and only initIntent assigns it. It stays null when the intent has no
     * "ldapContact" extra; then the rows are not filled, and delete, favorite and the double-tap
     * handlers fall back to empty values or do nothing. An edit result refreshes the views but
     * never this field.
     */
    private var ldapContactsInfo: TsdkLdapContactsInfo? = null

    //联系人类型
    private lateinit var contactsType: String

    /**
     * Both timestamps are read by VideoCallAgree and VoiceCallAgree, and a call starts only when
     * they differ by more than 1000.
     */
    var videoTime: Long = 0
    var voiceTime: Long = 0

    /**
     * Created on first use with this activity as its view. onDestroy detaches it, so through lazy
     * an activity that never used it creates it at that point just to detach it.
     */
    val presenterV2: ContactDetailPresenterImpl by lazy {
        ContactDetailPresenterImpl(this)
    }

    /**
     * Both are overwritten in initIntent from the intent extras, which default to 0. bgColor picks
     * the app bar drawable and is added to the avatar level after an edit.
     */
    private var index = -1
    private var bgColor = -1

    /**
     * onActivityResult matches this code to accept the edit screen's result.
     */
    private val REQUEST_CODE_FOR_EDIT = 255

    /**
     * One dialog instance serves every outgoing call; onStartCall replaces its content view each
     * time.
     */
    val fullScreenDialog: FullScreenDialog by lazy {
        FullScreenDialog(this)
    }

    private val TAG = ContactDetailActivity::class.java.simpleName

    /**
     * Set by onEvtCallStartResult; a hang-up before then ends the call once its start result arrives.
     */
    private var tsdkCall: TsdkCall? = null
    /**
     * Set when the hang-up button is tapped while tsdkCall is still null. onStartCall clears it
     * before each new call, and onEvtCallStartResult consumes it.
     */
    private var hangUpPending = false

    override fun getLayoutId(): Int {
        return R.layout.activity_base_contact_details
    }

    override fun initData() {
    }

    override fun initIntent() {
        // Missing extras give index 0 and bgColor 0, not the -1 initial values. The "ldapContact"
        // extra must be a TsdkLdapContactsInfo, or the cast throws a ClassCastException.
        index = intent.getIntExtra("contact_index", 0)
        bgColor = intent.getIntExtra("contact_bg_color_index", 0)
        val ldapContact = intent.getSerializableExtra("ldapContact")
        ldapContact?.let {
            ldapContactsInfo = it as TsdkLdapContactsInfo
        }
        LogUtil.logTagged(TAG, ldapContactsInfo.toString())
        // An absent type becomes "", which matches neither "LocalContact" nor "MailContact": the
        // delete button stays hidden and no menu is inflated.
        contactsType = intent.getStringExtra("contacts_type") ?: ""
    }

    override fun initView() {
        setToolbar()
        preView()
        // Listeners are attached after preView, so the views they read are already filled.
        initListener()
    }

    /**
     * The base class gets no presenter; this screen keeps its own in presenterV2.
     */
    override fun createPresenter(): BasePresenterV2<*>? = null

    private fun setToolbar() {
        initToolBar(findViewById<Toolbar>(R.id.toolbar), true, "")
        val decorView = window.decorView
        // On API 23 and up the next assignment replaces this whole value with fullscreen plus
        // light status bar, so the stable and hide-navigation flags set here are dropped there.
        decorView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * The name, department, phone and mail rows open their full text through watchText from
     * onDoubleClick. The name handler reads the text on screen, while the other three read
     * ldapContactsInfo, so after an edit they still show the values from the intent.
     */
    private fun initListener() {
        findViewById<TextView>(R.id.tv_voice)
            .setOnClickListener(VoiceClickListener(this))
        findViewById<TextView>(R.id.tv_video)
            .setOnClickListener(VideoClickListener(this))
        findViewById<TextView>(R.id.stv_name).setOnClickListener(object : DoubleClickListener() {
            override fun onDoubleClick(v: View) {
                val allText = findViewById<TextView>(R.id.stv_name).text?.toString()
                allText?.let {
                    watchText(it)
                }
            }
        })
        findViewById<SuperTextView>(R.id.dept).setOnClickListener(object : DoubleClickListener() {
            override fun onDoubleClick(v: View) {
                ldapContactsInfo?.apply {
                    deptName?.let {
                        watchText(it)
                    }
                }
            }
        })
        findViewById<SuperTextView>(R.id.cd_phone).setOnClickListener(object : DoubleClickListener() {
            override fun onDoubleClick(v: View) {
                ldapContactsInfo?.apply {
                    mobile?.let {
                        watchText(it)
                    }
                }
            }
        })
        findViewById<SuperTextView>(R.id.cd_mail).setOnClickListener(object : DoubleClickListener() {
            override fun onDoubleClick(v: View) {
                ldapContactsInfo?.apply {
                    email?.let {
                        watchText(it)
                    }
                }
            }
        })
        findViewById<Button>(R.id.delete_contact_btn).setOnClickListener {
            deleteContact()
        }
    }

    /**
     * Only the "LocalContact" type shows the delete button. The avatar background level is set to
     * the index extra, then the app bar background and the rows are filled.
     */
    private fun preView() {
        when (contactsType) {
            "LocalContact" -> {
                findViewById<Button>(R.id.delete_contact_btn).visibility = View.VISIBLE
            }
        }
        findViewById<ImageView>(R.id.image_view).background.level = index
        setTitleBackGround()
        ldapContactsInfo?.let { setViewVisibility(it, false) }

        //这里根据UIUtil.isService3()，设置个人ID的显示
        if (UIUtil.isService3()) {

            // When UIUtil.isService3() is true, the personal ID row is set again by the same rule
            // setViewVisibility uses. It is hidden and cleared when vmrIdentityNumber contains the
            // text "null" (for example "null" or "12null") or is null or empty. Otherwise it is
            // shown through UIUtil.splitString with end ellipsis.
            if (ldapContactsInfo?.vmrIdentityNumber != null &&
                ldapContactsInfo?.vmrIdentityNumber!!.contains("null")
            ) {
                findViewById<SuperTextView>(R.id.contact_personal_id).visibility = View.GONE
                findViewById<SuperTextView>(R.id.contact_personal_id).setLeftBottomString("")
            } else {
                if (ldapContactsInfo?.vmrIdentityNumber.isNullOrEmpty()) {
                    findViewById<SuperTextView>(R.id.contact_personal_id).visibility = View.GONE
                    findViewById<SuperTextView>(R.id.contact_personal_id).setLeftBottomString("")
                } else {
                    findViewById<SuperTextView>(R.id.contact_personal_id).visibility = View.VISIBLE
                    findViewById<SuperTextView>(R.id.contact_personal_id).setLeftBottomString(
                        UIUtil.splitString(ldapContactsInfo?.vmrIdentityNumber)
                    )
                    findViewById<SuperTextView>(R.id.contact_personal_id).leftBottomTextView.setEllipsize(
                        TextUtils.TruncateAt.END
                    )
                }
            }

        }


    }

    /**
     * Fills each row from the given contact and hides the rows whose value is empty. isEdit is
     * true only for an edit result; it also recomputes the avatar level and reapplies the app bar
     * background.
     */
    private fun setViewVisibility(
        ldapContactsInfo: TsdkLdapContactsInfo,
        isEdit: Boolean
    ) {
        findViewById<TextView>(R.id.stv_name).text = ldapContactsInfo.name
        // With no ucAcc, the tel row is cleared and both call buttons are hidden. The call paths
        // read the number from the tel row's text.
        if (TextUtils.isEmpty(ldapContactsInfo.ucAcc)) {
            findViewById<SuperTextView>(R.id.tel).visibility = View.GONE
            findViewById<SuperTextView>(R.id.tel).setLeftBottomString("")
            findViewById<TextView>(R.id.tv_voice).visibility = View.GONE
            findViewById<TextView>(R.id.tv_video).visibility = View.GONE
        } else {
            findViewById<SuperTextView>(R.id.tel).setLeftBottomString(ldapContactsInfo.ucAcc)
            findViewById<SuperTextView>(R.id.tel)
                .leftBottomTextView
                .ellipsize = TextUtils.TruncateAt.END
        }
        if (TextUtils.isEmpty(ldapContactsInfo.mobile)) {
            findViewById<SuperTextView>(R.id.cd_phone).visibility = View.GONE
        } else {
            findViewById<SuperTextView>(R.id.cd_phone).visibility = View.VISIBLE
            findViewById<SuperTextView>(R.id.cd_phone).setLeftBottomString(ldapContactsInfo.mobile)
            findViewById<SuperTextView>(R.id.cd_phone)
                .leftBottomTextView
                .ellipsize = TextUtils.TruncateAt.END
        }

        if (TextUtils.isEmpty(ldapContactsInfo.email)) {
            findViewById<SuperTextView>(R.id.cd_mail).visibility = View.GONE
        } else {
            findViewById<SuperTextView>(R.id.cd_mail).visibility = View.VISIBLE
            findViewById<SuperTextView>(R.id.cd_mail).setLeftBottomString(ldapContactsInfo.email)
            findViewById<SuperTextView>(R.id.cd_mail)
                .leftBottomTextView
                .ellipsize = TextUtils.TruncateAt.END
        }

        if (TextUtils.isEmpty(ldapContactsInfo.deptName)) {
            findViewById<SuperTextView>(R.id.dept).visibility = View.GONE
        } else {
            findViewById<SuperTextView>(R.id.dept).visibility = View.VISIBLE
            findViewById<SuperTextView>(R.id.dept).setLeftBottomString(ldapContactsInfo.deptName)
            findViewById<SuperTextView>(R.id.dept)
                .leftBottomTextView
                .ellipsize = TextUtils.TruncateAt.END
        }

        // TextUtils.isEmpty is checked first, so contains is never reached with a null value.
        val vmrIdentityNumber = ldapContactsInfo.vmrIdentityNumber
        if (TextUtils.isEmpty(vmrIdentityNumber) || vmrIdentityNumber.contains("null")) {
            findViewById<SuperTextView>(R.id.contact_personal_id).visibility = View.GONE
            findViewById<SuperTextView>(R.id.contact_personal_id).setLeftBottomString("")
        } else {
            findViewById<SuperTextView>(R.id.contact_personal_id).visibility = View.VISIBLE
            findViewById<SuperTextView>(R.id.contact_personal_id).setLeftBottomString(
                UIUtil.splitString(ldapContactsInfo.vmrIdentityNumber)
            )
            findViewById<SuperTextView>(R.id.contact_personal_id)
                .leftBottomTextView
                .ellipsize = TextUtils.TruncateAt.END
        }

        if (isEdit) {
            // The level is the character code of the name's first letter times ten, plus bgColor.
            // For "A" with bgColor 2 it is 65 * 10 + 2 = 652. getFirstLetter must return a
            // non-empty string, or [0] throws.
            val first = FirstLetterUtil.getFirstLetter(ldapContactsInfo.name)[0]
            val level = first.code * 10
            findViewById<ImageView>(R.id.image_view).background.level = level + bgColor
            setTitleBackGround()
        }
    }

    /**
     * bgColor 0 to 3 picks one of four drawables; any other value leaves the layout's own
     * background.
     */
    private fun setTitleBackGround() {
        val appBarLayout: AppBarLayout = findViewById(R.id.app_bar)
        when (bgColor) {
            0 -> appBarLayout.background = ContextCompat.getDrawable(
                this, R.drawable.contact_shape_bg
            )
            1 -> appBarLayout.background = ContextCompat.getDrawable(
                this, R.drawable.contact_shape_bg_1
            )
            2 -> appBarLayout.background = ContextCompat.getDrawable(
                this, R.drawable.contact_shape_bg_2
            )
            3 -> appBarLayout.background = ContextCompat.getDrawable(
                this, R.drawable.contact_shape_bg_3
            )
        }
    }

    /**
     * Inflates the favorite menu for "MailContact" and the edit menu for "LocalContact". findItem
     * returns null for an item that was not inflated, so the ?. calls below skip it.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        when (contactsType) {
            "MailContact" -> {
                menuInflater.inflate(R.menu.collection, menu)
            }
            "LocalContact" -> {
                menuInflater.inflate(R.menu.contact_edit, menu)
            }
        }
        // The icon follows ContactUtils.checkContacts for this ucAcc and the logged-in account:
        // true gives the filled ic_collection_pre_24, false gives ic_collection_nor_24.
        if (ContactUtils.checkContacts(
                this@ContactDetailActivity, ldapContactsInfo?.ucAcc ?: "",
                LoginMangerV2.getInstance().account, "MailContact"
            )
        ) {
            menu?.findItem(R.id.collection)?.apply {
                icon = ContextCompat.getDrawable(
                    this@ContactDetailActivity,
                    R.drawable.ic_collection_pre_24
                )
            }
        } else {
            menu?.findItem(R.id.collection)?.apply {
                icon = ContextCompat.getDrawable(
                    this@ContactDetailActivity,
                    R.drawable.ic_collection_nor_24
                )
            }
        }
        menu?.findItem(R.id.collection)?.setOnMenuItemClickListener {
            // The check is redone on each tap, so the choice follows the current state rather than
            // the state at menu creation. When checkContacts is true, isCollect is false and the
            // confirmation dialog runs. Otherwise a favorite is requested only if ucAcc is
            // non-empty and not the literal "EMPTY".
            val isCollect =
                !ContactUtils.checkContacts(
                    App.AppContext,
                    ldapContactsInfo?.ucAcc ?: "",
                    LoginMangerV2.getInstance().account,
                    "MailContact"
                )
            LogUtil.logTaggedObjects(TAG, "collection clicked", "isCollect operate: $isCollect")
            if (!isCollect) {
                cancelFavorite(menu)
            } else {
                if (!ldapContactsInfo?.ucAcc.isNullOrEmpty()) {
                    if (ldapContactsInfo!!.ucAcc == "EMPTY") {
                        ToastUtil.toast(getString(R.string.cloudLink_conf_ucacc_empty_not_collection))
                    } else {
                        ldapContactsInfo?.let {
                            presenterV2.favoriteContacts(menu, it)
                        }
                    }
                } else {
                    ToastUtil.toast(getString(R.string.cloudLink_conf_ucacc_empty_not_collection))
                }


            }
            true
        }
        menu?.findItem(R.id.edit_contact)?.setOnMenuItemClickListener {
            val intent = Intent(this@ContactDetailActivity, EditContactActivity::class.java)
            // The contact sent to the edit screen is rebuilt from the displayed strings, not from
            // ldapContactsInfo, so it includes changes already applied by an earlier edit result.
            // Hidden rows pass whatever text they hold.
            val contact = TsdkLdapContactsInfo()
            contact.name = findViewById<TextView>(R.id.stv_name).text?.toString()
            contact.ucAcc = findViewById<SuperTextView>(R.id.tel).leftBottomString
            contact.mobile = findViewById<SuperTextView>(R.id.cd_phone).leftBottomString
            contact.deptName = findViewById<SuperTextView>(R.id.dept).leftBottomString
            contact.email = findViewById<SuperTextView>(R.id.cd_mail).leftBottomString
            // Every space is removed from the displayed personal ID, so "123 456 789" becomes
            // "123456789".
            contact.vmrIdentityNumber =
                findViewById<SuperTextView>(R.id.contact_personal_id).leftBottomString?.replace(
                    " ".toRegex(), ""
                )
            LogUtil.logTaggedObjects(
                TAG,
                "edit_contact clicked",
                "vmrIdentityNumber: ${contact.vmrIdentityNumber}"
            )
            intent.putExtra("ldapContact", contact)
            // The edited contact comes back through onActivityResult under REQUEST_CODE_FOR_EDIT.
            startActivityForResult(intent, REQUEST_CODE_FOR_EDIT)
            true
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * After confirmation, deletes the rows of LocalContacts whose uc_acc equals this contact's
     * ucAcc and whose add_user equals the logged-in account.
     */
    private fun deleteContact() {
        val cloundLinkDialog = CloudLinkDialog(this)
        cloundLinkDialog.setStr_message(getString(R.string.cloudLink_isDeleteContact), null)
        cloundLinkDialog.setYes(
            getString(R.string.cloudLink_sure), ContextCompat.getColorStateList(
                this,
                R.color.video_exit
            ),
            object : CloudLinkDialog.OnYesOnclickListener {
                override fun onYesClick() {
                    // Each tap opens its own helper on DatabaseHelper.DB_NAME at
                    // DatabaseHelper.DB_VERSION and closes the database after the delete.
                    val databaseHelper =
                        DatabaseHelper(this@ContactDetailActivity, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION)
                    val writableDatabase = databaseHelper.writableDatabase
                    // delete returns the number of rows removed. A null ucAcc is matched as "".
                    val id = writableDatabase.delete(
                        "LocalContacts",
                        "uc_acc=? and add_user=?",
                        arrayOf(
                            ldapContactsInfo?.ucAcc ?: "", LoginMangerV2.getInstance()!!
                                .account
                        )
                    )
                    writableDatabase.close()
                    cloundLinkDialog.dismiss()
                    LogUtil.logTagged(TAG, "deleteContact result=" + id + ",name=" + (ldapContactsInfo?.name ?: ""))
                    LogUtil.logTaggedObjects(
                        TAG, "deleteContact",
                        "ucAcc：" + LogUtil.commonDisplay(ldapContactsInfo?.ucAcc ?: "") +
                                "add_user：" + LoginMangerV2.getInstance()!!.account
                    )
                    // The toast and finish happen only when at least one row was removed. With 0
                    // the dialog simply closes and the screen stays.
                    if (id != 0) {
                        ToastUtil.toast(getString(R.string.cloudLink_contacts_deleteSuccess))
                        this@ContactDetailActivity.finish()
                    }
                }
            })
        cloundLinkDialog.setNo(getString(R.string.cloudLink_cancel), null,
            object : CloudLinkDialog.OnNoOnclickListener {
                override fun onNoClick() {
                    cloundLinkDialog.dismiss()
                }
            })
        cloundLinkDialog.show()
    }

    /**
     * Switches the icon to the filled ic_collection_pre_24. findItem must find the collection item
     * in this menu.
     */
    override fun favoriteSuccess(menu: Menu) {
        ToastUtil.toast(getString(R.string.cloudLink_contacts_collectionSuccess))
        menu.findItem(R.id.collection).icon =
            ContextCompat.getDrawable(this@ContactDetailActivity, R.drawable.ic_collection_pre_24)
    }

    override fun favoriteFailed() {
        ToastUtil.toast(getString(R.string.cloudLink_contacts_collectionFail))
    }

    /**
     * Stores the call so a later hang-up can end it. If hang-up was already tapped, the pending
     * flag is cleared and the call is ended right away.
     */
    override fun onEvtCallStartResult(call: TsdkCall) {
        this.tsdkCall = call
        if (hangUpPending) {
            hangUpPending = false
            CallMgrV2.getInstance().endCall(call.endCall())
        }
    }

    /**
     * With tsdkCall cleared, a later tap on the hang-up button sets hangUpPending instead of
     * ending a finished call.
     */
    override fun onEvtCallEnded(call: TsdkCall) {
        tsdkCall = null
        Platform.runUi { fullScreenDialog.cancel() }
    }

    override fun onEvtCallConnected(call: TsdkCall) {
        Platform.runUi { fullScreenDialog.cancel() }
        // isFocus equal to 1 hands the call to CallMgrV2.handleCallConnected. Any other value
        // opens SponsorMeetingActivity with the call info, peer display name and peer number.
        if (call.callInfo.isFocus == 1) {
            CallMgrV2.getInstance().handleCallConnected(call, 0)
        } else {
            val callInfo: CallInfo? = CallMgrV2.getInstance().getCallInfo(call)
            val i = Intent(this, SponsorMeetingActivity::class.java)
            i.putExtra("dial", "dial")
            i.putExtra("call_info", callInfo)
            i.putExtra("called_name", call.callInfo.peerDisplayName)
            i.putExtra("voice_call_num", call.callInfo.peerNumber)
            startActivity(i)
        }
    }

    /**
     * A failure only closes the calling dialog; result and msg are not used.
     */
    override fun onFailed(result: Int, msg: String) {
        Platform.runUi { fullScreenDialog.cancel() }
    }

    override fun onNumIsEmpty() {
        ToastUtil.toast(getString(R.string.dial_et_hint))
    }

    override fun onNetError() {
        DialogUtil.tipsDialog(
            this,
            getString(R.string.cloudLink_contacts_networkError),
            getString(R.string.cloudLink_meeting_iKnow)
        )
    }

    /**
     * Builds the outgoing-call screen and shows it in fullScreenDialog, possibly before
     * onEvtCallStartResult delivers the call object.
     */
    override fun onStartCall() {
        val view = View.inflate(this, R.layout.start_call, null)
        view.findViewById<View>(R.id.iv_center_red_call).visibility = View.VISIBLE
        view.findViewById<View>(GlobalR.id.tv_name).visibility = View.VISIBLE
        //设置基础背景
        val bgIcon = view.findViewById<ImageView>(R.id.bg_icon)
        val contactName = findViewById<TextView>(R.id.stv_name).text?.toString()
        var firstLetterV2 = FirstLetterUtil.getFirstLetter(contactName)
        firstLetterV2 = firstLetterV2.lowercase(Locale.getDefault())
        // The level is the lowercase first letter's code times ten: "Bob" gives "b", so 98 * 10 =
        // 980. Unlike setViewVisibility, no bgColor is added.
        val index = firstLetterV2[0].code * 10
        bgIcon.setImageResource(R.drawable.profile_image_bg)
        bgIcon.setImageLevel(index)
        //设置姓名
        val tvName = view.findViewById<TextView>(GlobalR.id.tv_name)
        tvName.text = findViewById<TextView>(R.id.stv_name).text?.toString()
        //设置方式
        val tvMethod = view.findViewById<TextView>(R.id.tv_method)
        tvMethod.text = getString(R.string.cloudLink_meeting_callings)

        // Back cannot dismiss the dialog, so the red button is the way out. hangUpPending is reset
        // so that a tap left over from an earlier call does not end this one.
        fullScreenDialog.setCancelable(false)
        hangUpPending = false
        // A tap ends the call if onEvtCallStartResult has already stored it; otherwise it marks
        // the hang-up as pending.
        view.findViewById<View>(R.id.iv_center_red_call).setOnClickListener {
            fullScreenDialog.cancel()
            tsdkCall?.apply {
                val endCall = endCall()
                CallMgrV2.getInstance().endCall(endCall)
            } ?: run { hangUpPending = true }
        }
        fullScreenDialog.setContentView(view)
        // show is skipped when the dialog is already visible, but its content view was still
        // replaced above.
        if (!fullScreenDialog.isShowing) {
            fullScreenDialog.show()
        }
    }

    /**
     * Returns early when UIUtil.isEmpty is true. The parameter carries any row's text, not only a
     * phone number.
     */
    private fun watchText(mobile: String) {
        if (UIUtil.isEmpty(mobile)) {
            return
        }
        val intent = Intent(this, WatchAllTextActivityV2::class.java)
        intent.putExtra("all_text", mobile)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the edit request is applied, and only when the extra is a
        // TsdkLdapContactsInfo. It refreshes the views with isEdit true but leaves
        // ldapContactsInfo unchanged.
        if (requestCode == REQUEST_CODE_FOR_EDIT && resultCode == Activity.RESULT_OK) {
            val ldapContact = data?.getSerializableExtra("ldapContact")
            if (ldapContact is TsdkLdapContactsInfo) {
                setViewVisibility(ldapContact, true)
            }
        }
    }

    override fun onDestroy() {
        // The presenter is detached before the base class tears down the activity.
        presenterV2.detachView()
        super.onDestroy()
    }

    /**
     * Confirms, then calls favoriteContacts, the same presenter call used to add a favorite, and
     * closes the dialog afterwards. Nothing happens when ldapContactsInfo is null.
     */
    private fun cancelFavorite(menu: Menu) {
        val cloundLinkDialog = CloudLinkDialog(this)
        cloundLinkDialog.setStr_message(getString(R.string.cloudLink_contacts_isCollectionContact), null)
        cloundLinkDialog.setYes(getString(R.string.cloudLink_sure),
            ContextCompat.getColorStateList(this, R.color.video_exit),
            object : CloudLinkDialog.OnYesOnclickListener {
                override fun onYesClick() {
                    ldapContactsInfo?.let {
                        presenterV2.favoriteContacts(menu, it)
                    }
                    cloundLinkDialog.dismiss()
                }
            })
        cloundLinkDialog.setNo(getString(R.string.cloudLink_cancel), null, object : CloudLinkDialog.OnNoOnclickListener {
            override fun onNoClick() {
                cloundLinkDialog.dismiss()
            }
        })
        cloundLinkDialog.show()
    }
}
