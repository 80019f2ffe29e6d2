/*
 * Keeps the saved login accounts as a list under the "prefs_account" key of EncryptedSPTool. Each
 * method reads the list, drops every entry with the same account, appends a new entry and writes
 * the list back. An account therefore appears once and moves to the end: [a, b, c] updated with b
 * gives [a, c, b].
 */
package com.talnolin.cloundlink.modulev2.utils

import android.content.Context
import com.talnolin.cloundlink.modulev2.bean.UserAccountInfoBean
import com.talnolin.cloundlink.utils.EncryptedSPTool
import com.talnolin.cloundlink.utils.LogUtil

object LoginAccountStorageManagerUtil {
    private val TAG = LoginAccountStorageManagerUtil::class.java.simpleName

    /**
     * 移除已登录成功的账号
     **/
    @JvmStatic
    fun removeCurrentAccountPwd(account: String) {
        try {
            val accountsList =
                EncryptedSPTool.getListData("prefs_account", UserAccountInfoBean::class.java)
            // The entry gets an empty password, so the account stays in the list without its
            // password.
            val userAccountInfoBean = UserAccountInfoBean(account, "")
            accountsList?.let {
                it.removeIf { item ->
                    item.account == account
                }
                it.add(userAccountInfoBean)
            }
            // Also removes the value stored under the account name itself.
            EncryptedSPTool.remove(account)
            EncryptedSPTool.putListData("prefs_account", accountsList)
        } catch (e: Exception) {
            LogUtil.logTaggedObjects(TAG, "removeCurrentAccountPwd()", e.message)
        }
    }

    /**
     * 存储登录成功的账号信息
     **/
    @JvmStatic
    fun updateCurrentLoginAccount(context: Context, account: String, pwd: String) {
        try {
            val accountsList =
                EncryptedSPTool.getListData("prefs_account", UserAccountInfoBean::class.java)
            val userAccountInfoBean = UserAccountInfoBean(account, pwd)
            accountsList?.let {
                it.removeIf { item ->
                    item.account == account
                }
                it.add(userAccountInfoBean)
            }
            EncryptedSPTool.putListData("prefs_account", accountsList)
        } catch (e: Exception) {
            LogUtil.logTaggedObjects(TAG, "updateCurrentLoginAccount()", e.message)
            // On any failure the error is logged and removeAllAccount is called, which is the only
            // use of context here.
            EncryptedSPTool.removeAllAccount(context)
        }
    }
}
