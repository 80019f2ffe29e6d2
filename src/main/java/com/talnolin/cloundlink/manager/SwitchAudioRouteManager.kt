/*
 * Chooses mobile audio routes and applies them through the SDK call manager; setAudioRoute is the
 * only method here that calls the SDK. setRoute uses the user's chosen route when hasSetting is
 * true. Otherwise it decides from the headset state and a speaker preference stored per login
 * account. setRoute reads userSettingAudioRoute from the shared instance, so that lateinit field
 * must be set on the instance first. getAudioRoute turns CallMgrV2's integer route into the enum.
 */
package com.talnolin.cloundlink.manager

import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute
import com.huawei.ecterminalsdk.models.TsdkManager
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2
import com.talnolin.cloundlink.utils.Constant
import com.talnolin.cloundlink.utils.EncryptedSPTool
import com.talnolin.cloundlink.utils.LogUtil

open class SwitchAudioRouteManager {
    var bluetoothHeadset = false
    var isSettingAudioRoute = false
    var isvideo = false
    lateinit var userSettingAudioRoute: TsdkMobileAuidoRoute
    var wiredHeadset = false

    //上一次的音频路由
    var lastAudioRoute = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT

    //呼叫前的音频状态为扬声器外放
    private val beforeCallingAudioRoute = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER

    //语音通话使用默认音频路由
    private val voiceAudioRoute = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT

    //视频通话从扬声器外放出声
    private val videoAudioRoute = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER

    var callComing = true
    /**
     * Computed once at construction from the initial false values, and not updated when
     * wiredHeadset or bluetoothHeadset change later.
     */
    var headsetPlug= wiredHeadset or bluetoothHeadset

    companion object {
        /**
         * The synchronized lazy gives one shared instance across threads, but the open class with
         * a public constructor still allows other instances.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SwitchAudioRouteManager()
        }
        @JvmStatic
        fun getCurrentRouteIndex(): Int {
            // Falls back to the default route's index when the manager, its call manager or its
            // route is null.
            return TsdkManager.getInstance()?.callManager?.mobileAudioRoute?.index
                ?: TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT.index
        }
    }

    //呼叫前设置音频路由
    fun settingBeforeCallingAudioRoute(): Boolean {
        return setAudioRoute(beforeCallingAudioRoute)
    }

    @Deprecated("this function is deprecated! pls use setRoute().")
    fun setVoiceAudioRoute() {
        setAudioRoute(voiceAudioRoute)
    }

    @Deprecated("this function is deprecated! pls use setRoute().", ReplaceWith("setRoute()"))
    fun setVideoAudioRoute() {
        setAudioRoute(videoAudioRoute)
    }


    //有用户设置时使用用户设置的路由，否则按耳机状态切换
    fun setRoute(headsetState: Boolean,hasSetting:Boolean):Boolean {
            return if (hasSetting){
                // Reading the lateinit field before it is assigned throws
                // UninitializedPropertyAccessException.
                instance.setAudioRoute(instance.userSettingAudioRoute)
            }
            else{
                headSetStateChange(headsetState)
            }
    }

    private fun headSetStateChange(headsetState:Boolean):Boolean {
        // The key is the stored login account plus "_turn_on_speaker", and it defaults to true.
        val isVoice = EncryptedSPTool.getBoolean(
            EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_turn_on_speaker",
            true
        )
        // With a headset, the default route is used. Without one, a true preference selects the
        // loudspeaker and false selects the default route.
        return if (headsetState){
            setAudioRoute(voiceAudioRoute)
        }else {
            if (isVoice){
                setAudioRoute(videoAudioRoute)
            }else {
                setAudioRoute(voiceAudioRoute)
            }
        }
    }

    /**
     * Codes 0 to 4 map to default, loudspeaker, bluetooth, earpiece and headset; any other code
     * gives the default.
     */
    fun getAudioRoute(): TsdkMobileAuidoRoute = when (CallMgrV2.getInstance().currentAudioRoute) {
            0 -> TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT
            1 -> TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER
            2 -> TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_BLUETOOTH
            3 -> TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_EARPIECE
            4 -> TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_HEADSET
            else -> TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT
        }


    @Deprecated("this function is deprecated! pls use setRoute().", ReplaceWith("setRoute()"))
    fun switchAudioRoute(audioRoute: TsdkMobileAuidoRoute) {
            // Only the loudspeaker is kept; every other route, bluetooth included, becomes the
            // default.
            if (audioRoute == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER) {
                setAudioRoute(TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER)
        } else {
            setAudioRoute(TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT)
        }
    }

    fun setAudioRoute(audioSwitch: TsdkMobileAuidoRoute): Boolean {
        LogUtil.logInfo("SwitchAudioRouteManager setAudioRoute = $audioSwitch")
        //Set mobile device audio output route
        var flag = false
        // True means the SDK call was made, not that the route was confirmed as changed.
        if (TsdkManager.getInstance() != null) {
            LogUtil.logInfo("切换声音路由成功+$audioSwitch")
            TsdkManager.getInstance().callManager.setMobileAudioRoute(audioSwitch)
            flag = true
        } else {
            LogUtil.logInfo("切换声音路由失败")
        }
        return flag
    }
}
