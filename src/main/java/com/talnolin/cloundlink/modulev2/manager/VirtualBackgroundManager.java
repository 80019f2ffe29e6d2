/*
 * Builds the file paths for virtual camera backgrounds and applies a chosen background through the
 * SDK's TsdkManager. The per-user folder and preference key come from the "sipnumber" string read
 * from EncryptedSPTool, so they follow whatever value is stored there. getVirtualImgPaths
 * assembles the selectable list, and setCameraBackground passes the selected path on.
 */
package com.talnolin.cloundlink.modulev2.manager;

import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.modulev2.bean.VirtualPictureBean;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.utils.EncryptedSPTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * FileName: VirtualBackgroundManager
 * Description:虚拟背景管理类
 */
public class VirtualBackgroundManager {
    private static final VirtualBackgroundManager instance=new VirtualBackgroundManager();
    private VirtualBackgroundManager(){}
    public static VirtualBackgroundManager getInstance(){
        return instance;
    }

    /**
     * 得到默认的virtual_default图片的路径
     * @return  路径
     */
    public String getDefaultPicturePath() {
        return ConstantsV2.PICTURE_PATH+File.separator+"virtual_default"+ ".png";
    }

    /**
     * 得到个人图片文件夹路径
     * @return  路径
     */
    public String getPersonalPicturePath() {
        // For a stored sipnumber of "1001" this gives PICTURE_PATH/1001_picture.
        return ConstantsV2.PICTURE_PATH +File.separator+ EncryptedSPTool.getString("sipnumber")+"_picture";
    }

    /**
     * 得到SP控制虚拟图片名称的key
     */
    public String getPersonalCurVirtualPathKey(){
        // No separator is inserted, so "1001" yields the key "1001virtual_picture".
        return EncryptedSPTool.getString("sipnumber")+"virtual_picture";
    }

    /**
     * 设置当前的虚拟背景，路径为空时清除背景
     */
    public int setCameraBackground(String filePath){
        // filePath must not be null, since isEmpty is called on it; an empty string means "no
        // background".
        if(!filePath.isEmpty()){
            return  TsdkManager.getInstance().setCameraBackground(filePath);
        }
        // The SDK's result code is returned unchanged in both branches.
        return  TsdkManager.getInstance().setCameraBackground(null);
    }

    /**
     * 得到所有能使用的图片：无背景、默认图片及个人图片文件夹中的图片
     */
    public List<VirtualPictureBean> getVirtualImgPaths(){
        // The list order is: no-picture entry, then the default entry, then album files. The first
        // two are added even when the default image file is absent.
        VirtualPictureBean noPicture=new VirtualPictureBean("",
                VirtualPictureBean.VirtualType.NO_PICTURE,"");
        String defaultPicPath=getDefaultPicturePath();
        VirtualPictureBean defaultPicture=new VirtualPictureBean(defaultPicPath,
                VirtualPictureBean.VirtualType.DEFAULT,"");
        List<VirtualPictureBean> virtualPictureBeans=new ArrayList<>();
        virtualPictureBeans.add(noPicture);
        virtualPictureBeans.add(defaultPicture);
        File file=new File(getPersonalPicturePath());
        File[] fileArray=null;
        if(file.exists()){
            fileArray=file.listFiles();
        }
        // listFiles returns null for a non-directory or an I/O failure, so this check covers that
        // too. Every entry is added without filtering, in the order listFiles gives.
        if(fileArray!=null) {
            for(File f:fileArray){
                virtualPictureBeans.add(new VirtualPictureBean(f.getPath(),
                        VirtualPictureBean.VirtualType.PHOTO_ALBUM,f.getName()));
            }
        }
        return virtualPictureBeans;
    }


}
