/*
 * Full-screen pager of images loaded with Glide from a list of URLs. The list comes from the
 * Intent or, when absent there, from DataHolder keyed by the position, and is then written back
 * into the Intent. A tap on any image closes the screen and the index text follows the selected
 * page. When a nonzero redBagId was passed, onDestroy posts a DynamicRedBagEvent with that id, the
 * origin code and the dynamic on the EventBus.
 */
package com.veltazo.app.fm.common.album;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.dynamic.MediaBean;
import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;
import com.veltazo.app.fm.common.widget.viewPager.PhotoViewPager;
import com.veltazo.app.fm.eventBus.DynamicRedBagEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 左右滑动查看大图。带红包的动态（redBagId 不为0）看过图片后发出 DynamicRedBagEvent
 */
public class ShowBigPictureActivity extends BaseActivity {
    @BindView(R.id.vpShowPicture)
    PhotoViewPager vpShowPicture;
    @BindView(R.id.tvIndex)
    TextView tvIndex;

    private List<String> urlList;
    private int currentPosition;
    private DynamicDS dynamicDS;
    private int redBagId;
    private int fromWhere;

    /**
     * urls 为 null 时从 DataHolder 取相册选中的图片（键为 position）
     */
    public static void actionStar(Context context, int position, List<String> urls) {
        Intent intent = new Intent(context, ShowBigPictureActivity.class);
        intent.putExtra("position", position);
        // Copied into an ArrayList so it goes in as a Serializable extra; a null urls leaves the
        // extra out, which makes initData fall back to DataHolder.
        if (urls != null) intent.putExtra("urlList", new ArrayList<>(urls));
        context.startActivity(intent);
    }

    public static void actionStarUrl(Context context, int position, List<String> urls) {
        // An empty list replaces null, so this entry point never uses the DataHolder fallback and
        // shows no pages for null input.
        actionStar(context, position, urls == null ? new ArrayList<String>() : urls);
    }

    public static void actionStarUrl(Context context, int position, List<String> urls, DynamicDS dynamicDS, int redBagId, int fromWhere) {
        Intent intent = new Intent(context, ShowBigPictureActivity.class);
        intent.putExtra("position", position);
        // urls must be non-null here; copying a null list throws NullPointerException.
        intent.putExtra("urlList", new ArrayList<>(urls));
        intent.putExtra("DynamicDS", dynamicDS);
        intent.putExtra("redBagId", redBagId);
        intent.putExtra("fromWhere", fromWhere);
        context.startActivity(intent);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_picture);
        // initData must run before initUI because the adapter and the index text read urlList and
        // currentPosition.
        initData();
        initUI();
        initEvent();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        currentPosition = getIntent().getIntExtra("position", 0);
        urlList = (List<String>) getIntent().getSerializableExtra("urlList");
        if (urlList == null) {
            urlList = new ArrayList<>();
            // The key is the position as a String, and DataHolder.getData removes the entry, so
            // the list can be read from there only once.
            List<MediaBean> mediaBeans = DataHolder.getInstance().getData(currentPosition + "");
            if (mediaBeans != null) {
                for (MediaBean mediaBean : mediaBeans) urlList.add(mediaBean.imageUrl);
                // Writing the list back into the Intent means a later read of the Intent still
                // finds it after DataHolder has dropped its copy.
                getIntent().putExtra("urlList", new ArrayList<>(urlList));
            }
        }
        Serializable ds = getIntent().getSerializableExtra("DynamicDS");
        // A missing extra or any other type leaves dynamicDS null.
        dynamicDS = ds instanceof DynamicDS ? (DynamicDS) ds : null;
        redBagId = getIntent().getIntExtra("redBagId", 0);
        fromWhere = getIntent().getIntExtra("fromWhere", 0);
        // An out-of-range position becomes 0; e.g. position 5 with 3 URLs shows the first image,
        // and an empty list gives no pages with the index reading 1/0.
        if (currentPosition < 0 || currentPosition >= urlList.size()) currentPosition = 0;
    }

    @Override
    protected void initUI() {
        // Views are bound here rather than in onCreate, so vpShowPicture and tvIndex are null
        // until initUI runs.
        ButterKnife.bind(this);
        vpShowPicture.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urlList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, so identity comparison matches a
                // page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is made per page; the pager keeps only nearby pages and
                // destroyItem removes the others from the container.
                ImageView imageView = new ImageView(ShowBigPictureActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(ShowBigPictureActivity.this).load(urlList.get(position))
                        .apply(new RequestOptions().placeholder(R.drawable.pic_loading2).error(R.drawable.load_error))
                        .into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view must be in the container before it is returned, otherwise the page
                // stays blank.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the pager has pages to move to.
        vpShowPicture.setCurrentItem(currentPosition);
        showIndex();
    }

    @Override
    protected void initEvent() {
        vpShowPicture.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the index in step with swipes; e.g. selecting page index 2 of 5 shows 3/5.
                currentPosition = position;
                showIndex();
            }
        });
    }

    private void showIndex() {
        tvIndex.setText((currentPosition + 1) + "/" + urlList.size());
    }

    @Override
    protected void onDestroy() {
        // Posts on every destroy with a nonzero redBagId, whether the screen closed by tap or back
        // key or is being recreated after a configuration change.
        if (redBagId != 0) {
            DynamicRedBagEvent dynamicRedBagEvent = new DynamicRedBagEvent();
            dynamicRedBagEvent.redBagId = redBagId;
            dynamicRedBagEvent.fromWhere = fromWhere;
            dynamicRedBagEvent.dynamicDS = dynamicDS;
            EventBus.getDefault().post(dynamicRedBagEvent);
        }
        super.onDestroy();
    }
}
