/*
 * Gathers the app's interface helpers behind one object with @JvmStatic members so Java callers
 * reach them as static methods. Its only shared state is the main-thread Handler used by runUI and
 * the last accepted click time that isFastClick guards with a lock. The string helpers for
 * numbers, names, query values, UTF-8 lengths and versions depend only on their arguments, while
 * the login, account and screen checks read preferences, MeetingController or system services
 * afresh on every call and cache nothing.
 */
package com.talnolin.cloundlink.utils

import android.app.ActivityManager
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.bean.meeting.PassWordRule
import java.nio.charset.StandardCharsets

/**
 * 界面通用工具：号码显示、输入校验、版本比较、前后台与亮屏状态等
 */
object UIUtil {
    private const val TAG = "UIUtil"
    /** 两次有效点击的最小间隔 */
    private const val CLICK_INTERVAL = 1000L
    /** 登录服务器类型 3 */
    private const val SERVICE_TYPE_3 = 3
    /** 认证类型：AD 域账号 */
    private const val AUTH_TYPE_AD = 1

    /**
     * Target for runUI work handed over from other threads.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * 0 means no click has been accepted yet; only accepted clicks update it.
     */
    private var lastClickTime = 0L

    @JvmStatic
    fun getContext(): Context = LocContext.getContext()

    @JvmStatic
    fun runUI(runnable: Runnable) {
        // On the main thread the runnable finishes before runUI returns; from any other thread it
        // runs later, so callers cannot rely on its effects right after the call.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
    }

    /**
     * 距上次有效点击超过 1 秒时返回 true（允许执行），否则 false
     */
    @JvmStatic
    @Synchronized
    fun isFastClick(): Boolean {
        // elapsedRealtime is monotonic, so changing the wall clock cannot skew the interval.
        val now = SystemClock.elapsedRealtime()
        // Trace: a click accepted at 5000 ms, one at 5600 is rejected and not recorded, and one at
        // 6100 is accepted because the gap is measured from 5000.
        if (lastClickTime != 0L && now - lastClickTime < CLICK_INTERVAL) {
            return false
        }
        lastClickTime = now
        return true
    }

    /** 当前登录的服务器类型为 3 */
    @JvmStatic
    fun isService3(): Boolean = EncryptedSPTool.getInt(Constant.SERVICE_TYPE, 0) == SERVICE_TYPE_3

    /** 当前账号为 AD 认证 */
    @JvmStatic
    fun isAuthTypeAD(): Boolean = EncryptedSPTool.getInt(Constant.AUTH_TYPE, 0) == AUTH_TYPE_AD

    /** AD 账号的密码由域管理，不能在客户端修改 */
    @JvmStatic
    fun isSupportChangePwd(): Boolean = !isAuthTypeAD()

    /** 忘记密码（邮箱验证码重置）只对本地账号可用 */
    @JvmStatic
    fun isSupportForgotPwd(): Boolean = !isAuthTypeAD()

    /**
     * Reads the login flag from the MeetingController singleton on each call.
     */
    @JvmStatic
    fun isLogin(): Boolean = com.talnolin.cloundlink.modulev2.ui.controller.MeetingController.getInstance().isLogin

    @JvmStatic
    fun isEmpty(editText: EditText?): Boolean = isEmpty(editText?.text?.toString())

    /**
     * Whitespace-only text counts as empty, so "  " gives true.
     */
    @JvmStatic
    fun isEmpty(str: String?): Boolean = str == null || str.trim().isEmpty()

    /**
     * Null or empty gives false before the matcher runs; otherwise the whole string must match the
     * platform email pattern.
     */
    @JvmStatic
    fun isValidEmail(email: String?): Boolean =
        !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email!!).matches()

    /** 应用是否在前台 */
    @JvmStatic
    fun isForeground(): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        // getMyMemoryState fills in this process's importance; any value at or below
        // IMPORTANCE_FOREGROUND counts, lower meaning more important, unlike SystemUtil which
        // needs exact equality.
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    /** 屏幕是否熄灭 */
    @JvmStatic
    val isScreenOff: Boolean
        get() {
            val pm = getContext().getSystemService(Context.POWER_SERVICE) as PowerManager
            // Off means the device is not interactive.
            return !pm.isInteractive
        }

    /** 点亮屏幕（来电、会议邀请） */
    @JvmStatic
    fun wakeUp() {
        val pm = getContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        @Suppress("DEPRECATION")
        val wakeLock = pm.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "cloudlink:wakeup"
        )
        // The timeout makes the system release the lock after 10 seconds, so no release call is
        // needed; ACQUIRE_CAUSES_WAKEUP makes acquiring turn the screen on rather than only keep
        // it on.
        wakeLock.acquire(10_000L)
    }

    /** 点亮屏幕并解除锁屏 */
    @JvmStatic
    fun wakeUpAndUnlock() {
        wakeUp()
        val km = getContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        @Suppress("DEPRECATION")
        km.newKeyguardLock("cloudlink:unlock").disableKeyguard()
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the framework dimension status_bar_height by name; 0 when the platform has no
        // such resource.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun setVisibility(activity: Activity, viewId: Int, visible: Boolean) {
        // An id not found in the layout is ignored; hiding uses GONE, so the view also gives up
        // its layout space.
        activity.findViewById<View>(viewId)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Trimmed text, or "" for a null field or null text.
     */
    @JvmStatic
    fun getText(editText: EditText?): String = editText?.text?.toString()?.trim() ?: ""

    /** 禁止输入框长按复制、粘贴 */
    @JvmStatic
    fun disableCopyAndPaste(editText: EditText) {
        // Turning off long click and selection removes the handles; the callbacks below cover the
        // menus.
        editText.isLongClickable = false
        editText.setTextIsSelectable(false)
        val callback = object : ActionMode.Callback {
            // Returning false from onCreateActionMode keeps the action mode from starting, so
            // neither the selection menu with copy and cut nor the insertion menu with paste
            // appears.
            override fun onCreateActionMode(mode: ActionMode, menu: Menu) = false
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
            override fun onDestroyActionMode(mode: ActionMode) {}
        }
        editText.customSelectionActionModeCallback = callback
        editText.customInsertionActionModeCallback = callback
    }

    /** 把 text 中的关键字（忽略大小写）标为高亮色 */
    @JvmStatic
    fun searchChangeColor(keyword: String?, text: String?): CharSequence {
        val content = text ?: ""
        val span = SpannableString(content)
        // Null text becomes ""; a null or empty keyword returns the text unstyled.
        if (keyword.isNullOrEmpty()) {
            return span
        }
        val color = getContext().getColor(R.color.utils_search_highlight)
        // Both sides are lowercased so matching ignores case, and the indexes found in the
        // lowercase copy are applied to the span over the original text.
        val lower = content.lowercase()
        val key = keyword.lowercase()
        var index = lower.indexOf(key)
        while (index >= 0) {
            // Each match gets its own ForegroundColorSpan, since setting one span object again
            // would move it rather than add a range.
            span.setSpan(ForegroundColorSpan(color), index, index + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after each match, so matches never overlap: "aa" in "aaaa" marks
            // 0–2 and 2–4, in "aaa" only 0–2.
            index = lower.indexOf(key, index + key.length)
        }
        return span
    }

    /** 字符串的 UTF-8 字节数 */
    @JvmStatic
    fun getStringCharCount(str: String?): Int = str?.toByteArray(StandardCharsets.UTF_8)?.size ?: 0

    /** 名称长度按 UTF-8 字节计 */
    @JvmStatic
    fun getSubjectLength(str: String?): Int = getStringCharCount(str)

    /** 截取不超过 count 个 UTF-8 字节的前缀，不拆开字符 */
    @JvmStatic
    fun subStringForCharCount(count: Int, str: String?): String {
        // Null gives ""; a count of 0 or less also gives "" because the first character already
        // exceeds it.
        if (str == null) return ""
        var bytes = 0
        var end = 0
        while (end < str.length) {
            val cp = str.codePointAt(end)
            // Each code point is measured alone: 1 byte for ASCII, 3 for most Chinese characters,
            // 4 for characters outside the basic plane.
            val len = String(Character.toChars(cp)).toByteArray(StandardCharsets.UTF_8).size
            // Trace with count 5 on "ab中文": a and b make 2, 中 makes 5, 文 would make 8, so the
            // result is "ab中".
            if (bytes + len > count) break
            bytes += len
            // charCount steps over both halves of a surrogate pair, so the cut never splits one.
            end += Character.charCount(cp)
        }
        return str.substring(0, end)
    }

    /** SIP 号码的用户部分："sip:12345@10.0.0.1" 得 "12345" */
    @JvmStatic
    fun getNumber(number: String?): String {
        if (number == null) return ""
        var result = number.trim()
        // The prefix is matched ignoring case: "TEL:8001" gives "8001".
        if (result.startsWith("sip:", true) || result.startsWith("tel:", true)) {
            result = result.substring(4)
        }
        val at = result.indexOf('@')
        // Everything from the first '@' is dropped, so "alice@host" gives "alice"; without '@' the
        // trimmed, prefix-free text is returned whole.
        return if (at >= 0) result.substring(0, at) else result
    }

    @JvmStatic
    fun getFormatNumber(number: String?): String = getNumber(number)

    /** 显示名：去掉 "@域名" 等地址部分 */
    @JvmStatic
    fun formName(name: String?): String = getNumber(name)

    /** 号码/会议 ID 每 3 位加一个空格："123456789" 得 "123 456 789" */
    @JvmStatic
    fun splitString(str: String?): String {
        // Goes through getNumber first, so "sip:123456@host" gives "123 456".
        val number = getNumber(str)
        val sb = StringBuilder()
        for (i in number.indices) {
            // Groups count from the left, so a shorter leftover group ends the string: "12345"
            // gives "123 45".
            if (i > 0 && i % 3 == 0) sb.append(' ')
            sb.append(number[i])
        }
        return sb.toString()
    }

    /** 反馈日志包名中的账号，只保留字母、数字、下划线和短横线 */
    @JvmStatic
    fun getFeedbackAccount(account: String?): String {
        // Each disallowed character becomes one underscore, so "a.b@c" gives "a_b_c"; the length
        // is kept, so only null or "" reaches "anonymous".
        val safe = (account ?: "").replace(Regex("[^A-Za-z0-9_-]"), "_")
        return if (safe.isEmpty()) "anonymous" else safe
    }

    /** 扫码地址 "number=xxx&name=yyy" 中的终端号码 */
    @JvmStatic
    fun getKeyWord(scanAddress: String?): String = queryValue(scanAddress, "number")

    /** 扫码地址中的终端名称 */
    @JvmStatic
    fun getKeyWordName(scanAddress: String?): String = queryValue(scanAddress, "name")

    private fun queryValue(query: String?, key: String): String {
        if (query.isNullOrEmpty()) return ""
        // Pairs are split on '&', and only the first '=' in a pair separates key from value.
        for (pair in query.split("&")) {
            val index = pair.indexOf('=')
            // Keys compare whole and case-sensitively; a pair without '=' or with an empty key is
            // skipped, and the first matching pair wins.
            if (index > 0 && pair.substring(0, index) == key) {
                // Uri.decode turns %XX escapes back into characters: "name=Room%20A" gives "Room
                // A".
                return Uri.decode(pair.substring(index + 1))
            }
        }
        return ""
    }

    @JvmStatic
    fun getAppPackageName(context: Context): String = context.packageName

    @JvmStatic
    fun getAppVersionName(context: Context): String = try {
        // A missing package or a null versionName gives "" instead of an exception.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    /**
     * 比较点分版本号：v1 新返回 1，相同返回 0，旧返回 -1。"2.10" 比 "2.9" 新
     */
    @JvmStatic
    fun compareVersion(v1: String?, v2: String?): Int {
        val a = (v1 ?: "").split(".")
        val b = (v2 ?: "").split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            // Missing or non-numeric parts count as 0, so "1.2" equals "1.2.0" and "1.x" equals
            // "1.0"; null behaves as "".
            val x = a.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            // Parts compare as numbers, not text, and the first differing part decides: "2.10"
            // against "2.9" stops at 10 > 9 and gives 1.
            if (x != y) return if (x > y) 1 else -1
        }
        return 0
    }

    /** 两个列表元素相同（不计顺序） */
    @JvmStatic
    fun compareList(list1: List<*>?, list2: List<*>?): Boolean {
        // Two nulls are equal; one null alone is not.
        if (list1 == null || list2 == null) return list1 === list2
        // Same size plus containment both ways; how often a value repeats is not compared, so [a,
        // a, b] and [a, b, b] count as equal.
        return list1.size == list2.size && list1.containsAll(list2) && list2.containsAll(list1)
    }

    /** 由服务器下发的密码规则生成提示文字 */
    @JvmStatic
    fun getPwdRule(context: Context, rule: PassWordRule?): String {
        if (rule == null) return ""
        // The length sentence always opens the hint; each later part is appended after a single
        // space.
        val sb = StringBuilder(context.getString(R.string.utils_pwd_rule_length, rule.minLength, rule.maxLength))
        val kinds = ArrayList<String>()
        // A kind counts only when its flag is exactly 1.
        if (rule.allowCapitalLetter == 1) kinds.add(context.getString(R.string.utils_pwd_rule_capital))
        if (rule.allowLowerCaseLetter == 1) kinds.add(context.getString(R.string.utils_pwd_rule_lower))
        if (rule.allowNumber == 1) kinds.add(context.getString(R.string.utils_pwd_rule_number))
        if (rule.allowSpecialCharacter == 1) kinds.add(context.getString(R.string.utils_pwd_rule_special))
        // The categories sentence needs a positive minimum and at least one allowed kind; kinds
        // are joined with ", " in the order capital, lower, number, special.
        if (rule.minCategories > 0 && kinds.isNotEmpty()) {
            sb.append(' ').append(context.getString(R.string.utils_pwd_rule_categories, rule.minCategories, kinds.joinToString(", ")))
        }
        // 0 or less adds no repeat-limit sentence.
        if (rule.maxContinusSameChar > 0) {
            sb.append(' ').append(context.getString(R.string.utils_pwd_rule_same_char, rule.maxContinusSameChar))
        }
        // Only 0 adds this sentence; any other value is treated as allowed.
        if (rule.allowSameWithAccount == 0) {
            sb.append(' ').append(context.getString(R.string.utils_pwd_rule_not_account))
        }
        return sb.toString()
    }
}
