/*
 * Binds each conference participant to a row with an avatar background based on the name's first
 * letter, the name with an optional highlighted search term, icons for recording, sharing, camera,
 * microphone and raised hand, and a label listing chairman and broadcast roles. Read-only members
 * are collapsed to zero size rather than removed from the data. The search term, speaker list and
 * no-speaker flag are changed through setters that only store values, so rows reflect them only on
 * their next bind. Row taps report the member and its current position to a listener set on the
 * adapter.
 */
package com.talnolin.cloundlink.modulev2.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.listener.NoDoubleClickListener;
import com.talnolin.cloundlink.utils.constant.ConfConstant;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;

import java.util.List;

/***************************************************************************
 * 与会者 listview 适配器
 **************************************************************************/
public class ConfListAdapterV2 extends BaseQuickAdapter<Member, BaseViewHolder> {
  /**
   * Starts empty, so nothing is highlighted until setKeyWord supplies a term.
   */
  private String mKeyWord;
  private List<String> mSpeakers;
  private final Context mContext;
  private boolean mIsNoSpeaker;
  /**
   * When true, a pending talk request also shows the raised-hand icon.
   */
  private boolean mIsService3;

  public ConfListAdapterV2(int layoutResId, Context context, boolean isService3) {
    super(layoutResId);
    mContext = context;
    mKeyWord = "";
    this.mIsService3 = isService3;
  }

  public void addSpeaker(List<String> speakers) {
    mSpeakers = speakers;
  }

  @Override
  protected void convert(final BaseViewHolder holder, final Member member) {
    if(member.isReadOnly()){
      // Collapsing the row instead of filtering the data keeps positions aligned with the member
      // list.
      setItemVisibility(holder.itemView,false);
    } else {
      setItemVisibility(holder.itemView,true);
    }

    String son = FirstLetterUtil.getFirstLetter(member.getDisplayName());
    int first = son.charAt(0);//字母的首字母
    int last = holder.getLayoutPosition() % 4;  //4张背景图

    // The character code is followed by the position mod 4 and the result is parsed as a number;
    // for example, 'B' (66) at position 5 gives level 661.
    first = Integer.parseInt(new StringBuffer().append(first).append(last).toString());
    holder.getView(R.id.profile_image).getBackground().setLevel(first);
    StringBuffer name = new StringBuffer();
    name.append(member.getDisplayName());
    if (member.isSelf()) {
      name.append(mContext.getString(R.string.cloudLink_meeting_participantsSelf));
    }

    // Only the first match is coloured: for the name "Anna" and the keyword "nn", start is 1 and
    // end is 3. Any self suffix is part of the searched text.
    if (!TextUtils.isEmpty(mKeyWord) && name.toString().contains(mKeyWord)) {

      Spannable spannable = new SpannableString(name.toString());

      int start = name.toString().indexOf(mKeyWord);

      int end = start + mKeyWord.length();

      spannable.setSpan(
          new ForegroundColorSpan(mContext.getColor(R.color.meeting_search_conf)),
          start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      holder.setText(R.id.tv_num, spannable);
    } else {

      holder.setText(R.id.tv_num, name.toString());
    }

    if (member.isRecord()) {
      holder.getView(R.id.iv_record).setVisibility(View.VISIBLE);
    } else {
      holder.getView(R.id.iv_record).setVisibility(View.GONE);
    }
    if (member.isSharing()) {
      holder.getView(R.id.iv_share).setVisibility(View.VISIBLE);
    } else {
      holder.getView(R.id.iv_share).setVisibility(View.GONE);
    }

    // Camera status 0 hides the icon, 1 shows the closed camera, and any other value shows the
    // open one.
    if (member.getCameraStatus() == 0) {
      holder.getView(R.id.iv_camera).setVisibility(View.GONE);
    } else {
      holder.getView(R.id.iv_camera).setVisibility(View.VISIBLE);
      if (member.getCameraStatus() == 1) {
        setImage((ImageView) holder.getView(R.id.iv_camera), R.drawable.ic_cammera_close_24dp_disable);
      } else {
        setImage((ImageView) holder.getView(R.id.iv_camera), R.drawable.ic_camera_24dp_disable);
      }
    }
    // A departed member gets the hang-up icon, with the hand icon and the role label hidden.
    if (member.getStatus() == ConfConstant.ParticipantStatus.LEAVED) {
      holder.getView(R.id.tv_depart).setVisibility(View.VISIBLE);

      holder.setText(R.id.tv_depart, "");
      holder.setTextColor(R.id.tv_depart,Color.RED);
      holder.setGone(R.id.iv_hand_up, false);
      holder.getView(R.id.tv_depart).setVisibility(View.GONE);
      setImage((ImageView) holder.getView(R.id.iv_mic), R.drawable.hangup);
    } else {

      holder.setTextColor(
          R.id.tv_depart, mContext.getResources().getColor(R.color.basicSetupText, null));
      if (member.isMute()) {

        setImage((ImageView) holder.getView(R.id.iv_mic), R.drawable.ic_mic_close_gray);
      } else {

        setImage((ImageView) holder.getView(R.id.iv_mic), R.drawable.ic_mic_gray);
      }

      boolean showHandUp;
      if (mIsService3) {
        showHandUp = member.isHandUp() || member.isReqTalk();
      } else {
        showHandUp = member.isHandUp();
      }
      holder.setGone(R.id.iv_hand_up, showHandUp);
      StringBuffer stringBuffer = new StringBuffer();
      // Roles are joined with " | ", so a chairman who is also broadcast shows both labels on one
      // line.
      if (member.getRole() == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN) {

        stringBuffer.append(mContext.getResources().getString(R.string.cloudLink_meeting_chairman));
      }
      if (member.isBroadcastSelf()) {

        if (TextUtils.isEmpty(stringBuffer.toString())) {
          stringBuffer.append(mContext.getResources().getString(R.string.cloudLink_meeting_brocast));
        } else {

          stringBuffer.append(" | ");
          stringBuffer.append(mContext.getResources().getString(R.string.cloudLink_meeting_brocast));
        }
      }

      // With no speaker list, or with the no-speaker flag set, the label text is cleared first;
      // the role text below then decides the final text and visibility.
      if (mSpeakers != null && !mSpeakers.isEmpty() && !mIsNoSpeaker) {

      } else {

        holder.setText(R.id.tv_depart, "");
      }

      if (TextUtils.isEmpty(stringBuffer.toString())) {

        holder.getView(R.id.tv_depart).setVisibility(View.GONE);
      } else {
        holder.getView(R.id.tv_depart).setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_depart, stringBuffer.toString());
      }
    }

    // The listener is reset on every bind so that it captures this row's member.
    // getAdapterPosition is read at click time, so the reported position follows later moves.
    holder.itemView.setOnClickListener(new NoDoubleClickListener() {
      @Override
      public void onNoDoubleClick(View v) {
        if (onItemClickListener != null) {

          onItemClickListener.onItemClick(v, member, holder.getAdapterPosition());
        }
      }
    });
  }

  public void setKeyWord(String keyWord) {
    this.mKeyWord = keyWord;
  }

  public void notifyNoSpeaker(boolean isNoSpeaker) {
    this.mIsNoSpeaker = isNoSpeaker;
  }

  private ConfListAdapterV2.OnItemClickListener onItemClickListener = null;

  public void setOnItemClickListener(ConfListAdapterV2.OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public interface OnItemClickListener {
    void onItemClick(final View view, final Member member, int position);
  }

  private void setImage(ImageView imageView, int resId) {
    // The same resource serves as the placeholder and the error image, so the icon appears at once
    // and stays if loading fails.
    RequestOptions option = new RequestOptions()
        .centerCrop()
        .error(resId)
        .placeholder(resId)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    Glide.with(mContext)
        .load(resId)
        .apply(option)
        .into(imageView);
  }

  /**
   * item显示
   *
   * @param isVisibility isVisibility
   */
  public void setItemVisibility(View item, boolean isVisibility) {

    // The cast requires the row to sit in a RecyclerView.
    RecyclerView.LayoutParams param =
        (RecyclerView.LayoutParams) item.getLayoutParams();

    if (isVisibility) {

      param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
      param.width = RecyclerView.LayoutParams.MATCH_PARENT;

      item.setVisibility(View.VISIBLE);
    } else {

      item.setVisibility(View.GONE);

      // Hidden rows get zero width and height as well as GONE; showing them again restores
      // wrap-content height and full width.
      param.height = 0;
      param.width = 0;
    }


    item.setLayoutParams(param);
  }
}
