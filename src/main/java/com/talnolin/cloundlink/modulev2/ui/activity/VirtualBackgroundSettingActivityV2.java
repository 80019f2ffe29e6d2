/*
 * Lets the user choose, add and delete the camera's virtual background. initData builds
 * pictureBeans, which holds a no-background entry, a default entry, every file in the personal
 * picture folder, and an add tile while there is room. It also builds managerPictureBeans, the
 * default entry followed by the same files, and fills pictures with those file paths in the same
 * order. A tap calls VirtualBackgroundManager.setCameraBackground. Only when that returns 0 does
 * the code change the selection, the large preview and the path saved in EncryptedSPTool. The
 * manage button swaps the adapter between the two lists, new pictures come from a Matisse picker
 * through onActivityResult, and a local broadcast can change the highlighted selection from
 * elsewhere.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.GlideLoadEngine;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.bean.VirtualPictureBean;
import com.talnolin.cloundlink.modulev2.bean.VirtualPictureBean.VirtualType;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.manager.VirtualBackgroundManager;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.adapter.VirtualPictureAdapter;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.permission.read_img.ReadImgFactory;
import com.talnolin.cloundlink.permission.storage.StorageFactory;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.FileUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.ScreenUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VirtualBackgroundSettingActivityV2 extends BaseMvpActivityV2 {
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_virtual)
    ImageView ivVirtual;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.rv_virtual)
    RecyclerView rvVirtual;
    @BindView(R.id.cl_virtual)
    ConstraintLayout clVirtual;
    private static final String TAG = VirtualBackgroundSettingActivityV2.class.getSimpleName();
    /**
     * Caps managerPictureBeans, which includes the default entry, so at most five album pictures
     * fit. Five files plus the default give 6 entries, and the add tile is then hidden.
     */
    private static final int MAX_COUNT = 6;
    private VirtualPictureAdapter adapter;
    /**
     * List shown in normal mode, in this order: no-background, default, album pictures, then the
     * optional add tile last. The index arithmetic in onActivityResult and showDeleteDialog
     * depends on this order.
     */
    private final List<VirtualPictureBean> pictureBeans = new ArrayList<>();
    /**
     * 相册管理布局中后台维护的数据
     */
    private final List<VirtualPictureBean> managerPictureBeans = new ArrayList<>();
    /**
     * Album file paths in the same order as the album entries of managerPictureBeans.
     * onActivityResult also uses it to skip a picture whose destination path is already listed.
     */
    private final List<String> pictures = new ArrayList<>();
    /**
     * One shared add tile. It is put into and taken out of pictureBeans as this same object and is
     * never recreated.
     */
    private final VirtualPictureBean newAddPictureBean = new VirtualPictureBean("", VirtualType.NEW_ADD, "");
    //当前选择的背景
    private String selectPicturePath;

    @Override
    protected BasePresenterV2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virtual_background_setting;
    }

    @Override
    protected void initIntent() {
        // no-op
    }

    @Override
    protected void initView() {
        initToolBar(mToolbar,true, getString(R.string.cloudLink_meeting_virtual_background_setting));
        adapter = new VirtualPictureAdapter(R.layout.item_virtual_choose, pictureBeans);
        // The add tile is skipped here, because the child-click listener opens the picker for it.
        // The camera change is attempted first, and the highlight, preview and stored path change
        // only when it returns 0, so a failed call keeps the previous selection.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            VirtualPictureBean item = this.adapter.getItem(position);
            if (item == null || item.getType() == VirtualType.NEW_ADD) {
                return;
            }
            int i = VirtualBackgroundManager.getInstance().setCameraBackground(item.getImgPath());
            LogUtil.logTagged(TAG, "setCameraBackground result=" + i);
            if (i == 0) {
                // 设置当前选中
                selectPicturePath = item.getImgPath();
                this.adapter.setSelectPath(selectPicturePath);
                this.adapter.notifyDataSetChanged();
                // 大图填充
                setBackgroundImg(item);
                EncryptedSPTool.putString(VirtualBackgroundManager.getInstance().getPersonalCurVirtualPathKey(),
                        selectPicturePath);
            }

        });

        // On the add tile, its text or centre icon opens the picker after a permission check. The
        // check uses StorageFactory below API 33 and ReadImgFactory from API 33 on. The close icon
        // asks to delete the item at that position.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_virtual_picture || view.getId() == R.id.iv_virtual_center) {
                //选择相册，点点点，点+号
                VirtualPictureBean item = this.adapter.getItem(position);
                if (item != null && item.getType() == VirtualType.NEW_ADD) {
                    checkPermission(this::selectPicture, this::permissionReconfirm,
                            Build.VERSION.SDK_INT < 33 ? StorageFactory.class : ReadImgFactory.class);
                }
            } else if (view.getId() == R.id.iv_virtual_close) {
                showDeleteDialog(position);
            }
        });

        // 从配置文件中，读取是否是横屏
        setLayout(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Entering manage mode shows managerPictureBeans, which lacks the no-background entry and
        // the add tile, so positions there are shifted against pictureBeans. Leaving restores
        // pictureBeans and re-adds the add tile if deletions brought the count below MAX_COUNT.
        tvManager.setOnClickListener(v -> {
            // 设置为管理模式
            boolean isManagerSelect = adapter.isManagerSelect();
            adapter.setManagerSelect(!isManagerSelect);
            if (!isManagerSelect) {
                tvManager.setText(R.string.cloudLink_cancel);
                adapter.setNewData(managerPictureBeans);
            } else {
                tvManager.setText(R.string.cloudLink_meeting_virtual_background_setting_manager);
                if (!pictureBeans.contains(newAddPictureBean) && managerPictureBeans.size() < MAX_COUNT) {
                    pictureBeans.add(newAddPictureBean);
                }
                adapter.setNewData(pictureBeans);
            }

        });
        // Paired with the unregister call in onDestroy, which uses the same receiver and name
        // array.
        LocalBroadcast.getInstance().registerBroadcast(localBroadcastReceiver, broadcastName);
    }

    /**
     * Uses the adapter, so initView must already have created it.
     */
    @Override
    protected void initData() {
        //查询当前选中项
        //获取当前选中的背景图片
        selectPicturePath = EncryptedSPTool.getString(VirtualBackgroundManager.getInstance().getPersonalCurVirtualPathKey(),
                "");
        // 默认添加无背景和默认背景，这两个为不可删除项
        VirtualPictureBean noBackGround = new VirtualPictureBean("", VirtualType.NO_PICTURE, "");
        String path = ConstantsV2.PICTURE_PATH + File.separator + "virtual_default.png";
        VirtualPictureBean defaultVirtual = new VirtualPictureBean(path, VirtualType.DEFAULT, "");
        pictureBeans.add(noBackGround);
        pictureBeans.add(defaultVirtual);
        //获取所有的个人虚拟背景图
        FileUtil.createOrExistsDir(VirtualBackgroundManager.getInstance().getPersonalPicturePath());
        File image = new File(VirtualBackgroundManager.getInstance().getPersonalPicturePath());
        File[] list = null;
        if (image.exists()) {
            list = image.listFiles();
        }
        if (list != null) {
            LogUtil.logObjects(TAG, list.length);
            for (File file : list) {
                VirtualPictureBean pictureBean = new VirtualPictureBean(file.getPath(), VirtualType.PHOTO_ALBUM,
                        file.getName());
                managerPictureBeans.add(pictureBean);
                pictures.add(file.getPath());
            }
        }
        // Album entries are copied into pictureBeans before the default entry is inserted at index
        // 0 of managerPictureBeans. pictureBeans therefore gains only album items here, while
        // managerPictureBeans ends up as default followed by the same items.
        pictureBeans.addAll(managerPictureBeans);
        managerPictureBeans.add(0,defaultVirtual);
        // With three files managerPictureBeans holds 4 entries, so the add tile is appended. With
        // five files it holds 6, and no tile is shown.
        if (managerPictureBeans.size() < MAX_COUNT) {
            pictureBeans.add(newAddPictureBean);
        }

        // 数据初始化完成后，选中当前虚拟背景
        adapter.setSelectPath(selectPicturePath);
        VirtualPictureBean selectItem = null;
        // Finds the first entry whose path equals the stored one. If none matches, for example
        // after the file was removed, the preview is left unchanged.
        for (int i = 0; i < pictureBeans.size(); i++) {
            if (selectPicturePath.equals(pictureBeans.get(i).getImgPath())) {
                selectItem = pictureBeans.get(i);
                break;
            }
        }
        if (selectItem != null) {
            setBackgroundImg(selectItem);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the list layout for the new orientation.
        setLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcast.getInstance().unRegisterBroadcast(localBroadcastReceiver, broadcastName);
    }

    /**
     * Landscape uses a single horizontal row and portrait a 3-column grid. The adapter is
     * reattached to each new layout manager.
     */
    private void setLayout(boolean isLandscape) {
        RecyclerView.LayoutManager layoutManager;
        if (isLandscape) {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        } else {
            layoutManager = new GridLayoutManager(this, 3);
        }

        rvVirtual.setLayoutManager(layoutManager);
        rvVirtual.setAdapter(adapter);
        // On phones the container keeps its layout size. Other devices get a fixed height of 190
        // dp in landscape or 306 dp in portrait, converted by ScreenUtil.dp2ps and pinned to the
        // parent's bottom, start and end.
        if (DeviceManager.isPhone()) {
            //手机
        } else {
            int height;
            if (isLandscape) {
                height = ScreenUtil.dp2ps(getApplicationContext(), 190);
            } else {
                height = ScreenUtil.dp2ps(getApplicationContext(), 306);
            }
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, height);
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            clVirtual.setLayoutParams(params);

        }

    }

    /**
     * NO_PICTURE shows plain white and DEFAULT a colour resource. Only PHOTO_ALBUM loads the image
     * file through Glide, and any other type, such as the add tile, leaves the preview as it is.
     */
    private void setBackgroundImg(VirtualPictureBean item) {
        if (item.getType() == VirtualType.NO_PICTURE) {
            ivVirtual.setImageResource(R.color.white);
        } else if (item.getType() == VirtualType.DEFAULT) {
            ivVirtual.setImageResource(R.color.dialog_meeting_more_icon);
        } else if (item.getType() == VirtualType.PHOTO_ALBUM) {
            Glide.with(App.getContext()).load(item.getImgPath()).into(ivVirtual);
        }
    }


    private final String[] broadcastName = new String[]{
            "com.talnolin.cloundlink.broadcast.virtual_background_change"
    };

    /**
     * The param must be a VirtualPictureBean, or the cast throws. Only the preview and the adapter
     * highlight are updated; this does not call setCameraBackground or write the stored path.
     */
    private final LocalBroadcastReceiver localBroadcastReceiver = new LocalBroadcastReceiver() {
        @Override
        public void onReceive(String name, Object param) {
            if ("com.talnolin.cloundlink.broadcast.virtual_background_change".equals(name)) {
                VirtualPictureBean virtualPictureBean = (VirtualPictureBean) param;
                // 大图填充
                setBackgroundImg(virtualPictureBean);
                selectPicturePath = virtualPictureBean.getImgPath();
                adapter.setSelectPath(selectPicturePath);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The names of the already stored pictures go to filterWithNames.
     */
    private void selectPicture() {

        List<String> collect = new ArrayList<>();
        for (String picture : pictures) {
            collect.add(new File(picture).getName());
        }
        // Single-image picker for JPG, JPEG, BMP and PNG with the camera off. Request code 233 is
        // the value onActivityResult checks.
        Matisse.from(this)
                //设置照片类型
                .choose(MimeType.of(MimeType.JPG, MimeType.JPEG, MimeType.BMP, MimeType.PNG), false)
                .showSingleMediaType(true)
                .isOnlyShowChooseImage(true)
                .filterWithNames(collect)
                //拍摄设置，默认设置不启动相机
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, ConstantsV2.CLOUD_LINK_AUTHORITY))
                .theme(R.style.Matisse_Dracula)
                //表示图片可以计数
                .countable(true)
                //可以选择一张图片
                .maxSelectable(1)
                //设置当前的照片Orientation
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                //缩略图缩放比例
                .thumbnailScale(0.87f)
                .imageEngine(new GlideLoadEngine())
                .forResult(233);
    }

    /**
     * 根据uri返回文件路径
     *
     * @return 文件路径
     */
    public String getRealFilePath(Uri uri) {
        // A missing scheme or a file scheme returns the URI path directly. A content URI is
        // resolved through the MediaStore DATA column. Any other scheme, an empty cursor or a
        // missing column gives null, and onActivityResult then does nothing.
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (resultCode == RESULT_OK) {
            if (requestCode == 233) {
                if (null != data) {
                    // Only the first URI is used, which matches maxSelectable(1).
                    Uri uri = Matisse.obtainResult(data).get(0);
                    String source = getRealFilePath(uri);
                    if (source == null) {
                        return;
                    }
                    File sourceFile = new File(source);

                    // The copy keeps the source file name, so a second picture with the same name
                    // maps to the same path and is skipped by the contains check.
                    String path = VirtualBackgroundManager.getInstance().getPersonalPicturePath()
                            + File.separator + sourceFile.getName();
                    if (!pictures.contains(path)) {
                        // Order: copy the file, apply it to the camera, and only on result 0 add
                        // it to the lists. If setCameraBackground returns another value, the
                        // copied file stays in the folder without a list entry until initData runs
                        // again.
                        if (FileUtil.copyFile(source, path)) {
                            int i = VirtualBackgroundManager.getInstance().setCameraBackground(path);
                            LogUtil.logTagged(TAG, "setCameraBackground result=" + i);
                            if (i == 0) {
                                pictures.add(path);
                                VirtualPictureBean pictureBean = new VirtualPictureBean(path,
                                        VirtualType.PHOTO_ALBUM, sourceFile.getName());
                                managerPictureBeans.add(pictureBean);
                                // Inserts before the last element, the add tile, so the new
                                // picture becomes second to last. Example: [none, default, A, add]
                                // has size 4. Inserting B at index 3 gives size 5, and get(5 - 2)
                                // = get(3) is B.
                                pictureBeans.add(pictureBeans.size() - 1, pictureBean);
                                selectPicturePath = pictureBeans.get(pictureBeans.size() - 2).getImgPath();
                                // Once the new picture brings managerPictureBeans to MAX_COUNT,
                                // the add tile, now last, is removed.
                                if (managerPictureBeans.size() >= MAX_COUNT) {
                                    pictureBeans.remove(pictureBeans.size() - 1);
                                }
                                adapter.setSelectPath(selectPicturePath);
                                Glide.with(App.getContext()).load(pictureBean.getImgPath()).into(ivVirtual);
                                EncryptedSPTool.putString(VirtualBackgroundManager.getInstance().getPersonalCurVirtualPathKey(),
                                        selectPicturePath);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletion runs while the adapter shows managerPictureBeans, with default at 0 followed by the
     * album items. Position p therefore maps to pictures index p - 1 and pictureBeans index p + 1,
     * which skips the no-background and default entries. For example, position 2 removes
     * pictures[1] and pictureBeans[3].
     */
    private void showDeleteDialog(int position) {
        CloudLinkDialog cloudLinkDialog = new CloudLinkDialog(this);
        cloudLinkDialog.setStr_message(getResources().getString(R.string.cloudLink_meeting_delete_virtual_image_tip)
                , null);
        // 是
        cloudLinkDialog.setYes(getString(R.string.cloudLink_sure),
                ContextCompat.getColorStateList(this, R.color.dialog_button_yes), () -> {
                    //先删除此路径上的个人虚拟背景
                    VirtualPictureBean item = adapter.getItem(position);
                    if (item != null) {
                        FileUtil.deleteFile(item.getImgPath());
                        pictures.remove(position - 1);
                        pictureBeans.remove(position + 1);
                        adapter.remove(position);
                        // 如果删除的是当前选中的，要更换到默认
                        if (Objects.equals(selectPicturePath, item.getImgPath())) {
                            // If the deleted picture was selected, the camera is switched with an
                            // empty path and the preview turns white, as for NO_PICTURE. The
                            // selection and stored path are cleared only when the call returns 0.
                            int i = VirtualBackgroundManager.getInstance().setCameraBackground("");
                            LogUtil.logTagged(TAG, "setCameraBackground result=" + i);
                            if (i == 0) {
                                selectPicturePath = "";
                                adapter.setSelectPath(selectPicturePath);
                                ivVirtual.setImageResource(R.color.white);
                                EncryptedSPTool.putString(VirtualBackgroundManager.getInstance().getPersonalCurVirtualPathKey(),
                                        selectPicturePath);
                            }
                        }

                    }
                    cloudLinkDialog.dismiss();
                });
        // 否
        cloudLinkDialog.setNo(getString(R.string.cloudLink_cancel), null, cloudLinkDialog::dismiss);
        cloudLinkDialog.show();
    }
}
