/*
 * Screen for writing an organization notice: the user picks recipients, a title, a body, images
 * and at most one video, then taps the publish text. Range and album picks come back as EventBus
 * events that update noticeRangeBeans, pictureList and videoList, which back the two RecyclerView
 * adapters defined below. Publishing uploads the images one after another and the video alongside
 * them through UploadManager, fetching an upload token for each file. Each upload path ends by
 * setting its done flag and posting a QiNiuYunEvent. Once both flags are true, that handler builds
 * the JSON notice from the shared lists and the collected URLs and posts it.
 */
package com.veltazo.app.fm.ui.activity.main.organization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.NoticeBean;
import com.veltazo.app.fm.bean.NoticeRangeBean;
import com.veltazo.app.fm.bean.Picture;
import com.veltazo.app.fm.bean.dynamic.MediaBean;
import com.veltazo.app.fm.common.album.PlayVideoActivity;
import com.veltazo.app.fm.common.album.ShowAlbumActivity;
import com.veltazo.app.fm.common.album.ShowBigPictureActivity;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SingletonUtil;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.eventBus.OrganizationEvent;
import com.veltazo.app.fm.eventBus.QiNiuYunEvent;
import com.veltazo.app.fm.eventBus.SelectAlbumEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.szysky.customize.siv.SImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for the title bar, both range buttons and the video controls;
 * onClick picks the action by view id.
 */
public class EditNoticeActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "EditNoticeActivity";
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.btnSelectOrganization)
    Button btnSelectOrganization;
    @BindView(R.id.btnSelectGroup)
    Button btnSelectGroup;
    @BindView(R.id.rcvOrganization)
    RecyclerView rcvOrganization;
    @BindView(R.id.etNoticeTitle)
    EditText etNoticeTitle;
    @BindView(R.id.etNoticeContent)
    EditText etNoticeContent;
    @BindView(R.id.rcvPictureShow)
    RecyclerView rcvPictureShow;

    @BindView(R.id.ivVideo)
    ImageView ivVideo;
    @BindView(R.id.ivVideoHint)
    ImageView ivVideoHint;
    @BindView(R.id.deleteVideo)
    ImageView deleteVideo;


    /**
     * Chosen recipients. The OrganizationEvent handler keeps them to one type at a time, so the
     * first element's type stands for all of them when publishing.
     */
    private List<NoticeRangeBean> noticeRangeBeans;
    /**
     * Passed to the range chooser and sent as infoId, so it must parse as an int.
     */
    private String organizationId;
    /**
     * Read from the launching intent, with 0 as the default; a value of 2 hides the organization
     * button.
     */
    private int nextType;
    private OrganizationAdapter organizationAdapter;
    private AlbumAdapter albumAdapter;
    /**
     * Selected image paths plus the "add" tile that initUI puts in. New images are inserted at
     * index 0, so the tile always stays last, and a size of 1 means no images are chosen.
     */
    private List<Picture> pictureList = new ArrayList<>();
    /**
     * Holds zero or one video, because a new pick clears it first.
     */
    private List<Picture> videoList = new ArrayList<>();
    private UploadManager uploadManager;
    //发布时上传图片需要的字段
    private StringBuilder pictureUrlBuilder;
    /**
     * Uploaded image URLs, each followed by a comma; for example, two successful uploads give
     * "u1,u2,".
     */
    private String pictureUrl;
    private String videoUrl;
    private StringBuilder videoUrlBuilder;
    /**
     * Both flags start true so a media type with nothing to upload never blocks publishing; each
     * is set false only when its upload begins.
     */
    private boolean isUpLoadPictureFinish = true;
    private boolean isUpLoadVideoFinish = true;



    /**
     * Starts this screen with the organization id and the nextType mode as extras, which initData
     * reads back.
     */
    public static void actionStar(Context context, String organizationId, int nextType){
        Intent intent = new Intent(context,EditNoticeActivity.class);
        intent.putExtra("organizationId",organizationId);
        intent.putExtra("nextType",nextType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_notice);
        // initData must run before initUI, which reads nextType, and initUI must run before
        // initEvent, which sets listeners on the views that ButterKnife binds.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initUI() {
        // This call, made after setContentView, is what fills every @BindView field, so no view
        // can be used before it.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("编辑组织公告");
        tvTitleEndTxt.setText("发布");
        if (nextType == 2){
            btnSelectOrganization.setVisibility(View.GONE);
        }
        //组织列表
        rcvOrganization.setLayoutManager(new LinearLayoutManager(this));
        organizationAdapter = new OrganizationAdapter();
        noticeRangeBeans = new ArrayList<>();
        // The adapter gets the same list instance that the event handlers later change and pass
        // back through replace.
        organizationAdapter.add(noticeRangeBeans);
        rcvOrganization.setAdapter(organizationAdapter);
        //图片列表
        rcvPictureShow.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        albumAdapter = new AlbumAdapter();
        // Seeds the trailing add tile. AlbumHolder draws it as the add button, and the image
        // upload treats reaching it as the end of the images.
        Picture picture = new Picture();
        picture.url = "add";
        pictureList.add(picture);
        albumAdapter.add(pictureList);
        rcvPictureShow.setAdapter(albumAdapter);

    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        btnSelectOrganization.setOnClickListener(this);
        btnSelectGroup.setOnClickListener(this);
        deleteVideo.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        // Registering here lets the three onEvent methods receive range picks, album picks and
        // upload completions.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching an activity whose views are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        organizationId = getIntent().getStringExtra("organizationId");
        nextType = getIntent().getIntExtra("nextType",0);
        // Uploads use the UploadManager held by SingletonUtil instead of creating one here.
        uploadManager = SingletonUtil.getInstance().uploadManager;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlTitleBack:
                finish();
                break;

            case R.id.btnSelectOrganization:
                // The ids already picked go to the chooser along with a mode value: the
                // organization button passes 1 and the group button passes 2.
                List<String> organizationIdList = new ArrayList<>();
                for (int i = 0; i <noticeRangeBeans.size() ; i++) {
                    organizationIdList.add(noticeRangeBeans.get(i).id);
                }
                ChooseNoticeRangeActivity.actionStar(this,organizationId,1,organizationIdList);
                break;
            case R.id.btnSelectGroup:
                List<String> groupIdList = new ArrayList<>();
                for (int i = 0; i < noticeRangeBeans.size(); i++) {
                    groupIdList.add(noticeRangeBeans.get(i).id);
                }
                ChooseNoticeRangeActivity.actionStar(this,organizationId,2,groupIdList);
                break;
            case R.id.tvTitleEndTxt:
                // The dialog stays up until postNoticeContentToServer fails validation, succeeds
                // or errors; each of those paths dismisses it.
                loadingDialog.show();
                // Only the add tile and no video means there is nothing to upload, so the notice
                // is sent at once.
                if (pictureList.size() == 1 &  videoList.size() == 0){//如果没有视频和图片
                    postNoticeContentToServer();
                    return;
                }
                //有图片
                if (pictureList.size() > 1){
                    isUpLoadPictureFinish = false;
                    pictureUrlBuilder = new StringBuilder();
                    String path = pictureList.get(0).url;
                    upLoadPicToQiNiuYunServer(path, 0);
                }
                //有视频
                if (videoList.size() > 0){
                    isUpLoadVideoFinish = false;
                    videoUrlBuilder = new StringBuilder();
                    String path = videoList.get(0).url;
                    upLoadVideoToQiNiuYunServer(path);
                }
                break;
            case R.id.ivVideo:
                // A visible play hint means a video is chosen, so the tap plays it; otherwise the
                // tap opens the album picker.
                if (ivVideoHint.getVisibility() != View.GONE){
                    PlayVideoActivity.actionStar(this,videoList.get(0).url);
                    return;
                }
                ShowAlbumActivity.actionStar(this,"open_album_to_create_dynamic_from_feed_back_activity");
                break;
            case R.id.deleteVideo:
                // Clearing videoList and videoUrl keeps a removed video out of the next upload and
                // out of the posted body, and the add icon is shown again.
                ivVideoHint.setVisibility(View.GONE);
                videoList.clear();
                deleteVideo.setVisibility(View.GONE);
                videoUrl = null;
                Glide.with(this).load(R.drawable.add_picture_icon).into(ivVideo);
                break;
        }
    }

    /**
     * 上传视频到七牛云完毕后，上传内容到服务器
     */
    private void postNoticeContentToServer(){
        // These checks run only after the uploads finish. Each failure dismisses the dialog, so
        // the user can edit the fields and tap publish again.
        if (noticeRangeBeans.size() == 0){
            Toast.makeText(this, "请指定发布范围", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            return;
        }
        if (etNoticeTitle.getText().toString().length() == 0) {
            Toast.makeText(this, "公告标题不能为空", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            return;
        }
        if (etNoticeContent.getText().toString().length() == 0) {
            Toast.makeText(this, "公告正文不能为空", Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
            return;
        }

        NoticeBean noticeBean = new NoticeBean();
        // organizationId and every range id must be numeric strings, or parseInt and valueOf throw
        // here.
        noticeBean.infoId = Integer.parseInt(organizationId);
        // The category is taken from the first recipient only, which works because the range
        // handler never mixes types in the list.
        noticeBean.entyCategory = noticeRangeBeans.get(0).type;
        List<Integer> bodyList = new ArrayList<>();
        for (int i = 0; i < noticeRangeBeans.size(); i++) {
            bodyList.add(Integer.valueOf(noticeRangeBeans.get(i).id));
        }
        noticeBean.entyBody = bodyList;
        NoticeBean.MsgBodyBean msgBody = new NoticeBean.MsgBodyBean();

        // A media field is set only when an upload produced a URL; a failed or skipped upload
        // leaves that field null.
        if (videoUrl != null){
            msgBody.msgVedio = videoUrl;
        }
        if (pictureUrl != null){
            msgBody.msgImage = pictureUrl;
        }
        msgBody.msgText = etNoticeTitle.getText().toString();
        msgBody.msgDesc = etNoticeContent.getText().toString();
        noticeBean.msgBody = msgBody;

        String noticeBeanString = gson.toJson(noticeBean);


        LogUtil.d("发布公告",noticeBeanString);

        OkGo.<String>post("http://www.notice-server.example/rice-main-business/msg/institu/frame/work/tree")
                .tag(this)
                .upJson(noticeBeanString)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(EditNoticeActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        KeyboardUtil.closeKeyboard(etNoticeContent,EditNoticeActivity.this);
                        // The activity closes only on success. On error it stays open with its
                        // inputs, so publishing can be retried.
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(EditNoticeActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrganizationEvent event) {
        if (event.eventType == OrganizationEvent.CHOOSE_NOTICE_RANGE) { //组织选择界面传过来的事件，将选择的接收者添加到数据集并且刷新
            // When the list is not empty and the type matches, ids already present are skipped.
            // For example, with [A] of type 2, an event of [A, B] of type 2 gives [A, B], while an
            // event of [C] of type 1 gives [C].
            if (noticeRangeBeans.size() > 0) {
                List<String> idList = new ArrayList<>();
                for (int i = 0; i < noticeRangeBeans.size(); i++) {
                    idList.add(noticeRangeBeans.get(i).id);
                }
                // Only the first element of the event is checked for type, so each chooser result
                // is treated as a single type.
                if (noticeRangeBeans.get(0).type == event.noticeBeans.get(0).type) {//如果类型相同那么增加,反之替换
                    for (int i = 0; i < event.noticeBeans.size(); i++) {
                        if (!idList.contains(event.noticeBeans.get(i).id))
                            noticeRangeBeans.add(event.noticeBeans.get(i));
                    }
                }else {
                    noticeRangeBeans.clear();
                    noticeRangeBeans.addAll(event.noticeBeans);
                }
            } else {
                noticeRangeBeans.addAll(event.noticeBeans);
            }
            // Passing the list back through replace refreshes the rows.
            organizationAdapter.replace(noticeRangeBeans);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QiNiuYunEvent event) {//接收图片和视频传到七牛云的事件
       // Each upload path posts this event when it ends, whether it succeeded or failed; the
       // notice is sent only once neither path is still running.
       if (isUpLoadPictureFinish & isUpLoadVideoFinish){
           postNoticeContentToServer();
       }

    }
    /**
     * Uploads the pictureList entries one at a time in list order. Each callback recurses with
     * position + 1, so the next file starts only after the previous one ends, and reaching "add"
     * or the last index publishes the collected URLs. For example, with [p2, p1, add], p2 uploads
     * at 0, p1 uploads at 1, and position 2 is "add", which finishes the chain.
     */
    private void upLoadPicToQiNiuYunServer(final String FilePath, final int position) {
        if (FilePath.equals("add") | position == pictureList.size() - 1) {//如果当前为add或者为最后一张，则图片上传完毕
            pictureUrl = pictureUrlBuilder.toString();
            isUpLoadPictureFinish = true;
            LogUtil.d(TAG,"图片上传七牛云完毕");
            EventBus.getDefault().post(new QiNiuYunEvent());
        }else {
            // A path that no longer exists is skipped without a token request, and the chain moves
            // to the next index.
            File file = new File(FilePath);
            if (file.exists()) {

                // A fresh upload token is fetched for every image.
                OkGo.<String>get("http://www.notice-server.example/rice-main-business/qiniu/uptoken")
                        .tag(this)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {

                                    JSONObject tokenJson = new JSONObject(response.body());
                                    String token = tokenJson.getString("uptoken");
                                    // Putting nanoTime in the key keeps two files with the same
                                    // name from landing on the same storage key.
                                    String nowTime = System.nanoTime() + "";
                                    String fileName = new File(FilePath).getName();
                                    String key = "organization/organization_picture" + "/" + nowTime + "/" + fileName;

                                    uploadManager.put(FilePath, key, token, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            if (info.isOK()) {
                                                LogUtil.d(TAG, "图片上传七牛云成功");
                                                // Only a successful upload adds its URL, followed by
                                                // a comma; a failed one is left out, but the chain
                                                // still moves on.
                                                pictureUrlBuilder.append("http://file.notice-server.example/").append(key).append(",");
                                                upLoadPicToQiNiuYunServer(pictureList.get(position+1).url,position+1);
                                            }else {
                                                LogUtil.d(TAG, "图片上传七牛云失败");
                                                upLoadPicToQiNiuYunServer(pictureList.get(position+1).url,position+1);
                                            }
                                        }
                                    }, new UploadOptions(null, null, true, null, null));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A bad token reply or a failed token request ends the chain
                                    // early: the remaining images are not uploaded, and pictureUrl
                                    // is not updated from the builder.
                                    isUpLoadPictureFinish = true;
                                    EventBus.getDefault().post(new QiNiuYunEvent());
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                isUpLoadPictureFinish = true;
                                LogUtil.d(TAG,"图片上传七牛云错误");
                                EventBus.getDefault().post(new QiNiuYunEvent());
                            }
                        });

            }else {
                upLoadPicToQiNiuYunServer(pictureList.get(position+1).url, position + 1);
            }

        }

    }

    /**
     * 上传一个视频到七牛云
     * @param FilePath  视频的路径
     */
    private void upLoadVideoToQiNiuYunServer(final String FilePath){

        // Uploads the one video in a single step, using its own key prefix and no trailing comma,
        // and stores the result in videoUrl. Every branch below, including a missing file, sets
        // the done flag and posts QiNiuYunEvent, so publishing is not left waiting on the video.
        File file = new File(FilePath);
        if (file.exists()) {

            OkGo.<String>get("http://www.notice-server.example/rice-main-business/qiniu/uptoken")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject tokenJson = new JSONObject(response.body());
                                String token = tokenJson.getString("uptoken");
                                String nowTime = System.nanoTime() + "";
                                String fileName = new File(FilePath).getName();
                                String key = "organization_notice/organization_video" + "/" + nowTime + "/" + fileName;

                                uploadManager.put(FilePath, key, token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        if (info.isOK()) {
                                            LogUtil.d(TAG, "视频上传七牛云成功");
                                            videoUrlBuilder.append("http://file.notice-server.example/").append(key);
                                            // The builder is created fresh for each publish, so
                                            // videoUrl holds exactly one URL.
                                            videoUrl = videoUrlBuilder.toString();
                                            isUpLoadVideoFinish = true;
                                            EventBus.getDefault().post(new QiNiuYunEvent());
                                        }else {
                                            // A failed upload still marks the video as done, so
                                            // the notice is sent without a video URL.
                                            isUpLoadVideoFinish = true;
                                            LogUtil.d(TAG, "视频上传七牛云失败");
                                            EventBus.getDefault().post(new QiNiuYunEvent());
                                        }
                                    }
                                }, new UploadOptions(null, null, true, null, null));

                            } catch (JSONException e) {
                                e.printStackTrace();
                                isUpLoadVideoFinish = true;
                                EventBus.getDefault().post(new QiNiuYunEvent());
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            isUpLoadVideoFinish = true;
                            LogUtil.d(TAG,"视频上传七牛云错误");
                            EventBus.getDefault().post(new QiNiuYunEvent());
                        }
                    });

        }else {
            // A missing video file is treated as finished with no URL.
            isUpLoadVideoFinish = true;
            EventBus.getDefault().post(new QiNiuYunEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectAlbumEvent event) {//接收界面跳转过来的已选择列表事件,并且刷新图片展示列表
        boolean isChange = false;
        // Images are inserted at index 0, so the add tile stays last and a batch appears in
        // reverse order: picks [a, b] give [b, a, add]. The first video found replaces any earlier
        // one and ends the loop, so any entries after it in the same event are ignored.
        for (int i = 0; i < event.mediaBeanList.size(); i++) {
            MediaBean mediaBean = event.mediaBeanList.get(i);
            Picture picture = new Picture();
            if (mediaBean.beanType != 2){
                picture.url = mediaBean.imageUrl;
                pictureList.add(0,picture);
                isChange = true;
                continue;
            }
            picture.url = mediaBean.videoUrl;
            videoList.clear();
            videoList.add(picture);
            ivVideoHint.setVisibility(View.VISIBLE);
            deleteVideo.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(picture.url)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform())
                            .error(R.drawable.load_error)
                            .placeholder(R.drawable.pic_loading2))

                    .into(ivVideo);
            break;
        }
        // The image list is refreshed only when an image was added; a video pick changes only
        // ivVideo and its controls.
        if (isChange){
            albumAdapter.replace(pictureList);
        }
    }

    /**
     * Uses one row layout for every recipient and binds each row with a GroupHolder.
     */
    public class OrganizationAdapter extends RecyclerAdapter<NoticeRangeBean> {
        @Override
        protected int getItemViewType(int position, NoticeRangeBean noticeRangeBean) {
            return R.layout.item_notice_range_show;
        }

        @Override
        protected ViewHolder<NoticeRangeBean> onCreateViewHolder(View root, int viewType) {
            return new GroupHolder(root);
        }
    }

    /**
     * An inner class, so its click handler can change the activity's noticeRangeBeans and
     * organizationAdapter.
     */
    class GroupHolder extends RecyclerAdapter.ViewHolder<NoticeRangeBean> {
        @BindView(R.id.ivOrganizationHead)
        SImageView ivOrganizationHead;
        @BindView(R.id.tvOrganizationName)
        TextView tvOrganizationName;
        @BindView(R.id.ivSelectedHint)
        ImageView ivSelectedHint;

        public GroupHolder(View view) {
            super(view);
        }

        @Override
        protected void onBind(NoticeRangeBean noticeRangeBean) {
            if (noticeRangeBean.type == 2) {//如果是以组织为单位
                if (noticeRangeBean.isMoreHead) {//如果有一张以上图片
                    // headUrl is split on commas, and up to five URLs are shown; with six URLs,
                    // for example, only url[0] to url[4] are used.
                    String[] url = noticeRangeBean.headUrl.split(",");
                    switch (url.length) {
                        case 1:
                            ivOrganizationHead.setImageUrls(url[0]);
                            break;
                        case 2:
                            ivOrganizationHead.setImageUrls(url[0], url[1]);
                            break;
                        case 3:
                            ivOrganizationHead.setImageUrls(url[0], url[1], url[2]);
                            break;
                        case 4:
                            ivOrganizationHead.setImageUrls(url[0], url[1], url[2], url[3]);
                            break;
                        default:
                            ivOrganizationHead.setImageUrls(url[0], url[1], url[2], url[3], url[4]);
                    }
                } else {//如果只有一张图片或者没有图片
                    ivOrganizationHead.setImageUrls(noticeRangeBean.headUrl);
                }

            } else {
                ivOrganizationHead.setImageUrls(noticeRangeBean.headUrl);
            }
            tvOrganizationName.setText(noticeRangeBean.name);
            if (noticeRangeBean.isselecte) {
                ivSelectedHint.setBackgroundResource(R.drawable.selected);
            }
            // Tapping a row removes that recipient; when the last one is removed, the adapter is
            // cleared instead of being given an empty list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeRangeBeans.remove(noticeRangeBean);
                    if (noticeRangeBeans.size() > 0) {
                        organizationAdapter.replace(noticeRangeBeans);
                    } else {
                        organizationAdapter.clear();
                    }

                }
            });
        }
    }
    /**
     * An inner class, so its handlers can read and change the activity's pictureList and
     * albumAdapter.
     */
    class AlbumHolder extends RecyclerAdapter.ViewHolder<Picture>{
        @BindView(R.id.ivShowPicture)
        ImageView ivPicture;
        @BindView(R.id.ivDeleteSelectedMedia)
        ImageView ivDeleteSelectedMedia;
        public AlbumHolder(View view) {
            super(view);
        }

        @Override
        protected void onBind(final Picture picture) {
            // The add tile gets no delete icon and opens the album picker instead of the image
            // viewer.
            if (picture.url.equals("add")){
                ivDeleteSelectedMedia.setVisibility(View.GONE);
                Glide.with(EditNoticeActivity.this).load(R.drawable.add_picture_icon).into(ivPicture);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowAlbumActivity.actionStar(EditNoticeActivity.this,"open_album_to_create_dynamic_from_feed_back_activity");
                    }
                });
                return;
            }
            Glide.with(EditNoticeActivity.this)
                    .load(picture.url)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform())
                            .error(R.drawable.load_error)
                            .placeholder(R.drawable.pic_loading2))

                    .into(ivPicture);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer list leaves out the add tile. Because that tile is last,
                    // pictureList.indexOf(picture) is also the right index into this list.
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < pictureList.size(); i++) {
                        Picture listedPicture = pictureList.get(i);
                        if (!listedPicture.url.equals("add")) {
                            list.add(listedPicture.url);
                        }
                    }
                    ShowBigPictureActivity.actionStarUrl(EditNoticeActivity.this, pictureList.indexOf(picture), list);
                }
            });
            ivDeleteSelectedMedia.setVisibility(View.VISIBLE);
            ivDeleteSelectedMedia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing by object drops only this image; the add tile never shows a delete
                    // icon, so it cannot be removed here.
                    pictureList.remove(picture);
                    albumAdapter.replace(pictureList);
                }
            });

        }
    }
    /**
     * Uses one tile layout for every entry, including the add tile, and binds each with an
     * AlbumHolder.
     */
    private class AlbumAdapter extends RecyclerAdapter<Picture>{

        @Override
        protected int getItemViewType(int position, Picture picture) {
            return R.layout.item_photo_show;
        }

        @Override
        protected ViewHolder<Picture> onCreateViewHolder(View root, int viewType) {
            return new AlbumHolder(root);
        }
    }
}
