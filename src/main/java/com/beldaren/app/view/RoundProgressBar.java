/*
 * Draws a ring whose track is a translucent white circle and whose blue arc covers mProgress/mMax
 * of a full turn, starting at twelve o'clock. setMax and setProgress clamp their input and use
 * postInvalidate to schedule a redraw, so they can be called from any thread.
 */
package com.beldaren.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Ring that fills clockwise with the progress (the launch advert's skip countdown). */
public class RoundProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public synchronized void setMax(int max) {
        // At least 1, so the division in onDraw never divides by zero.
        mMax = Math.max(1, max);
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        // Clamped against the current max, so call setMax first. With max 5, a progress of 7
        // becomes 5, which draws a full ring.
        mProgress = Math.max(0, Math.min(progress, mMax));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the oval by half the 3dp stroke keeps the line inside the view bounds.
        float half = mPaint.getStrokeWidth() / 2;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(0x66ffffff);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(0xff1296db);
        // For example, progress 30 of 100 sweeps 108 degrees clockwise from -90, which is the top.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
    }
}
