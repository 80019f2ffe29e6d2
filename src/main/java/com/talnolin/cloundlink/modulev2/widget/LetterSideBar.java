/*
 * Vertical index bar that draws a list of short strings, one per row, and reports the row under
 * the finger. setSortData removes duplicates, sorts the entries with a Chinese-locale collator and
 * sets the view's height. onDraw draws each entry centred in its row and highlights selectIndex.
 * Touches map y to a row, update selectIndex, show an optional popup TextView near the finger and
 * call the listener. While no finger is down, onItemScrollUpdateText lets a scrolling list move
 * the highlight without calling the listener.
 */
package com.talnolin.cloundlink.modulev2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.utils.ListTools;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class LetterSideBar extends View {
    private OnLetterChangedListener listener;
    private List<String> mLetters;

    private String circleChar = "A";
    private int defaultColor = Color.BLACK;
    private int chooseColor = Color.MAGENTA;
    private int chooseBackgroundColor = Color.LTGRAY;
    private int textSize;
    private STYLE chooseStyle = STYLE.CIRCLE;

    private int itemWidth;
    private int itemHeight;

    /**
     * -1 means nothing is highlighted. Touches and onItemScrollUpdateText set it, and lifting the
     * finger does not clear it, so the last row stays highlighted.
     */
    private int selectIndex = -1;

    private TextView mTextDialog;

    private Paint paint;
    /**
     * Copied from mLetters in onDraw, so touches before the first draw find no rows and select
     * nothing.
     */
    private int letterSize;

    /**
     * True from down until up or cancel; while it is set, onItemScrollUpdateText ignores scroll
     * updates so they don't move the highlight under the finger.
     */
    private boolean isTouch;

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public LetterSideBar(Context context) {
        super(context);
        init(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by fixed position in R.styleable.SlideBar. The defaults are 12sp
        // text, 20sp rows and 25sp width, converted to pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideBar);
        textSize = typedArray.getDimensionPixelSize(3,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        defaultColor = typedArray.getColor(6, Color.BLACK);
        chooseColor = typedArray.getColor(1, Color.MAGENTA);
        chooseBackgroundColor = typedArray.getColor(0, Color.LTGRAY);
        // getFromInt maps 1 to NONE and 2 to CIRCLE, and anything else, including the default 0,
        // to NONE, so the circle highlight appears only when the attribute is 2.
        chooseStyle = STYLE.getFromInt(typedArray.getInt(5, 0));
        itemHeight = typedArray.getDimensionPixelSize(2,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        itemWidth = typedArray.getDimensionPixelSize(4,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, getResources().getDisplayMetrics()));
        typedArray.recycle();
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    public void setSortData(List<String> data) {
        // distinct keeps the first of equal strings and collects them into a new list, so the
        // caller's list is not reordered by the sort.
        List<String> listR = data.stream().distinct().collect(Collectors.toList());
        mLetters = listR;
        Collections.sort(mLetters, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return Collator.getInstance(Locale.CHINA).compare(o1, o2);
            }
        });

        ViewGroup.LayoutParams lp = getLayoutParams();
        // The height fits one row per distinct entry plus half a row; for example 26 entries at
        // 20 px give 530 px. Layout params must already exist, so the view has to be in a layout.
        lp.height = (int) (itemHeight * (mLetters.size() + 0.5));
        setLayoutParams(lp);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mLetters == null) {
            return;
        }
        int height = getHeight();
        letterSize = mLetters.size();
        // When the view is shorter than the rows need, itemHeight shrinks to height / (count + 1)
        // and keeps that value, which also changes how touches map to rows: height 400 with 26
        // entries at 20 px gives 400 / 27 = 14.
        if (height < itemHeight * letterSize) {
            itemHeight = height / (letterSize + 1);
        }
        canvas.drawText("", itemWidth / HALF, itemWidth / HALF, paint);
        // reset also clears the text size and anti-aliasing set in init, so each pass sets
        // typeface, centring, anti-aliasing and size again before drawing.
        paint.reset();
        for (int i = 0; i < letterSize; i++) {
            // 设置字体为默认字体
            paint.setTypeface(Typeface.DEFAULT);
            // 设置字体居中
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            String letter = String.valueOf(mLetters.get(i));

            if (i == selectIndex) {
                paint.setColor(chooseColor);
            } else {
                paint.setColor(defaultColor);
            }
            // A background colour of 0 turns the highlight circle off, just as STYLE.NONE does.
            if ((i == selectIndex) && (chooseBackgroundColor != 0) && (chooseStyle != STYLE.NONE)) {
                Paint bgpaint = new Paint();
                bgpaint.setAntiAlias(true);
                if (chooseStyle == STYLE.CIRCLE) {
                    bgpaint.setColor(chooseBackgroundColor);
                    // The circle centre is x = itemWidth / 2 and y = row top plus half of
                    // (itemHeight + itemWidth minus the width of "A"), with radius itemWidth / 4
                    // in integer steps. With 20 px rows, 25 px width and an 8 px "A", row 0 gives
                    // y = 18.5 and radius 6.
                    float bgHeight = itemHeight * i +
                        (itemHeight + itemWidth - paint.measureText(circleChar)) / 2;
                    canvas.drawCircle(itemWidth / HALF, bgHeight, itemWidth / HALF / 2, bgpaint);
                }
            }
            // The baseline is the row bottom, minus half a row, plus half the width: with 20 px
            // rows and 25 px width, row 0 draws at 20 - 10 + 12 = 22, as the integer halves round
            // down.
            canvas.drawText(letter, itemWidth / HALF,
                itemHeight * (i + 1) - itemHeight / HALF + itemWidth / HALF, paint);
            paint.reset();
        }
    }

    private final int HALF = 2;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouch = true;
                //event.getY()滑动滑块Y轴位置
                touchDown((int) event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                touchDown((int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                closeTextDialog();
                break;
        }
        return true;
    }

    /**
     * The row is y divided by itemHeight, truncated, so y = 45 with 20 px rows selects row 2; rows
     * outside 0 to letterSize - 1 are ignored.
     */
    private void touchDown(int y) {
        /**
         * itemHeight 滑块高度，index 手指下标（output: 每次手指触碰到的字符下标）
         */
        int index = y / itemHeight;
        // 判断是否滑出上下边界
        if (index >= 0 && index < letterSize) {
            selectIndex = index;
            String text = mLetters.get(index);
            if (mTextDialog != null) {
                mTextDialog.setText(text);
                mTextDialog.setVisibility(View.VISIBLE);
                moveTextDialog(y);
            }
            // The listener fires on every down and move inside a valid row, even when the row has
            // not changed.
            if (listener != null) {
                listener.onLetterChanged(text, index);

            }
            postInvalidate();
        }
    }

    private void moveTextDialog(final int y) {
        if (mTextDialog != null) {
            mTextDialog.post(new Runnable() {
                @Override
                public void run() {
                    // The popup must sit in a RelativeLayout. Its top margin is the bar's top
                    // within its parent, plus y, minus one row, so it appears about one row above
                    // the finger.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTextDialog
                            .getLayoutParams();
                    layoutParams.topMargin = LetterSideBar.this.getTop() + y- itemHeight;
                    mTextDialog.setLayoutParams(layoutParams);
                }
            });
        }
    }

    private void closeTextDialog() {
        if (mTextDialog != null) {
            // The popup is hidden 500 ms after the finger lifts, as INVISIBLE, so it keeps its
            // place in the layout.
            mTextDialog.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
            }, 500);
        }
    }

    /**
     * 设置侧边字母选择监听器
     * @param listener
     */
    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 字母选择监听器
     */
    public interface OnLetterChangedListener {
        /**
         * 字母被选中时回调
         * @param letter 字母字符串
         */
        void onLetterChanged(String letter, int currIndex);
    }

    /**
     * 判断设置的样式
     */
    public enum STYLE {
        NONE(1), CIRCLE(2);

        int mValue;

        STYLE(int value) {
            this.mValue = value;
        }

        private static STYLE getFromInt(int value) {
            for (STYLE style : STYLE.values()) {
                if (style.mValue == value) {
                    return style;
                }
            }
            return NONE;
        }
    }

    /**
     * Matching uses exact string equality; the view redraws only when the highlight actually
     * moves, and the listener is not called.
     */
    public void onItemScrollUpdateText(String text){
        if (isTouch) {
            return;
        }
        if (ListTools.isNull(mLetters) || mLetters.size() == 0){
            return;
        }
        if (TextUtils.isEmpty(text)){
            return;
        }
        for (int i = 0; i < mLetters.size(); i++) {
            String letter = mLetters.get(i);
            if (letter.equals(text)) {
                if(selectIndex != i){
                    selectIndex = i;
                    postInvalidate();
                }
            }
        }
    }
}
