/*
 * Game view that drops redCount red packets over duration milliseconds and counts taps on them.
 * start gives each packet a random x, a start just above the top, a speed and a start delay. A
 * Runnable reposted about every 16 ms then moves the packets from elapsed time and redraws. onDraw
 * paints only packets inside the view, and a tap on one scores a point and removes it. When
 * elapsed time reaches duration the loop stops and postGame gets the score; detaching from the
 * window stops the loop without calling postGame.
 */
package com.veltazo.app.fm.common.widget.redBagRain.meteorshower;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 红包雨：在 duration 毫秒内落下 redCount 个红包，点中一个得一分，结束时回调 postGame(得分)
 */
public class MeteorShowerSurface extends View {
    private static final long FRAME = 16;
    private GameListener mGameListener;
    private int duration = 10000;
    private int redCount = 100;
    private long startTime;
    private boolean running;
    private int score;
    /**
     * Each entry holds x, top y, speed in pixels per millisecond, and start delay in milliseconds.
     */
    private final List<float[]> reds = new ArrayList<>();//x, y, 下落速度, 出现时刻
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    public interface GameListener {
        void preGame();

        void inGameInterval();

        void postGame(int score);
    }

    public MeteorShowerSurface(Context context) {
        super(context);
    }

    public MeteorShowerSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmGameListener(GameListener gameListener) {
        this.mGameListener = gameListener;
    }

    public MeteorShowerSurface setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public MeteorShowerSurface setRedCount(int redCount) {
        this.redCount = redCount;
        return this;
    }

    public void start() {
        if (mGameListener != null) mGameListener.preGame();
        reds.clear();
        score = 0;
        // Sizes are read once here and fixed for the whole round, so start should run after
        // layout. The floor of 1 keeps the arithmetic finite on an unmeasured view.
        float w = Math.max(getWidth(), 1), h = Math.max(getHeight(), 1);
        for (int i = 0; i < redCount; i++) {
            // The speed is h / (1500..2999), so each packet crosses the view height in 1.5 to 3 s;
            // with h 2000 and divisor 2000 it moves 1 px/ms. Delays are spread over duration -
            // 1500 ms so late packets still have time to fall. The max with 1 keeps nextInt's
            // bound positive.
            reds.add(new float[]{random.nextFloat() * (w - redWidth()), -redHeight(),
                    h / (1500 + random.nextInt(1500)), (float) random.nextInt(Math.max(duration - 1500, 1))});
        }
        startTime = SystemClock.uptimeMillis();
        running = true;
        // View.postDelayed runs on the UI thread, so ticks, touches and drawing all touch these
        // fields from one thread.
        postDelayed(tick, FRAME);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long t = SystemClock.uptimeMillis() - startTime;
            if (t >= duration) {
                running = false;
                invalidate();
                // running is cleared and the view redrawn before postGame, so onDraw draws nothing
                // once the round ends.
                if (mGameListener != null) mGameListener.postGame(score);
                return;
            }
            for (float[] red : reds) {
                // Position comes from elapsed time, not per-frame steps, so a late frame does not
                // slow the fall. With delay 500, speed 1 and t 800, y is -height + 300.
                if (t >= red[3]) red[1] = -redHeight() + (t - red[3]) * red[2];
            }
            if (mGameListener != null) mGameListener.inGameInterval();
            invalidate();
            postDelayed(this, FRAME);
        }
    };

    private float redWidth() {
        return 40 * getResources().getDisplayMetrics().density;
    }

    private float redHeight() {
        return 56 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) return;
        for (float[] red : reds) {
            // Skips packets that have not started (still at -height) and those below the bottom,
            // caught ones included.
            if (red[1] <= -redHeight() || red[1] > getHeight()) continue;
            paint.setColor(Color.parseColor("#E53935"));
            canvas.drawRoundRect(new RectF(red[0], red[1], red[0] + redWidth(), red[1] + redHeight()), 8, 8, paint);
            paint.setColor(Color.parseColor("#FFD54F"));
            canvas.drawCircle(red[0] + redWidth() / 2, red[1] + redHeight() / 2, redWidth() / 5, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (running && event.getAction() == MotionEvent.ACTION_DOWN) {
            for (float[] red : reds) {
                // The first hit in list order wins, so overlapping packets score once per tap.
                if (event.getX() >= red[0] && event.getX() <= red[0] + redWidth()
                        && event.getY() >= red[1] && event.getY() <= red[1] + redHeight()) {
                    score++;
                    // Moving the packet below the view, zeroing its speed and setting an
                    // unreachable start time keep tick from moving it again and onDraw from
                    // drawing it.
                    red[1] = getHeight() + 1;
                    red[2] = 0;
                    red[3] = Float.MAX_VALUE;
                    invalidate();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag and removing the callback keep a pending tick from running after the
        // view is detached.
        running = false;
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
