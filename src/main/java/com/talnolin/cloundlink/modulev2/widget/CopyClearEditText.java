/*
 * Text field that lets the user paste but not copy, cut or select all, and that shows a clear icon
 * at its right edge while it has focus and holds text. Copy-type menu commands are swallowed in
 * onTextContextMenuItem, and suggestions and autofill are turned off. Each touch-down switches off
 * the framework editor's selection controller through reflection. Text changes, focus changes and
 * taps on the icon all go through setClearIconVisible, which swaps only the right compound
 * drawable; text changes also reach an optional OnTextChangeListener.
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.utils.LogUtil;

import java.lang.reflect.Field;

public class CopyClearEditText extends AppCompatEditText implements View.OnFocusChangeListener,
        TextWatcher {
    private static String TAG = "CopyClearEditText";
    private Drawable mClearDrawable;
    private OnTextChangeListener onTextChangeListener;

    public CopyClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(true);
        setTextIsSelectable(true);
        // Every menu item except paste is removed, and returning false from onCreateActionMode
        // tells the framework not to start the selection action mode at all.
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                for (int i = 0; i < menu.size(); i++) {
                    try {
                        MenuItem menuItem = menu.getItem(i);
                        int id = menuItem.getItemId();
                        if (id == android.R.id.paste) {// 粘贴
                            continue;
                        }
                        menu.removeItem(id);
                    } catch (IndexOutOfBoundsException e) {
                        LogUtil.logTaggedObjects(TAG, "onCreateActionMode()",
                                new Object[]{"menuItem is IndexOutOfBoundsException"});
                    }
                }
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
        // A right drawable given in XML becomes the clear icon; without one, the bundled grey icon
        // is used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_clear_grey);
        }
        // setCompoundDrawables draws a drawable only once it has bounds, so the icon gets its
        // intrinsic size here, one time.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // The view is its own focus listener, so a caller using setOnFocusChangeListener replaces
        // this handler and the icon stops following focus.
        setOnFocusChangeListener(this);


        addTextChangedListener(this);
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setInsertionDisabled();
                break;
            case MotionEvent.ACTION_UP:
                // The right drawable is non-null only while the icon is shown, so the hit test
                // runs only then. The hit zone is an icon-wide band left of the right padding:
                // width 600, padding 20 and icon 40 give x between 540 and 580. Clearing fires
                // onTextChanged, which hides the icon and passes empty text to the listener;
                // returning true keeps this up event from reaching super.
                if (getCompoundDrawables()[2] != null) {
                    boolean touchable = event.getX() > (getWidth() - getPaddingRight() - mClearDrawable
                            .getIntrinsicWidth())
                            && (event.getX() < ((getWidth() - getPaddingRight())));
                    if (touchable) {
                        this.setText("");
                        this.setSelection(0);
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public int getAutofillType() {
        // On Android 8.0 and later, AUTOFILL_TYPE_NONE makes the autofill framework skip this
        // field; older releases keep the default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            return AUTOFILL_TYPE_NONE;
        }
        return super.getAutofillType();
    }

    /**
     * Reads TextView's private mEditor and sets the Editor field mSelectionControllerEnabled to
     * false. If either field cannot be found or set, the exception is printed and the touch goes
     * on as usual.
     */
    private void setInsertionDisabled() {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(this);
            Class editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        LogUtil.logTagged(TAG, "onTextContextMenuItem");
        // Returning true reports these commands as handled without running them, so text is never
        // copied, cut or fully selected; paste and all other ids go to super.
        if (id == android.R.id.copyUrl || id == android.R.id.cut || id == android.R.id
                .selectAll || id == android.R.id.copy) {
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus puts the cursor after the last character.
            setSelection(length());
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon stays hidden while the field is unfocused, even when text arrives through
        // setText.
        setClearIconVisible(s.length() > 0 && hasFocus());
        if (onTextChangeListener != null) {
            onTextChangeListener.onTextChange(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * TranslateAnimation moves the view 10 px to the right, and CycleInterpolator(count) repeats
     * that swing count times within the 1000 ms; setShakeAnimation's 5 gives five 200 ms shakes.
     */
    public static Animation shakeAnimation(int count) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(count));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener){
        this.onTextChangeListener = listener;
    }

    public interface OnTextChangeListener {
        void onTextChange(CharSequence text);
    }
}
