// Stand-in for QPopuWindow: a row of text items popped up where the user long-pressed; a tap reports the item and dismisses.
package cn.andy.qpopuwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class QPopuWindow extends PopupWindow {
    public final Builder builder;
    private final Context mContext;

    private QPopuWindow(Context context) {
        super(context);
        mContext = context;
        builder = new Builder();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public static QPopuWindow getInstance(Context context) { return new QPopuWindow(context); }

    public interface OnPopuListItemClickListener {
        void onPopuListItemClick(View anchorView, int anchorViewPosition, int position);
    }

    public class Builder {
        private View mAnchor;
        private int mAnchorPosition, mX, mY;
        private String[] mItems = new String[0];
        private OnPopuListItemClickListener mListener;

        public Builder bindView(View anchor, int position) {
            mAnchor = anchor;
            mAnchorPosition = position;
            return this;
        }

        public Builder setPopupItemList(String[] items) {
            mItems = items;
            return this;
        }

        /** Screen position of the touch; the row appears just above it. */
        public Builder setPointers(int rawX, int rawY) {
            mX = rawX;
            mY = rawY;
            return this;
        }

        public Builder setOnPopuListItemClickListener(OnPopuListItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public void show() {
            LinearLayout row = new LinearLayout(mContext);
            row.setBackgroundColor(Color.parseColor("#CC000000"));
            int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            for (int i = 0; i < mItems.length; i++) {
                final int which = i;
                TextView item = new TextView(mContext);
                item.setText(mItems[i]);
                item.setTextColor(Color.WHITE);
                item.setPadding(pad, pad, pad, pad);
                item.setOnClickListener(v -> {
                    dismiss();
                    if (mListener != null) mListener.onPopuListItemClick(mAnchor, mAnchorPosition, which);
                });
                row.addView(item);
            }
            setContentView(row);
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            showAtLocation(mAnchor, Gravity.TOP | Gravity.START, mX - row.getMeasuredWidth() / 2, Math.max(0, mY - row.getMeasuredHeight()));
        }
    }
}
