// Stand-in for SignSeekBar: a SeekBar over a min..max range set through its config builder.
package com.zhouyou.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SignSeekBar extends SeekBar {
    private int mMin;
    private OnProgressChangedListener mListener;
    private final ConfigBuilder mConfig = new ConfigBuilder();

    public SignSeekBar(Context context) { this(context, null); }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The float value always equals the int here; the library can report fractional
                // progress.
                if (mListener != null) mListener.onProgressChanged(SignSeekBar.this, mMin + progress, mMin + progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = mMin + getProgress();
                if (mListener != null) {
                    mListener.getProgressOnActionUp(SignSeekBar.this, value, value);
                    mListener.getProgressOnFinally(SignSeekBar.this, value, value, true);
                }
            }
        });
    }

    public ConfigBuilder getConfigBuilder() { return mConfig; }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) { mListener = listener; }

    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** Range and start value take effect; the look of signs, marks and colours is left to SeekBar. */
    public class ConfigBuilder {
        private float min, max = 100, progress;

        public ConfigBuilder min(float min) { this.min = min; return this; }

        public ConfigBuilder max(float max) { this.max = max; return this; }

        public ConfigBuilder progress(float progress) { this.progress = progress; return this; }

        /**
         * This and the setters below ignore their arguments; the library uses them to draw
         * sections, signs and colours.
         */
        public ConfigBuilder sectionCount(int count) { return this; }

        public ConfigBuilder showSignBorder(boolean show) { return this; }

        public ConfigBuilder showSign() { return this; }

        public ConfigBuilder showSectionMark() { return this; }

        public ConfigBuilder showThumbShadow(boolean show) { return this; }

        public ConfigBuilder trackColor(int color) { return this; }

        public ConfigBuilder secondTrackColor(int color) { return this; }

        public ConfigBuilder sectionTextColor(int color) { return this; }

        public ConfigBuilder sectionTextSize(int sp) { return this; }

        public ConfigBuilder setUnit(String unit) { return this; }

        public ConfigBuilder thumbColor(int color) { return this; }

        public ConfigBuilder signColor(int color) { return this; }

        public ConfigBuilder signTextSize(int sp) { return this; }

        public ConfigBuilder sectionTextPosition(int position) { return this; }

        public void build() {
            // Min, max and progress are cast to int, so a min of 0.5 becomes 0; the library keeps
            // float values.
            mMin = (int) min;
            setMax((int) max - mMin);
            setProgress((int) progress - mMin);
        }
    }
}
