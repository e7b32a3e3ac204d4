/*
 * Runs a feedback screen where the user types text and picks up to five photos, shown in a
 * five-column grid whose last tile opens the album. Picked photos arrive as a SelectAlbumEvent
 * over EventBus, are pushed to the front of pictureList, and the adapter is refreshed from that
 * list; each photo tile's delete button removes it and puts the add tile back. pictureList holds
 * the displayed items, while imageViewList and previewPictureUrlList are refilled during binding
 * and handed to ImageWatcher for full-screen preview. Commit checks the text length and whether
 * any photo was chosen before closing.
 */
package com.veltazo.app.fm.ui.activity.main.role.setting;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.Picture;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.dynamic.MediaBean;
import com.veltazo.app.fm.common.album.ShowAlbumActivity;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.widget.recyclerView.GridSpacingItemDecoration;
import com.veltazo.app.fm.eventBus.SelectAlbumEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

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
 * Handles its own back and commit buttons through onClick.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;

    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    @BindView(R.id.etContent)
    EditText etContent;

    @BindView(R.id.rcvPicture)
    RecyclerView rcvPicture;

    @BindView(R.id.btnCommit)
    Button btnCommit;

    /**
     * Column count of the photo grid, given to both the layout manager and the spacing decoration
     * so they agree.
     */
    private int COLUMN = 5;

    /**
     * Photos in display order, newest first, followed by addPicture while the grid is not full;
     * the adapter is refreshed from this list after every change.
     */
    private List<Picture> pictureList;
    private RoleAdapter roleAdapter;
    /**
     * imageViewList and previewPictureUrlList are filled in step by onBind for each photo tile and
     * cleared whenever pictureList changes, so they are rebuilt rather than appended to.
     */
    private List<ImageView> imageViewList;
    private List<String> previewPictureUrlList;

    /**
     * Sentinel tile whose url is the string "add"; onBind recognises it by that url, the delete
     * handler by reference.
     */
    private Picture addPicture;

    private boolean isUpLoadPictureFinish = false;// 是否上传图片到七牛云完成
    private UploadManager uploadManager;

    private StringBuilder pictureUrlBuilder;
    private String pictureUrl;

    private ImageWatcher imageWatcher;

    /**
     * initData must run before initUI, which hands pictureList to the adapter, and initUI before
     * initEvent, whose listeners need the views bound there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Views are bound here, so no @BindView field may be touched before initUI.
        ButterKnife.bind(this);

        tvTitleBackTxt.setText("意见反馈");

        rcvPicture.setLayoutManager(new GridLayoutManager(this, COLUMN, GridLayoutManager.VERTICAL, false));
        rcvPicture.addItemDecoration(new GridSpacingItemDecoration(
                COLUMN, getResources().getDimensionPixelSize(R.dimen.grid_layout_interval), true));
        // Tells RecyclerView that item changes don't alter its own size, so adapter updates need
        // not re-measure it.
        rcvPicture.setHasFixedSize(true);
        roleAdapter = new RoleAdapter();
        // At this point the list holds only the add tile, so the grid starts with a single tile.
        roleAdapter.add(pictureList);
        rcvPicture.setAdapter(roleAdapter);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        btnCommit.setOnClickListener(this);

        // Full-screen viewer used by photo tiles, built with the loadingDialog inherited from
        // BaseActivity.
        imageWatcher = User.initImageWatcher(FeedBackActivity.this, loadingDialog);

        // Matched by unregister in onDestroy; without registration album selections would never
        // reach onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        pictureUrlBuilder = new StringBuilder();
        uploadManager = new UploadManager();
        pictureList = new ArrayList<>();
        addPicture = new Picture();
        // The add tile goes into an empty list, so it starts as the last and only item.
        addPicture.url = "add";
        pictureList.add(addPicture);

        imageViewList = new ArrayList<>();
        previewPictureUrlList = new ArrayList<>();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == rlTitleBack) {
            KeyboardUtil.closeKeyboard(etContent, this);
            this.finish();
        } else if (v == btnCommit) {

            // Length counts characters of the raw text, spaces included.
            int length = etContent.getText().toString().length();

            // Text is optional but, if given, needs at least 20 characters: 5 characters is
            // rejected here, 0 characters passes this check.
            if (length != 0 && length < 20) {
                Toast.makeText(this, "文字不得少于20个字", Toast.LENGTH_SHORT).show();
            } else if (pictureList.size() == 1 && length == 0) {
                Toast.makeText(this, "请提交有效信息", Toast.LENGTH_SHORT).show();
            } else {
                KeyboardUtil.closeKeyboard(etContent, this);
                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                this.finish();
            }

        }
    }

    private void postFeedBackContentToServer(String content, String picture) {
    }

    /**
     * Each photo is inserted at index 0, so the add tile stays last and the newest selection shows
     * first. A video (beanType 2) is skipped; the remaining items and the adapter refresh below
     * still run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectAlbumEvent event) {

        for (int i = 0; i < event.mediaBeanList.size(); i++) {
            MediaBean entity = event.mediaBeanList.get(i);
            if (entity.beanType == 2) {
                continue;// 这里直接舍弃视频
            }
            // this is a photo
            Picture picture = new Picture();
            picture.url = entity.imageUrl;
            pictureList.add(0, picture);

            // Starting from the lone add tile, five photos raise the size to 6 and the loop stops;
            // any further items in the event are ignored.
            if (pictureList.size() > 5) {
                break;
            }
        }
        // A list of six ends with the add tile, which is removed so five photos remain and no
        // further picking is offered. With 1 photo plus the add tile and 3 picked, size reaches 5
        // and the add tile stays.
        if (pictureList.size() == 6) {
            pictureList.remove(5);
        }

        // Clearing the preview lists lets the rebinding of tiles refill them from the new list
        // instead of appending to stale entries.
        roleAdapter.replace(pictureList);
        imageViewList.clear();
        previewPictureUrlList.clear();
    }

    /**
     * Holder for one grid tile; it reads and writes the activity's lists directly, so it is an
     * inner, non-static class.
     */
    class RoleHolder extends RecyclerAdapter.ViewHolder<Picture> {

        @BindView(R.id.iv_selected_media)
        ImageView iv_selected_media;

        @BindView(R.id.ivDeleteSelectedMedia)
        ImageView iv_delete_selected_media;


        public RoleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(Picture picture) {
            // Tiles are recycled, so each branch sets visibility, background and listeners afresh;
            // the add branch clears any Glide image left by a previous photo.
            if (picture.url.equals("add")) {// 添加图片按钮
                iv_delete_selected_media.setVisibility(View.GONE);
                Glide.with(FeedBackActivity.this).clear(iv_selected_media);
                iv_selected_media.setBackgroundResource(R.drawable.add_picture_icon);
                iv_selected_media.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowAlbumActivity.actionStar(FeedBackActivity.this,
                                "open_album_to_create_dynamic_from_feed_back_activity");
                    }
                });
            } else {
                // Resource 0 removes the add icon a recycled holder may still carry as background.
                iv_selected_media.setBackgroundResource(0);
                // View and url are appended together, so the two preview lists stay aligned by
                // position for ImageWatcher.
                imageViewList.add(iv_selected_media);
                Glide.with(FeedBackActivity.this).load(picture.url).into(iv_selected_media);
                previewPictureUrlList.add(picture.url);

                iv_delete_selected_media.setVisibility(View.VISIBLE);

                iv_delete_selected_media.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the Picture bound to this tile; the add tile is then appended at
                        // the end if it had been dropped when the grid filled up.
                        pictureList.remove(picture);
                        if (!pictureList.contains(addPicture)) {
                            pictureList.add(addPicture);
                        }
                        // 清除所有已添加的图片视图, 防止重复
                        imageViewList.clear();
                        previewPictureUrlList.clear();

                        if (pictureList.size() > 0) {
                            roleAdapter.replace(pictureList);
                        } else {
                            roleAdapter.clear();
                        }
                    }
                });


                Glide.with(FeedBackActivity.this).load(picture.url).into(iv_selected_media);

                //查看图片
                iv_selected_media.setOnClickListener(new View.OnClickListener() {
                    // Opens the full-screen viewer from the tapped tile, passing all collected
                    // photo views and urls alongside it.
                    @Override
                    public void onClick(View v) {
                        // 查看大图
                        imageWatcher.show(iv_selected_media, imageViewList, previewPictureUrlList);
                    }
                });
            }
        }
    }

    /**
     * Single view type: every item, the add tile included, uses item_dynamic_selected_media and
     * gets a RoleHolder.
     */
    private class RoleAdapter extends RecyclerAdapter<Picture> {
        @Override
        protected int getItemViewType(int position, Picture picture) {
            return R.layout.item_dynamic_selected_media;
        }

        @Override
        protected ViewHolder<Picture> onCreateViewHolder(View root, int viewType) {
            return new RoleHolder(root);
        }
    }

    /**
     * 批量上传图片到七牛云服务器
     */
    private void upLoadFileToQiNiuYunServer(final String filePath, final int index) {

        if (filePath.equals("add") || index >= pictureList.size()) {
            pictureUrl = pictureUrlBuilder.toString();

            // 图片都上传完毕后, 提交反馈
            loadingDialog.dismiss();

            postFeedBackContentToServer(etContent.getText().toString(), pictureUrl);
            return;
        }

        String requestUrl = "http://www.app-server.example/rice-main-business/qiniu/uptoken";

        // 获取七牛云上传图片的凭证
        ((GetRequest) OkGo.get(requestUrl).tag(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response.body());
                            String uptoken = jsonObject.getString("uptoken");

                            String cloudPath = "fanmi/dynamic_picture/" + System.nanoTime() + "/" + new File(filePath).getName();

                            uploadManager.put(filePath, cloudPath, uptoken, new UpCompletionHandler() {
                                @Override
                                public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                                    if (responseInfo.isOK()) {
                                        pictureUrlBuilder.append("http://file.app-server.example/").append(s).append(",");

                                        // index + 1 equals size after the last entry; the check at
                                        // the top then ends the chain.
                                        upLoadFileToQiNiuYunServer(index + 1 < pictureList.size() ? pictureList.get(index + 1).url : "", index+1);// 上传下一张图片
                                    }
                                }
                            }, new UploadOptions(null, null, true, null, null));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            Toast.makeText(FeedBackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(FeedBackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
