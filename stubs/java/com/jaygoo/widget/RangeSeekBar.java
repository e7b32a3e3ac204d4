// Stand-in for RangeSeekBar: a track with two thumbs choosing a range of values, each thumb showing its value.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mMin = 0, mMax = 100, mInterval = 0, mLeft = 0, mRight = 100;
    private DecimalFormat mFormat = new DecimalFormat("0");
    private OnRangeChangedListener mListener;
    private Boolean mDraggingLeft;

    public RangeSeekBar(Context context) { this(context, null); }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(12 * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndicatorTextDecimalFormat(String format) { mFormat = new DecimalFormat(format); }

    /** Sets the range and the least distance between the two values. */
    public void setRangeRules(float min, float max, float minInterval, int tickMarkNumber) {
        // tickMarkNumber is ignored by this stub, while RangeSeekBar uses it for its tick marks.
        mMin = min;
        // A max below min is raised to min here, where RangeSeekBar throws
        // IllegalArgumentException unless max is greater than min.
        mMax = Math.max(min, max);
        mInterval = minInterval;
        setValue(mLeft, mRight);
    }

    public void setValue(float left, float right) {
        mLeft = clamp(Math.min(left, right));
        mRight = clamp(Math.max(left, right));
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) { mListener = listener; }

    private float clamp(float v) { return Math.max(mMin, Math.min(mMax, v)); }

    private float radius() { return 10 * mDensity; }

    private float xOf(float value) {
        float span = getWidth() - 2 * radius() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + radius() + (mMax == mMin ? 0 : (value - mMin) / (mMax - mMin) * span);
    }

    private float valueOf(float x) {
        float span = getWidth() - 2 * radius() - getPaddingLeft() - getPaddingRight();
        return clamp(mMin + (x - getPaddingLeft() - radius()) / Math.max(1, span) * (mMax - mMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 0.65f;
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(mMin), y, xOf(mMax), y, mPaint);
        mPaint.setColor(Color.parseColor("#8352D9"));
        canvas.drawLine(xOf(mLeft), y, xOf(mRight), y, mPaint);
        for (float value : new float[]{mLeft, mRight}) {
            canvas.drawCircle(xOf(value), y, radius(), mPaint);
            canvas.drawText(mFormat.format(value), xOf(value), y - radius() - 6 * mDensity, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDraggingLeft = Math.abs(x - xOf(mLeft)) <= Math.abs(x - xOf(mRight));
                if (mLeft == mRight) mDraggingLeft = x < xOf(mLeft);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) mListener.onStartTrackingTouch(this, mDraggingLeft);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDraggingLeft == null) return false;
                float value = valueOf(x);
                if (mDraggingLeft) mLeft = Math.max(mMin, Math.min(value, mRight - mInterval));
                else mRight = Math.min(mMax, Math.max(value, mLeft + mInterval));
                invalidate();
                if (mListener != null) mListener.onRangeChanged(this, mLeft, mRight, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDraggingLeft != null && mListener != null) mListener.onStopTrackingTouch(this, mDraggingLeft);
                mDraggingLeft = null;
                return true;
        }
        return false;
    }
}
