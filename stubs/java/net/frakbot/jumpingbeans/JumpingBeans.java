// Stand-in for JumpingBeans: makes a TextView hop up and down in a loop until stopped.
package net.frakbot.jumpingbeans;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.widget.TextView;

public class JumpingBeans {
    private final TextView mTextView;
    private final ObjectAnimator mAnimator;

    private JumpingBeans(TextView textView, int loopDuration) {
        mTextView = textView;
        float height = -textView.getTextSize() / 4;
        // The whole view moves by a quarter of the text size; the library animates single
        // characters.
        mAnimator = ObjectAnimator.ofFloat(textView, "translationY", 0, height, 0);
        mAnimator.setDuration(loopDuration);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
    }

    public static Builder with(TextView textView) { return new Builder(textView); }

    public void stopJumping() {
        mAnimator.cancel();
        mTextView.setTranslationY(0);
    }

    public static class Builder {
        private final TextView mTextView;
        private int mLoopDuration = 1300;

        Builder(TextView textView) { mTextView = textView; }

        /** The whole text jumps, whatever range is given. */
        public Builder makeTextJump(int startPos, int endPos) { return this; }

        /**
         * Ignored; the library staggers letters as a wave.
         */
        public Builder setIsWave(boolean wave) { return this; }

        public Builder setLoopDuration(int loopDuration) {
            mLoopDuration = loopDuration;
            return this;
        }

        public JumpingBeans build() { return new JumpingBeans(mTextView, mLoopDuration); }
    }
}
