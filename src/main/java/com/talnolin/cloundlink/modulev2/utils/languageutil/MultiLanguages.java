/*
 * Stores the app language as a BCP 47 tag in private shared preferences and applies it in two
 * ways. attach wraps each screen's base Context in a configuration with that locale, while
 * setAppLanguage and updateAppLanguage change the application Resources. Reading falls back to the
 * system default locale when nothing is saved. setAppLanguage then broadcasts the new locale so
 * open screens can rebuild and pick it up through attach.
 */
package com.talnolin.cloundlink.modulev2.utils.languageutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.talnolin.cloundlink.modulev2.common.constant.BroadcastConstant;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.LocContext;

import java.util.Locale;

/**
 * 应用内语言切换：保存所选语言，并套用到每个界面的 Context
 */
public class MultiLanguages {
    private static final String SP_NAME = "multi_languages";
    private static final String KEY_LANGUAGE = "app_language";

    /**
     * 已选择的语言，未选择时为系统语言
     */
    public static Locale getAppLanguage() {
        return getAppLanguage(LocContext.getContext());
    }

    /**
     * 保存语言，并通知各界面（set_language 广播）按新语言重建
     */
    public static void setAppLanguage(Context context, Locale locale) {
        // apply writes to disk asynchronously, but the new value is readable from the in-memory
        // preferences at once, so attach calls made during the rebuild already see it.
        prefs(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
        updateResources(context.getApplicationContext().getResources(), locale);
        LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_SET_LANGUAGE, locale);
    }

    /**
     * 应用的 Resources 按所选语言更新；各界面的 Resources 由 attach 时的配置决定，不在原处修改
     */
    public static void updateAppLanguage(Context context) {
        updateResources(context.getApplicationContext().getResources(), getAppLanguage(context));
    }

    /**
     * attachBaseContext 时包装 Context，使资源从一开始就按所选语言加载
     */
    public static Context attach(Context newBase) {
        // A copy of the base configuration, so only the locale differs from the base Context.
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.setLocale(getAppLanguage(newBase));
        return newBase.createConfigurationContext(config);
    }

    private static Locale getAppLanguage(Context context) {
        String tag = prefs(context).getString(KEY_LANGUAGE, "");
        // An empty or missing tag means no choice yet, so a fresh install gets
        // Locale.getDefault(); a saved tag such as zh-CN is turned back into its Locale.
        return TextUtils.isEmpty(tag) ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        // a copy: the live configuration of the shared Resources is not changed in place
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        // updateConfiguration is deprecated, hence the suppressed warning, but it still changes
        // these Resources in place.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static SharedPreferences prefs(Context context) {
        // Always the application context, so every caller shares the same preferences file
        // whatever Context it passes.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
