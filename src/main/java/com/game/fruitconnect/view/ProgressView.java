/*
 * Draws a page indicator as a row of dots, showing one window of windowSize pages at a time and
 * highlighting the current page. Left and right arrow bitmaps appear at a window's edges when
 * pages exist beyond it. Each dot and arrow takes a slot as wide as the left arrow bitmap, so the
 * bitmaps must be decoded before the first draw. setPos, setSize and setWindowSize store their
 * value and call postInvalidate, which can be used from a non-UI thread.
 */
package com.game.fruitconnect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.game.fruitconnect.R;

public class ProgressView extends View {

    private Bitmap leftArrow;
    private Bitmap rightArrow;
    private Paint bitmapPaint;
    private Paint activePaint;
    private Paint inactivePaint;
    private int pos;
    private int pageCount;
    private int windowSize = 10;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        bitmapPaint = new Paint();
        bitmapPaint.setARGB(255, 255, 255, 255);

        activePaint = new Paint();
        inactivePaint = new Paint();
        activePaint.setARGB(255, 240, 240, 240);
        inactivePaint.setARGB(200, 160, 160, 160);
        activePaint.setAntiAlias(true);
        inactivePaint.setAntiAlias(true);

        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding with +0.5; at density 2, 3dp gives (int) 6.5 = 6.
        dotRadius = (int) (3 * scale + 0.5);
        dotOffset = (int) (6 * scale + 0.5);
        setBitmapResources(R.drawable.page_control_left_arrow, R.drawable.page_control_right_arrow);
    }

    /**
     * Pixel sizes set in initView; dotOffset places each dot's centre inside its slot, below y =
     * 1.
     */
    int dotRadius = 0;
    int dotOffset = 0;
    boolean ready = false;

    @Override
    protected void onDraw(Canvas canvas) {
        int cnt = 0;
        // Full windows show windowSize dots and the last partial window shows the remainder; with
        // 23 pages and a window of 10, pos 0 to 19 gives 10 dots and pos 20 to 22 gives 3.
        if (pos < (pageCount / windowSize) * windowSize)
            cnt = windowSize;
        else
            cnt = pageCount % windowSize;
        int localPos = pos % windowSize;
        // Centres cnt + 2 slots, keeping one slot at each end for the arrows.
        int startX = (getWidth() - leftArrow.getWidth() * (cnt + 2)) / 2;
        // The left arrow shows only on a window's first dot after the first page, when an earlier
        // window exists.
        if (localPos == 0 && pos > 0)
            canvas.drawBitmap(leftArrow, startX, 1, bitmapPaint);
        for (int i = 0; i < cnt; i++) {
            startX += leftArrow.getWidth();
            if (i == localPos)
                canvas.drawCircle(startX + dotOffset, 1 + dotOffset, dotRadius, activePaint);
            else
                canvas.drawCircle(startX + dotOffset, 1 + dotOffset, dotRadius, inactivePaint);
        }
        startX += leftArrow.getWidth();
        // The right arrow shows only on a window's last dot when more pages follow.
        if (localPos == windowSize - 1 && pos < pageCount - 1)
            canvas.drawBitmap(rightArrow, startX, 1, bitmapPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered size as given, whatever the measure mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setBitmapResources(int leftArrowResID, int rightArrowResID) {
        leftArrow = BitmapFactory.decodeResource(getResources(), leftArrowResID);
        rightArrow = BitmapFactory.decodeResource(getResources(), rightArrowResID);
    }

    public void setPos(int pos) {
        this.pos = pos;
        postInvalidate();
    }

    public void setSize(int size) {
        this.pageCount = size;
        postInvalidate();
    }

    public void setWindowSize(int size) {
        this.windowSize = size;
        postInvalidate();
    }
}
