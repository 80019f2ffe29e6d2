/*
 * Binds each RecentCallsBean to one recent-call row; BaseQuickAdapter calls convert for every row
 * it shows. The row gets the name or, if that is empty, the formatted number; the talk time; a
 * time label that drops today's date; and an icon picked from the video and caller flags. The call
 * status then sets the red or default colours and can overwrite the talk-time text.
 */
package com.talnolin.cloundlink.adapter.contact

import android.graphics.Color
import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talnolin.cloundlink.App
import com.talnolin.cloundlink.bean.contact.RecentCallsBean
import com.talnolin.cloundlink.global.R
import com.talnolin.cloundlink.R as AppR
import com.talnolin.cloundlink.module.contact.manger.SaveRecentCalls
import com.talnolin.cloundlink.utils.DateUtil
import com.talnolin.cloundlink.utils.UIUtil

class RecentCallsAdapter(layoutResId: Int, data : List<RecentCallsBean>) :  BaseQuickAdapter<RecentCallsBean, BaseViewHolder>(layoutResId,data){
    override fun convert(holder: BaseViewHolder, bean: RecentCallsBean) {
        val number = UIUtil.getNumber(bean.number)
        holder.setText(
            R.id.tv_name,
            if (!TextUtils.isEmpty(bean.name)) bean.name else number
        )
        // The "interrupted" marker is replaced by a localized string, and any other talkTime is
        // shown as stored.
        holder.setText(
            AppR.id.tv_talk_time,
            if (bean.talkTime.equals("interrupted")) App.getInstance()
                .getString(AppR.string.cloudLink_abnormal_interrupt) else bean.talkTime
        )
        // Both strings are expected to start with "MM/dd". With today "03/14 09:30" and bean.time
        // "03/14 08:05", the first five characters match and " 08:05" is shown. A different day
        // keeps the full string, and the length checks keep short strings away from substring.
        val todayDate: String = DateUtil.fromLongToDate1("MM/dd HH:mm", System.currentTimeMillis())
        var showTime: String = bean.time
        if (todayDate.length > 5 && showTime.length > 5) {
            val todayMD = todayDate.substring(0, 5)
            val fileMD = showTime.substring(0, 5)
            showTime =
                if (todayMD == (fileMD)) showTime.substring(5) else bean.time
        }
        holder.setText(AppR.id.tv_time, showTime)
        // Video with caller gives the outgoing video icon, video without caller the incoming video
        // icon, and audio follows the same pattern.
        holder.setImageResource(
            AppR.id.iv_status, if (bean.isVideo) {
                if (bean.isCaller) AppR.drawable.ic_video_call_out else AppR.drawable.ic_video_call_in
            }else {
                if (bean.isCaller) AppR.drawable.ic_audio_call_out else AppR.drawable.ic_audio_call_in
            }
        )
        val status = bean.status


        // An answered call is red only when it was interrupted. Both missed statuses are red and
        // replace the talk-time text set above. Any other status changes neither colours nor text.
        if (status == SaveRecentCalls.CallStatus.ANSWER.index) {
            if (bean.talkTime.equals("interrupted")) {
                setTextNameColor(holder)
            } else {
                holder.setTextColor(R.id.tv_name, Color.BLACK)
                holder.setTextColor(AppR.id.tv_talk_time, Color.parseColor("#666666"))
            }
        } else if (status == SaveRecentCalls.CallStatus.MISSED_IS_CALLER.index) {
            setTextNameColor(holder)
            holder.setText(
                AppR.id.tv_talk_time,
                mContext.getString(AppR.string.cloudLink_meeting_callNotConnected)
            )
        } else if (status == SaveRecentCalls.CallStatus.MISSED_IS_NOT_CALLER.index) {
            setTextNameColor(holder)
            holder.setText(
                AppR.id.tv_talk_time,
                mContext.getString(AppR.string.cloudLink_meeting_callMissed)
            )
        }
    }
    /**
     * Colours the name and the talk time with the same red.
     */
    private fun setTextNameColor(holder: BaseViewHolder) {
        holder.setTextColor(R.id.tv_name, Color.parseColor("#F34B4B"))
        holder.setTextColor(AppR.id.tv_talk_time, Color.parseColor("#F34B4B"))
    }

}
