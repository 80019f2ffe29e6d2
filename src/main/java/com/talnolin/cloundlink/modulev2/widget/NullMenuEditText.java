/*
 * An AppCompatEditText for password-style input that narrows text editing and adds a show/hide
 * toggle. It trims the selection menu to paste, makes select-all, cut and copy do nothing, turns
 * suggestions off, and on each touch-down uses reflection to switch off the editor's selection
 * controller. A tap on the right compound drawable flips between masked and plain text and swaps
 * the icon. Gaining focus or toggling moves the cursor to the end of the text.
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.utils.LogUtil;

import java.lang.reflect.Field;

public class NullMenuEditText extends androidx.appcompat.widget.AppCompatEditText implements View.OnFocusChangeListener {
    /**
     * True while the text is shown in plain form; it starts false, but the constructor sets no
     * transformation, so the first look depends on the XML.
     */
    private boolean isDisplayPasswordFlag = false;

    private Drawable mRightDrawable;
    private static String TAG = "NullMenuEditText";

    private Context mContext;

    public NullMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Long-click and selection stay enabled so the action mode can still offer paste.
        setLongClickable(true);
        setTextIsSelectable(true);

        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                for (int i = 0; i < menu.size(); i++) {
                    try {
                        MenuItem menuItem = menu.getItem(i);
                        int id = menuItem.getItemId();
                        // Every item except paste is removed by its ID; an index error is logged
                        // and the loop goes on.
                        if (id != android.R.id.paste) {
                            menu.removeItem(id);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        LogUtil.logTaggedObjects(TAG, "onCreateActionMode()", new Object[]{"menuItem is IndexOutOfBoundsException"});
                    }

                }

                // Returning false from onCreateActionMode aborts the action mode, so the trimmed
                // menu is not displayed.
                return false;
            }


            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }


            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }


            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        setOnFocusChangeListener(this);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //通过反射关闭编辑器的选择控制器
                setInsertionDisabled();
                break;
            case MotionEvent.ACTION_UP:
                // Index 2 is the right drawable, whether set in XML or through
                // setRightDrawable. Example: width 600, right padding 20
                // and icon 48 give a hit range of x from 532 to 580.
                if (getCompoundDrawables()[2] != null) {

                    boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - getCompoundDrawables()[2].getIntrinsicWidth()))
                            && (event.getX() < (getWidth() - getPaddingRight()));

                    if (isInnerWidth) {
                        // The icon and transformation are set for the new state before the flag is
                        // flipped, so the two stay in step.
                        setIsDisplayPasswordImageView(!isDisplayPasswordFlag);
                        isDisplayPasswordFlag = !isDisplayPasswordFlag;
                        // Changing the transformation can move the cursor, so it is put back at
                        // the end; returning true keeps super from handling this tap.
                        setSelection(length());
                        return true;

                    }

                }
                break;
        }
        return super.onTouchEvent(event);
    }


    //更新密码显示按钮图标
    public void setIsDisplayPasswordImageView(boolean display) {
        if (display) {//显示密码
            setRightDrawable(R.drawable.ic_eye);
            // HideReturnsTransformationMethod shows the characters plainly, and
            // PasswordTransformationMethod masks them.
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {//不显示密码
            setRightDrawable(R.drawable.ic_password_not_view);
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    //反射关闭选择控制器
    private void setInsertionDisabled() {
        try {
            // Reads TextView's private mEditor, then sets Editor's mSelectionControllerEnabled to
            // false; if a platform lacks these fields, the exception is printed and the touch goes
            // on normally.
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(this);

            Class clazz = Class.forName("android.widget.Editor");
            Field mSelectionControllerEnabledField = clazz.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSuggestionsEnabled() {
        // Reporting suggestions as disabled keeps the spelling suggestion popup from appearing.
        return false;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        LogUtil.logTagged(TAG, "onTextContextMenuItem");
        switch (id) {
            // Returning true without calling super marks these actions handled but does nothing,
            // so text cannot leave the field; paste and other IDs go to super.
            case android.R.id.selectAll: // 全选
            case android.R.id.cut: // 剪切
            case android.R.id.copy: // 复制
            case android.R.id.copyUrl:
                return true;
        }
        return super.onTextContextMenuItem(id);
    }


    private void setRightDrawable(int resId) {
        if (mRightDrawable != null) {
            mRightDrawable = null;
        }
        // The drawable gets its intrinsic bounds because setCompoundDrawables draws with the
        // bounds already set; the other three drawables are passed back unchanged.
        mRightDrawable = ContextCompat.getDrawable(mContext, resId);
        mRightDrawable.setBounds(0, 0, mRightDrawable.getIntrinsicWidth(), mRightDrawable.getIntrinsicHeight());
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], mRightDrawable, getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {

            // Gaining focus puts the cursor after the last character.
            this.setSelection(length());
        }
    }
}
