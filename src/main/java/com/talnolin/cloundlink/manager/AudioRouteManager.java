/*
 * Keeps one shared audio route manager, created lazily with double-checked locking, and a Builder
 * that applies a headset flag and a preferred-device flag to it. Building never makes a new
 * object. It fetches the singleton, calls the inherited setRoute with both flags and logs whether
 * that succeeded.
 */
package com.talnolin.cloundlink.manager;

import com.talnolin.cloundlink.utils.LogUtil;

/**
 * 音频管理者
 */
public class AudioRouteManager extends SwitchAudioRouteManager {

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AudioRouteManager() {

    }

    private static final String TAG = AudioRouteManager.class.getName();


    /**
     * 声明一个volatile变量singleton，对它的写操作会立即反映到其他线程
     */
    private volatile static AudioRouteManager instance;

    /**
     * 获取该类的唯一实例 返回AudioRouteManager类单例
     * 这里对未初始化的对象执行了两次检查，第一次检查避免了不必要的同步，第二次检查保证了只有一个线程能够创建对象
     */
    public static AudioRouteManager getInstance() {
        if (instance == null) {
            synchronized (AudioRouteManager.class) {
                if (instance == null) {
                    instance = new AudioRouteManager();
                }
            }
        }
        return instance;
    }

    /**
     * 参数设计者
     */
    public static class Builder {
        /**
         * 是否有线耳机
         */
        private boolean headsetPlug = false;

        /**
         * 是否设置了首选模式
         */
        private boolean hasSetting = false;

        /**
         * 设置是否有线耳机
         */
        public Builder setHeadsetPlug(boolean headsetPlug) {
            this.headsetPlug = headsetPlug;
            return this;
        }

        /**
         * 设置是否有制定音频设备
         */
        public Builder setHasSetting(boolean hasSetting) {
            this.hasSetting = hasSetting;
            return this;
        }

        /**
         * 构建builder
         * @return AudioRouteManager
         */
        public AudioRouteManager build() {
            // Each build call applies the route again on the same shared instance, so when two
            // Builders have different flags, the last build sets the route. Flags that were never
            // set stay false.
            AudioRouteManager audioRouteManager = AudioRouteManager.getInstance();
            boolean isSucc = audioRouteManager.setRoute(headsetPlug,hasSetting);
            LogUtil.d(TAG,"setAudioRoute succeed" + isSucc);
            return audioRouteManager;
        }
    }
}
