/*
 * Supplies the meeting screen's pager with its pages. An optional shared-content page
 * (AuxMeetingFragment) comes first, then a RemoteFragment, then an SFUWatchFragment when isSfu is
 * set, then mPages SvcVideoFragment pages. While MeetingController reports a waiting room, there
 * is a single SFUWatchFragment instead. The aux page is cached in auxFragments and every other
 * page in mFragments. refreshMemberListAndPage compares the new roster with the previous one and
 * stores a change code and the new page count, then calls notifyDataSetChanged. The
 * getItemPosition calls that follow use those values to decide which existing pages are kept and
 * which are rebuilt.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.constant.ConfConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySponsorPageAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "MySponsorPageAdapter";
    /**
     * Last roster passed in, audio members included; refreshMemberListAndPage compares the next
     * roster against it by getNumber().
     */
    List<Member> hasAudioMemberList;
    /**
     * Roster used by video pages: audio members removed, and after a refresh also anyone whose
     * status is not IN_CONF.
     */
    List<Member> memberList;
    /**
     * Cache of page fragments except the aux page; when the aux page is shown, pager position p
     * uses slot p - 1.
     */
    private Fragment[] mFragments;
    private int mPages;
    private Boolean isSVC;
    private boolean isAuxData;
    private MyTsdkCallInfo myTsdkCallInfo;
    private Fragment auxFragments;
    private Member watchMember;
    private boolean isSfu;
    /**
     * Page count recorded at the last refresh; it starts at 0, so the first refresh always sets
     * isRefreshView.
     */
    private int totalPages;
    private boolean isRefreshView;

    /**
     * Sizes mFragments to the count getCount gives for these flags, with one slot in a waiting
     * room. It removes audio members from the caller's list and keeps that same list object as
     * memberList, so the caller's list is changed.
     */
    public MySponsorPageAdapter(FragmentManager fragmentManager, boolean auxData, List<Member> members, int s, boolean isSVC, MyTsdkCallInfo myTsdkCallInfo, Member watchMember, boolean isSfu) {
        super(fragmentManager);
        LogUtil.logTagged(TAG, "create()");
        if (isSfu) {
            if (MeetingController.getInstance().isWaitRoom())
                mFragments = new Fragment[1];
            else {
                if (auxData) {
                    mFragments = new Fragment[s + 3];
                } else {
                    mFragments = new Fragment[s + 2];
                }
            }
        } else {
            if (auxData) {
                mFragments = new Fragment[s + 2];
            } else {
                mFragments = new Fragment[s + 1];
            }
        }

        LogUtil.logObjects("adapter getItem", mFragments.length);
        hasAudioMemberList = new ArrayList<>(members);
        members.removeIf(Member::getIsAudio);
        this.memberList = members;
        this.mPages = s;
        this.isSVC = isSVC;
        this.isAuxData = auxData;
        this.myTsdkCallInfo = myTsdkCallInfo;
        this.watchMember = watchMember;
        this.isSfu = isSfu;
    }

    /**
     * Roster change codes set by refreshMemberListAndPage and read by getItemPosition for
     * SvcVideoFragment pages.
     */
    private final int MEMBER_AUDIO = 2;
    private final int MEMBER_ADD = 1;
    private final int MEMBER_REDUCE = -1;
    private final int MEMBER_NO_CHANGE = 0;
    /**
     * Set when a refresh flips the aux flag; every page is then reported POSITION_NONE, because
     * slots shift by one and the cache was dropped.
     */
    private boolean fromAux = false;
    private int memberStatus = MEMBER_NO_CHANGE;

    /**
     * Records how the roster changed, replaces the visible roster and page count, resizes the
     * fragment cache and asks the pager to re-check every page; a null list changes nothing.
     */
    public void refreshMemberListAndPage(boolean auxData, List<Member> members, int s, boolean isSvc, MyTsdkCallInfo myTsdkCallInfo, Member watchMember) {
        if (members == null) {
            LogUtil.logTaggedObjects(TAG, "refreshMemberListAndPage", "members is null");
            return;
        }
        LogUtil.logTagged(TAG, "refreshMemberListAndPage members.size =" + members.size() + " hasAudioMemberList.size = " + hasAudioMemberList.size() + " memberList.size =" + memberList.size());

        // Roster grew: a new non-audio number gives MEMBER_ADD and ends the scan, and new
        // audio-only numbers give MEMBER_AUDIO unless a non-audio one follows. If no number is
        // new, memberStatus keeps its previous value.
        if (members.size() > hasAudioMemberList.size()) {
            for (Member member1 : members) {
                boolean memberExist = false;
                for (Member member2 : hasAudioMemberList) {
                    if (member1.getNumber().equals(member2.getNumber())) {
                        memberExist = true;
                        break;
                    }
                }
                if (!memberExist) {
                    if (member1.getIsAudio()) {
                        memberStatus = MEMBER_AUDIO;
                    } else {
                        memberStatus = MEMBER_ADD;
                        break;
                    }
                }
            }
        } else if (members.size() < hasAudioMemberList.size()) {
            for (Member member1 : hasAudioMemberList) {
                boolean memberExist = false;
                for (Member member2 : members) {
                    if (member2.getNumber().equals(member1.getNumber())) {
                        memberExist = true;
                        break;
                    }
                }
                if (!memberExist) {
                    if (member1.getIsAudio()) {
                        memberStatus = MEMBER_AUDIO;
                    } else {
                        memberStatus = MEMBER_REDUCE;
                        break;
                    }
                }
            }
        } else {
            // Same size: memberExist stays true only if every old number is still present, which
            // yields MEMBER_AUDIO, otherwise MEMBER_NO_CHANGE. Example: old A,B and new A,C gives
            // MEMBER_NO_CHANGE.
            boolean memberExist = true;
            for (Member member1 : hasAudioMemberList) {
                boolean exist = false;
                for (Member member2 : members) {
                    if (member2.getNumber().equals(member1.getNumber())) {
                        exist = true;
                        break;
                    }
                }
                if (memberExist && exist) {
                    memberExist = true;
                } else {
                    memberExist = false;
                }
            }

            if (memberExist) {
                memberStatus = MEMBER_AUDIO;
            } else {
                memberStatus = MEMBER_NO_CHANGE;
            }
        }
        // The new baseline is copied before filtering, so it keeps audio and not-in-conference
        // members.
        hasAudioMemberList = new ArrayList<>(members);

        members.removeIf(member -> {
            if (member.getIsAudio())
                return true;
            if (member.getStatus() == ConfConstant.ParticipantStatus.IN_CONF) {
                return false;
            } else
                return true;
        });

        // Refilled in place rather than reassigned, so the list object passed to fragments in
        // getItem is the one updated.
        memberList.clear();
        memberList.addAll(members);

        this.mPages = s;
        this.isSVC = isSvc;
        this.myTsdkCallInfo = myTsdkCallInfo;
        this.watchMember = watchMember;
        // Checked before totalPages is updated; getCount uses the new mPages but the aux flag from
        // before this call. Example: non-SFU, no aux, s going from 2 to 3 gives 4 against 3, so
        // true.
        isRefreshView = getCount() != totalPages;
        int count = getCount();
        totalPages = count;
        Fragment[] fragments = new Fragment[count];
        // With the same aux flag, cached fragments keep their slots, truncated or padded with null
        // to the new count. With a changed flag, the new array stays empty and fromAux forces a
        // rebuild.
        if (this.isAuxData == auxData) {
            fromAux = false;
            if (mFragments.length != count) {
                for (int i = 0; i < count; i++) {
                    if (mFragments.length > i)
                        fragments[i] = mFragments[i];
                }
            } else {
                fragments = mFragments;
            }
        } else {
            fromAux = true;
            this.isAuxData = auxData;
        }
        mFragments = fragments;


        // Makes the pager call getItemPosition on each live page, which reads memberStatus,
        // fromAux and isRefreshView as set above.
        notifyDataSetChanged();
    }

    /**
     * super returns the fragment already held for this position or a new one from getItem, and
     * either way it gets current parameters. isSVC is re-read from the active call when one
     * exists, where any nonzero getIsSvcCall counts.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        if (object instanceof RemoteFragment) {
            if (MeetingController.getInstance().getCall() != null
                    && MeetingController.getInstance().getCall().getCallInfo() != null) {
                isSVC = MeetingController.getInstance().getCall().getCallInfo().getIsSvcCall() != 0;
            }
            ((RemoteFragment) object).refreshParams(isSVC, watchMember, new ArrayList<>(memberList));
        }
        if (object instanceof SvcVideoFragment) {
            ((SvcVideoFragment) object).setMembers(memberList);
        }
        return object;
    }

    /**
     * Maps a pager position to a fragment. Example with aux, SFU and mPages 2 (count 5): 0 is aux,
     * 1 is RemoteFragment in slot 0, 2 is SFUWatchFragment in slot 1, and 3 and 4 are
     * SvcVideoFragment in slots 2 and 3.
     */
    @Override
    public Fragment getItem(int i) {

        // In a waiting room the only page is a fresh SFUWatchFragment that is not cached.
        if (MeetingController.getInstance().isWaitRoom() && i == 0) {
            return new SFUWatchFragment();
        }
        if (isAuxData && i == 0) {
            // The aux page is built once and reused across refreshes.
            if (auxFragments == null) {
                auxFragments = AuxMeetingFragment.getInstance(myTsdkCallInfo);
            }
            return auxFragments;
        } else if (isAuxData && i == 1 || !isAuxData && i == 0) {
            if (isAuxData) {
                i = i - 1;
            }
            if (!(mFragments[i] instanceof RemoteFragment)) {
                LogUtil.logObjects("adapter getItem", isSVC);
                mFragments[i] = new RemoteFragment(isSVC, watchMember, memberList);
            }
            return mFragments[i];
        } else if (isAuxData && i == 2 && isSfu || !isAuxData && i == 1 && isSfu) {
            if (isAuxData) {
                i = i - 1;
            }
            LogUtil.logObjects("adapter getItem", i);
            if (!(mFragments[i] instanceof SFUWatchFragment))
                mFragments[i] = new SFUWatchFragment();
            return mFragments[i];
        } else if (isAuxData && !isSfu && i > 1 || isAuxData && isSfu && i > 2 ||
                !isAuxData && isSfu && i > 1 || !isAuxData && !isSfu && i > 0) {
            if (isAuxData)
                i = i - 1;
            // A slot is recreated only when it does not already hold the right type; the slot
            // index, not the pager position, is passed on.
            if (!(mFragments[i] instanceof SvcVideoFragment))
                mFragments[i] = SvcVideoFragment.Companion.getInstance(memberList, i, myTsdkCallInfo);
            return mFragments[i];

        } else {
            return mFragments[i];
        }
    }

    /**
     * Decides whether a page survives notifyDataSetChanged; POSITION_NONE makes the pager destroy
     * it and call getItem again.
     */
    @Override
    public int getItemPosition(Object object) {
        if (fromAux) {
            return POSITION_NONE;
        }
        // A lazy fragment that is not visible is kept, and only a RemoteFragment gets fresh
        // parameters.
        if (object instanceof LazyloadFragment) {
            boolean des = ((LazyloadFragment) object).getUserVisibleHint();
            if (!des) {
                if (object instanceof RemoteFragment)
                    ((RemoteFragment) object).refreshParams(isSVC, watchMember, new ArrayList<>(memberList));
                return POSITION_UNCHANGED;
            }
        }
        if (object instanceof AuxMeetingFragment) return POSITION_UNCHANGED;
        // A RemoteFragment with no member list is rebuilt. Otherwise it is refreshed when the
        // sizes differ and then kept, and the aux page is resumed.
        if (object instanceof RemoteFragment) {
            List<Member> mList = ((RemoteFragment) object).getMemberList();
            if (mList == null || mList.isEmpty()) {
                return POSITION_NONE;
            }
            if (mList.size() != memberList.size())
                ((RemoteFragment) object).refreshParams(isSVC, watchMember, new ArrayList<>(memberList));
            if (auxFragments != null)
                auxFragments.onResume();

            return POSITION_UNCHANGED;
        }

        if (object instanceof SvcVideoFragment) {
            List<Member> mList = ((SvcVideoFragment) object).getWatchMembers();


            switch (memberStatus) {
                case MEMBER_ADD:
                    // Member joined: a page already showing 3 or more members is kept, and a page
                    // with fewer is rebuilt.
                    if (mList.size() >= 3) {
                        return POSITION_UNCHANGED;
                    }
                    return POSITION_NONE;
                case MEMBER_AUDIO:
                    return POSITION_NONE;
                case MEMBER_REDUCE:
                    // Counts current members whose number is among the distinct numbers on this
                    // page. Example: the page shows A,B,C and B left, so 2 against 3 falls through
                    // to MEMBER_NO_CHANGE and the page is rebuilt. If someone not on the page
                    // left, it is 3 against 3 and the page is kept.
                    HashMap<String, Member> map = new HashMap<>();
                    for (Member member : mList) {
                        if (!map.containsKey(member.getNumber())) {
                            map.put(member.getNumber(), member);
                        }
                    }
                    int count = 0;
                    for (Member member : memberList) {
                        if (map.containsKey(member.getNumber())) {
                            count++;
                        }
                    }
                    if (isRefreshView) {
                        return POSITION_NONE;
                    }
                    if (count == map.size()) {
                        return POSITION_UNCHANGED;
                    }
                case MEMBER_NO_CHANGE:
                    return POSITION_NONE;
            }
        }

        // Pages matched by none of the checks above are rebuilt.
        return POSITION_NONE;
    }

    /**
     * One page in a waiting room; otherwise mPages plus one for RemoteFragment, one for the SFU
     * page and one for the aux page. Example: SFU with aux and mPages 2 gives 5.
     */
    @Override
    public int getCount() {
        if (MeetingController.getInstance().isWaitRoom()) {
            return 1;
        }
        if (isSfu) {
            if (isAuxData) {
                return mPages + 3;
            } else {
                return mPages + 2;
            }
        } else {
            if (isAuxData) {
                return mPages + 2;
            } else {
                return mPages + 1;
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        LogUtil.logTaggedObjects(TAG, "notifyDataSetChanged", LogUtil.getInstance().getSimpleExtraInfo());
        super.notifyDataSetChanged();
    }

    /**
     * Only stores the member; pages see it at their next refreshParams call or when getItem
     * creates a RemoteFragment.
     */
    public void setWatchMember(Member watchMember) {
        this.watchMember = watchMember;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogUtil.logResult(TAG, "destroyItem", position);
        super.destroyItem(container, position, object);
    }
}
