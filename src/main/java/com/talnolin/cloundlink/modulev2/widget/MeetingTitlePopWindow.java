/*
 * Builds a popup with details of the current meeting, in one of two forms. For a point it shows
 * the subject and terminal; for a conference it shows subject, start time, a copyable conference
 * ID, and guest and chairman passwords, the latter behind a show/hide toggle. The constructor
 * inflates the layout, binds the views, picks the section from index and fills it from a
 * MeetingTitleInfoBean. Whether the chairman password row appears depends on UIUtil.isService3 and
 * on values stored in EncryptedSPTool. Bandwidth comes from the MeetingController singleton, and
 * the signal icon comes from the static level in MeetingTitleBarController.
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.MeetingTitleInfoBean;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingTitleBarController;
import com.talnolin.cloundlink.modulev2.utils.UiUtils;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.utils.UIUtil;

import razerdp.basepopup.BasePopupWindow;

public class MeetingTitlePopWindow extends BasePopupWindow {
    RelativeLayout linBitStream;
    TextView tvTitle;
    TextView tvTime;
    SuperTextView tvConfId;
    SuperTextView tvGuestPwd;
    SuperTextView tvChairmanPwd;
    LinearLayout linConf;
    LinearLayout linLeft;
    LinearLayout linBottom;
    SuperTextView tvTerminal;
    LinearLayout linPoint;
    LinearLayout linChairmanPwd;
    ImageView imageView;
    SuperTextView tvBandwidth;
    /**
     * Masked placeholder for the chairman password; the toggle treats the row as hidden exactly
     * when its text equals this string.
     */
    public String defChairmanPwd = "*** ***";

    public MeetingTitlePopWindow(Context context, int index, boolean isShowConf, MeetingTitleInfoBean infoBean, View.OnClickListener clickListener) {
        super(context);
        // The content view must be set before initView, because findViewById searches the inflated
        // layout.
        setContentView(onCreateContentView());

        initView();
        linLeft.setOnClickListener((v) -> dismiss());
        linBottom.setOnClickListener((v) -> dismiss());
        // The left panel is only forced visible; when isShowConf is false it keeps whatever
        // visibility the layout gives it.
        if (isShowConf) {
            linLeft.setVisibility(View.VISIBLE);
        }
        // The popup is dismissed before the caller's listener runs; clickListener must be
        // non-null, or a tap here throws.
        linBitStream.setOnClickListener((v) -> {
            dismiss();
            clickListener.onClick(v);

        });

        // Indexes 1 and 2 behave the same, and any index outside 1 to 4 fills neither section and
        // leaves both at their layout visibility.
        if (index == 1) {
            linConf.setVisibility(View.GONE);
            linPoint.setVisibility(View.VISIBLE);
            setPointData(infoBean);
        } else if (index == 2) {
            linConf.setVisibility(View.GONE);
            linPoint.setVisibility(View.VISIBLE);
            setPointData(infoBean);
        } else if (index == 3 || index == 4) {
            linConf.setVisibility(View.VISIBLE);
            linPoint.setVisibility(View.GONE);
            setConfData(infoBean);
        }

        //设置码率和信号
        tvBandwidth.setLeftBottomString(MeetingController.getInstance().getBandWidth() + " kbps");
        // The signal icon is set here for every index; setPointData also sets it, from the same
        // static level.
        setStreamImg(MeetingTitleBarController.mCurrentNetLevel);
    }

    private void setConfData(MeetingTitleInfoBean infoBean) {
        tvTitle.setText(infoBean.getSubject());
        String startTime = infoBean.getTime();
        // An empty start time leaves the layout's default text in place.
        if (!TextUtils.isEmpty(startTime)) {
            tvTime.setText(startTime);
        }
        //设置复制
        tvConfId.setRightImageViewClickListener(v -> {
            // The full raw conference ID is copied, including any part after "*", not the
            // formatted text on screen.
            PhoneUtil.copyToClipboard(infoBean.getConfID());
        });
        // In service 3 mode setChairmanPwdView decides the row's visibility, and the guest
        // password row is hidden when the bean has none.
        if (UIUtil.isService3()) {
            setChairmanPwdView(infoBean);
            tvConfId.setLeftString(UIUtil.splitString(infoBean.getConfID()));
            if (TextUtils.isEmpty(infoBean.getGuestPwd())) {
                tvGuestPwd.setVisibility(View.GONE);
            } else {
                tvGuestPwd.setLeftBottomString(infoBean.getGuestPwd());
            }
            tvChairmanPwd.setRightImageViewClickListener(v -> {
                // Reveal shows the bean's password, or the stored "meeting_chairman" value when
                // the bean's is empty; a second tap restores the placeholder and the closed-eye
                // icon.
                if (defChairmanPwd.equals(tvChairmanPwd.getLeftString())) {
                    if (TextUtils.isEmpty(infoBean.getChairmanPwd())) {
                        tvChairmanPwd.setLeftString(EncryptedSPTool.getString("meeting_chairman"));
                    } else {
                        tvChairmanPwd.setLeftString(infoBean.getChairmanPwd());
                    }
                    tvChairmanPwd.setRightIcon(R.drawable.ic_eye);
                } else {
                    tvChairmanPwd.setLeftString(defChairmanPwd);
                    tvChairmanPwd.setRightIcon(R.drawable.ic_password_not_view);
                }
            });

        } else {
            tvGuestPwd.setVisibility(View.GONE);
            // Only the part before "*" is shown: "12345*678" splits to ["12345","678"] and shows
            // "12345", and "12345*" splits to ["12345"]. An ID with two or more stars splits into
            // three or more parts, so no ID text is set.
            if (infoBean.getConfID().contains("*")) {
                String[] split = infoBean.getConfID().split("\\*");
                if (split.length == 1) {
                    tvConfId.setLeftString(UIUtil.splitString(split[0]));
                } else if (split.length == 2) {
                    tvConfId.setLeftString(UIUtil.splitString(split[0]));
                }
            } else {
                tvConfId.setLeftString(UIUtil.splitString(infoBean.getConfID()));
            }
            // The row stays only when some chairman password exists and the stored access number
            // joined with the stored conf ID equals this ID; for example, "8000" + "1234" must
            // match "80001234".
            if (TextUtils.isEmpty(infoBean.getChairmanPwd()) && TextUtils.isEmpty(EncryptedSPTool.getString("meeting_chairman"))) {
                linChairmanPwd.setVisibility(View.GONE);
            } else if (!(EncryptedSPTool.getString("vmr_acceddnumber") + EncryptedSPTool.getString("vmr_conf_id")).equals(infoBean.getConfID())) {
                linChairmanPwd.setVisibility(View.GONE);
            } else {
                tvChairmanPwd.setRightImageViewClickListener(v -> {
                    if (defChairmanPwd.equals(tvChairmanPwd.getLeftString())) {
                        if (TextUtils.isEmpty(infoBean.getChairmanPwd())) {
                            tvChairmanPwd.setLeftString(EncryptedSPTool.getString("meeting_chairman"));
                        } else {
                            tvChairmanPwd.setLeftString(infoBean.getChairmanPwd());
                        }
                        // The same toggle as the service 3 branch, but it uses the white icon
                        // variants.
                        tvChairmanPwd.setRightIcon(R.drawable.ic_eye_white);
                    } else {
                        tvChairmanPwd.setLeftString(defChairmanPwd);
                        tvChairmanPwd.setRightIcon(R.drawable.ic_password_not_view_white);
                    }
                });
            }
        }

    }

    private void setPointData(MeetingTitleInfoBean infoBean) {
        tvTitle.setText(infoBean.getSubject());
        tvTerminal.setLeftBottomString(infoBean.getTerminal());
        setStreamImg(MeetingTitleBarController.mCurrentNetLevel);
    }

    public void setStreamImg(int currentNetLevel) {
        // UiUtils maps the numeric level to an icon on imageView.
        UiUtils.setNetLevel(currentNetLevel,imageView);
    }

    private void initView() {
        linBitStream = findViewById(R.id.rel_bitStream);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvConfId = findViewById(R.id.tv_confId);
        tvGuestPwd = findViewById(R.id.tv_guestPwd);
        tvChairmanPwd = findViewById(R.id.tv_chairmanPwd);
        linConf = findViewById(R.id.lin_conf);
        linLeft = findViewById(R.id.lin_left);
        linBottom = findViewById(R.id.lin_bottom);
        tvTerminal = findViewById(R.id.tv_terminal);
        linPoint = findViewById(R.id.lin_point);
        linChairmanPwd = findViewById(R.id.lin_chairmanPwd);
        imageView = findViewById(R.id.img_netLevel);
        tvBandwidth = findViewById(R.id.tv_bandwidth);
    }


    public View onCreateContentView() {
        // The layout is inflated through BasePopupWindow's createPopupById; the constructor passes
        // the result to setContentView.
        return createPopupById(R.layout.activity_meeting_title_info);
    }


    /**
     * 判断主席密码是否展示在界面上
     */
    private void setChairmanPwdView(MeetingTitleInfoBean infoBean) {
        String ansNum = EncryptedSPTool.getString("vmr_acceddnumber");

        // The row shows only if the bean has a chairman password and either the user is chairman
        // and also (scheduled the meeting under the current display name, has a stored chairman
        // password, or the meeting has a chairman), or the stored access number equals the
        // conference ID.
        if (!TextUtils.isEmpty(infoBean.getChairmanPwd())) {
            if (MeetingController.getInstance().isChairman() && (TextUtils.equals(infoBean.getScheduleUserName(), LoginMangerV2.getInstance().getDisplayName())
                    || !TextUtils.isEmpty(EncryptedSPTool.getString("meeting_chairman"))
                    || MeetingController.getInstance().isHasChairman())
            ) {
                linChairmanPwd.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(ansNum) && ansNum.equals(infoBean.getConfID())) {
                linChairmanPwd.setVisibility(View.VISIBLE);
            } else {
                linChairmanPwd.setVisibility(View.GONE);
            }
        } else {
            linChairmanPwd.setVisibility(View.GONE);
        }
    }
}
