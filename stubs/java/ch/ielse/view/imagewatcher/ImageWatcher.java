// Stand-in for ImageWatcher: a full-screen pager over the activity showing the pictures of a group; tap or back closes it.
package ch.ielse.view.imagewatcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcher extends FrameLayout {
    private final ViewPager mPager;
    private Loader mLoader;
    private int mErrorImageRes;
    private OnPictureLongPressListener mLongPressListener;

    public ImageWatcher(Context context) { this(context, null); }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setLoader(Loader loader) { mLoader = loader; }

    public void setErrorImageRes(int resId) { mErrorImageRes = resId; }

    public void setTranslucentStatus(int statusBarHeight) { setPadding(0, statusBarHeight, 0, 0); }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) { mLongPressListener = listener; }

    /** Opens the pictures urlList at the one shown by i within imageGroupList. */
    public void show(ImageView i, List<ImageView> imageGroupList, final List<String> urlList) {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return urlList.size(); }

            @Override
            public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> handleBackPressed());
                image.setOnLongClickListener(v -> {
                    if (mLongPressListener != null) mLongPressListener.onPictureLongPress(image, urlList.get(position), position);
                    return true;
                });
                container.addView(image);
                if (mLoader != null) mLoader.load(getContext(), urlList.get(position), new LoadCallback() {
                    @Override
                    public void onResourceReady(Bitmap resource) { image.setImageBitmap(resource); }

                    @Override
                    public void onLoadStarted(Drawable placeholder) { image.setImageDrawable(placeholder); }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (mErrorImageRes != 0) image.setImageResource(mErrorImageRes);
                        else image.setImageDrawable(errorDrawable);
                    }
                });
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        // The pager opens straight at the tapped picture's index in imageGroupList, or at 0 when
        // the list is null or lacks it. Unlike the real ImageWatcher, which animates the picture
        // out of the tapped thumbnail, this stub has no animation, zoom or drag gestures. It only
        // swaps visibility and brings the overlay to the front.
        mPager.setCurrentItem(imageGroupList == null ? 0 : Math.max(0, imageGroupList.indexOf(i)), false);
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** Closes the pictures if they are open; true when it did. */
    public boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) return false;
        setVisibility(GONE);
        mPager.setAdapter(null);
        return true;
    }

    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, String url, int pos);
    }

    /** Builds an ImageWatcher laid over the activity window. */
    public static class Helper {
        private final Activity mActivity;
        private final ImageWatcher mWatcher;

        private Helper(Activity activity) {
            mActivity = activity;
            mWatcher = new ImageWatcher(activity);
        }

        public static Helper with(Activity activity) { return new Helper(activity); }

        public Helper setTranslucentStatus(int statusBarHeight) { mWatcher.setTranslucentStatus(statusBarHeight); return this; }

        public Helper setErrorImageRes(int resId) { mWatcher.setErrorImageRes(resId); return this; }

        public Helper setLoader(Loader loader) { mWatcher.setLoader(loader); return this; }

        public ImageWatcher create() {
            ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mWatcher,
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return mWatcher;
        }
    }
}
