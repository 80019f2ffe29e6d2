/*
 * Static converters between SDK conference types and the app's Member bean. Incoming attendee data
 * becomes a Member for display. Member lists become participant info or attendee info for booking,
 * depending on the server generation. A null argument gets a default rather than an exception: -1
 * for a state, an empty Member for an attendee, an empty list for a member list.
 */
package com.talnolin.cloundlink.module.meeting.manger;

import com.huawei.ecterminalsdk.base.TsdkAttendee;
import com.huawei.ecterminalsdk.base.TsdkAttendeeBaseInfo;
import com.huawei.ecterminalsdk.base.TsdkAttendeeStatusInfo;
import com.huawei.ecterminalsdk.base.TsdkBookConfAttendeeInfo;
import com.huawei.ecterminalsdk.base.TsdkBookConfParticipantInfo;
import com.huawei.ecterminalsdk.base.TsdkConfParticipantStatus;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkConfState;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.utils.constant.ConfConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 会议数据与界面数据的转换
 */
public class ConfConvertUtil {

    private ConfConvertUtil() {
    }

    /**
     * 会控协议：1 为 REST，其余为 IDO
     */
    public static ConfConstant.ConfProtocol convertConfctrlProtocol(int protocol) {
        // Any value other than 1, such as 0 or 2, maps to IDO.
        return protocol == 1 ? ConfConstant.ConfProtocol.REST_PROTOCOL : ConfConstant.ConfProtocol.IDO_PROTOCOL;
    }

    /**
     * 会议状态的编号（预约 0、创建中 1、进行中 2、已结束 3），未知为 -1
     */
    public static int convertConfctrlConfState(TsdkConfState confState) {
        // Only null is handled here; every other state passes its SDK index through unchanged.
        return confState == null ? -1 : confState.getIndex();
    }

    /**
     * SDK 与会者转为界面成员：主席即主持人，离会状态为 LEAVED，其余为在会
     */
    public static Member convertAttendeeInfo(TsdkAttendee attendee) {
        Member member = new Member();
        if (attendee == null) {
            return member;
        }
        // Base info and status info are read separately, so if either is missing, that half of the
        // Member keeps its defaults.
        TsdkAttendeeBaseInfo baseInfo = attendee.getBaseInfo();
        if (baseInfo != null) {
            member.setNumber(baseInfo.getNumber());
            member.setDisplayName(baseInfo.getDisplayName());
            member.setUserId(baseInfo.getUserId());
            // enumOf turns the raw role int into the enum. When it yields null the member is
            // stored as ATTENDEE, and host stays false because only CHAIRMAN sets it.
            TsdkConfRole role = TsdkConfRole.enumOf(baseInfo.getRole());
            member.setRole(role == null ? TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE : role);
            member.setHost(role == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN);
        }
        TsdkAttendeeStatusInfo statusInfo = attendee.getStatusInfo();
        if (statusInfo != null) {
            // The SDK reports each flag as an int, and only exactly 1 counts as true, so for
            // example 2 reads as false.
            member.setSelf(statusInfo.getIsSelf() == 1);
            member.setPresent(statusInfo.getIsPresent() == 1);
            member.setIsAudio(statusInfo.getIsAudio() == 1);
            member.setMute(statusInfo.getIsMute() == 1);
            member.setHandUp(statusInfo.getIsHandup() == 1);
            member.setReqTalk(statusInfo.getIsReqTalk() == 1);
            member.setReadOnly(statusInfo.getIsReadOnly() == 1);
            member.setRecord(statusInfo.getIsRecord() == 1);
            member.setSharing(statusInfo.getIsSharing() == 1);
            member.setBroadcastSelf(statusInfo.getIsBroadcast() == 1);
            member.setCameraStatus(statusInfo.getCameraStatus());
            // Only the LEAVED state index maps to LEAVED; every other state index maps to IN_CONF.
            member.setStatus(statusInfo.getState() == TsdkConfParticipantStatus.TSDK_E_CONF_PARTICIPANT_STATUS_LEAVED.getIndex()
                    ? ConfConstant.ParticipantStatus.LEAVED : ConfConstant.ParticipantStatus.IN_CONF);
        }
        return member;
    }

    /**
     * 预约会议（新版服务器）的与会者
     */
    public static List<TsdkBookConfParticipantInfo> memberListToParticipantList(List<Member> memberList) {
        List<TsdkBookConfParticipantInfo> participants = new ArrayList<>();
        if (memberList == null) {
            return participants;
        }
        for (Member member : memberList) {
            TsdkBookConfParticipantInfo participant = new TsdkBookConfParticipantInfo();
            // Uri, email, organization and terminal fields are copied as they are; tpSpeed becomes
            // the terminal rate.
            participant.setUri(member.getUri());
            // the booking screen puts a contact's name into the number; only the chairman has a display name
            participant.setName(member.getDisplayName() != null ? member.getDisplayName() : member.getNumber());
            participant.setEmail(member.getEmail());
            participant.setOrganizationName(member.getOrganizationName());
            participant.setTerminalType(member.getTerminalType());
            participant.setTerminalRate(member.getTpSpeed());
            participants.add(participant);
        }
        return participants;
    }

    /**
     * 预约会议（旧版服务器）的与会者
     */
    public static List<TsdkBookConfAttendeeInfo> memberListToAttendeeList(List<Member> memberList) {
        List<TsdkBookConfAttendeeInfo> attendees = new ArrayList<>();
        if (memberList == null) {
            return attendees;
        }
        for (Member member : memberList) {
            // Unlike the participant list, only number, display name and role are copied, and a
            // null display name is passed on instead of being replaced by the number.
            TsdkBookConfAttendeeInfo attendee = new TsdkBookConfAttendeeInfo();
            attendee.setNumber(member.getNumber());
            attendee.setDisplayName(member.getDisplayName());
            // A member without a role is booked as an ordinary attendee; the role is sent as its
            // int index.
            attendee.setRole(member.getRole() == null ? TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE.getIndex()
                    : member.getRole().getIndex());
            attendees.add(attendee);
        }
        return attendees;
    }
}
