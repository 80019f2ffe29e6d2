/*
 * Callbacks for a picture grid's add, tap and delete actions, which hand sizes and positions to
 * the receiver.
 */
package com.talnolin.cloundlink.modulev2.widget.showpictures;

import java.util.List;

public interface ImageShowPickerListener {

    /**
     * 增加图片
     */
    void addOnClickListener(int columnSize);
    /**
     * 图片点击事件
     */
    void picOnClickListener(List<ImageShowPickerBean> data, int position, int size);

    /**
     * 删除图片
     */
    void delOnClickListener(int dataSize, int pos);
}
