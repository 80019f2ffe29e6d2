package com.talnolin.cloundlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.ecterminalsdk.base.TsdkConfBaseInfo;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRecordMode;
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkLoginParam;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.bean.meeting.BookConferenceInfo;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.module.contact.manger.LdapFrontstageMgr;
import com.talnolin.cloundlink.module.contact.notification.ILdapFrontstageNotification;
import com.talnolin.cloundlink.modulev2.common.constant.BroadcastConstant;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.api.CallOnResponse;
import com.talnolin.cloundlink.utils.constant.LdapFrontstageConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The flows the app core joins, from SdkHelpUtil.initSdk to the broadcasts and listeners the
 * screens wait for, against the conferencing engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineFlowsTest {
    private static final String[] ACTIONS = {BroadcastConstant.ACTION_LOGIN_SUCCESS,
            BroadcastConstant.ACTION_LOGIN_FAILED, BroadcastConstant.ACTION_BOOK_CONF_SUCCESS,
            BroadcastConstant.ACTION_CALL_CONNECTED};

    private final BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
    private final LocalBroadcastReceiver receiver = (name, obj) -> received.add(new Object[]{name, obj});
    private Object previousSdk;

    @Before
    public void setUp() throws Exception {
        // the SDK is a process-wide singleton: start this test's own and put back any other after
        previousSdk = sdkInstance().get(null);
        sdkInstance().set(null, null);
        SdkHelpUtil.initSdk();
        LocalBroadcast.getInstance().registerBroadcast(receiver, ACTIONS);
    }

    @After
    public void tearDown() throws Exception {
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, ACTIONS);
        TsdkManager.getInstance().getLoginManager().logout();
        sdkInstance().set(null, previousSdk);
    }

    private static Field sdkInstance() throws NoSuchFieldException {
        Field field = TsdkManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper until the action arrives (events come on the engine's thread). */
    private Object await(String action) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Object[] got = received.poll(50, TimeUnit.MILLISECONDS);
            if (got != null && got[0].equals(action)) {
                return got[1];
            }
        }
        throw new AssertionError("no " + action);
    }

    private void login(String account, String password) {
        TsdkLoginParam param = new TsdkLoginParam();
        param.setUserId(1);
        param.setUserName(account);
        param.setPassword(password);
        assertEquals(0, TsdkManager.getInstance().getLoginManager().login(param));
    }

    @Test
    public void loginReachesLoginSuccessAndAWrongPasswordLoginFailed() throws Exception {
        login("bob", "wrong");
        assertTrue(((String) await(BroadcastConstant.ACTION_LOGIN_FAILED)).startsWith("33554466-"));

        login("bob", "Bob@2026");
        await(BroadcastConstant.ACTION_LOGIN_SUCCESS);
        assertEquals("80002", LoginMangerV2.getInstance().getTerminal());
    }

    @Test
    public void bookingAConferenceReachesBookConfResult() throws Exception {
        login("alice", "Alice@2026");
        await(BroadcastConstant.ACTION_LOGIN_SUCCESS);
        BookConferenceInfo info = new BookConferenceInfo();
        info.setSubject("Weekly sync");
        info.setInstantConference(true);
        info.setDuration(30);
        info.setIs_auto(false);
        info.setMediaType(TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO);
        info.setRecordType(TsdkConfRecordMode.TSDK_E_CONF_RECORD_DISABLE);
        assertEquals(0, MeetingMgrV2.getInstance().bookConference(info));

        TsdkConfBaseInfo booked = (TsdkConfBaseInfo) await(BroadcastConstant.ACTION_BOOK_CONF_SUCCESS);
        assertEquals("Weekly sync", booked.getSubject());
    }

    @Test
    public void directorySearchReachesItsListener() throws Exception {
        login("alice", "Alice@2026");
        await(BroadcastConstant.ACTION_LOGIN_SUCCESS);
        BlockingQueue<Object[]> results = new LinkedBlockingQueue<>();
        ILdapFrontstageNotification listener = (event, data, flag) -> results.add(new Object[]{event, data, flag});
        LdapFrontstageMgr.getInstance().registerNotification(listener, "search");
        try {
            assertEquals(0, LdapFrontstageMgr.getInstance().searchLdapContacts("david", "", "", 0, 50, 0, 1, null, "search"));
            Object[] result = null;
            for (int i = 0; i < 200 && result == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                result = results.poll(50, TimeUnit.MILLISECONDS);
            }
            assertNotNull("no search result", result);
            assertEquals(LdapFrontstageConstant.Event.SEARCH_CONTACTS_COMPLETE, result[0]);
            assertEquals("search", result[2]);
            TsdkLdapContactsInfo found = ((TsdkOnEvtSearchLdapContactsResult.Param) result[1])
                    .getSearchResultData().getLdapContactList().get(0);
            assertEquals("David Zhao", found.getName());
        } finally {
            LdapFrontstageMgr.getInstance().unregisterNotification(listener, "search");
        }
    }

    @Test
    public void aPlacedCallReachesCallConnected() throws Exception {
        login("alice", "Alice@2026");
        await(BroadcastConstant.ACTION_LOGIN_SUCCESS);
        BlockingQueue<TsdkCall> connected = new LinkedBlockingQueue<>();
        NetUtil.startCallOn("80002", false, "Bob Li", new CallOnResponse() {
            @Override
            public void onEvtCallStartResult(TsdkCall call) {
            }

            @Override
            public void onEvtCallEnded(TsdkCall call) {
            }

            @Override
            public void onEvtCallConnected(TsdkCall call) {
                connected.add(call);
            }

            @Override
            public void onFailed(int resultCode, String msg) {
            }
        });

        CallInfo call = (CallInfo) await(BroadcastConstant.ACTION_CALL_CONNECTED);
        assertEquals("80002", call.getPeerNumber());
        assertEquals(call.getCallID(), connected.poll().getCallInfo().getCallId());
    }
}
