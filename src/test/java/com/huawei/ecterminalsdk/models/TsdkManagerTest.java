/*
 * Runs the SDK's TsdkManager under Robolectric with a fresh singleton for each test and a proxy
 * TsdkNotify that queues every callback as its method name plus its arguments. A test either calls
 * the manager's login API or pushes callback ids with JSON payloads through a TsdkNotifyManager.
 * It then blocks in await until the named callback arrives and checks what the conference and call
 * managers hold afterwards. The no-argument getInstance calls in the tests return the manager that
 * setUp created.
 */
package com.huawei.ecterminalsdk.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.huawei.ecterminalsdk.base.TsdkAppInfoParam;
import com.huawei.ecterminalsdk.base.TsdkLoginFailedInfo;
import com.huawei.ecterminalsdk.base.TsdkLoginParam;
import com.huawei.ecterminalsdk.base.TsdkNotifyManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TsdkManagerTest {
    /** Every TsdkNotify call as {method name, arguments...}. */
    private static final BlockingQueue<Object[]> EVENTS = new LinkedBlockingQueue<>();

    /**
     * Object methods return fixed values (hash 0, never equal, string "notify") so the proxy can
     * be logged or stored in collections; every other method is recorded and returns null.
     */
    private static final TsdkNotify NOTIFY = (TsdkNotify) Proxy.newProxyInstance(
            TsdkNotify.class.getClassLoader(), new Class<?>[]{TsdkNotify.class}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("hashCode") ? 0 : method.getName().equals("equals") ? false : "notify";
                }
                Object[] event = new Object[(args == null ? 0 : args.length) + 1];
                event[0] = method.getName();
                if (args != null) {
                    System.arraycopy(args, 0, event, 1, args.length);
                }
                // the engine removes a destroyed call only after the listener returns
                if (method.getName().equals("onEvtCallDestroy") && args[0] != null) {
                    // For a destroyed call the event becomes {name, call, the lookup by that
                    // call's id made inside the listener}, so a test can see whether the call was
                    // still registered while it was being notified.
                    event = new Object[]{event[0], args[0], TsdkManager.getInstance().getCallManager()
                            .getCallByCallId(((TsdkCall) args[0]).getCallInfo().getCallId())};
                }
                EVENTS.add(event);
                return null;
            });

    /**
     * Wraps the callback notify that AtomCallbackAdapt provides, so send can inject events that
     * the tests then expect to arrive at NOTIFY.
     */
    private final TsdkNotifyManager events = new TsdkNotifyManager(AtomCallbackAdapt.getCallbackNotify());
    private Object previousSdk;

    /**
     * Skips events with other names; each poll waits up to 5 seconds, and an empty poll fails the
     * test with a message naming the awaited callback.
     */
    private static Object[] await(String name) throws InterruptedException {
        Object[] event;
        do {
            event = EVENTS.poll(5, TimeUnit.SECONDS);
            assertNotNull("no " + name, event);
        } while (!event[0].equals(name));
        return event;
    }

    @Before
    public void setUp() throws Exception {
        // the SDK is a process-wide singleton: start this test's own and put back any other after
        previousSdk = sdkInstance().get(null);
        sdkInstance().set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        TsdkAppInfoParam appInfo = new TsdkAppInfoParam();
        appInfo.setSupportAudioAndVideoCall(1);
        appInfo.setSupportAudioAndVideoConf(1);
        appInfo.setSupportLdapFrontstage(1);
        TsdkManager manager = TsdkManager.getInstance(app, app.getFilesDir().getPath(), NOTIFY);
        assertEquals(0, manager.init(appInfo));
        // Drops callbacks raised during init, so await only sees events the test itself causes.
        EVENTS.clear();
    }

    @After
    public void tearDown() throws Exception {
        sdkInstance().set(null, previousSdk);
    }

    private static Field sdkInstance() throws NoSuchFieldException {
        Field field = TsdkManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        return field;
    }

    private static TsdkLoginParam login(String account, String password) {
        TsdkLoginParam param = new TsdkLoginParam();
        // Every login uses the fixed user id 1; only the account and password vary.
        param.setUserId(1);
        param.setUserName(account);
        param.setPassword(password);
        return param;
    }

    @Test
    public void loginSucceedsForADirectoryAccountAndFailsForAWrongPassword() throws Exception {
        TsdkManager manager = TsdkManager.getInstance();
        // A return of 0 only means the request was accepted; the failure arrives later as a
        // callback whose third argument, index 3 of the event, carries the failure info.
        assertEquals(0, manager.getLoginManager().login(login("bob", "wrong")));
        TsdkLoginFailedInfo failed = (TsdkLoginFailedInfo) await("onEvtLoginFailed")[3];
        assertEquals(33554466, failed.getReasonCode());

        // The right password must then log in, and logout must in turn report success.
        assertEquals(0, manager.getLoginManager().login(login("bob", "Bob@2026")));
        await("onEvtLoginSuccess");
        assertEquals(0, manager.getLoginManager().logout());
        await("onEvtLogoutSuccess");
    }

    private void send(int id, String json) {
        events.onCallback(id, json);
    }

    @Test
    public void joinResultRegistersTheConferenceWithItsCallAndAFailedJoinDropsIt() throws Exception {
        send(3004, "{\"param\":{\"handle\":7,\"result\":0,\"info\":{\"callId\":41}}}");
        // Index 1 is the callback's first argument, the conference built from the payload's handle
        // and call id.
        TsdkConference conference = (TsdkConference) await("onEvtJoinConfResult")[1];
        assertSame(conference, TsdkManager.getInstance().getConferenceManager().getConferenceByConfHandle(7));
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(41);
        assertSame(call, conference.getCall());
        // The test expects a call created by a join to be marked as both caller and focus, each
        // with value 1.
        assertEquals(1, call.getCallInfo().getIsCaller());
        assertEquals(1, call.getCallInfo().getIsFocus());

        // a join under another handle replaces the conference; a failed join removes it
        send(3004, "{\"param\":{\"handle\":8,\"result\":0,\"info\":{\"callId\":41}}}");
        await("onEvtJoinConfResult");
        assertNull(TsdkManager.getInstance().getConferenceManager().getConferenceByConfHandle(7));
        // A non-zero result without info still reports the conference for handle 8, and the test
        // expects the manager to have dropped it afterwards.
        send(3004, "{\"param\":{\"handle\":8,\"result\":67109105}}");
        assertEquals(8, ((TsdkConference) await("onEvtJoinConfResult")[1]).getHandle());
        assertNull(TsdkManager.getInstance().getConferenceManager().getConferenceByConfHandle(8));
    }

    @Test
    public void endedCallClearsConferencesAndDestroyedCallLeavesTheMapAfterTheListener() throws Exception {
        send(3004, "{\"param\":{\"handle\":9,\"result\":0,\"info\":{\"callId\":42}}}");
        await("onEvtJoinConfResult");
        String call = "{\"param\":{\"callId\":42,\"callInfo\":{\"callId\":42}}}";
        // The same payload for call 42 is sent twice; the test expects id 2007 to surface as
        // onEvtCallEnded and id 2008 as onEvtCallDestroy.
        send(2007, call);
        await("onEvtCallEnded");
        // Ending the call also removes the conference that was joined on it.
        assertNull(TsdkManager.getInstance().getConferenceManager().getConferenceByConfHandle(9));

        send(2008, call);
        Object[] destroyed = await("onEvtCallDestroy");
        // destroyed[2] was looked up inside the listener, so equality shows the call was still
        // registered at that point, and the next assertion shows it is gone once the listener has
        // returned.
        assertSame(destroyed[1], destroyed[2]);
        assertNull(TsdkManager.getInstance().getCallManager().getCallByCallId(42));
    }
}
