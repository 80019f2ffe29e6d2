/*
 * Draws up to two text captions onto video frames that pass through a shared direct ByteBuffer.
 * createByteBuffer sizes the bitmap and buffer to the frame and turns each caption's font level
 * into a pixel size, so setFontParam calls must come before it to take effect. csnOverlay then
 * copies the buffer into the bitmap, places each caption, may paint a background box behind it,
 * draws the text and copies the pixels back into the same buffer. When a caption is marked as a
 * clock, a background thread rewrites its text once a second as the parsed start time plus elapsed
 * wall time.
 */
package com.huawei.videoengine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IvrLayer {
    private long beginTime;
    private int csnNum;

    /**
     * Every per-caption array has two slots, so each index passed to the setters must be 0 or 1,
     * or the store throws ArrayIndexOutOfBoundsException.
     */
    private int[] csnPosition = new int[2];
    private int[] csnFontSize = new int[2];
    private int[] fontSizeLevel = new int[2];
    private int[] csnFontColor = new int[2];
    private int[] csnBgColor = new int[2];
    private String[] csnText = new String[2];
    private int[] csnAlpha = new int[2];
    private int[] csnPositionX = new int[2];
    private int[] csnPositionY = new int[2];

    /**
     * Started lazily by csnOverlay once a clock caption exists; a Thread object can be started
     * only once.
     */
    private CountingThread thread = new CountingThread();
    private int timeIndex;
    private long programStart;
    private boolean isTimeCount;

    private Bitmap bitmap = null;
    /**
     * Default frame size used until createByteBuffer supplies the real one.
     */
    private int imgWidth = 640;
    private int imgHeight = 360;

    private ByteBuffer byteBuffer = null;


    public int setCsnParam(int index, int position, int bgColor, int alpha) {

        HMEVLogUtil.iLog("HMEVDEV", "Set Csn Param java index:" + index + " position:" + position + " backgroundColor:" + bgColor + " alpha:" + alpha);
        // Only position, background colour and alpha are stored here; the pixel coordinates are
        // worked out on every frame in setPosition.
        csnPosition[index] = position;
        csnBgColor[index] = bgColor;
        csnAlpha[index] = alpha;
        return 0;
    }

    public int setFontParam(int index, int fontSize, int fontColor, String text, boolean isTime) {
        HMEVLogUtil.iLog("HMEVDEV", "Set font Param java index:" + index + " fontSize:" + fontSize + " fontColor:" + fontColor + " text:" + text + " isTime:" + isTime);
        // csnNum follows the last index set, not the highest, so setting slot 1 and then slot 0
        // leaves only one caption drawn.
        csnNum = index+1;
        fontSizeLevel[index] = fontSize;
        csnFontColor[index] = fontColor;
        csnText[index] = text;

        if (isTime) {
            timeIndex = index;
            // Wall-clock moment the clock starts; the counting thread adds the elapsed time since
            // then to beginTime, so after 5000 ms the caption shows five seconds past the parsed
            // time.
            programStart = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // If the text does not match the pattern, beginTime is left unchanged and
                // isTimeCount is still set below.
                beginTime = sdf.parse(text).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            isTimeCount = true;
        }

        return 0;
    }

    public int closeCsn() {
        HMEVLogUtil.iLog("HMEVDEV", "setCsnParam closeCsn");
        return 0;
    }

    // Font size levels 0..4, from smallest to largest
    private int fontSizeAdapation(int index) {
        // Pixel size scales with frame width, e.g. a 640-wide frame at level 2 gives 640 / 30 = 21
        // px; an unknown level yields size 0.
        switch (fontSizeLevel[index]) {
            case 0: {
                return imgWidth / 50;
            }
            case 1: {
                return imgWidth / 40;
            }
            case 2: {
                return imgWidth / 30;
            }
            case 3: {
                return imgWidth / 20;
            }
            case 4: {
                return imgWidth / 10;
            }
            default: {
                HMEVLogUtil.iLog("HMEVDEV", "font size adapation is error");
            }
        }
        return 0;
    }

    // Positions 0..8: top, middle and bottom rows, each left, center and right
    private int setPosition(int index, int width, int height, Paint paint) {
        // Default baseline for the top row is the font size plus a 1/50-height margin, e.g. 21 +
        // 360 / 50 = 28; the middle and bottom cases overwrite Y.
        csnPositionY[index] = csnFontSize[index] + height / 50;

        // Horizontal margin is width / 40 (16 px at 640 wide), and the text alignment set on the
        // shared Paint makes X the left edge, the centre or the right edge of the text.
        switch (csnPosition[index]) {
            case 0: {
                paint.setTextAlign(Paint.Align.LEFT);
                csnPositionX[index] = width / 40;
            }
            break;
            case 1: {
                paint.setTextAlign(Paint.Align.CENTER);
                csnPositionX[index] = width / 2;
            }
            break;
            case 2: {
                paint.setTextAlign(Paint.Align.RIGHT);
                csnPositionX[index] = width - width / 40;
            }
            break;
            case 3: {
                paint.setTextAlign(Paint.Align.LEFT);
                csnPositionX[index] = width / 40;
                csnPositionY[index] = height / 2;
            }
            break;
            case 4: {
                paint.setTextAlign(Paint.Align.CENTER);
                csnPositionX[index] = width / 2;
                csnPositionY[index] = height / 2;
            }
            break;
            case 5: {
                paint.setTextAlign(Paint.Align.RIGHT);
                csnPositionX[index] = width - width / 40;
                csnPositionY[index] = height / 2;
            }
            break;
            case 6: {
                paint.setTextAlign(Paint.Align.LEFT);
                csnPositionX[index] = width / 40;
                csnPositionY[index] = height - height / 50;
            }
            break;
            case 7: {
                paint.setTextAlign(Paint.Align.CENTER);
                csnPositionX[index] = width / 2;
                csnPositionY[index] = height - height / 50;
            }
            break;
            case 8: {
                paint.setTextAlign(Paint.Align.RIGHT);
                csnPositionX[index] = width - width / 40;
                csnPositionY[index] = height - height / 50;
            }
            break;
            default: {
                HMEVLogUtil.iLog("HMEVDEV", "csn position is error");
                // The caller ignores this -1, so an unknown position keeps the X, Y and alignment
                // from the previous frame or caption.
                return -1;
            }
        }
        return 0;
    }

    private int drawBackground(Paint paint, Canvas canvas, int index) {
        int start_x = 0;
        int start_y = 0;
        int end_x = 0;
        int end_y = 0;

        Rect rect = new Rect();
        // Bounds are measured with the text size that csnOverlay set just before this call;
        // rect.bottom is the descent below the baseline.
        paint.getTextBounds(csnText[index], 0, csnText[index].length(), rect);
        paint.setColor(csnBgColor[index]);
        // Alpha is applied after setColor because setColor replaces the paint's alpha with the
        // colour's own.
        paint.setAlpha(csnAlpha[index]);

        // The box reaches half a font size beyond the text on each side, and from one font size
        // above the baseline to the descent plus 5 px below it; e.g. left-aligned X = 16, size 21,
        // text width 100 gives x from 6 to 126.
        switch (csnPosition[index]) {
            case 0: {
                start_x = csnPositionX[index] - csnFontSize[index] / 2;
                start_y = csnPositionY[index] - csnFontSize[index];
                end_x = csnPositionX[index] + rect.width() + csnFontSize[index] / 2;
                end_y = csnPositionY[index] + rect.bottom + 5;
            }
            break;
            case 1: {
                start_x = csnPositionX[index] - rect.width() / 2 - csnFontSize[index] / 2;
                start_y = csnPositionY[index] - csnFontSize[index];
                end_x = csnPositionX[index] + rect.width() / 2 + csnFontSize[index] / 2;
                end_y = csnPositionY[index] + rect.bottom + 5;
            }
            break;
            case 2: {
                start_x = csnPositionX[index] - rect.width() - csnFontSize[index] / 2;
                start_y = csnPositionY[index] - csnFontSize[index];
                end_x = csnPositionX[index] + csnFontSize[index] / 2;
                end_y = csnPositionY[index] + rect.bottom + 5;
            }
            break;
            case 3: {
                start_x = csnPositionX[index] - csnFontSize[index] / 2;
                start_y = csnPositionY[index] - csnFontSize[index];
                end_x = csnPositionX[index] + rect.width() + csnFontSize[index] / 2;
                end_y = csnPositionY[index] + rect.bottom + 5;
            }
            break;
            case 4: {
                start_x = csnPositionX[index] - rect.width() / 2 - csnFontSize[index] / 2;
                start_y = csnPositionY[index] - csnFontSize[index];
                end_x = csnPositionX[index] + rect.width() / 2 + csnFontSize[index] / 2;
                end_y = csnPositionY[index] + rect.bottom + 5;
            }
            break;
            case 5: {
                start_x = csnPositionX[index] - rect.width() - csnFontSize[index] / 2;
                start_y = csnPositionY[index] - csnFontSize[index];
                end_x = csnPositionX[index] + csnFontSize[index] / 2;
                end_y = csnPositionY[index] + rect.bottom + 5;
            }
            break;
            case 6: {
                start_x = csnPositionX[index] - csnFontSize[index] / 2;
                start_y = csnPositionY[index] - csnFontSize[index];
                end_x = csnPositionX[index] + rect.width() + csnFontSize[index] / 2;
                end_y = csnPositionY[index] + rect.bottom + 5;
            }
            break;
            case 7: {
                start_x = csnPositionX[index] - rect.width() / 2 - csnFontSize[index] / 2;
                start_y = csnPositionY[index] - csnFontSize[index];
                end_x = csnPositionX[index] + rect.width() / 2 + csnFontSize[index] / 2;
                end_y = csnPositionY[index] + rect.bottom + 5;
            }
            break;
            case 8: {
                start_x = csnPositionX[index] - rect.width() - csnFontSize[index] / 2;
                start_y = csnPositionY[index] - csnFontSize[index];
                end_x = csnPositionX[index] + csnFontSize[index] / 2;
                end_y = csnPositionY[index] + rect.bottom + 5;
            }
            break;
            default: {
                HMEVLogUtil.iLog("HMEVDEV", "csn position is error");
                return -1;
            }
        }
        // The paint keeps the background colour after this; csnOverlay resets it to the font
        // colour before drawing the text.
        canvas.drawRect(start_x, start_y, end_x, end_y, paint);
        return 0;
    }

    public int csnOverlay() {
        // Once started, the thread loops forever, so isAlive stays true and this start runs only
        // once.
        if (!thread.isAlive() && isTimeCount) {
            thread.start();
        }
        if (bitmap == null) {
            HMEVLogUtil.iLog("HMEVDEV", "csn overlay bitmap is null");
            return -1;
        }
        // The copy methods read and write from the buffer's current position and advance it, so
        // without rewinding, the next copy would start at the end of the buffer.
        byteBuffer.rewind();
        bitmap.copyPixelsFromBuffer(byteBuffer);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // A Chinese text locale makes the paint pick Chinese glyph forms for Han characters.
        paint.setTextLocale(Locale.CHINA);

        for (int ii = 0; ii < csnNum; ii++) {
            setPosition(ii, imgWidth, imgHeight, paint);
            paint.setTextSize(csnFontSize[ii]);
            // An alpha of 0 skips the background box entirely instead of drawing an invisible one.
            if (csnAlpha[ii] != 0) {
                drawBackground(paint, canvas,ii);
            }
            // Set after drawBackground because that call leaves the paint in the background colour
            // and alpha.
            paint.setColor(csnFontColor[ii]);
            canvas.drawText(csnText[ii], csnPositionX[ii], csnPositionY[ii], paint);
        }


        byteBuffer.rewind();
        // Writing the overlaid pixels back into the same buffer lets whoever holds it see the
        // captioned frame.
        bitmap.copyPixelsToBuffer(byteBuffer);
        return 0;
    }

    public ByteBuffer createByteBuffer(int imgWidth, int imgHeight) {
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;

        // Raises the calling thread's priority on the first call only, while no bitmap exists yet.
        if (bitmap == null) {
            android.os.Process.setThreadPriority(-4);
        }

        HMEVLogUtil.iLog("HMEVDEV", " csn createByteBuffer imgWidth = " + imgWidth + "  imgHeight = " + imgHeight);

        // Pixel font sizes are fixed here from the new width, so font levels changed later take
        // effect only on the next call.
        for (int ii = 0; ii < csnNum; ii++) {
            csnFontSize[ii] = fontSizeAdapation(ii);
        }

        // Each call replaces both bitmap and buffer, so callers must use the newly returned
        // buffer; ARGB_8888 needs 4 bytes per pixel, e.g. 640 × 360 × 4 = 921600 bytes.
        bitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
        byteBuffer = ByteBuffer.allocateDirect(imgWidth * imgHeight * 4);

        return byteBuffer;
    }

    // 计数线程
    private class CountingThread extends Thread {
        private CountingThread() {
            super.setName("CountingThread");
        }

        @Override
        public void run() {
            // Never exits; an interrupt is only printed and the loop goes on.
            while (true) {
                long date = System.currentTimeMillis() - programStart + beginTime;
                Date d1 = new Date(date);
                // Uses the same pattern that setFontParam parsed, so the clock text keeps the same
                // layout.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The draw loop in csnOverlay reads this slot, so the new string appears on the
                // next frame drawn after the update.
                csnText[timeIndex] = sdf1.format(d1);
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
