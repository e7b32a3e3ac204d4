/*
 * Screen where a user rates and reviews a finished service order: it shows the server's avatar,
 * name, sex and age, takes three star ratings, a text and pictures, and posts them as one JSON
 * request. Its data comes from one of two serializable beans passed by the actionStar overloads;
 * initData copies the needed ids and profile fields out of it before initUI builds views from
 * them. Pictures chosen in the album screen arrive through an EventBus event and are kept in
 * pictureList, whose last entry is a placeholder tile with url "add". Posting first uploads each
 * real picture in order, one request chain at a time, and only then sends the review.
 */
package com.veltazo.app.fm.ui.activity.main.find.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.imagewatcher.ImageWatcher;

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
import com.veltazo.app.fm.bean.Picture;
import com.veltazo.app.fm.bean.ServiceSkill;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.dynamic.MediaBean;
import com.veltazo.app.fm.bean.service.MyNeedInfo;
import com.veltazo.app.fm.bean.service.SingleOrderInfo;
import com.veltazo.app.fm.common.album.ShowAlbumActivity;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SingletonUtil;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.eventBus.SelectAlbumEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 去点评订单
 */
public class ToCommentOrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.rlInfoRoot)
    View rlInfoRoot;
    @BindView(R.id.civNeedHead)
    CircleImageView civNeedHead;
    @BindView(R.id.tvNeedName)
    TextView tvNeedName;
    @BindView(R.id.llSexBg)
    View llSexBg;
    @BindView(R.id.ivSexIcon)
    ImageView ivSexIcon;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.rcvCommentPic)
    RecyclerView rcvCommentPic;
    @BindView(R.id.tvPicCount)
    TextView tvPicCount;
    @BindView(R.id.rlPostComment)
    View rlPostComment;
    @BindView(R.id.rbSkill)
    RatingBar rbSkill;
    @BindView(R.id.tvSkillNumber)
    TextView tvSkillNumber;
    @BindView(R.id.rbManner)
    RatingBar rbManner;
    @BindView(R.id.tvMannerNumber)
    TextView tvMannerNumber;
    @BindView(R.id.rbQuality)
    RatingBar rbQuality;
    @BindView(R.id.tvQualityNumber)
    TextView tvQualityNumber;

    private ServiceSkill serviceSkill;
    /**
     * Pictures in display order; the "add" placeholder stays at the end because new pictures are
     * inserted at index 0 and its tile has no delete button, so size() - 1 is the count of real
     * pictures.
     */
    private List<Picture> pictureList;
    private AlbumAdapter albumAdapter;
    private MyNeedInfo.MsgBean myNeedInfoMsgBean;
    private SingleOrderInfo.MsgBean singleOrderInfoMsgBean;
    /**
     * Copied from whichever order bean started the screen; the ids go into the review request and
     * the rest fill the header.
     */
    private String headUrl, serverName, birthDate, serverUserId;
    private int serverSex, artId, requestId, sayRoleId;
    private ImageWatcher imageWatcher;
    /**
     * Image views of the picture tiles bound so far, used as source views for the full-screen
     * viewer; rebuilt as holders bind after the list is cleared.
     */
    private List<ImageView> imageViewList;
    private List<String> pictureUrlList;
    private UploadManager uploadManager;
    /**
     * Collects uploaded picture addresses, each followed by a comma, and becomes the sayImage
     * value once the upload chain ends.
     */
    private StringBuilder pictureUrlBuilder;

    /**
     * Both overloads start the screen with one bean under its own extra key; initData reads the
     * MyNeedInfo key first and falls back to the SingleOrderInfo key.
     */
    public static void actionStar(Context context, SingleOrderInfo.MsgBean singleOrderInfoMsgBean) {
        Intent intent = new Intent(context, ToCommentOrderActivity.class);
        intent.putExtra("SingleOrderInfo.MsgBean", singleOrderInfoMsgBean);
        context.startActivity(intent);
    }

    public static void actionStar(Context context, MyNeedInfo.MsgBean msgBean) {
        Intent intent = new Intent(context, ToCommentOrderActivity.class);
        intent.putExtra("MyNeedInfo.MsgBean", msgBean);
        context.startActivity(intent);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initUI, which reads the copied fields and adds to pictureList,
        // and initUI before initEvent, which attaches listeners to views bound in initUI.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_comment_order);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Binding comes first because every view field used below is null until it runs.
        ButterKnife.bind(this);
        //处理个人信息显示
        GlideUtil.load(this, headUrl, civNeedHead, null);
        tvNeedName.setText(serverName);
        // Only a sex value of 1 gets the boy styling; any other value, including 0 or an unknown
        // code, falls to the girl styling.
        if (serverSex == 1) {
            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
            ivSexIcon.setBackgroundResource(R.drawable.man_sex);
        } else {
            llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
            ivSexIcon.setBackgroundResource(R.drawable.female_sex);
        }
        tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(birthDate));
        //初始化图片浏览器
        imageWatcher = User.initImageWatcher(this, loadingDialog);
        //初始化recyclerView
        rcvCommentPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new AlbumAdapter();
        // Seeds the list with the placeholder tile so the adapter starts with one add button and
        // no pictures.
        Picture picture = new Picture();
        picture.url = "add";
        pictureList.add(picture);
        albumAdapter.add(pictureList);
        rcvCommentPic.setAdapter(albumAdapter);
    }

    /**
     * Delivered on the main thread because it updates views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectAlbumEvent event) {
        for (int i = 0; i < event.mediaBeanList.size(); i++) {
            MediaBean mediaBean = event.mediaBeanList.get(i);
            // Entries whose beanType is 2 are skipped and never become pictures.
            if (mediaBean.beanType == 2) {
                continue;
            }
            Picture picture = new Picture();
            picture.url = mediaBean.imageUrl;
            // Inserting at the front keeps the placeholder last and puts the newest selection
            // first.
            pictureList.add(0, picture);
            // Stops after the insert that takes the list past five entries; from an empty start,
            // five pictures plus the placeholder give size 6 and any further selections in the
            // event are dropped.
            if (pictureList.size() > 5) break;
        }
        // Subtracting one leaves out the placeholder, so [p1, p2, add] shows 2.
        tvPicCount.setText(pictureList.size() - 1 + "");
        // Both lists are cleared so the rebinding started by replace rebuilds the viewer views in
        // the new order.
        imageViewList.clear();
        pictureUrlList.clear();
        albumAdapter.replace(pictureList);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        rlInfoRoot.setOnClickListener(this);
        rlPostComment.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so album events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        rbSkill.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The label is the only place the chosen rating is kept; commentOrderByServer
                // parses it back from this text, so a rating of 3.5 is stored as "3.5".
                tvSkillNumber.setText(String.valueOf(rating));
            }
        });
        rbManner.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tvMannerNumber.setText(String.valueOf(rating));
            }
        });
        // Makes the quality bar accept touch input; the other two bars keep whatever the layout
        // sets.
        rbQuality.setIsIndicator(false);
        rbQuality.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                tvQualityNumber.setText(String.valueOf(rating));
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        myNeedInfoMsgBean = (MyNeedInfo.MsgBean) getIntent().getSerializableExtra("MyNeedInfo.MsgBean");
        singleOrderInfoMsgBean = (SingleOrderInfo.MsgBean) getIntent().getSerializableExtra("SingleOrderInfo.MsgBean");
        // A MyNeedInfo bean wins if present; otherwise the SingleOrderInfo bean is read directly,
        // so one of the two extras must be non-null.
        if (myNeedInfoMsgBean != null) {
            serverUserId = myNeedInfoMsgBean.serverRoleBasicInfoMessage.userId + "";
            // Only the first invitation's artId is taken, so orderRequestInvats needs at least one
            // entry or get(0) throws.
            artId = myNeedInfoMsgBean.orderRequestInvats.get(0).artId;
            requestId = myNeedInfoMsgBean.id;
            sayRoleId = myNeedInfoMsgBean.roleId;

            headUrl = myNeedInfoMsgBean.serverRoleBasicInfoMessage.roleHeadUrl;
            serverName = myNeedInfoMsgBean.serverRoleBasicInfoMessage.roleNickName;
            serverSex = myNeedInfoMsgBean.serverRoleBasicInfoMessage.sex;
            birthDate = myNeedInfoMsgBean.serverRoleBasicInfoMessage.birthDate;
        } else {
            serverUserId = singleOrderInfoMsgBean.serverRoleBasicInfoMessage.userId + "";
            artId = singleOrderInfoMsgBean.orderRequestInvats.get(0).artId;
            requestId = singleOrderInfoMsgBean.id;
            sayRoleId = singleOrderInfoMsgBean.roleId;

            headUrl = singleOrderInfoMsgBean.serverRoleBasicInfoMessage.roleHeadUrl;
            serverName = singleOrderInfoMsgBean.serverRoleBasicInfoMessage.roleNickName;
            serverSex = singleOrderInfoMsgBean.serverRoleBasicInfoMessage.sex;
            birthDate = singleOrderInfoMsgBean.serverRoleBasicInfoMessage.birthDate;
        }
        // The lists are created here, before initUI adds the placeholder to pictureList.
        imageViewList = new ArrayList<>();
        pictureUrlList = new ArrayList<>();
        serviceSkill = new ServiceSkill();
        pictureList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.rlInfoRoot:
                RoleDetailInfoActivity.actionStar(this, serverUserId + "");
                break;
            case R.id.rlPostComment:
                KeyboardUtil.closeKeyboard(etComment, this);
                // More than one entry means at least one real picture besides the placeholder;
                // then the pictures are uploaded before the review, otherwise the review is sent
                // at once with a null image value.
                if (pictureList.size() > 1) {
                    loadingDialog.show();
                    uploadManager = SingletonUtil.getInstance().uploadManager;
                    pictureUrlBuilder = new StringBuilder();
                    // Starts the builder with the non-placeholder entries of pictureUrlList; the
                    // upload chain then appends each newly uploaded address after them.
                    for (int i = 0; i < pictureUrlList.size(); i++) {
                        if (!pictureUrlList.get(i).equals("add")) {
                            pictureUrlBuilder.append(pictureUrlList.get(i)).append(",");
                        }
                    }
                    // Starts the chain at the first picture; each successful upload calls this
                    // method again with the next index.
                    upLoadFileToQiNiuYunServer(pictureList.get(0).url, 0);
                } else {
                    commentOrderByServer(etComment.getText().toString(), null);
                }
                break;
        }
    }

    /**
     * 将图片上传到七牛云服务器
     *
     * @param filePath 需要保存的图片路径
     */
    private void upLoadFileToQiNiuYunServer(final String filePath, final int index) {
        // The chain ends on the placeholder or at the last index. With [p1, p2, add]: index 0
        // uploads p1, index 1 uploads p2, index 2 meets "add" and posts "url1,url2," as sayImage,
        // trailing comma included.
        if (filePath.equals("add") || index == pictureList.size() - 1) {
            String pictureUrl = pictureUrlBuilder.toString();
            loadingDialog.dismiss();
            commentOrderByServer(etComment.getText().toString(), pictureUrl);
            return;
        }
        // Each picture fetches a fresh upload token before its own upload starts.
        OkGo.<String>get("http://www.backend.example/rice-main-business/qiniu/uptoken")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String token = jsonObject.getString("uptoken");
                            // The nanoTime segment gives each upload its own folder, which
                            // separates uploads of files that share a name.
                            String fileKey = "fanmi" + "/comment_skill_picture/" + System.nanoTime() + "/" + new File(filePath).getName();
                            uploadManager.put(filePath, fileKey, token,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            // On success the returned key becomes a public address
                                            // and the next index is uploaded; on failure the chain
                                            // stops and no review is posted.
                                            if (info.isOK()) {
                                                String pictureUrl = "http://file.backend.example/" + key;
                                                pictureUrlBuilder.append(pictureUrl).append(",");
                                                upLoadFileToQiNiuYunServer(pictureList.get(index + 1).url, index + 1);
                                            } else {
                                                loadingDialog.dismiss();
                                                Toast.makeText(ToCommentOrderActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, new UploadOptions(null, null, true, null, null));
                        } catch (JSONException e) {
                            // A body without an uptoken field ends the chain the same way as a
                            // failed request.
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            Toast.makeText(ToCommentOrderActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(ToCommentOrderActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 执行评论订单操作
     *
     * @param imageUrls 需要展示的图片信息
     */
    private void commentOrderByServer(String sayText, String imageUrls) {
        // The map is serialized with gson and sent as the JSON body of the review request.
        Map<String, Object> map = new HashMap<>();
        map.put("artId", artId);
        map.put("requestId", requestId);
        map.put("sayRoleId", sayRoleId);
        // imageUrls is null when no pictures were chosen.
        map.put("sayImage", imageUrls);
        // An empty text is replaced with a fixed default text, so sayText is never sent empty.
        if (!sayText.equals("")) {
            map.put("sayText", sayText);
        } else {
            map.put("sayText", "此用户未填写评价");
        }
        // Ratings are read back from the labels and truncated to int, so "4.5" is sent as 4.
        map.put("serverArt", ((int) Double.parseDouble(tvSkillNumber.getText().toString())));
        map.put("serverBear", ((int) Double.parseDouble(tvMannerNumber.getText().toString())));
        map.put("serverMass", ((int) Double.parseDouble(tvQualityNumber.getText().toString())));
        // The review date is formatted by GeneralUtil at the moment of posting.
        map.put("sayDate", GeneralUtil.dataToStringForLineType(new Date()));
        String json = gson.toJson(map);
        LogUtil.d("评论json", json);
        OkGo.<String>post("http://www.backend.example/rice-main-business/server/user/request/order/access")
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only code 200 counts as success and closes the screen; any other
                            // code shows the server's msg text and hides the dialog.
                            if (jsonObject.getInt("code") == 200) {
                                Toast.makeText(ToCommentOrderActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(ToCommentOrderActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                loadingDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(ToCommentOrderActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 相册的适配器
     */
    private class AlbumAdapter extends RecyclerAdapter<Picture> {

        /**
         * Every item uses the same layout, so the adapter has one view type and one holder class.
         */
        @Override
        protected int getItemViewType(int position, Picture picture) {
            return R.layout.item_photo_show;
        }

        @Override
        protected ViewHolder<Picture> onCreateViewHolder(View root, int viewType) {
            // The holder binds its own views from the inflated root in its constructor chain.
            return new AlbumHolder(root);
        }
    }

    /**
     * 相册holder
     */
    class AlbumHolder extends RecyclerAdapter.ViewHolder<Picture> {

        @BindView(R.id.ivShowPicture)
        ImageView ivPicture;
        @BindView(R.id.ivDeleteSelectedMedia)
        ImageView ivDeleteSelectedMedia;

        public AlbumHolder(View itemView) {
            super(itemView);
        }

        /**
         * Holders are reused across items, so each bind sets visibility and click listeners for
         * its case again rather than relying on earlier state.
         */
        @Override
        protected void onBind(Picture picture) {
            LogUtil.d("pictureorder", picture.url);
            if (picture.url.equals("add")) {
                ivDeleteSelectedMedia.setVisibility(View.GONE);
                Glide.with(ToCommentOrderActivity.this).load(R.drawable.add_picture_icon).into(ivPicture);
                // The album is opened with the number of pictures already chosen, size() - 1, and
                // a limit of 5.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到打开相册界面
                        ShowAlbumActivity.actionStar(ToCommentOrderActivity.this, "open_album_to_create_dynamic_from_feed_back_activity", pictureList.size() - 1, 5);
                    }
                });
            } else {
                // The contains check keeps a rebound holder from adding the same view twice.
                if (!imageViewList.contains(ivPicture)) {
                    imageViewList.add(ivPicture);
                }
                Glide.with(ToCommentOrderActivity.this)
                        .load(picture.url)
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop(), new GlideRoundTransform())
                                .error(R.drawable.load_error)
                                .placeholder(R.drawable.pic_loading2))
                        .into(ivPicture);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer gets the addresses of all real pictures in list order, with
                        // the placeholder skipped.
                        List<String> urls = new ArrayList<>();
                        for (Picture p : pictureList) {
                            if (!p.url.equals("add")) {
                                urls.add(p.url);
                            }
                        }
                        imageWatcher.show(ivPicture, imageViewList, urls);
                    }
                });
                ivDeleteSelectedMedia.setVisibility(View.VISIBLE);
                ivDeleteSelectedMedia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the bound picture and its view, then redraws; [p1, p2, add]
                        // becomes [p2, add] and the count label shows 1.
                        imageViewList.remove(ivPicture);
                        pictureUrlList.clear();
                        pictureList.remove(picture);
                        tvPicCount.setText(pictureList.size() - 1 + "");
                        albumAdapter.replace(pictureList);
                    }
                });
            }
        }
    }

}
