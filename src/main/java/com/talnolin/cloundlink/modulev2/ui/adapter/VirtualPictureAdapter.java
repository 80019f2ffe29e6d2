/*
 * Binds a grid of virtual background choices: a no-background tile, a default tile, an add tile,
 * and photo-album images loaded with Glide. Each bind first clears the previous Glide request and
 * the child click state. It then sets up the tile for its type and draws a selection border when
 * the tile's image path matches selectPath. Clicks on the add tile and on album close buttons
 * reach the host through the adapter's child-click mechanism. The setters only store state, so the
 * host must refresh the list for a change to show.
 */
package com.talnolin.cloundlink.modulev2.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.bean.VirtualPictureBean;
import com.talnolin.cloundlink.utils.ScreenUtil;
import com.talnolin.cloundlink.view.RoundImageView;

import java.util.List;
import java.util.Objects;

public class VirtualPictureAdapter extends BaseQuickAdapter<VirtualPictureBean, BaseViewHolder> {
    /**
     * In manage mode, album tiles show their close button.
     */
    private boolean isManagerSelect;
    /**
     * Path of the chosen background, compared with Objects.equals, so a null value matches tiles
     * whose path is null.
     */
    private String selectPath;

    public VirtualPictureAdapter(int layoutResId, List<VirtualPictureBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VirtualPictureBean item) {
        TextView vpTvName = helper.getView(R.id.tv_virtual_picture);
        ImageView vpCenterImg = helper.getView(R.id.iv_virtual_center);
        RoundImageView vpImg = helper.getView(R.id.iv_virtual_picture);
        ImageView vpCloseImg = helper.getView(R.id.iv_virtual_close);
        // Holders are recycled, so a pending album load is cancelled and the click state left by
        // an add tile is reset before rebinding.
        Glide.with(App.getContext()).clear(vpImg);
        vpTvName.setOnClickListener(null);
        vpTvName.setClickable(false);
        vpCenterImg.setOnClickListener(null);
        vpCenterImg.setClickable(false);
        switch (item.getType()) {
            case NO_PICTURE:
                vpTvName.setVisibility(View.VISIBLE);
                vpTvName.setText(R.string.cloudLink_meeting_virtual_background_setting_no_background);
                vpTvName.setTextColor(ContextCompat.getColor(mContext,R.color.color_99000000));
                vpCenterImg.setVisibility(View.VISIBLE);
                vpCenterImg.setImageResource(R.drawable.ic_virtual_no_background);
                vpImg.setImageResource(R.color.white);
                vpCloseImg.setVisibility(View.GONE);
                break;
            case DEFAULT:
                vpTvName.setVisibility(View.VISIBLE);
                vpTvName.setText(R.string.cloudLink_meeting_virtual_background_setting_default);
                vpTvName.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                vpCenterImg.setVisibility(View.GONE);
                vpImg.setImageResource(R.color.dialog_meeting_more_icon);
                vpCloseImg.setVisibility(View.GONE);
                break;
            case NEW_ADD:
                vpTvName.setVisibility(View.VISIBLE);
                vpTvName.setText(R.string.cloudLink_meeting_virtual_background_setting_new_add);
                vpTvName.setTextColor(ContextCompat.getColor(mContext,R.color.color_99000000));
                vpCenterImg.setVisibility(View.VISIBLE);
                vpCenterImg.setImageResource(R.drawable.ic_virtual_new_add);
                vpImg.setImageResource(R.color.virtual_new_add_transparent);
                // Makes the text and the center icon child-clickable for this tile only; the
                // resets above undo this when the holder later shows another type.
                helper.addOnClickListener(R.id.tv_virtual_picture, R.id.iv_virtual_center);
                vpCloseImg.setVisibility(View.GONE);
                break;
            case PHOTO_ALBUM:
                vpTvName.setVisibility(View.GONE);
                vpCenterImg.setVisibility(View.GONE);
                Glide.with(App.getContext()).load(item.getImgPath()).into(vpImg);
                // The close click is registered for every album tile, but the button is visible
                // only in manage mode.
                helper.addOnClickListener(R.id.iv_virtual_close);
                vpCloseImg.setVisibility(isManagerSelect ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
        // Every tile keeps a 6dp corner radius. The add tile never gets a border. Any other tile
        // gets a 4dp border only when its path equals selectPath, so when selectPath is null,
        // every tile with a null path is highlighted.
        if (item.getType() == VirtualPictureBean.VirtualType.NEW_ADD || !Objects.equals(item.getImgPath(),selectPath)) {
            vpImg.setRadiusAndBorder(
                    ScreenUtil.dp2ps(App.getContext(), 6f), 0f,
                    App.getContext().getColor(R.color.transparent), false);
        } else {
            vpImg.setRadiusAndBorder(
                    ScreenUtil.dp2ps(App.getContext(), 6f), ScreenUtil.dp2ps(App.getContext(), 4f),
                    App.getContext().getColor(R.color.dialog_button_yes), false);
        }
    }

    public boolean isManagerSelect() {
        return isManagerSelect;
    }

    public void setManagerSelect(boolean managerSelect) {
        isManagerSelect = managerSelect;
    }

    public void setSelectPath(String selectPath) {
        this.selectPath = selectPath;
    }

    public String getSelectPath() {
        return selectPath;
    }
}
