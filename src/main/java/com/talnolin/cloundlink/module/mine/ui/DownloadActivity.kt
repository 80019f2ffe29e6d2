/*
 * Downloads an update APK from the URL passed in the launching intent and shows progress in the
 * layout and in a notification. When the download succeeds it asks the user, then checks the file
 * and installs it. preData reads the "url" and "version" extras into fields and starts the
 * download. The callback object receives progress, success and failure from OKHttpUtil and moves
 * each update to the UI thread. Before the file goes to the system installer through a
 * FileProvider URI, it must pass three checks: package name, signing-certificate fingerprint and
 * version name. The isLoading flag, set by the callback, decides whether finish() asks to cancel
 * first.
 */
package com.talnolin.cloundlink.module.mine.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.content.pm.Signature

import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.R
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2
import com.talnolin.cloundlink.utils.DialogUtil
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.MySignCheck
import com.talnolin.cloundlink.utils.NotifyUtil
import com.talnolin.cloundlink.utils.OKHttpUtil
import com.talnolin.cloundlink.utils.TimerUtil
import com.talnolin.cloundlink.utils.UIUtil

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

class DownloadActivity : BaseMvpActivityV2<BasePresenterV2<*>>() {

    /**
     * These getter properties call findViewById on every access, so each use does a fresh lookup
     * instead of caching the view.
     */
    private val tv_version get() = findViewById<TextView>(R.id.tv_version)
    private val tv_progress get() = findViewById<TextView>(R.id.tv_progress)
    private val tv_reload get() = findViewById<TextView>(R.id.tv_reload)
    private val progress get() = findViewById<ProgressBar>(R.id.progress)


    /**
     * No presenter is created, and this screen calls OKHttpUtil directly.
     */
    override fun createPresenter(): BasePresenterV2<*>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_download
    }

    override fun initView() {
        preData()
    }

    override fun initData() {
    }

    /**
     * Both are filled from the intent in preData before downLoad runs. url is reused by the retry
     * link and version by checkApkVersion after success.
     */
    var url = ""
    var version = ""


    override fun initIntent() {
    }


    /**
     * 数据预处理
     */
    private fun preData() {
        // The toolbar id comes from the global module's R class, not this module's.
        var toolbar = findViewById<Toolbar>(com.talnolin.cloundlink.global.R.id.toolbar)
        var title =
            resources.getString(R.string.cloudLink_login_about) + resources.getString(R.string.app_name)
        // The safe call on intent and the elvis default turn a missing extra into "" instead of
        // null.
        url = intent?.getStringExtra("url") ?: ""
        version = intent?.getStringExtra("version") ?: ""
        initToolBar(toolbar, true, title)
        var versionName = getString(R.string.app_name) + "  " + version
        tv_version.text = versionName
        // preData runs from initView, so the download starts during view setup.
        downLoad(url)
    }

    /**
     * Reads the archive's versionName without installing it and needs an exact string match with
     * the expected version, so "2.1.0" against "2.1.0 " fails. Paths not ending in .apk and
     * archives that cannot be parsed (null packageInfo) return false.
     */
    fun checkApkVersion(file: File, apkVersion: String): Boolean {
        if (file.absolutePath.endsWith(".apk")) {
            val packageInfo =
                packageManager.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_ACTIVITIES)
            var downloadVersionName = packageInfo?.versionName
            if (apkVersion == downloadVersionName) {
                return true
            }
            return false
        }
        return false
    }

    /**
     * While a download is running, closing shows a confirmation dialog. Only its listener calls
     * super.finish, after it cancels the transfer and schedules the notification to be cleared.
     */
    override fun finish() {
        if (isLoading) {
            DialogUtil.simpleAskDialog(
                this,
                getString(R.string.cloudLink_isCancelDownload),
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        OKHttpUtil.getInstance().cancelDownLoad()
                        // The notification is cleared 500 ms later, not at once.
                        TimerUtil.delay(500, Runnable {
                            // 隐藏通知
                            NotifyUtil.cancleNotification()
                        })
                        // The labelled super is needed because a plain super here would refer to
                        // the anonymous listener's superclass.
                        super@DownloadActivity.finish()
                    }

                })
        } else {
            super.finish()
        }
    }

    /**
     * startTime pairs with endTime in onDownloadSuccess to time the transfer. The target file name
     * is fixed, so every attempt and retry uses the same name.
     */
    fun downLoad(url: String) {
        LogUtil.startTime()
        OKHttpUtil.getInstance().downLoad(
            url,
            "HWCloudLink.apk",
            downLoadCallback
        )
    }

    /**
     * Set true by each progress report and false on success or failure, and read by finish(). It
     * stays false between calling downLoad and the first progress report, so closing in that gap
     * does not ask to cancel.
     */
    var isLoading = false
    /**
     * Each callback wraps its view, notification and dialog work in runOnUiThread, so that work
     * runs on the main thread whatever thread OKHttpUtil reports from.
     */
    var downLoadCallback = object : OKHttpUtil.OnDownloadListener {

        override fun onDownloadSuccess(file: File) {
            LogUtil.endTime()
            isLoading = false
            runOnUiThread(object : Runnable {
                override fun run() {
                    // 显示下载完成通知
                    NotifyUtil.showNotificationProgressApkDown(
                        App.getContext(),
                        getString(R.string.cloudLink_mine_downloadSuccess)
                    )
                    DialogUtil.simpleAskDialog(
                        this@DownloadActivity,
                        getString(R.string.cloudLink_mine_downloadSuccess2),
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // 点击下载完成通知后隐藏通知
                                NotifyUtil.cancleNotification()
                                // && short-circuits, so checkSign runs only when the package name
                                // matches. A package or signature mismatch shows an error in
                                // tv_progress. A version mismatch shows the install-failed dialog.
                                if (checkPackageName(file) && checkSign(file)) {
                                    if (checkApkVersion(file, version)) {
                                        installApk(file)
                                    } else {
                                        DialogUtil.tipsDialog(
                                            this@DownloadActivity,
                                            getString(R.string.cloudLink_meeting_installApkFail),
                                            getString(R.string.cloudLink_sure)
                                        )
                                    }
                                } else {
                                    tv_progress.text =
                                        getString(R.string.cloudLink_contacts_checkPackageFail)
                                }
                            }
                        })

                }
            })
        }

        // The same percentage drives the notification, the ProgressBar and the text. For example,
        // 42 shows the downloading string followed by "42%...".
        override fun onDownloading(intProgress: Int) {
            isLoading = true
            runOnUiThread(object : Runnable {

                override fun run() {
                    // 通知中的进度更新
                    NotifyUtil.showNotificationProgressApkDown(App.getContext(), intProgress)
                    progress.progress = intProgress
                    var progressStr =
                        getString(R.string.cloudLink_mine_downloading) + "$intProgress" + "%..."
                    tv_progress.text = progressStr
                }
            })

        }

        // A failure shows the reload link. Its click hides the link and calls downLoad again with
        // the same url field. Each failure sets a new listener in place of the old one.
        override fun onDownloadFailed(e: java.lang.Exception) {
            isLoading = false
            runOnUiThread(object : Runnable {
                override fun run() {
                    tv_progress.text = getString(R.string.cloudLink_mine_loadFail)
                    tv_reload.visibility = View.VISIBLE
                    tv_reload.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            tv_reload.visibility = View.GONE
                            downLoad(url)
                        }
                    })
                }
            })
        }
    }

    fun installApk(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Lets the package installer read the content URI built below.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // FileProvider.getUriForFile throws IllegalArgumentException if no provider is set up for
        // this authority or the file lies outside its configured paths.
        val contentUri = FileProvider.getUriForFile(this, "com.thundersoft.cloundlink.provider", file)
        intent.setDataAndType(
            contentUri,
            "application/vnd.android.package-archive"
        )
        startActivity(intent)
    }

    /**
     * Parses the archive the same way checkApkVersion does, but compares its package name with
     * this app's own. It is false for non-.apk paths or when parsing yields null.
     */
    fun checkPackageName(file: File): Boolean {
        if (file.absolutePath.endsWith(".apk")) {
            val packageInfo =
                packageManager.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_ACTIVITIES)
            val applicationInfo = packageInfo?.applicationInfo
            if (UIUtil.getAppPackageName(this) == applicationInfo?.packageName) {
                return true
            }
            return false
        }
        return false
    }

    /**
     * 校验签名
     */
    fun checkSign(file: File): Boolean {
        // The helper hashes with the algorithm named "SHA256" and returns uppercase,
        // colon-separated hex.
        val sha256 = getCertificateSHA1FingerprintApk(file)
        val certificate = MySignCheck.SHA256
        certificate.let {
            // True only on an exact string match, so MySignCheck.SHA256 must use the same format
            // that byte2HexFormatted produces.
            if (certificate == sha256) {
                return true
            }
        }
        return false
    }

    /**
     * 获取APK签名证书的SHA256指纹
     */
    fun getCertificateSHA1FingerprintApk(apk: File): String? {
        // 拿到自己的签名，首先拿到签名数字证书
        val signature = getApkSignature(apk.absolutePath) ?: return null
        // Signature.toByteArray gives the encoded signing certificate, which the X.509 factory
        // below parses back into a certificate.
        val `is`: InputStream = ByteArrayInputStream(signature.toByteArray())
        var cert: X509Certificate? = null
        var certFactory: CertificateFactory? = null
        try {
            certFactory = CertificateFactory.getInstance("X509")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            cert = certFactory!!.generateCertificate(`is`) as X509Certificate
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If creating the factory or parsing the certificate throws, cert stays null and the
        // method returns null before hashing.
        if (cert == null) {
            return null
        }
        // 计算签名数字证书的摘要
        var sig: String? = null
        try {
            val messageDigest: MessageDigest
            messageDigest = MessageDigest.getInstance("SHA256")
            // Hashes the whole encoded certificate, not only its public key.
            val publicKey: ByteArray = messageDigest.digest(cert.encoded)
            sig = byte2HexFormatted(publicKey)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: CertificateEncodingException) {
            e.printStackTrace()
        }
        // Null when the digest algorithm or the certificate encoding raised an exception.
        return sig
    }

    /**
     * 获取APK签名
     * @param apkPath APK路径
     */
    fun getApkSignature(apkPath: String): Signature? {
        // Reaches the hidden PackageParser through reflection. A missing class, method or field,
        // or an empty signature array, is caught at the end and gives null.
        var sigPackageInfo: Array<Signature>? = null
        var signature: Signature?
        try {
            val pkgParserCls = Class.forName("android.content.pm.PackageParser")
            val typeArgs =
                arrayOf<Class<*>>(String::class.java)
            var pkgParser: Any? = null
            val displayMetrics = DisplayMetrics()
            displayMetrics.setToDefaults()
            val apkFile = File(apkPath)
            // Three branches: API 21–27, API 28 and later, and API 20 or lower. Each uses the
            // parsePackage and collectCertificates signatures for that range.
            if (Build.VERSION.SDK_INT > 20) { // 如果安卓版本大于20
                // 新建 PackageParser 对象
                pkgParser = pkgParserCls.getConstructor().newInstance()
                val pkgParserPkgMth = pkgParserCls.getDeclaredMethod(
                    "parsePackage",
                    *arrayOf(File::class.java, Int::class.javaPrimitiveType)
                )
                // 拿到这种获取Package的object
                val pkgObj = pkgParserPkgMth.invoke(
                    pkgParser, *arrayOf<Any>(
                        apkFile, PackageManager.GET_SIGNATURES
                    )
                )
                // Starting with V28, SigningDetails contains Signature information
                if (Build.VERSION.SDK_INT >= 28) {
                    // 当前版本大于等于28则进入
                    val pkgParserPkgMth_P: Method = pkgParserCls.getDeclaredMethod(
                        "collectCertificates",
                        *arrayOf(
                            pkgObj.javaClass,
                            Boolean::class.javaPrimitiveType
                        )
                    )
                    // The boolean argument is true only above API 28.
                    pkgParserPkgMth_P.invoke(
                        pkgParser,
                        *arrayOf<Any>(pkgObj, Build.VERSION.SDK_INT > 28)
                    )
                    pkgParserPkgMth_P.invoke(pkgParser, *arrayOf<Any>(pkgObj, false))
                    // From API 28 the certificates are read from the package's
                    // mSigningDetails.signatures instead of its mSignatures field.
                    val signingDetails: Field = pkgObj.javaClass.getDeclaredField("mSigningDetails")
                    signingDetails.isAccessible = true
                    val info: Any = signingDetails.get(pkgObj)
                    val to: Field = info.javaClass.getDeclaredField("signatures")
                    to.isAccessible = true
                    sigPackageInfo = to.get(info) as Array<Signature>
                    // Only the first signer's certificate is returned, on every branch.
                    signature = sigPackageInfo[0]
                } else {
                    // 当前版本小于28则进入
                    val pkgParserPkgMth = pkgParserCls.getDeclaredMethod(
                        "collectCertificates",
                        *arrayOf(pkgObj.javaClass, Int::class.javaPrimitiveType)
                    )
                    pkgParserPkgMth.invoke(
                        pkgParser,
                        *arrayOf<Any>(pkgObj, PackageManager.GET_SIGNATURES)
                    )
                    // 最终拿到签名信息
                    val mSignatures: Field = pkgObj.javaClass.getDeclaredField("mSignatures")
                    sigPackageInfo = mSignatures.get(pkgObj) as Array<Signature>
                    signature = sigPackageInfo[0]
                }
            } else {
                // 小于安卓5.0的处理方法
                pkgParser = pkgParserCls.getConstructor(*typeArgs).newInstance(apkPath)
                val pkgParserPkgMth = pkgParserCls.getDeclaredMethod(
                    "parsePackage", *arrayOf(
                        File::class.java,
                        String::class.java,
                        DisplayMetrics::class.java,
                        Int::class.javaPrimitiveType
                    )
                )
                val pkgObj = pkgParserPkgMth.invoke(
                    pkgParser, *arrayOf<Any>(
                        apkFile,
                        apkPath,
                        displayMetrics,
                        PackageManager.GET_SIGNATURES
                    )
                )
                val pkgParserPkgMth_L: Method = pkgParserCls.getDeclaredMethod(
                    "collectCertificates", *arrayOf(
                        pkgObj.javaClass,
                        Int::class.javaPrimitiveType
                    )
                )
                pkgParserPkgMth_L.invoke(
                    pkgParser,
                    *arrayOf<Any>(pkgObj, PackageManager.GET_SIGNATURES)
                )
                val mSignatures: Field = pkgObj.javaClass.getDeclaredField("mSignatures")
                sigPackageInfo = mSignatures.get(pkgObj) as Array<Signature>
                signature = sigPackageInfo[0]
            }
            return signature
        } catch (e: java.lang.Exception) {
            // Any reflection failure is logged here and falls through to return null.
            LogUtil.e("getAPKSignatures", e.message)
            e.printStackTrace()
        }
        return null
    }

    /**
     * 格式化
     * @param arr 字节数组
     */
    private fun byte2HexFormatted(arr: ByteArray): String? {
        // Each byte becomes two uppercase hex digits, with colons between bytes.
        val str = StringBuilder(arr.size * 2)
        for (i in arr.indices) {
            // Integer.toHexString gets a sign-extended int. -1 gives "ffffffff", which is cut to
            // its last two chars "ff" and becomes "FF". 10 gives "a", which is padded to "0a" and
            // becomes "0A". So [10, -1] becomes "0A:FF".
            var app = Integer.toHexString(arr[i].toInt())
            val len = app.length
            if (len == 1) {
                app = "0$app"
            }
            if (len > 2) {
                app = app.substring(len - 2, len)
            }
            app = app.uppercase()
            str.append(app)
            // No colon follows the last byte, and an empty array gives "".
            if (i < arr.size - 1) {
                str.append(':')
            }
        }
        return str.toString()
    }
}
