package com.talnolin.cloundlink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import razerdp.basepopup.BasePopupSDK;

import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.service.ServiceManger;
import com.talnolin.cloundlink.utils.EncryptedSPTool;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric: the launcher activity named by the manifest, with the
 * manifest's App, the main looper run as time passes. Prints each screen reached and writes a
 * picture of it under target/. With -Dstart.account and -Dstart.password it also agrees to the
 * privacy statement and logs in with that account (the engine stand-in's directory) on the server
 * -Dstart.server (default localhost).
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The screens opened and not yet destroyed. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        String account = System.getProperty("start.account");
        if (account != null) {
            screen = logIn(screen, account, System.getProperty("start.password", ""));
        }
    }

    /** The launcher activity, run until the splash timer has handed on. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the person using the device grants what the manifest asks for
        String[] permissions = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // a new process: what an earlier start left running ends with it, its last events and the
        // screens it started are not seen in this one
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        startProviders();
        if (TsdkManager.getInstance() != null) {
            ServiceManger.getServiceMgr().stopService();
            Field sdk = TsdkManager.class.getDeclaredField("instance");
            sdk.setAccessible(true);
            sdk.set(null, null);
        }
        screens.clear();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = show(launcher);
        return follow(splash);
    }

    /**
     * The process starts as Android starts it: the manifest's providers run (the host leaves them
     * out), with nothing of an earlier app in the same Robolectric environment left in the
     * libraries they start.
     */
    @SuppressWarnings("unchecked")
    public static void startProviders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the process lifecycle: observers of an earlier app let go of it
        LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        Field map = LifecycleRegistry.class.getDeclaredField("mObserverMap");
        map.setAccessible(true);
        List<AppLifecycleObserver> observers = new ArrayList<>();
        for (Map.Entry<?, ?> entry : (Iterable<Map.Entry<?, ?>>) map.get(lifecycle)) {
            if (entry.getKey() instanceof AppLifecycleObserver) {
                observers.add((AppLifecycleObserver) entry.getKey());
            }
        }
        // the last is this app's
        for (AppLifecycleObserver earlier : observers.subList(0, Math.max(0, observers.size() - 1))) {
            lifecycle.removeObserver(earlier);
            earlier.destroy();
        }
        // BasePopup follows the screens of the app it first started with
        Field popups = BasePopupSDK.class.getDeclaredField("mApplicationContext");
        popups.setAccessible(true);
        popups.set(null, null);
        for (ProviderInfo provider : context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class));
        }
    }

    /** Agrees to the privacy statement where it shows, then logs in from the login screen. */
    public static Activity logIn(Activity screen, String account, String password) throws Exception {
        // the server setting, as the server settings screen stores it: this machine
        EncryptedSPTool.putString("login_server_address", System.getProperty("start.server", "localhost"));
        EncryptedSPTool.putInt("login_server_port", 5061);
        if (screen.findViewById(R.id.btn_agree) != null) {
            screen.findViewById(R.id.btn_agree).performClick();
            screen = follow(screen);
        }
        if (screen.findViewById(R.id.join_meeting) != null) {
            screen.findViewById(R.id.btn_login).performClick();
            screen = follow(screen);
        }
        ((EditText) screen.findViewById(R.id.et_user_name)).setText(account);
        ((EditText) screen.findViewById(R.id.et_user_pass)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 30 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return follow(screen);
    }

    /**
     * Runs the looper for the screen's timers, then opens the screen it started, if any; a screen
     * that finished is destroyed, as Android destroys it.
     */
    public static Activity follow(Activity from) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity shown = next == null ? from : show(next);
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            if (screen.get().isDestroyed()) {
                screens.remove(screen);
            } else if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                screens.remove(screen);
            }
        }
        return shown;
    }

    private static Activity show(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            throw new IllegalStateException("started without a screen of the app: " + intent);
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        Activity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen reached: " + type.getSimpleName());
        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target", "screen-" + type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }
}
