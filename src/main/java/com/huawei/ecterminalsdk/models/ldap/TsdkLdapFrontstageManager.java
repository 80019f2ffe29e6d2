/*
 * Sends an LDAP contact search to the native layer as a JSON command and keeps the sequence number
 * from a successful reply, so callers first call searchLdapContacts and then read getSeqNo.
 */
package com.huawei.ecterminalsdk.models.ldap;

import com.huawei.ecterminalsdk.SecurityExtra;
import com.huawei.ecterminalsdk.base.TsdkLdapFrontstageResponse;
import com.huawei.ecterminalsdk.base.TsdkSearchLdapContacts;
import com.huawei.ecterminalsdk.base.TsdkSearchLdapContactsParam;
import com.huawei.ecterminalsdk.models.AdaptJsonInterface;
import com.huawei.ecterminalsdk.models.common.util.TsdkLogUtil;

public class TsdkLdapFrontstageManager {
    private static final String TAG = TsdkLdapFrontstageManager.class.getSimpleName();

    private static TsdkLdapFrontstageManager object;

    private AdaptJsonInterface jsonIf = AdaptJsonInterface.getIns();

    /**
     * -1 means no sequence number is known. It is the initial value and is set again at the start
     * of each non-null search.
     */
    private int seqNo = -1;

    /**
     * 获取类对象
     *
     * @return TsdkLdapFrontstageManager对象
     */
    public static synchronized TsdkLdapFrontstageManager getObject() {
        if (null == object) {
            object = new TsdkLdapFrontstageManager();
        }
        return object;
    }

    /**
     * 搜索LDAP联系人
     *
     * @param searchParam 搜索参数
     */
    @SecurityExtra
    public int searchLdapContacts(TsdkSearchLdapContactsParam searchParam) {
        if (null == searchParam) {
            TsdkLogUtil.eLog(TAG, "API-searchLdapContacts,searchParam is null");
            return -1;
        }

        // Reset before the native call, so a failed, null or param-less reply leaves -1 rather
        // than the previous search's number. A null searchParam returns earlier and keeps the old
        // value.
        seqNo = -1;
        final TsdkSearchLdapContacts tsdkSearchLdapContacts = new TsdkSearchLdapContacts(searchParam);
        final String requestJson = jsonIf.getIfGson().toJson(tsdkSearchLdapContacts);
        TsdkLogUtil.iLog(TAG, "API-searchLdapContacts,searchParam:" + searchParam.toString());
        final String resultJson = jsonIf.getIfService().callJniCMD(requestJson);
        final TsdkLdapFrontstageResponse rsp = jsonIf.getIfGson().fromJson(resultJson, TsdkLdapFrontstageResponse.class);
        // Gson returns null for a null or empty reply string; that case is reported to the caller
        // as -1.
        if (null == rsp) {
            TsdkLogUtil.iLog(TAG, "API-searchLdapContacts,rsp is null");
            return -1;
        }

        TsdkLogUtil.iLog(TAG, "API-searchLdapContacts,rsp:" + rsp.toString());
        // The sequence number is taken only from a successful reply that has a param block.
        if (rsp.getResult() == 0) {
            TsdkLdapFrontstageResponse.Param param = rsp.getParam();
            if (param != null) {
                seqNo = param.getSeqNo();
            }
        }
        return rsp.getResult();
    }

    /**
     * 获取序列号
     *
     * @return  序列号
     */
    @SecurityExtra
    public int getSeqNo() {
        // Returns -1 until a search succeeds with a param block, and again after any later search
        // that fails.
        return seqNo;
    }
}
