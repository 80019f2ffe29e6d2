package com.talnolin.cloundlink.module.contact.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.StartApp;
import com.talnolin.cloundlink.utils.UIUtil;


import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the contact and call job tests share: the app started and logged in from its launcher,
 * the engine's events awaited, the screens a test opened closed after it. Tests run beside
 * MeetingJobsTest (same graphics mode, same Robolectric environment): the certificate folders the
 * login checks are fixed at their first use in an environment, which must be a launch that copied
 * the certificates.
 */
public abstract class ContactCallScreens {

    /** The screens a test opened: closed after it, so none hears the next test's broadcasts. */
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                screens.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                screens.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        logOut();
    }

    @After
    public void tearDown() throws Exception {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity screen : new ArrayList<>(screens)) {
            instrumentation.callActivityOnPause(screen);
            instrumentation.callActivityOnStop(screen);
            instrumentation.callActivityOnDestroy(screen);
        }
        logOut();
    }

    /**
     * The SDK and the engine stand-in outlive a test: each test starts and ends logged out. The
     * last tap's time outlives it too, while the clock starts again: it is forgotten.
     */
    void logOut() throws Exception {
        Field lastClick = UIUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        if (TsdkManager.getInstance() != null && TsdkManager.getInstance().getLoginManager().logout() == 0) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper while other threads (database, engine events) work, until done. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // a first idle also lets ButterKnife's click debouncing re-enable the controls
        shadowOf(Looper.getMainLooper()).idle();
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 100 && !met; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    static Activity logIn(String account, String password) throws Exception {
        return StartApp.logIn(StartApp.launch(), account, password);
    }

    /** A directory contact's detail, opened as the directory list opens it. */
    static ContactDetailActivity detail(String name, String number) {
        TsdkLdapContactsInfo contact = new TsdkLdapContactsInfo();
        contact.setName(name);
        contact.setUcAcc(number);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class)
                .putExtra("contacts_type", "MailContact").putExtra("ldapContact", contact);
        return Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
    }

    static String firstRowText(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        return first == null ? null : ((TextView) first.itemView.findViewById(R.id.tv_first_name)).getText().toString();
    }

    /** The next screen of that type the app started, waiting for the engine's events. */
    static Intent started(Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }


    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
