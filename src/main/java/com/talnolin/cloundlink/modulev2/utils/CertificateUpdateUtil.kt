/*
 * Runs certificate-package update jobs on a main-thread coroutine scope. Each start*Task launches
 * one coroutine that unzips a downloaded package, backs up the current certificates, installs one
 * category (random, all, root, SM or device), verifies the result, and then either promotes the
 * temp versions and private keys or rolls back. Progress and outcome reach the UI only through
 * EventBus events, which carry a percentage or the trigger scene. The file work goes through
 * suspend wrappers that switch to Dispatchers.IO and delegate to *Io functions. The lazy directory
 * properties, all but one rooted at fileRootDir, give every step the same paths. Each stage's
 * result is ANDed with the one before, so after one failure every later stage skips its work but
 * still posts its own event.
 */
package com.talnolin.cloundlink.modulev2.utils

import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.modulev2.bean.InCertFilePathBean
import com.talnolin.cloundlink.modulev2.bean.ServiceSettingBeanV2
import com.talnolin.cloundlink.modulev2.common.enums.CertsTriggerScenarioEnum
import com.talnolin.cloundlink.modulev2.common.event.CertificateUpdateCompletedEvent
import com.talnolin.cloundlink.modulev2.common.event.CertificateUpdateFailedEvent
import com.talnolin.cloundlink.modulev2.common.event.CertificateUpdatingEvent
import com.talnolin.cloundlink.utils.EncryptedSPTool
import com.talnolin.cloundlink.utils.GMUtil
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.MYSPUtils
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Description: 证书更新工具类
 */
object CertificateUpdateUtil {
    /**
     * Typed String? because it comes from simpleName. It is the tag passed to every LogUtil call
     * in this object.
     */
    internal val TAG = CertificateUpdateUtil::class.simpleName

    /**
     * One supervisor job is shared by every task. When one task coroutine fails, its siblings and
     * the scope are not cancelled, so later start*Task calls can still launch.
     */
    private var job: CompletableJob = SupervisorJob()
    /**
     * All tasks start on the main dispatcher. The EventBus posts and saveEffectiveCertInfo
     * therefore run on the main thread, while the file work is moved to IO by the suspend wrappers
     * further down.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + job)


    @JvmStatic
    fun stopPackagingTask(){
        // Only the children are cancelled, so job stays active and the scope still accepts new
        // launches. A running task that is suspended in a withContext call receives a
        // CancellationException. Its catch (Exception) block catches it, so a stopped task still
        // posts a CertificateUpdateFailedEvent.
        uiScope.coroutineContext.cancelChildren()
    }

    /**
     * 随机证书更新
     *
     * @param downloadFilePath 下载文件地址
     */
    @JvmStatic
    fun startUpgradeRandomCertsTask(downloadFilePath : String, triggerScene : CertsTriggerScenarioEnum ){
        //下载进度初始值
        var downloadProgress=30

        // downloadProgress is declared outside launch but captured per call, so each task keeps
        // its own counter. On full success it goes 30, then 40 after unzip, is set to 40 again
        // after backup, reaches 70 after the random update, and 70 is posted once more after
        // verification, before the completed event.
        uiScope.launch {
            // Set once the backup exists and cleared once verification passes. The catch block
            // therefore rolls back only when an exception is thrown between those two points.
            var backedUp = false
            try {
                LogUtil.logTagged(
                    TAG,
                    "--------Random certificate update task begins----------------------"
                )

                //解压下载的证书包，把证书解压出来
                val getUnZipDirName = getUnZipDirName(downloadFilePath)
                // A null or empty directory name ends the task with a failed event.
                if (getUnZipDirName.isNullOrEmpty()) {
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
                    return@launch
                }
                // certsDownloadDir has no trailing separator, unlike the value getDownloadCertsDir
                // returns, so one is added here.
                val unZipDir=certsDownloadDir+ File.separator+getUnZipDirName
                // A false result does not return early. Every later stage is ANDed with it,
                // short-circuits, and posts its own failed event.
                var unzipResult = unzipCerts(downloadFilePath,unZipDir)
                LogUtil.logTagged(TAG,if(unzipResult) "###All certificates are decompressed"
                    else "###It is found that there is a certificate that fails to decompress")
                if(unzipResult){
                    //40%
                    downloadProgress = downloadProgress + 10
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))

                }else{
                    //40%
                    downloadProgress = downloadProgress + 10
                    // A single unzip failure cascades. Failed events follow with 40 here, 30 from
                    // the backup branch, 40 from the update branch, 40 from the verify branch and
                    // 40 from the rollback branch, which is five failed events in a row.
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
                }

                //将原证书全部备份
                var backupResult =
                    unzipResult && backupCerts()
                LogUtil.logTagged(TAG,if(backupResult) "###All certificates have been backed up"
                else "###Found that a certificate backup failed")

                // backupCerts is never called when unzipping failed, because of the &&
                // short-circuit, so the previous backup directory stays untouched in that case.
                if(backupResult){
                    backedUp = true
                    //40%
                    downloadProgress = 40
                    // Progress is assigned here, not incremented, so it stays at 40 after both
                    // unzip and backup succeed.
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))


                }else{
                    //30%
                    downloadProgress = 30
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
                }
    //更新随机证书
                var randomCertUpdateResult =
                    backupResult && updateRandomCert(unZipDir)
                LogUtil.logTagged(TAG,if(randomCertUpdateResult) "###All random certificates have been updated"
                else "###Found that all the random certificates have failed to update")

                // On success progress jumps straight to 70. On failure it is reset to 40, and
                // every later failed event in this run carries that value.
                if(randomCertUpdateResult){
                    //70%
                    downloadProgress = 70
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))
                }else{
                    //40%
                    downloadProgress = 40
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
                }

                //验证
                val verifyCertResult=randomCertUpdateResult&&verifyCerts()
                // verifyCertResult is also false when any earlier step failed, so this branch then
                // runs cleanup too. The rollback runs only when the backup succeeded.
                if (verifyCertResult)
                {
                    // Cleared before the cleanup calls below, so an exception from
                    // delRevocationDir, saveEffectiveCertInfo or delCertsTemp does not roll back
                    // certificates that already passed verification.
                    backedUp = false
                    //完成验证
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))

                    //删除吊销证书列表
                    delRevocationDir()

                    // Runs before the completed event is posted, so in this task the promoted
                    // versions and keys are already stored when subscribers receive
                    // CertificateUpdateCompletedEvent.
                    saveEffectiveCertInfo()

                    delCertsTemp()

                    //发送完成事件
                    EventBus.getDefault().post(CertificateUpdateCompletedEvent(triggerScene))

                }else{
                    //发送失败事件（验证证书失败）
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

                    //验证证书失败 回滚证书
                    val rollbackResult=backupResult && rollbackAllCert()

                    //删除吊销证书列表
                    delRevocationDir()

                    //删除下载证书信息列表
                    delCertsTemp()

                    // Both branches post the same event type with the same progress value, so the
                    // rollback result does not change what subscribers receive.
                    if(rollbackResult){
                        //发送失败事件（回滚证书成功）
                        EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
                    }else{
                        //发送失败事件（回滚证书失败）证书不一致
                        EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
                    }
                }

                // Logged only when no exception escapes. The early return for an empty directory
                // name also skips it.
                LogUtil.logTagged(TAG,"------Random certificate update task ends----------------------")

            }catch (e:Exception){
                // Exception also covers CancellationException, so a task cancelled through
                // stopPackagingTask ends here and still posts a failed event.
                e.printStackTrace()
                LogUtil.logTagged(TAG, e.message)
                // NonCancellable lets the suspending rollback switch to IO even after
                // cancellation. runCatching keeps a rollback error from escaping the catch block,
                // so the failed event below is still posted.
                if (backedUp) withContext(NonCancellable) { runCatching { rollbackAllCert() } }

                // Example: an exception thrown after a successful random update, with progress at
                // 70, posts a failed event carrying 75.
                downloadProgress = downloadProgress+5
                EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
            }
        }
    }
    /**
     *全部证书更新的脚本：
     *
     *@param downloadFilePath 下载文件地址
     */
    @JvmStatic
    fun startUpgradeAllCertsTask(downloadFilePath : String, triggerScene : CertsTriggerScenarioEnum ){
        //下载进度初始值
        var downloadProgress=30
        // Same staging as the random task, but progress only grows on success: 30, 40, 50, 60,
        // then 80 after verification. A failed stage posts the current value unchanged.
        uiScope.launch {
            var backedUp = false
            try {
                LogUtil.logTagged(
                    TAG,
                    "--------All certificate renewal tasks begin----------------------"
                )
                //解压下载的证书包，把证书解压出来
                val getUnZipDirName = getUnZipDirName(downloadFilePath)
                // Unlike the random task, a null or empty directory name returns here without
                // posting any event. The root, SM and device tasks do the same, so subscribers
                // hear nothing for such a run.
                if (getUnZipDirName.isNullOrEmpty()) return@launch

                val unZipDir=certsDownloadDir+ File.separator+getUnZipDirName
                var unzipResult = unzipCerts(downloadFilePath,unZipDir)
                LogUtil.logTagged(TAG,if(unzipResult) "###All certificates are decompressed"
                else "###It is found that there is a certificate that fails to decompress")
                if(unzipResult){
                    //40%
                    downloadProgress = downloadProgress + 10
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))

                }else{
                    //发送失败事件
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

                }

                //将原证书全部备份
                var backupResult =
                    unzipResult && backupCerts()
                LogUtil.logTagged(TAG,if(backupResult) "###All certificates have been backed up"
                else "###Found that a certificate backup failed")

                if(backupResult){
                    // Read only by the catch block. The normal failure path below decides whether
                    // to roll back from backupResult instead.
                    backedUp = true
                    //50%
                    downloadProgress = downloadProgress + 10
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))


                }else{
                    //发送失败事件
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

                }
    //更新所有证书
                var updateAllCertResult =
                    backupResult && updateAllCert(unZipDir)
                LogUtil.logTagged(TAG,if(updateAllCertResult) "###All certificates have been updated"
                else "###Found that a certificate update failed")

                if(updateAllCertResult){
                    //60%
                    downloadProgress = downloadProgress + 10
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))
                }else{
                    //发送失败事件
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
                }

                //验证证书
                val verifyCertResult=updateAllCertResult&&verifyCerts()
                if (verifyCertResult)
                {
                    // Cleared before cleanup, so a later exception from delRevocationDir,
                    // saveEffectiveCertInfo or delCertsTemp leaves the verified certificates in
                    // place.
                    backedUp = false
                    //80%
                    downloadProgress = downloadProgress + 20
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))

                    //删除吊销证书列表
                    delRevocationDir()

                    // Posted before saveEffectiveCertInfo and delCertsTemp, so when it is posted
                    // the live version keys and private keys still hold their previous values. The
                    // random task uses the opposite order.
                    EventBus.getDefault().post(CertificateUpdateCompletedEvent(triggerScene))

                    //保存所有证书信息
                    saveEffectiveCertInfo()

                    //删除下载证书信息列表
                    delCertsTemp()

                }else{

                    //发送失败事件（验证证书失败）
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

                    //验证证书失败 回滚证书
                    val rollbackResult=backupResult && rollbackAllCert()

                    //删除吊销证书列表
                    delRevocationDir()

                    //删除下载证书信息列表
                    delCertsTemp()

                    if(rollbackResult){
                        //发送失败事件（回滚证书成功）
                        EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
                    }else{
                        //发送失败事件（回滚证书失败）证书不一致
                        EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
                    }



                }
                LogUtil.logTagged(TAG,"------End of all certificate renewal tasks----------------------")

            }catch (e:Exception){
                e.printStackTrace()
                LogUtil.logTagged(TAG, e.message)


                // Unlike the random task, the catch path here also deletes the temp download info.
                // Each step has its own runCatching, so a failing rollback still lets delCertsTemp
                // run.
                withContext(NonCancellable) {
                    if (backedUp) runCatching { rollbackAllCert() }
                    runCatching { delCertsTemp() }
                }

                // Example: an exception during updateAllCert, after a successful backup with
                // progress at 50, posts 55.
                downloadProgress = downloadProgress+5
                EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

            }
        }
    }
    /**
     *根证书更新的脚本：
     *
     *@param downloadFilePath 下载文件地址
     */
    @JvmStatic
    fun startUpgradeRootCertsTask(downloadFilePath : String, triggerScene : CertsTriggerScenarioEnum){
        //下载进度初始值
        var downloadProgress=30
        // Installs root certificates through updateAllRootCerts and follows the same
        // 30/40/50/60/80 progress steps as the all-certificates task. There is no backedUp flag
        // here, so the catch block performs no rollback and no temp cleanup.
        uiScope.launch {
            try {
                LogUtil.logTagged(
                    TAG,
                    "--------Root certificate update task begins----------------------"
                )
                //解压下载的证书包，把证书解压出来
                val getUnZipDirName = getUnZipDirName(downloadFilePath)
                if (getUnZipDirName.isNullOrEmpty()) return@launch
                val unZipDir=certsDownloadDir+File.separator+getUnZipDirName
                var unzipResult = unzipCerts(downloadFilePath,unZipDir)
                LogUtil.logTagged(TAG,if(unzipResult) "###All certificates are decompressed"
                else "###It is found that there is a certificate that fails to decompress")
                if(unzipResult){
                    //40%
                    downloadProgress = downloadProgress + 10
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))

                }else{
                    //发送失败事件
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

                }

                //将原证书全部备份
                var backupResult =
                    unzipResult && backupCerts()
                LogUtil.logTagged(TAG,if(backupResult) "###All certificates have been backed up"
                else "###Found that a certificate backup failed")
                if(backupResult){
                    //50%
                    downloadProgress = downloadProgress + 10
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))


                }else{
                    //发送失败事件
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

                }
    //更新根证书
                var updateRootCertResult =
                    backupResult && updateAllRootCerts(unZipDir)
                LogUtil.logTagged(TAG,if(updateRootCertResult) "###The root certificate has been completely updated"
                else "###Root certificate update failed")
                if(updateRootCertResult){

                    //60%
                    downloadProgress = downloadProgress + 10
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))

                }else{
                    //发送失败事件
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

                }

                val verifyCertResult = updateRootCertResult && verifyCerts()
                if (verifyCertResult)
                {

                    //80%
                    downloadProgress = downloadProgress + 20
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))

                    //删除吊销证书列表
                    delRevocationDir()

                    // As in the all-certificates task, this is posted before saveEffectiveCertInfo
                    // and delCertsTemp run.
                    EventBus.getDefault().post(CertificateUpdateCompletedEvent(triggerScene))

                    saveEffectiveCertInfo()

                    //删除下载证书信息列表
                    delCertsTemp()

                }else{
                    //发送失败事件（验证证书失败）
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

                    // Not gated on backupResult, unlike in the random and all-certificates tasks.
                    // It uses the root-only rollback, whatever stage failed.
                    val rollbackResult = rollbackRootCert()

                    //删除吊销证书列表
                    delRevocationDir()

                    //删除下载证书信息列表
                    delCertsTemp()

                    if(rollbackResult){
                        //发送失败事件（回滚证书成功）
                        EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
                    }else{
                        //发送失败事件（回滚证书失败）证书不一致
                        EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
                    }

                }
                LogUtil.logTagged(TAG,"------End of the root certificate update task----------------------")

            }catch (e:Exception)
            {
                e.printStackTrace()
                LogUtil.logTagged(TAG, e.message)

                // Example: an exception in verifyCerts after a successful root update, with
                // progress at 60, posts 65. Certificates already replaced are not rolled back on
                // this path.
                downloadProgress = downloadProgress+5
                EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

            }
        }
    }
    /**
     *国密证书更新的脚本：
     *
     *@param downloadFilePath 下载文件地址
     */
    @JvmStatic
    fun startUpgradeSmCertsTask(downloadFilePath : String, triggerScene : CertsTriggerScenarioEnum){
        //下载进度初始值
        var downloadProgress=30
        // Same flow as the root task, using updateSmCerts for the install and rollbackSmCert on
        // the failure branch. The catch block likewise does no rollback.
        uiScope.launch {
            try {
                LogUtil.logTagged(
                    TAG,
                    "--------The task of renewing the national secret certificate begins----------------------"
                )
                //解压下载的证书包，把证书解压出来
                val getUnZipDirName = getUnZipDirName(downloadFilePath)
                if (getUnZipDirName.isNullOrEmpty()) return@launch
                val unZipDir=certsDownloadDir+File.separator+getUnZipDirName
                var unzipResult = unzipCerts(downloadFilePath,unZipDir)
                LogUtil.logTagged(TAG,if(unzipResult) "###All certificates are decompressed"
                else "###It is found that there is a certificate that fails to decompress")
                if(unzipResult){
                    //40%
                    downloadProgress = downloadProgress + 10
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))

                }else{
                    //发送失败事件
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

                }

                //将原证书全部备份
                var backupResult =
                    unzipResult && backupCerts()
                LogUtil.logTagged(TAG,if(backupResult) "###All certificates have been backed up"
                else "###Found that a certificate backup failed")
                if(backupResult){
                    //50%
                    downloadProgress = downloadProgress + 10
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))


                }else{
                    //发送失败事件
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

                }
    //更新国密证书
                var updateAllCertResult =
                    backupResult && updateSmCerts(unZipDir)
                LogUtil.logTagged(TAG,if(updateAllCertResult) "###The national secret certificate has been completely updated"
                else "###It is found that there is a failure to update the national secret certificate")
                if(updateAllCertResult){
                    //60%
                    downloadProgress = downloadProgress + 10
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))

                }else{
                    //发送失败事件
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

                }

                //验证更新的证书
                val verifyCertResult=updateAllCertResult&&verifyCerts()
                if (verifyCertResult)
                {
                    //80%
                    downloadProgress = downloadProgress + 20
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))

                    //删除吊销证书列表
                    delRevocationDir()

                    EventBus.getDefault().post(CertificateUpdateCompletedEvent(triggerScene))

                    saveEffectiveCertInfo()

                    //删除下载证书信息列表
                    delCertsTemp()

                }else{
                    //发送失败事件（验证证书失败）
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

                    // Called even when backup or the SM update never ran, because nothing ANDs it
                    // with backupResult.
                    val rollbackResult = rollbackSmCert()
                    //删除吊销证书列表
                    delRevocationDir()

                    //删除下载证书信息列表
                    delCertsTemp()

                    if(rollbackResult){
                        //发送失败事件（回滚证书成功）
                        EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
                    }else{
                        //发送失败事件（回滚证书失败）证书不一致
                        EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
                    }

                }
                LogUtil.logTagged(TAG,"------End of the task of renewing the national secret certificate----------------------")

            }catch (e:Exception){
                e.printStackTrace()
                LogUtil.logTagged(TAG, e.message)

                // Example: verifyCerts throwing after a successful SM update posts 65, which is 60
                // plus 5.
                downloadProgress = downloadProgress+5
                EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
            }
        }
    }

    /**
     *设备证书更新的脚本：
     *
     *@param downloadFilePath 下载文件地址
     */
    @JvmStatic
    fun startUpgradeInCertsTask(downloadFilePath : String, triggerScene : CertsTriggerScenarioEnum){
        //下载进度初始值
        var downloadProgress=30
        // Same sequence as the root and SM tasks, using the device-certificate update and
        // rollback. Progress values and event order match theirs.
        uiScope.launch {
            try {
                LogUtil.logTagged(
                    TAG,
                    "--------The device certificate update task begins----------------------"
                )
                //解压下载的证书包，把证书解压出来
                val getUnZipDirName = getUnZipDirName(downloadFilePath)
                if (getUnZipDirName.isNullOrEmpty()) return@launch
                val unZipDir=certsDownloadDir+ File.separator+getUnZipDirName
                var unzipResult = unzipCerts(downloadFilePath,unZipDir)
                LogUtil.logTagged(TAG,if(unzipResult) "###All certificates are decompressed"
                else "###It is found that there is a certificate that fails to decompress")
                if(unzipResult){
                    //40%
                    downloadProgress = downloadProgress + 10
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))

                }else{
                    //发送失败事件
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

                }

                //将原证书全部备份
                var backupResult =
                    unzipResult && backupCerts()
                LogUtil.logTagged(TAG,if(backupResult) "###All certificates have been backed up"
                else "###Found that a certificate backup failed")
                if(backupResult){
                    //50%
                    downloadProgress = downloadProgress + 10
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))


                }else{
                    //发送失败事件
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

                }
    //更新设备证书
                var updateAllCertResult =
                    backupResult && updateInCerts(unZipDir)
                LogUtil.logTagged(TAG,if(updateAllCertResult) "###All device certificates have been updated"
                else "###A device certificate update failed")
                if(updateAllCertResult){
                    //60%
                    downloadProgress = downloadProgress + 10
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))

                }else{
                    //发送失败事件
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

                }

                //验证
                val verifyCertResult=updateAllCertResult&&verifyCerts()
                if (verifyCertResult)
                {
                    //80%
                    downloadProgress = downloadProgress + 20
                    EventBus.getDefault().post(CertificateUpdatingEvent(downloadProgress))

                    //删除吊销证书列表
                    delRevocationDir()

                    EventBus.getDefault().post(CertificateUpdateCompletedEvent(triggerScene))

                    saveEffectiveCertInfo()

                    //删除下载证书信息列表
                    delCertsTemp()

                }else{
                    //发送失败事件（验证证书失败）
                    EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))

                    // Called without checking backupResult, as in the root and SM tasks.
                    val rollbackResult = rollbackInCert()
                    //删除吊销证书列表
                    delRevocationDir()

                    //删除下载证书信息列表
                    delCertsTemp()

                    if(rollbackResult){
                        //发送失败事件（回滚证书成功）
                        EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
                    }else{
                        //发送失败事件（回滚证书失败）证书不一致
                        EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
                    }

                }
                LogUtil.logTagged(TAG,"------End of device certificate update task----------------------")

            }catch (e:Exception){
                e.printStackTrace()
                LogUtil.logTagged(TAG, e.message)

                // Example: if backupCerts throws after a successful unzip, progress is still 40
                // and the failed event carries 45.
                downloadProgress = downloadProgress+5
                EventBus.getDefault().post(CertificateUpdateFailedEvent(downloadProgress))
            }
        }
    }


    /**
     * 备份证书
     *
     * @return 是否备份成功
     */
    internal suspend fun backupCerts(): Boolean {
        // The old backup is deleted before anything is copied. If deletion fails, nothing is
        // copied and false is returned. If the copy fails, the previous backup is already gone.
        // BackupCerts copies the in, root and SM directories under fileRootDir, where the
        // rollbacks look for them.
        return withContext(Dispatchers.IO){
            //删除备份证书中的所有文件
            val delResult = FileTools.deleteDirWithFile(certsBackupDir)
            // When the old backup cannot be deleted, the current certificates are not copied. The
            // false result then makes every later stage of the calling task short-circuit.
            if (delResult) {
                //删除旧备份后，把当前证书目录拷贝到备份目录
                val result = BackupCerts(this)
                LogUtil.logTaggedObjects(TAG,
                    "backupCerts():", result
                )
                return@withContext result
            } else {
                return@withContext false
            }
        }

    }


    /**
     * 更新设备证书
     *
     * @return 是否成功
     */
    internal suspend fun updateInCerts(unZipDir: String):Boolean {

        // Runs the blocking device update on IO so the Main-dispatched task coroutine does not
        // block the main thread. The Boolean is passed back as is.
        val result = withContext(Dispatchers.IO) { updateInCertsIo(unZipDir) }
        return result
    }

    /**
     * 更新国密证书
     *
     * @return 是否成功
     */
    internal suspend fun updateSmCerts(unZipDir: String):Boolean {

        // Same IO switch for the SM install. The SM task ANDs this result into its verification
        // step.
        val result = withContext(Dispatchers.IO) { updateSmCertsIo(unZipDir) }
        return result
    }

    /**
     * 更新根证书
     *
     * @return 是否成功
     */
    internal suspend fun updateRootCerts(unZipDir: String):Boolean {

        val result = withContext(Dispatchers.IO) { updateRootCertsIo(unZipDir) }
        return result
    }

    /**
     * 更新国密根证书
     *
     * @return 是否成功
     */
    internal suspend fun updateSmRootCerts(unZipDir: String):Boolean {

        val result = withContext(Dispatchers.IO) { updateSmRootCertsIo(unZipDir) }
        return result
    }

    /**
     * 更新所有的根证书
     *
     * @return 是否成功
     */
    internal suspend fun updateAllRootCerts(unZipDir: String):Boolean {

        // This is the wrapper the root task calls. Its result alone decides whether verifyCerts
        // runs for that task.
        val result = withContext(Dispatchers.IO) { updateAllRootCertsIo(unZipDir) }
        return result
    }
    /**
     * 更新所有设备证书、国密证书、根证书
     *
     * @return 是否成功
     */
    internal suspend fun updateAllCert(unZipDir: String):Boolean {

        val result = withContext(Dispatchers.IO) { updateAllCertIo(unZipDir) }
        return result
    }

    /**
     * 更新随机证书
     */
    internal suspend fun updateRandomCert(unZipDir: String):Boolean {

        // The random task passes the freshly unzipped directory. The result becomes
        // randomCertUpdateResult and gates verifyCerts.
        val result = withContext(Dispatchers.IO) { updateRandomCertIo(unZipDir) }
        return result
    }

    /**
     * 设备证书更新失败时，回滚设备证书
     */
    internal suspend fun rollbackInCert():Boolean {

        val result = withContext(Dispatchers.IO) { rollbackInCertIo() }
        return result
    }

    /**
     * 国密证书更新失败时，回滚国密证书
     */
    internal suspend fun rollbackSmCert():Boolean {

        val result = withContext(Dispatchers.IO) { rollbackSmCertIo() }
        return result
    }

    /**
     * 根证书更新失败时，回滚根证书
     */
    internal suspend fun rollbackRootCert():Boolean {

        val result = withContext(Dispatchers.IO) { rollbackRootCertIo() }
        return result
    }

    /**
     * 证书更新失败时，回滚全部证书
     */
    internal suspend fun rollbackAllCert():Boolean {

        // Used by the random and all-certificates tasks, both in their failure branch and in their
        // catch blocks. In a cancelled coroutine this suspend call can only complete inside the
        // NonCancellable context those catch blocks supply.
        val result = withContext(Dispatchers.IO) { rollbackAllCertIo() }
        return result
    }

    /**
     * 解压下载的证书包到解压目录
     *
     * @param downloadFilePath zip压缩包路径
     * @param unZipDir 解压目录
     * @return 是否解压成功
     */
    internal suspend fun unzipCerts(downloadFilePath : String,unZipDir: String):Boolean {

        // The arguments are passed to unzipCertsIo in the opposite order from this function's
        // parameters: target directory first, zip path second.
        val result = withContext(Dispatchers.IO) { unzipCertsIo(unZipDir,downloadFilePath) }
        return result
    }

    /**
     * 删除原证书备份文件中已有文件
     *
     */
    internal suspend fun delBackupDirCerts():Boolean{

        val result = withContext(Dispatchers.IO) { delBackupDirCertsIo() }
        return result
    }

    /**
     *  删除下载zip证书文件解压文件夹（中间文件）
     */
    internal suspend fun delCertDownloadUnzipDir():Boolean{

        val result = withContext(Dispatchers.IO) { delCertDownloadUnzipDirIo() }
        return result
    }

    /**
     *  删除吊销证书列表
     * @return 是否删除成功
     */
    internal suspend fun delRevocationDir():Boolean{

        // Every task calls this after both verification success and failure, and none of them
        // checks the Boolean it returns.
        val result = withContext(Dispatchers.IO) { delRevocationDirIo() }
        return result
    }

    /**
     * 删除下载证书信息列表
     */
     internal suspend fun delCertsTemp(){

        // Returns Unit, so callers cannot tell whether the temp info was removed. An exception
        // thrown inside still propagates to the task's catch block.
        withContext(Dispatchers.IO) { delCertsTempIo() }
    }

    /**
     * 获取解压目录名
     * @param downloadFilePath 下载文件地址
     */
    internal suspend fun getUnZipDirName(downloadFilePath : String):String?{

        // A null or empty result here is what stops each task before it unzips anything.
        val result = withContext(Dispatchers.IO) { getUnZipDirNameIo(downloadFilePath) }
        return result
    }

    /**
     * 获取下载的证书目录（初始化）
     *
     * @return 证书目录
     */
    @JvmStatic
    fun getDownloadCertsDir(): String {
        // Makes sure the directory exists before handing out the path. The returned string ends
        // with a separator, so a file name can be appended directly, e.g. dir + "pkg.zip".
        FileTools.createOrExistsDir(certsDownloadDir)
        LogUtil.logTaggedOnlyShowLogcat(TAG, "getDownloadCertsDir()", certsDownloadDir)
        return certsDownloadDir+File.separator
    }

    /**
     * 保存当前生效的证书信息
     */
    private fun saveEffectiveCertInfo(){
        // 获取临时证书版本号
        val tempCaCertVersion=MYSPUtils.get("temp_ca_cert_version","")
        // Called directly from the Main-dispatched task coroutine, so these preference reads and
        // writes run on the main thread. The default given to get is what gets copied to the live
        // key when no temp value exists.
        val tempIncertVersion=MYSPUtils.get("temp_in_cert_version","")
        val tempGmCertVersion=MYSPUtils.get("temp_gm_cert_version","")
        // 保存临时版本
        MYSPUtils.put("ca_cert_version",tempCaCertVersion)
        MYSPUtils.put("in_cert_version",tempIncertVersion)
        MYSPUtils.put("gm_cert_version",tempGmCertVersion)

        // 保存证书私钥信息

        val privateKeyPassword=EncryptedSPTool.getString("temp_in_cert_private_key")
        // The private key passwords are read from the encrypted store and written back to it under
        // the live names. They never pass through MYSPUtils.
        val gmPrivateKeyPassword=EncryptedSPTool.getString("temp_gm_cert_private_key")
        EncryptedSPTool.putString("in_cert_private_key",privateKeyPassword)
        EncryptedSPTool.putString("gm_cert_private_key",gmPrivateKeyPassword)
        // Runs last, after the versions and keys are promoted, and is passed the current GM switch
        // from ServiceSettingBeanV2.
        GMUtil.setSecretCertificate(App.getContext(),ServiceSettingBeanV2.getInstance().isOpenGm)

    }
    /**
     *  验证证书是否正确
     */
     internal suspend fun verifyCerts():Boolean{

        // Takes no directory, so it checks whatever the update step left in place. The tasks call
        // it only when the preceding stage returned true.
        val result = withContext(Dispatchers.IO) { verifyCertsIo() }
        return result
    }


    /**
     * 获得设备证书目录
     *
     * @return 证书目录
     */
    @JvmStatic
    fun getInCertDir(): String {
        // The first call to this getter, or to the root and SM getters below, also computes
        // fileRootDir, because all three paths are built from it.
        return inCertificateDir
    }

    /**
     * 获取根证书目录
     *
     * @return 根证书目录
     */
    @JvmStatic
    fun getRootCertDir(): String {
        return rootDir
    }

    /**
     * 获得国密证书目录
     *
     * @return 证书目录
     */
    @JvmStatic
    fun getSmCertDir(): String {
        return smCertificateDir
    }

    /**
     * 获取设备证书文件和私钥文件的路径
     *
     */
    @JvmStatic
    fun getInCertVerifyFilePath(): InCertFilePathBean {
        // A null listing is treated as empty, which leaves both paths at the bean's defaults.
        val listFilesInDir = FileTools.listFilesInDir(inCertificateDir)
        val inCertFilePathBean = InCertFilePathBean()
        for (file in listFilesInDir.orEmpty()) {
            val name = file.name
            // Case-sensitive substring match. Any name containing key, such as device_key.pem,
            // becomes the key path, and every other file, e.g. device.pem, becomes the certificate
            // path. If several files match, the last one listed wins.
            if(name.contains("key")){
                inCertFilePathBean.certKeyPath = file.absolutePath
            }else{
                inCertFilePathBean.certFilePath = file.absolutePath
            }
        }
        LogUtil.logTaggedObjects(TAG, "getInCertVerifyFilePath()", inCertFilePathBean.toString())
        return inCertFilePathBean
    }
    /**
     * 删除根证书及证书版本信息（测试用）
     *
     */
    @JvmStatic
    fun testDelCert() {

        // Deletes three fixed .pem files from rootDir and removes the three live version keys.
        // Private keys, the backup directory and the temp keys are left as they are.
        FileTools.deleteFile(rootDir + File.separator + "ca_root.pem")
        FileTools.deleteFile(rootDir + File.separator + "Huawei IT Product CA.pem")
        FileTools.deleteFile(rootDir + File.separator + "Huawei_Equipment_Root_CA.pem")
        MYSPUtils.remove("ca_cert_version")
        MYSPUtils.remove("in_cert_version")
        MYSPUtils.remove("gm_cert_version")

    }




    /**
     * 文件存储根目录
     */
    internal val fileRootDir:String by lazy {
        // Computed once, on first access, under lazy's default synchronized mode. Every
        // certificate directory below except cacheRootDir is built from it.
        createFileRootDir()
    }
    /**
     * 创建文件存储根目录
     */
    private fun createFileRootDir():String{
        val filePath = FileTools.getAppInternalFilePath()
        // Joins the two strings without inserting a separator. The function itself creates nothing
        // on disk.
        return filePath + CERT_UPDATE_FILES_DIR_NAME
    }


    /**
     * 缓存文件根目录
     */
    internal val cacheRootDir:String by lazy {
        createCacheRootDir()
    }
    /**
     * 创建缓存文件根目录
     */
    private fun createCacheRootDir():String{
        // Built on the app's internal cache path rather than on fileRootDir.
        val cachePath = FileTools.getAppInternalCachePath()
        return cachePath + CERTS_CACHE_DIR_NAME
    }

    /**
     * 设备证书文件存储目录
     */
    internal val inCertificateDir:String by lazy {
        createInCertificateDir()
    }
    /**
     * 创建设备证书文件存储目录
     */
    private fun createInCertificateDir():String{
        // Like the other directory builders below, this only appends onto fileRootDir.
        // getDownloadCertsDir is the only function in this object that calls createOrExistsDir.
        return fileRootDir + CERT_CERTIFICATE_DIR_NAME
    }

/**
 * 根证书文件存储目录
 */
    internal val rootDir:String by lazy {
        createRootDir()
    }
    /**
     * 创建根证书文件存储目录
     */
    private fun createRootDir():String{
        return fileRootDir + CERT_ROOT_DIR_NAME
    }


    /**
     * 国密证书文件存储目录
     */
    internal val smCertificateDir:String by lazy {
        createSmCertificateDir()
    }
    /**
     * 创建SM证书文件存储目录
     */
    private fun createSmCertificateDir():String{
        return fileRootDir + CERT_SM_CERTIFICATE_DIR_NAME
    }

    /**
     * 国密根证书文件存储目录
     */
    internal val smRootDir:String by lazy {
        createSmRootDir()
    }
    /**
     * 创建SM根证书文件存储目录
     */
    private fun createSmRootDir():String{
        return fileRootDir + CERT_SM_ROOT_DIR_NAME
    }

    /**
     * 证书备份路径
     */
    internal val certsBackupDir:String by lazy {
        // backupCerts deletes this whole directory before every copy, so it never holds more than
        // the latest backup.
        createCertsBackupDir()
    }

    /**
     * 创建证书备份路径
     */
    private fun createCertsBackupDir():String{
        return fileRootDir + CERT_BACKUP_DIR_NAME
    }
    /**
     * 证书下载解压路径
     */
    internal val certsDownloadDir:String by lazy {
        // Parent of every unZipDir the tasks build, which is this path plus a separator plus the
        // name returned by getUnZipDirName.
        createCertsDownloadDir()
    }

    /**
     * 创建证书下载解压路径
     */
    private fun createCertsDownloadDir():String{
        return fileRootDir + CERT_DOWNLOAD_DIR_NAME
    }

}
