/*
 * Loads the device contacts on an IO thread, groups them with ContactUtils, and hands the grouped
 * result to a callback on the main thread. Both suspend steps run in order inside one coroutine
 * launched from a shared main-thread scope, and any failure is logged and reported through a
 * separate callback instead.
 */
package com.talnolin.cloundlink.modulev2.utils

import android.content.Context
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo
import com.talnolin.cloundlink.bean.contact.ContactSort
import com.talnolin.cloundlink.utils.LogUtil
import com.talnolin.cloundlink.utils.contact.ContactUtils
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ProvideLocalContactDataUtil {
    private val TAG = ProvideLocalContactDataUtil::class.simpleName

    /**
     * A supervisor job keeps one failed child from cancelling the scope, so later calls can still
     * launch.
     */
    private var job: CompletableJob = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.Main + job)

    @JvmStatic
    fun provideLocalContact(ctx: Context, f: (ContactSort) -> Unit, error: () -> Unit) {

        uiScope.launch {
            try {
                val allData = getAllContact(ctx)
                val handleData = sortAllContact(allData)
                withContext(Dispatchers.Main) {
                    f(handleData)
                }
            } catch (e: Exception) {
                LogUtil.logTagged(TAG, e.message)
                error()
            }
        }
    }

    suspend fun getAllContact(ctx: Context): ArrayList<TsdkLdapContactsInfo> =
        withContext(Dispatchers.IO) {
            val data = ContactUtils.getAllContacts(ctx, null)
            data
        }


    suspend fun sortAllContact(contacts: ArrayList<TsdkLdapContactsInfo>) =
        withContext(Dispatchers.IO) {
            val data = ContactUtils.sortGroupLocalContact(contacts)
            data
        }
}
