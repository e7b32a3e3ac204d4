package com.veltazo.app.fm.common.album;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.AlbumFolder;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.dynamic.MediaBean;
import com.veltazo.app.fm.common.util.AndroidDateFormate;
import com.veltazo.app.fm.common.util.DensityUtils;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.widget.recyclerView.GridSpacingItemDecoration;
import com.veltazo.app.fm.eventBus.ChattingSettingEvent;
import com.veltazo.app.fm.eventBus.CircleOfFriendsDynamicEvent;
import com.veltazo.app.fm.eventBus.SelectAlbumEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.CreateDynamicActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相册
 */
public class ShowAlbumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Default for hadSelectedCount when the intent carries no such extra.
     */
    private static final int HAD_SELECTED_COUNT = 0;
    private static final int MAX_COUNT = 0;
    /**
     * Cap on carried-over plus newly picked items; it comes from the intent and is 12 when the
     * extra is absent.
     */
    private int maxCount;

    @BindView(R.id.rcv_show_media)
    RecyclerView rcv_show_media;
    @BindView(R.id.rlTitleBack)
    View rl_title_back;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.tv_album_menu)
    TextView tv_new_album;
    @BindView(R.id.tv_preview)
    TextView tv_preview;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.fl_test)
    FrameLayout fl_test;
    private List<MediaBean> selectedMediaBeanList;
    private List<ImageView> selectedMediaViewList;
    private List<MediaBean> previewAllPictureUrlList;
    /**
     * PictureHolder sets this to PICTURE_TYPE on each add and back to INIT_MEDIA_TYPE when the
     * selection empties. VideoHolder reads it to refuse video taps while pictures are picked.
     */
    private int SELECTED_MEDIA_TYPE = -1;//用来标识选中的到底是什么类型的文件，图片还是视频？避免图片和视频同时选中
    private int INIT_MEDIA_TYPE = -1;
    private int PICTURE_TYPE = 0;
    private List<String> mImgs;
    private File mImgDir;
    int totalCount = 0;
    private HashSet<String> mDirPaths = new HashSet<>();// HashSet防止多次添加同一个目录
    private PopupWindow popupWindow;
    private int mScreenHeight;
    private List<AlbumFolder> mAlbumFolders = new ArrayList<>();
    private int COLUMN = 3;
    private int mPicsSize;//图片最多的文件夹中的照片数目
    /**
     * Created during construction on the main thread, so its messages run there. It ignores the
     * message content and, once the scan is done, closes the dialog, then builds the grid and then
     * the popup in that order.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 隐藏progressDialog
            loadingDialog.dismiss();
            data2View();
            initDirPopupWindow();
        }
    };
    private View popupRootView;
    private String toDoWhat;
    /**
     * hadSelectedCount plus the current picks. It is checked against maxCount before a picture is
     * added.
     */
    private int refreshSelectedCount;
    private List<MediaBean> videoBeanList;
    private int currentFoleder = 2;
    private List<ImageView> imageViewList;
    private List<MediaBean> mediaBeanList;
    private ImageWatcher imageWatcher;
    private MediaAdapter mediaAdapter;
    private FolderAdapter folderAdapter;
    /**
     * Items already chosen before this screen opened; they count toward maxCount but are not in
     * selectedMediaBeanList.
     */
    private int hadSelectedCount;

    /**
     * Opens the album with no carried-over count, so hadSelectedCount becomes 0 and maxCount 12.
     */
    public static void actionStar(Context context, String whatToDo) {
        Intent intent = new Intent(context, ShowAlbumActivity.class);
        intent.putExtra("want_to_do_what", whatToDo);
        context.startActivity(intent);
    }

    /**
     * Passes the count picked elsewhere and the cap. For example, 3 and 9 make the finish button
     * read 完成(3/9) and allow six more pictures before the limit toast appears.
     */
    public static void actionStar(Context context, String whatToDo, int hadSelectedCount, int maxCount) {
        Intent intent = new Intent(context, ShowAlbumActivity.class);
        intent.putExtra("hadSelectedCount", hadSelectedCount);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("want_to_do_what", whatToDo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_album);
        // initData starts the scan first. The views bound in initUI are ready before mHandler
        // runs, because its message is handled on the main thread only after onCreate returns.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("相册");
        tvTitleEndTxt.setText("完成");
        // With nothing carried over, the button shows only 完成 until the first pick adds the count.
        if (hadSelectedCount > 0) {
            tvTitleEndTxt.setText("完成(" + hadSelectedCount + "/" + maxCount + ")");
        }
    }

    @Override
    protected void initEvent() {
        rl_title_back.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        tv_new_album.setOnClickListener(this);
        tv_preview.setOnClickListener(this);
        imageViewList = new ArrayList<>();
        initImageWatcher();
        // Registration lets both onEvent methods close this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initData() {
        // The scan thread touches neither selection list, and both lists exist before mHandler's
        // message can build any cell that uses them.
        getMediaResource();
        selectedMediaBeanList = new ArrayList<>();
        selectedMediaViewList = new ArrayList<>();
        Intent intent = getIntent();
        toDoWhat = intent.getStringExtra("want_to_do_what");
        hadSelectedCount = intent.getIntExtra("hadSelectedCount", HAD_SELECTED_COUNT);
        maxCount = intent.getIntExtra("maxCount", 12);
        refreshSelectedCount = hadSelectedCount;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 利用ContentProvider扫描手机中的所有影像信息
     */
    private void getMediaResource() {
        // Without mounted storage no scan starts and mHandler is never messaged, so the grid stays
        // empty and popupWindow stays null.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();

        // 由于扫描图片是耗时的操作，所以要在子线程处理
        new Thread(new Runnable() {
            @Override
            public void run() {
                //相关信息封装成MediaBean对象，添加到选择视频的集合里

                Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = ShowAlbumActivity.this.getContentResolver();
                Cursor cursor;//相关信息使用Cursor保存
                // Each video row becomes a VIDEO_BEAN filled by matching column names. Only DATA
                // and DISPLAY_NAME are copied; DURATION is matched but left unset, and VideoHolder
                // measures the length when it binds.
                cursor = contentResolver.query(videoUri, null, null, null,
                        MediaStore.Video.Media.DEFAULT_SORT_ORDER);
                int VideoCount = 0;
                // Assigned before the null check, so videoBeanList is never null after the scan
                // even when the query returns no cursor. data2View and the popup call size() on
                // it.
                videoBeanList = new ArrayList<>();
                if (cursor != null) {
                    VideoCount = cursor.getCount();
                    while (cursor.moveToNext()) {
                        String[] arr = cursor.getColumnNames();
                        MediaBean vedioBean = new MediaBean();
                        vedioBean.beanType = MediaBean.VIDEO_BEAN;
                        for (int i = 0; i < arr.length; i++) {
                            Log.e("VIDEO_SCAN", " " + arr[i] + " =====" + cursor.getString(i));
                            switch (arr[i]) {
                                case MediaStore.Video.Media.DATA://文件路径
                                    vedioBean.videoUrl = cursor.getString(i);
                                    break;
                                case MediaStore.Video.Media.DISPLAY_NAME://本地名称
                                    vedioBean.fileName = cursor.getString(i);
                                    break;
                                case MediaStore.Video.Media.DURATION://时长
                                    break;

                            }
                        }
                        videoBeanList.add(vedioBean);
                        Log.e("VIDEO", cursor.getString(0));
                    }
                    cursor.close();
                }

                ContentResolver mContentResolver = ShowAlbumActivity.this.getContentResolver();

                // 只查询jpeg、png和gif的图片
                Cursor mCursor = mContentResolver.query(imageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=? " + " or "
                                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png", "image/jpg", "image/gif"},
                        MediaStore.Images.Media.DATE_MODIFIED);

                Log.e("TAG", mCursor.getCount() + "");
                String firstImage = null;

                // Only the first row seen from each parent directory builds an AlbumFolder. Later
                // rows from the same directory are skipped through mDirPaths, so firstImagePath is
                // the path of that first row in date-modified order.
                while (mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    Log.e("TAG", path);
                    // 拿到第一张图片的路径
                    if (firstImage == null)
                        firstImage = path;
                    // 获取该图片的父路径名
                    File parentFile = new File(path).getParentFile();
                    if (parentFile == null)
                        continue;
                    String dirPath = parentFile.getAbsolutePath();
                    AlbumFolder imageFloder;
                    if (mDirPaths.contains(dirPath)) {
                        continue;
                    } else {
                        mDirPaths.add(dirPath);
                        // 初始化imageFloder
                        imageFloder = new AlbumFolder();
                        imageFloder.dirType = AlbumFolder.PICTURE_TYPE;
                        imageFloder.dirPath = dirPath;
                        imageFloder.firstImagePath = path;
                    }
                    int picSize = 0;
                    try {
                        // A folder's count comes from listing its directory, not from the cursor.
                        // A file counts when its name ends in .jpg, .png, .jpeg or .gif
                        // (case-sensitive) and fileNameList does not already hold it from an
                        // earlier folder. If a.jpg was counted for the first folder, a second
                        // folder holding a.jpg and b.jpg gets childCount 1.
                        picSize = parentFile.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                LogUtil.d("filename", filename);
                                if ((filename.endsWith(".jpg")
                                        || filename.endsWith(".png")
                                        || filename.endsWith(".jpeg") || filename.endsWith(".gif"))) {
                                    if (!fileNameList.contains(filename)) {
                                        fileNameList.add(filename);
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                                return false;
                            }
                        }).length;
                    } catch (Exception e) {
                        // If list returns null, reading its length throws and lands here, which
                        // leaves picSize at 0.
                        e.printStackTrace();
                    }
                    totalCount += picSize;
                    imageFloder.childCount = picSize;
                    File folderDir = new File(imageFloder.dirPath);
                    // listFiles returns null when the path cannot be listed as a directory, and
                    // such folders are left out of mAlbumFolders.
                    if (null != folderDir.listFiles())//去掉没有内容的文件夹
                        mAlbumFolders.add(imageFloder);

                    if (picSize > mPicsSize) {
                        mPicsSize = picSize;
                        mImgDir = parentFile;
                    }
                }
                // After the cursor closes, mDirPaths is set to null and a message to mHandler
                // moves the remaining work to the main thread.
                mCursor.close();

                // 扫描完成，辅助的HashSet也就可以释放内存了
                mDirPaths = null;
                // 通知Handler扫描图片完成
                mHandler.sendEmptyMessage(0x110);

            }
        }).start();

    }

    /**
     * Builds the full grid list. Each image name found in any folder is added once, pictures and
     * videos are each sorted newest first, videos are appended after pictures, and an
     * ADD_MEDIA_BEAN goes in at index 0.
     */
    private void data2View() {
        // With no folders and no videos, the grid is never set up and mediaAdapter stays null.
        if (mAlbumFolders.size() == 0 && videoBeanList.size() == 0) {
            Toast.makeText(getApplicationContext(), "图片没扫描到", Toast.LENGTH_SHORT).show();
            return;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, COLUMN);
        rcv_show_media.setLayoutManager(gridLayoutManager);
        rcv_show_media.addItemDecoration(new GridSpacingItemDecoration(COLUMN, getResources().getDimensionPixelSize(R.dimen.grid_layout_interval), true));
        rcv_show_media.setHasFixedSize(true);
        mediaAdapter = new MediaAdapter();
        mediaBeanList = new ArrayList<>();
        previewAllPictureUrlList = new ArrayList<>();
        // Duplicates are detected by bare file name, so when a.jpg is in two folders only the copy
        // from the first listed folder appears.
        HashSet<String> addedFileNames = new HashSet<>();
        for (int i = 0; i < mAlbumFolders.size(); i++) {
            File file = new File(mAlbumFolders.get(i).dirPath);
            LogUtil.d("file", file.getAbsolutePath());
            // A directory that cannot be listed is skipped here as well; otherwise file.list below
            // would return null.
            if (null == file.listFiles()) continue;
            java.util.List<String> stringList = Arrays.asList(file.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return (filename.endsWith(".jpg") || filename.endsWith(".png")
                            || filename.endsWith(".jpeg") || filename.endsWith(".gif"));
                }
            }));
            for (int j = 0; j < stringList.size(); j++) {
                LogUtil.d("stringList", stringList.get(0));
                if (addedFileNames.contains(stringList.get(j))) continue;
                addedFileNames.add(stringList.get(j));
                MediaBean mediaBean = new MediaBean();
                mediaBean.beanType = MediaBean.PICTURE_BEAN;
                mediaBean.imageUrl = file.getAbsolutePath() + "/" + stringList.get(j);
                mediaBeanList.add(mediaBean);
            }
        }
        // Pictures and videos are sorted apart before they are merged, because FileComparator
        // takes the path field from the type of its first argument and so needs both beans to be
        // of one type.
        FileComparator fileComparator = new FileComparator();
        Collections.sort(mediaBeanList, fileComparator);
        Collections.sort(videoBeanList, fileComparator);
        mediaBeanList.addAll(videoBeanList);
        MediaBean mediaBean = new MediaBean();
        mediaBean.beanType = MediaBean.ADD_MEDIA_BEAN;
        // Index 0 holds the shoot cell; PictureHolder subtracts one from a clicked index because
        // of it.
        mediaBeanList.add(0, mediaBean);
        // mediaBeanList is kept in the field and passed again when the 图片和视频 folder row is picked.
        mediaAdapter.add(mediaBeanList);
        rcv_show_media.setAdapter(mediaAdapter);

    }

    /**
     * Closes on any SelectAlbumEvent, including the one the finish button posts, so the album
     * closes once the result has been delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectAlbumEvent event) {
        finish();

    }

    /**
     * Closes only when the event type is POST_A_NEW_DYNAMIC; every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleOfFriendsDynamicEvent event) {
        if (event.eventType == CircleOfFriendsDynamicEvent.POST_A_NEW_DYNAMIC) {
            finish();
        }
    }

    /**
     * Names already accepted by the scan's directory filter, across all folders. Through this list
     * a file name counts toward the first folder that lists it and no other.
     */
    private List<String> fileNameList = new ArrayList<>();

    /**
     * One listener serves the back, finish, folder and preview controls, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.tv_album_menu:
                // popupWindow is null until the scan finishes, so taps on the folder menu before
                // then do nothing.
                if (popupWindow == null) return;
                if (!popupWindow.isShowing()) {
                    popupWindow.setAnimationStyle(R.style.anim_popup_dir);
                    popupWindow.showAsDropDown(rl_bottom, 0, 0);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_preview:
                // Preview needs at least one local pick. The watcher opens on the first picked
                // thumbnail, and the views and URLs stay in pick order, so index i in both lists
                // is the same item.
                if (selectedMediaBeanList.size() <= 0) return;
                List<String> urlList = new ArrayList<>();
                for (int i = 0; i < selectedMediaBeanList.size(); i++) {
                    urlList.add(selectedMediaBeanList.get(i).imageUrl);
                }
                imageWatcher.show(selectedMediaViewList.get(0), selectedMediaViewList, urlList);
                break;

            case R.id.tvTitleEndTxt:
                // Nothing is delivered while the selection is empty.
                if (selectedMediaBeanList.size() == 0)
                    return;
                SelectAlbumEvent event = new SelectAlbumEvent();
                switch (toDoWhat) {
                    case "open_album_to_create_dynamic_from_choose_about_post_dynamic_dialog":
                        // This mode starts CreateDynamicActivity with the list instead of posting
                        // an event.
                        CreateDynamicActivity.actionStar(this, selectedMediaBeanList);
                        break;
                    case "open_album_to_create_dynamic_from_create_dynamic":
                        // This case and the next post the same event with only the list set and
                        // eventType left unchanged.
                        event.mediaBeanList = selectedMediaBeanList;
                        EventBus.getDefault().post(event);
                        break;
                    case "open_album_to_create_dynamic_from_feed_back_activity":

                        event.mediaBeanList = selectedMediaBeanList;
                        EventBus.getDefault().post(event);
                        break;
                    // The picture-only and video-only modes set eventType to a string that names
                    // the kind picked.
                    case "show_album_only_picture":
                        event.mediaBeanList = selectedMediaBeanList;
                        event.eventType = "select_picture_from_album";
                        EventBus.getDefault().post(event);
                        break;
                    case "show_album_only_video":
                        event.mediaBeanList = selectedMediaBeanList;
                        event.eventType = "select_video_from_album";
                        EventBus.getDefault().post(event);
                        break;
                    case "choose_pic_to_change_bg":
                        // Changing the background accepts exactly one picture. More than one pick,
                        // or a pick that is not a picture, shows a toast and returns before
                        // finish, so the screen stays open.
                        if (selectedMediaBeanList.size() > 1) {
                            Toast.makeText(this, "只能选择一张图片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        MediaBean mediaBean = selectedMediaBeanList.get(0);
                        if (mediaBean.beanType != MediaBean.PICTURE_BEAN) {
                            Toast.makeText(this, "请选择一张有效图片", Toast.LENGTH_LONG).show();
                            return;
                        }
                        ChattingSettingEvent chattingSettingEvent = new ChattingSettingEvent();
                        chattingSettingEvent.eventType = "change_chatting_bg";
                        chattingSettingEvent.mediaBean = mediaBean;
                        EventBus.getDefault().post(chattingSettingEvent);
                        break;
                }
                finish();
                break;
        }
    }

    /**
     * Recomputes refreshSelectedCount from the current picks plus the carried-over count. With 2
     * picked, 3 carried over and maxCount 9, the labels read 完成(5/9) and 预览(5). Preview turns
     * active whenever the sum is above 0, but its tap handler still returns unless something was
     * picked here.
     */
    private void refreshTitleEndTextContent() {
        refreshSelectedCount = selectedMediaBeanList.size() + hadSelectedCount;
        tvTitleEndTxt.setText("完成(" + refreshSelectedCount + "/" + maxCount + ")");
        if (refreshSelectedCount > 0) {
            tv_preview.setTextColor(getResources().getColor(R.color.color8352d9));
            tv_preview.setClickable(true);
            tv_preview.setText("预览(" + refreshSelectedCount + ")");
        } else {
            tv_preview.setTextColor(getResources().getColor(R.color.color999999));
            tv_preview.setClickable(false);
            tv_preview.setText("预览");
        }
    }

    private void initImageWatcher() {
        imageWatcher = User.initImageWatcher(this, loadingDialog);
    }

    /**
     * Back first closes the folder popup, then gives the image watcher a chance to consume it, and
     * only after that leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (imageWatcher.handleBackPressed())
            return;
        super.onBackPressed();

    }

    /**
     * 初始化展示文件夹的popupWindw
     */
    private void initDirPopupWindow() {
        // The popup content is inflated with no parent and sized by hand below.
        popupRootView = LayoutInflater.from(ShowAlbumActivity.this).inflate(R.layout.layout_album_popupwindow, null);
        popupWindow = new PopupWindow(ShowAlbumActivity.this);
        popupWindow.setContentView(popupRootView);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mScreenHeight = outMetrics.heightPixels;
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup takes 70% of the screen height: a 2000 px tall display gives a 1400 px popup.
        popupWindow.setHeight((int) (mScreenHeight * 0.7));
        popupWindow.setOutsideTouchable(true);
        // A focusable popup takes key events, so back and outside taps close it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        RecyclerView rvPopup = (RecyclerView) popupRootView.findViewById(R.id.rcv_popup);
        rvPopup.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new FolderAdapter();
        // Two entries that are not folders on disk go first. Index 0 means everything, starts out
        // selected and takes its cover from the first scanned folder. Index 1 means all videos and
        // takes its cover from the first video.
        AlbumFolder albumFolder = new AlbumFolder();
        albumFolder.dirType = AlbumFolder.ALL_TYPE;
        albumFolder.dirName = "图片和视频";
        albumFolder.isSelected = true;
        if (mAlbumFolders.size() > 0)
            albumFolder.firstImagePath = mAlbumFolders.get(0).firstImagePath;
        // Inserting at 0 and 1 shifts the scanned folders down. data2View has already read
        // mAlbumFolders by now, so the grid is not affected.
        mAlbumFolders.add(0, albumFolder);
        AlbumFolder videoFolder = new AlbumFolder();
        videoFolder.dirType = AlbumFolder.VIDEO_TYPE;
        videoFolder.dirName = "所有视频";
        if (videoBeanList.size() > 0)
            videoFolder.firstImagePath = videoBeanList.get(0).videoUrl;
        mAlbumFolders.add(1, videoFolder);
        folderAdapter.add(mAlbumFolders);
        rvPopup.setAdapter(folderAdapter);

    }

    /**
     * The layout id of each bean type doubles as the view type, and unknown bean types fall back
     * to the shoot layout.
     */
    public class MediaAdapter extends RecyclerAdapter<MediaBean> {

        @Override
        protected int getItemViewType(int position, MediaBean mediaBean) {
            switch (mediaBean.beanType) {
                case MediaBean.ADD_MEDIA_BEAN:
                    return R.layout.item_dynamic_show_album_about_add_media;
                case MediaBean.PICTURE_BEAN:
                    return R.layout.item_dynamic_show_album_about_picture;
                case MediaBean.VIDEO_BEAN:
                    return R.layout.item_dynamic_show_album_about_video;
            }
            return R.layout.item_dynamic_show_album_about_add_media;
        }

        @Override
        protected ViewHolder<MediaBean> onCreateViewHolder(View root, int viewType) {
            // Any view type other than picture or video, including the add-media layout, gets a
            // ShootHolder.
            switch (viewType) {
                case R.layout.item_dynamic_show_album_about_picture:
                    return new PictureHolder(root);
                case R.layout.item_dynamic_show_album_about_video:
                    return new VideoHolder(root);
            }
            return new ShootHolder(root);
        }

    }

    /**
     * The first grid cell. Its button opens ShootActivity with an intent that carries no extras.
     */
    class ShootHolder extends RecyclerAdapter.ViewHolder<MediaBean> {
        @BindView(R.id.iv_to_shoot)
        ImageView iv_to_shoot;

        public ShootHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(MediaBean mediaBean) {
            iv_to_shoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShowAlbumActivity.this, ShootActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Grid cell for one picture. Binding restores the tick from the selection, tapping the image
     * opens a full-size preview, and tapping the tick adds or removes the picture within the cap.
     */
    class PictureHolder extends RecyclerAdapter.ViewHolder<MediaBean> {
        @BindView(R.id.iv_media_picture)
        ImageView iv_media_picture;
        @BindView(R.id.iv_selected_icon)
        ImageView iv_selected_icon;
        private int clickPosition;

        public PictureHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(MediaBean mediaBean) {
            // A bean found in selectedMediaBeanList is marked selected here; only the tick
            // listener below ever clears the flag.
            if (selectedMediaBeanList.contains(mediaBean)) {
                mediaBean.isSelected = true;
            }
            if (mediaBean.isSelected)
                iv_selected_icon.setBackgroundResource(R.drawable.selected);
            else
                iv_selected_icon.setBackgroundResource(R.drawable.dynamic_un_select);
            clickPosition = 0;
            Glide.with(ShowAlbumActivity.this).load(mediaBean.imageUrl).into(iv_media_picture);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toDoWhat.equals("show_album_only_video")) {
                        Toast.makeText(ShowAlbumActivity.this, "请选择视频", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The preview list is rebuilt from the adapter's current items on each tap,
                    // pictures only. clickPosition is the index of the tapped bean, found by
                    // identity.
                    previewAllPictureUrlList.clear();
                    List<MediaBean> mediaBeanList = mediaAdapter.getItems();
                    for (int i = 0; i < mediaBeanList.size(); i++) {
                        if (mediaBeanList.get(i).beanType == MediaBean.PICTURE_BEAN)
                            previewAllPictureUrlList.add(mediaBeanList.get(i));
                        if (mediaBeanList.get(i) == mediaBean) {
                            clickPosition = i;
                        }
                    }
                    // The shoot cell shifts indices by one. For [shoot, p1, p2, v1], tapping p2
                    // finds i = 2, so clickPosition is 1, which is p2's place in the picture-only
                    // list. Videos come after pictures, so they never shift it.
                    if (mediaBeanList.get(0).beanType == MediaBean.ADD_MEDIA_BEAN) {
                        clickPosition = clickPosition - 1;
                    }
                    // The picture list is handed over through DataHolder with the position as its
                    // key, and the same position goes to ShowBigPictureActivity.
                    DataHolder.getInstance().setData(clickPosition + "", previewAllPictureUrlList);
                    ShowBigPictureActivity.actionStar(ShowAlbumActivity.this, clickPosition, null);
                }
            });

            iv_selected_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toDoWhat.equals("show_album_only_video")) {
                        Toast.makeText(ShowAlbumActivity.this, "请选择视频", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag flips first and flips back if the cap is reached, so a refused pick
                    // leaves the bean unselected. With maxCount 9 and refreshSelectedCount 9 the
                    // tap only shows the toast.
                    mediaBean.isSelected = !mediaBean.isSelected;
                    if (mediaBean.isSelected) {
                        if (refreshSelectedCount < maxCount) {
                            SELECTED_MEDIA_TYPE = PICTURE_TYPE;
                            selectedMediaBeanList.add(mediaBean);
                            // The bean and view lists grow together, which keeps their indices
                            // paired for preview and removal.
                            selectedMediaViewList.add(iv_media_picture);

                            refreshTitleEndTextContent();
                        } else {
                            mediaBean.isSelected = !mediaBean.isSelected;
                            Toast.makeText(ShowAlbumActivity.this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The view is removed by the bean's index before the bean itself, because
                        // that index is gone once the bean leaves the list.
                        selectedMediaViewList.remove(selectedMediaBeanList.indexOf(mediaBean));
                        selectedMediaBeanList.remove(mediaBean);
                        if (selectedMediaBeanList.isEmpty())
                            SELECTED_MEDIA_TYPE = INIT_MEDIA_TYPE;

                        refreshTitleEndTextContent();
                    }
                    // Rebinding every cell brings all ticks and listeners in line with the new
                    // selection.
                    imageViewList.clear();
                    mediaAdapter.notifyDataSetChanged();
                }
            });
            DensityUtils.setTouchDelegate(iv_selected_icon, DensityUtils.dp2px(ShowAlbumActivity.this, 6));
        }
    }

    /**
     * Grid cell for one video. Glide loads a thumbnail from the file, the duration is read when
     * the cell binds, and a tap opens the video preview when videos are allowed.
     */
    class VideoHolder extends RecyclerAdapter.ViewHolder<MediaBean> {
        @BindView(R.id.iv_media_picture)
        ImageView iv_media_picture;
        @BindView(R.id.tvVideoDuration)
        TextView tvVideoDuration;

        public VideoHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void onBind(MediaBean mediaBean) {
            MediaPlayer player = new MediaPlayer();
            try {
                // The duration is read by preparing a player on the main thread for each bind.
                // Milliseconds become whole seconds, so 95 500 ms shows as 95 s. On IOException
                // the text is cleared.
                //获取资源文件
                player.setDataSource(mediaBean.videoUrl);
                //准备
                player.prepare();
                //获取视频的总时长,单位是ms
                long value = player.getDuration();
                LogUtil.d("视频时长", value / 1000 + "s");
                tvVideoDuration.setText(AndroidDateFormate.MediaShowTimeFormate((int) (value / 1000)));
                //释放资源
                player.release();
            } catch (IOException e) {
                player.release();
                tvVideoDuration.setText("");
            }
            if (selectedMediaBeanList.contains(mediaBean)) {
                mediaBean.isSelected = true;
            }
            Glide.with(ShowAlbumActivity.this).load(Uri.fromFile(new File(mediaBean.videoUrl))).into(iv_media_picture);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video taps are refused in picture-only mode and while any picture is picked,
                    // so pictures and videos never end up picked together.
                    if (toDoWhat.equals("show_album_only_picture")) {
                        Toast.makeText(ShowAlbumActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                    } else {
                        if (SELECTED_MEDIA_TYPE == PICTURE_TYPE) {
                            Toast.makeText(getApplicationContext(), "不能同时选择图片和视频", Toast.LENGTH_SHORT).show();
                        } else {
                            // The index is looked up in videoBeanList, not in the adapter, so it
                            // matches the list passed along whichever folder is showing.
                            VideoPreviewActivity.actionStar(ShowAlbumActivity.this, videoBeanList, videoBeanList.indexOf(mediaBean), toDoWhat);
                        }
                    }

                }
            });
        }
    }


    /**
     * Orders beans newest first by the file's lastModified; files changed at 200 and 100 sort as
     * 200, 100. The path field is chosen from o1's type only. A missing file reports 0 and sorts
     * last.
     */
    private class FileComparator implements Comparator<MediaBean> {

        @Override
        public int compare(MediaBean o1, MediaBean o2) {
            File o1File, o2File;
            if (o1.beanType == MediaBean.PICTURE_BEAN) {
                o1File = new File(o1.imageUrl);
                o2File = new File(o2.imageUrl);
            } else {
                o1File = new File(o1.videoUrl);
                o2File = new File(o2.videoUrl);
            }
            Long lastTime = o1File.lastModified();
            Long otherLastTime = o2File.lastModified();
            // Comparing the second time against the first reverses the natural order.
            return otherLastTime.compareTo(lastTime);
        }
    }


    /**
     * 文件夹集合适配器（在popupWindow中展示）
     */
    public class FolderAdapter extends RecyclerAdapter<AlbumFolder> {

        /**
         * Every row uses one layout, so all folders bind through FolderHolder.
         */
        @Override
        protected int getItemViewType(int position, AlbumFolder albumFolder) {

            return R.layout.item_show_dynamic_album_popupwindow;
        }

        @Override
        protected ViewHolder<AlbumFolder> onCreateViewHolder(View root, int viewType) {
            return new FolderHolder(root);
        }
    }

    /**
     * 文件夹Holder
     */
    class FolderHolder extends RecyclerAdapter.ViewHolder<AlbumFolder> {
        @BindView(R.id.ivMediaShow)
        ImageView ivMediaShow;
        @BindView(R.id.tvDirName)
        TextView tvDirName;
        @BindView(R.id.tvMediaCount)
        TextView tvMediaCount;
        @BindView(R.id.iv_selected_icon)
        ImageView iv_selected_icon;

        public FolderHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(AlbumFolder albumFolder) {
            // The tick follows isSelected. The click handlers set it on one folder and clear it on
            // all others before refreshing the adapter.
            if (albumFolder.isSelected)
                iv_selected_icon.setVisibility(View.VISIBLE);
            else
                iv_selected_icon.setVisibility(View.GONE);
            if (albumFolder.dirType == AlbumFolder.ALL_TYPE) {//所有的文件
                tvDirName.setText(albumFolder.dirName);
                Glide.with(getApplicationContext()).load(albumFolder.firstImagePath).into(ivMediaShow);
                tvMediaCount.setVisibility(View.GONE);
            } else if (albumFolder.dirType == AlbumFolder.VIDEO_TYPE) {//所有的视频
                // The video row's count is the size of videoBeanList, not childCount.
                tvMediaCount.setText(videoBeanList.size() + "个视频");
                tvDirName.setText(albumFolder.dirName);
                Glide.with(getApplicationContext()).load(albumFolder.firstImagePath).into(ivMediaShow);
                tvMediaCount.setVisibility(View.VISIBLE);
            } else {//图片文件夹
                Glide.with(getApplicationContext()).load(albumFolder.firstImagePath).into(ivMediaShow);
                File mImgDir = new File(albumFolder.dirPath);
                tvDirName.setText(mImgDir.getName());
                tvMediaCount.setVisibility(View.VISIBLE);
                // The count shown is childCount from the scan. The beans below come from a fresh
                // listing of the directory at bind time, without the cross-folder name filter.
                tvMediaCount.setText(albumFolder.childCount + "张图片");
                java.util.List<String> stringList = Arrays.asList(mImgDir.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return (filename.endsWith(".jpg") || filename.endsWith(".png")
                                || filename.endsWith(".jpeg") || filename.endsWith(".gif"));
                    }
                }));
                List<MediaBean> selectedDir = new ArrayList<>();
                for (int j = 0; j < stringList.size(); j++) {
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.beanType = MediaBean.PICTURE_BEAN;
                    mediaBean.imageUrl = mImgDir.getAbsolutePath() + "/" + stringList.get(j);
                    mediaBean.fileName = new File(stringList.get(j)).getName();
                    selectedDir.add(mediaBean);
                }
                // Picking a folder clears every other selected flag, sorts this folder's beans
                // newest first and swaps them into the grid. This list has no shoot cell, so
                // PictureHolder applies no index shift.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < mAlbumFolders.size(); i++) {
                            if (mAlbumFolders.get(i).isSelected) {
                                mAlbumFolders.get(i).isSelected = false;
                            }
                        }
                        albumFolder.isSelected = true;
                        iv_selected_icon.setVisibility(View.VISIBLE);
                        FileComparator fileComparator = new FileComparator();
                        Collections.sort(selectedDir, fileComparator);
                        imageViewList.clear();
                        mediaAdapter.replace(selectedDir);
                        tv_new_album.setText(mImgDir.getName());
                        folderAdapter.notifyDataSetChanged();
                        popupWindow.dismiss();
                    }
                });
            }
            // The 图片和视频 row puts back the full list from data2View, shoot cell included. The
            // all-videos row shows only videoBeanList.
            if (albumFolder.dirType != AlbumFolder.PICTURE_TYPE) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < mAlbumFolders.size(); i++) {
                            if (mAlbumFolders.get(i).isSelected) {
                                mAlbumFolders.get(i).isSelected = false;
                            }
                        }
                        albumFolder.isSelected = true;
                        iv_selected_icon.setVisibility(View.VISIBLE);
                        if (albumFolder.dirType == AlbumFolder.ALL_TYPE) {
                            imageViewList.clear();
                            mediaAdapter.replace(mediaBeanList);
                            tv_new_album.setText(albumFolder.dirName);

                        } else if (albumFolder.dirType == AlbumFolder.VIDEO_TYPE) {
                            imageViewList.clear();
                            mediaAdapter.replace(videoBeanList);
                            tv_new_album.setText(albumFolder.dirName);
                        }
                        folderAdapter.notifyDataSetChanged();
                        popupWindow.dismiss();
                    }
                });
            }
        }
    }

}
