/*
 * Turns one call-quality snapshot from the conferencing SDK into a key-value map for display, then
 * hands that map to a callback. provideQosToMap starts a coroutine in the shared main-thread
 * scope. qosToMap does the conversion on the IO dispatcher, and the finished map is passed back on
 * the main thread. The map holds a list of audio stream beans, a list of video stream infos whose
 * layout depends on whether the call is SVC, and optional screen-share send and receive figures.
 */
package com.talnolin.cloundlink.modulev2.utils

import android.text.TextUtils
import com.huawei.ecterminalsdk.base.TsdkCallStreamInfo
import com.huawei.ecterminalsdk.base.TsdkCallVideoStreamInfo
import com.talnolin.cloundlink.modulev2.bean.StreamInfoBean
import com.talnolin.cloundlink.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object QosInfoProvideUtil {

    /**
     * Returns at once and does its work in the background. f is called later on the main thread
     * with the map. If building the map throws, f is not called and only the exception message is
     * logged. Because the scope uses a SupervisorJob, one failed call does not cancel other
     * pending calls.
     */
    @JvmStatic
    fun provideQosToMap(qosInfo: TsdkCallStreamInfo?, isSvc: Boolean, f: (Map<String, @JvmSuppressWildcards Any>) -> Unit) {
        uiScope.launch {
            try {
                val map = qosToMap(qosInfo, isSvc)
                withContext(Dispatchers.Main) {
                    f(map)
                }
            } catch (ex: Exception) {
                LogUtil.logTagged(TAG, ex.message)
            }
        }
    }

    /**
     * 获取qos需要展示的数据
     * @param mQosInfo TsdkCallStreamInfo
     * @param isSvc Boolean
     * @return Map<String, Any>
     */
    private suspend fun qosToMap(mQosInfo: TsdkCallStreamInfo?, isSvc: Boolean): Map<String, Any> =
        withContext(Dispatchers.IO) {
            val qosMaps = HashMap<String, Any>(25)
            // A null snapshot yields an empty map, so the callback still runs but finds no
            // "audio_info" or "text_0_1_2" key.
            if (mQosInfo == null) {
                return@withContext qosMaps
            }
            //音频接收媒体流或者发送媒体流信息
            val audioEncChannelInfoList = mQosInfo.audioEncChannelInfo
            for (audioEncChannelInfo in audioEncChannelInfoList) {
                LogUtil.logTagged(
                    "$TAG audioEncChannelInfo=", "encodeProtocol=" + audioEncChannelInfo.encodeProtocol
                            + ",sendBitRate=" + audioEncChannelInfo.sendBitRate
                            + ",sendLossFraction=" + audioEncChannelInfo.sendLossFraction
                            + ",sendDelay=" + audioEncChannelInfo.sendDelay
                            + ",sendJitter=" + audioEncChannelInfo.sendJitter
                )
            }
            val audioDecChannelInfoList = mQosInfo.audioDecChannelInfo
            for (audioDecChannelInfo in audioDecChannelInfoList) {
                LogUtil.logTagged(
                    TAG + " audioDecChannelInfo=", "decodeProtocol=" + audioDecChannelInfo.decodeProtocol
                            + ",recvBitRate=" + audioDecChannelInfo.recvBitRate
                            + ",recvLossFraction=" + audioDecChannelInfo.recvLossFraction
                            + ",recvDelay=" + audioDecChannelInfo.recvDelay
                            + ",recvJitter=" + audioDecChannelInfo.recvJitter
                )
            }

            // Send channels are added first with type 0, then receive channels with type 1. With
            // two encoders and one decoder the types read 0, 0, 1. The list is stored under
            // "audio_info" even when it is empty.
            val listOb: MutableList<StreamInfoBean> = ArrayList()
            if (mQosInfo.audioEncChannelInfo != null && mQosInfo.audioEncChannelInfo.size > 0) {
                for (ac in mQosInfo.audioEncChannelInfo) {
                    val streamInfoBean = StreamInfoBean()
                    streamInfoBean.type = 0
                    streamInfoBean.agreementType = ac.encodeProtocol
                    streamInfoBean.kbps = ac.sendBitRate.toString()
                    streamInfoBean.packetLoss = ac.sendLossFraction.toString()
                    streamInfoBean.later = ac.sendDelay.toString()
                    streamInfoBean.dither = ac.sendJitter.toString()
                    listOb.add(streamInfoBean)
                }
            }
            if (mQosInfo.audioDecChannelInfo != null && mQosInfo.audioDecChannelInfo.size > 0) {
                for (ac in mQosInfo.audioDecChannelInfo) {
                    val streamInfoBean = StreamInfoBean()
                    streamInfoBean.type = 1
                    streamInfoBean.agreementType = ac.decodeProtocol
                    streamInfoBean.kbps = ac.recvBitRate.toString()
                    streamInfoBean.packetLoss = ac.recvLossFraction.toString()
                    streamInfoBean.later = ac.recvDelay.toString()
                    streamInfoBean.dither = ac.recvJitter.toString()
                    listOb.add(streamInfoBean)
                }
            }
            qosMaps["audio_info"] = listOb
            if (isSvc) {
                // 视频接收媒体流或者发送媒体流信息
                val videoStreamInfoList = ArrayList<TsdkCallVideoStreamInfo>()
                // Only the first entry with a non-empty encoder size is taken as the sending
                // stream, and the break keeps it alone at index 0.
                for (value in mQosInfo.svcVideoStreamInfo) {
                    if (!TextUtils.isEmpty(value.encoderSize)) {
                        videoStreamInfoList.add(value)//主视频
                        break
                    }
                }
                // The placeholder keeps index 0 as the sending slot even when nothing is encoded,
                // so receive streams always start at index 1. Example: entries A (encoder size
                // "1280x720") and B (decoder size "640x360") give [A, B]. With only B the list is
                // [empty, B].
                if (videoStreamInfoList.size == 0) {
                    videoStreamInfoList.add(TsdkCallVideoStreamInfo()) //主视频
                }
                // Every entry with a decoder size is appended after the sending slot, in SDK
                // order. An entry with both sizes set appears twice, once in each position.
                for (value in mQosInfo.svcVideoStreamInfo) {
                    val decoderSize = value.decoderSize
                    if (!TextUtils.isEmpty(decoderSize)) {
                        LogUtil.logTaggedObjects(TAG, "qosToMap()", "decoderSize == " + decoderSize + " decodeName == " + value.decodeName)
                        videoStreamInfoList.add(value)
                    }
                }
                qosMaps["text_0_1_2"] = videoStreamInfoList
            } else {
                // 视频接收媒体流或者发送媒体流信息
                val videoStreamInfoList = java.util.ArrayList<TsdkCallVideoStreamInfo>()
                if (!TextUtils.isEmpty(mQosInfo.videoStreamInfo.encoderSize)) {
                    videoStreamInfoList.add(mQosInfo.videoStreamInfo)
                }

                if (!TextUtils.isEmpty(mQosInfo.videoStreamInfo.decoderSize)) {
                    videoStreamInfoList.add(mQosInfo.videoStreamInfo)
                }
                qosMaps["text_0_1_2"] = videoStreamInfoList
            }
            // 桌面共享发送媒体流信息
            val encodeName = mQosInfo.dataStreamInfo.encodeName
            // Keys containing _1_ carry send figures and keys containing _2_ carry receive
            // figures. Each group is written only when its codec name is non-blank after trimming;
            // otherwise those keys are absent. Prefixing "" turns each number into a String.
            if (!TextUtils.isEmpty(encodeName.trim())) {
                qosMaps["text_0_1_2_0"] = "" + mQosInfo.dataStreamInfo.encodeName
                qosMaps["text_5_1_0"] = "" + mQosInfo.dataStreamInfo.sendBitRate.toString()
                qosMaps["text_6_1_0"] = mQosInfo.dataStreamInfo.encoderSize
                qosMaps["text_7_1_0"] = "" + mQosInfo.dataStreamInfo.sendLossFraction.toString()
                qosMaps["text_8_1_0"] = "" + mQosInfo.dataStreamInfo.sendDelay.toString()
                qosMaps["text_9_1_0"] = "" + mQosInfo.dataStreamInfo.sendJitter.toString()
                qosMaps["text_10_1_0"] = "" + mQosInfo.dataStreamInfo.sendFrameRate.toString()
            }

            // 桌面共享接收媒体流信息
            val decodeName = mQosInfo.dataStreamInfo.decodeName
            if (!TextUtils.isEmpty(decodeName.trim())) {
                qosMaps["text_0_2_2_0"] = "" + mQosInfo.dataStreamInfo.decodeName
                qosMaps["text_5_2_0"] = "" + mQosInfo.dataStreamInfo.recvBitRate.toString()
                qosMaps["text_6_2_0"] = mQosInfo.dataStreamInfo.decoderSize
                qosMaps["text_7_2_0"] = "" + mQosInfo.dataStreamInfo.recvLossFraction.toString()
                qosMaps["text_8_2_0"] = "" + mQosInfo.dataStreamInfo.recvDelay.toString()
                qosMaps["text_9_2_0"] = "" + mQosInfo.dataStreamInfo.recvJitter.toString()
                qosMaps["text_10_2_0"] = "" + mQosInfo.dataStreamInfo.recvFrameRate.toString()
            }
            (qosMaps)
        }

    private val TAG = QosInfoProvideUtil::class.java.simpleName
    private var job = SupervisorJob()
    /**
     * Main-dispatcher scope shared by every call, created once together with the object and tied
     * to the supervisor job above.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + job)
}
