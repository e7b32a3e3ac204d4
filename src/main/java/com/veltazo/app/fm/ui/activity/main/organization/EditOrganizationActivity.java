/*
 * Screen that creates a new organization, edits one the current account owns, or shows one
 * read-only, with the mode taken from the intent and then reset by ownership once the server data
 * arrives. In create mode initData builds the UI at once; in the other modes it first fetches the
 * organization and builds the UI only from the success callback. Head and logo images upload as
 * soon as they are picked. Album pictures and videos upload one at a time when the form is
 * submitted, and the create or update request goes out once both upload chains have posted their
 * completion event. The title-bar menu sends join, detach, remove, leave and dissolve requests,
 * and picks made in the selection dialogs return through EditRoleEvent.
 */
package com.veltazo.app.fm.ui.activity.main.organization;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.CreateOrganizationResponse;
import com.veltazo.app.fm.bean.InstituFrameWorkInfo;
import com.veltazo.app.fm.bean.Picture;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.UserCrowd;
import com.veltazo.app.fm.bean.dynamic.MediaBean;
import com.veltazo.app.fm.common.album.MyPickImageHelper;
import com.veltazo.app.fm.common.album.PlayVideoActivity;
import com.veltazo.app.fm.common.album.ShowAlbumActivity;
import com.veltazo.app.fm.common.album.ShowBigPictureActivity;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SingletonUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.OrganizationDS;
import com.veltazo.app.fm.common.util.glide.GlideCircleTransform;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.SwitchGroupToDialog;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.SwitchOrganizationToDialog;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.eventBus.QiNiuYunEvent;
import com.veltazo.app.fm.eventBus.RoleDetailInfoEvent;
import com.veltazo.app.fm.eventBus.SelectAlbumEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 创建或者编辑组织
 */
public class EditOrganizationActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Log tag of 23 characters, the most that Log.isLoggable accepts on older Android versions.
     */
    private static final String TAG = "EditOrganizationActivit";

    /**
     * Request codes passed to the image picker. onActivityResult and the upload callbacks match on
     * them to tell whether a picked image is the head or the logo.
     */
    private static final int PICK_ORGANIZATION_HEAD_REQUEST = 0x0e;
    private static final int PICK_ORGANIZATION_LOGO_REQUEST = 0x0f;
    /**
     * Views injected by ButterKnife.bind in initData. They stay null until that call, so initUI
     * and initEvent must not run before it.
     */
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.ivTitleEndIcon)
    ImageView ivTitleEndIcon;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.etOrganizationName)
    EditText etOrganizationName;
    @BindView(R.id.rgRoot)
    RadioGroup rgRoot;
    @BindView(R.id.rbOrganization)
    RadioButton rbOrganization;
    @BindView(R.id.rbGroup)
    RadioButton rbGroup;
    @BindView(R.id.etDesc)
    EditText etDesc;
    @BindView(R.id.llManagerInfo)
    View llManagerInfo;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.tvManagerInfo)
    TextView tvManagerInfo;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.tvDescHint)
    TextView tvDescHint;
    @BindView(R.id.tvPictureHint)
    TextView tvPictureHint;
    @BindView(R.id.rcvPictureShow)
    RecyclerView rcvPictureShow;
    @BindView(R.id.tvVideoHint)
    TextView tvVideoHint;
    @BindView(R.id.rcvVideoShow)
    RecyclerView rcvVideoShow;

    /**
     * Rebuilt on every tap of the title icon, so its items always reflect the current parent and
     * child state.
     */
    private QMUIBottomSheet.BottomListSheetBuilder bottomListSheetBuilder;
    /**
     * Group passed in by the caller, possibly null. In view mode it decides whether the creator
     * gets the menu, and it supplies the group id for the leave request.
     */
    private GroupDS groupDS;
    /**
     * Organization id from the intent, 0 when the extra is absent. It is the id for the fetch,
     * update, dissolve and join requests.
     */
    private int organizationId;
    private AlbumAdapter albumAdapter;
    private VideoAdapter videoAdapter;
    /**
     * Album entries shown in the picture list. A Picture whose url is the literal "add" is the add
     * tile. In create and edit mode the tile sits last and new picks are inserted at index 0, so
     * the upload chain walks from index 0 until it reaches the tile.
     */
    private List<Picture> pictureList;
    /**
     * One-item lists for the full-size viewer. They are built on the first tap of the head or logo
     * in view mode and reused after that.
     */
    private List<String> urlHeadList;
    private List<String> urlLogoList;
    /**
     * 操作类型
     * 不做操作=0
     * 创建=1
     * 编辑=2
     * 不是管理员=3
     */
    private int toDoWhat;
    /**
     * Remote URLs of the head and the logo. In create mode each stays null until the upload of a
     * picked image succeeds, and submit refuses to continue while either is null. In edit and view
     * mode they start from the fetched data.
     */
    private String headUrl;
    private String logoUrl;
    /**
     * Set to 1 for the organization radio button and 2 for the group one when the form is
     * submitted; it is 0 before that, and submit stops while it is 0.
     */
    private int organizationNextType;
    /**
     * Comma-joined URL lists written by the upload chains, each entry followed by a comma. They
     * stay null if no chain has finished, and they are sent unchanged in the create and update
     * bodies.
     */
    private String pictureUrl;
    private String videoUrl;
    /**
     * Server data for the organization, assigned only in getOrganizationInfo. It is null in create
     * mode, so create-mode paths must not read it.
     */
    private InstituFrameWorkInfo instituFrameWorkInfo;

    /**
     * Completion flags for the two upload chains. Both start true so that a chain that never runs
     * counts as finished, and the QiNiuYunEvent handler submits only when both are true.
     */
    private boolean isUpLoadPictureFinish = true;
    private boolean isUpLoadVideoFinish = true;
    /**
     * Shared upload manager taken from SingletonUtil in initData; the head and logo uploads fetch
     * it from SingletonUtil again.
     */
    private UploadManager uploadManager;
    private QMUIBottomSheet qmuiBottomSheet;
    private List<Picture> videoList;
    /**
     * A new builder is made on each submit just before its chain starts, and the chain appends
     * each finished URL to it.
     */
    private StringBuilder pictureUrlBuilder;
    private StringBuilder videoUrlBuilder;


    /**
     * @param context       请求来源
     * @param toDoWhat      操作类型
     * @param organizationId     组织id
     */
    public static void actionStar(Context context, int toDoWhat, int organizationId, GroupDS groupDS){
        Intent intent = new Intent(context, EditOrganizationActivity.class);
        intent.putExtra("toDoWhat",toDoWhat);
        intent.putExtra("organizationId",organizationId);
        intent.putExtra("groupDS",groupDS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets only the layout; initData then binds the views and builds the UI either at once or
        // after the fetch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_organization);
        initData();
    }

    @Override
    protected void initUI() {
        // Both media lists scroll horizontally. Each adapter starts with an empty list, and the
        // add tile is placed according to the mode below.
        rcvPictureShow.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        albumAdapter = new AlbumAdapter();
        pictureList = new ArrayList<>();
        albumAdapter.add(pictureList);
        rcvPictureShow.setAdapter(albumAdapter);

        rcvVideoShow.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        videoList = new ArrayList<>();
        videoAdapter = new VideoAdapter();
        videoAdapter.add(videoList);
        rcvVideoShow.setAdapter(videoAdapter);
        // A single tile object shared by both lists. Its url "add" is the marker that the holders
        // and the upload chains check.
        Picture picture = new Picture();
        picture.url = "add";
        switch (toDoWhat){
            case 1://创建
                tvTitleBackTxt.setText("创建组织");
                ivLogo.setOnClickListener(this);
                ivHead.setOnClickListener(this);
                // In create mode each list holds only the add tile, so submit skips the uploads
                // unless the user adds media.
                pictureList.add(picture);
                albumAdapter.replace(pictureList);

                videoList.add(picture);
                videoAdapter.replace(pictureList);
                break;
            case 2://编辑
                tvTitleBackTxt.setText("编辑组织");
                btnNext.setText("完成");
                ivTitleEndIcon.setVisibility(View.VISIBLE);
                ivTitleEndIcon.setBackgroundResource(R.drawable.dynamic_more_choose);
                ivTitleEndIcon.setOnClickListener(this);
                //不可切换级别
                rbGroup.setClickable(false);
                rbOrganization.setClickable(false);

                // The tile goes in first and each saved URL is inserted at index 0, so the tile
                // stays last and the saved order is reversed. For saved "a,b" the list becomes b,
                // a, add.
                pictureList.add(picture);
                if (instituFrameWorkInfo.getInfoShowImages() != null && !instituFrameWorkInfo.getInfoShowImages().equals("")){
                    String[] urls = instituFrameWorkInfo.getInfoShowImages().split(",");
                    for (String url : urls) {
                        Picture ownPicture = new Picture();
                        ownPicture.url = url;
                        pictureList.add(0,ownPicture);
                    }
                }
                albumAdapter.replace(pictureList);
                // Videos follow the same rule as pictures: the tile stays last and the saved order
                // is reversed.
                videoList.add(picture);
                if (instituFrameWorkInfo.getInfoShowVideo() != null && !instituFrameWorkInfo.getInfoShowVideo().equals("")){
                    String[] urls = instituFrameWorkInfo.getInfoShowVideo().split(",");
                    for (String url : urls) {
                        Picture ownPicture = new Picture();
                        ownPicture.url = url;
                        videoList.add(0,ownPicture);
                    }
                }
                videoAdapter.replace(videoList);
                break;
            // Read-only view. Inputs are disabled, submit is hidden, and the title icon is shown
            // only when a group was passed in and the current account created it.
            case 3://不是管理员
                tvTitleBackTxt.setText("组织详情");
                tvDescHint.setVisibility(View.GONE);
                //是自己创建的群组就拥有管理员权限
                if (groupDS != null && groupDS.groupCreator.equals(FanMiCache.getAccount())){
                    ivTitleEndIcon.setVisibility(View.VISIBLE);
                    ivTitleEndIcon.setBackgroundResource(R.drawable.dynamic_more_choose);
                    ivTitleEndIcon.setOnClickListener(this);
                }
                btnNext.setVisibility(View.GONE);
                rbGroup.setClickable(false);
                rbOrganization.setClickable(false);
                etDesc.setEnabled(false);
                etOrganizationName.setEnabled(false);
                // Here saved URLs are appended in their saved order, and the tile goes last only
                // when at least one URL exists. With none, the list stays empty and the hint reads
                // "album (not uploaded yet)".
                if (instituFrameWorkInfo.getInfoShowImages() != null && !instituFrameWorkInfo.getInfoShowImages().equals("")){
                    String[] urls = instituFrameWorkInfo.getInfoShowImages().split(",");
                    for (int i = 0;i < urls.length;i++) {
                        Picture ownPicture = new Picture();
                        ownPicture.url = urls[i];
                        pictureList.add(ownPicture);
                    }
                    pictureList.add(picture);
                    albumAdapter.replace(pictureList);
                }else {
                    tvPictureHint.setText("相册（尚未上传）");
                }
                // Videos follow the same rule: saved order is kept, and the tile is added only
                // when at least one URL exists.
                if (instituFrameWorkInfo.getInfoShowVideo() != null && !instituFrameWorkInfo.getInfoShowVideo().equals("")){
                    String[] urls = instituFrameWorkInfo.getInfoShowVideo().split(",");
                    for (int i = 0;i < urls.length;i++) {
                        Picture ownPicture = new Picture();
                        ownPicture.url = urls[i];
                        videoList.add(ownPicture);
                    }
                    videoList.add(picture);
                    videoAdapter.replace(videoList);
                }else {
                    tvVideoHint.setText("视频（尚未上传）");
                }
                break;
        }
        //2和3,展示组织的信息
        if (toDoWhat != 1){
            headUrl = instituFrameWorkInfo.getHeadImage();
            logoUrl = instituFrameWorkInfo.getInfoLogo();
            GlideUtil.load(this,headUrl,ivHead,new RequestOptions().transforms(new CenterCrop(),new GlideCircleTransform()));
            GlideUtil.load(this,logoUrl,ivLogo,new RequestOptions().transforms(new CenterCrop(),new GlideCircleTransform()));
            etOrganizationName.setText(instituFrameWorkInfo.getInfoName());
            etDesc.setText(instituFrameWorkInfo.getInfoShowText());
            // Character counter against a limit of 1000 characters; the text watcher in initEvent
            // keeps the same format.
            tvDescHint.setText(instituFrameWorkInfo.getInfoShowText().length() + "/" + 1000);
            switch (instituFrameWorkInfo.getCategory()){
                case 1:
                    rbOrganization.setChecked(true);
                    break;
                case 2:
                    rbGroup.setChecked(true);
                    break;
            }
        }
    }

    @Override
    protected void initEvent() {
        // initEvent runs after initUI on both paths. It closes the loading dialog that initData
        // opened and registers with EventBus only here, so in edit and view mode no event is
        // received unless the fetch succeeded.
        rlTitleBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the counter text changes; the 1000 figure is displayed, not enforced.
                tvDescHint.setText(s.toString().length() + "/" + 1000);
            }
        });
        loadingDialog.dismiss();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown so no EventBus event is delivered to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // The loading dialog stays up until initEvent or an error path closes it. ButterKnife.bind
        // must run before initUI, which reads the bound views.
        loadingDialog.show();
        uploadManager = SingletonUtil.getInstance().uploadManager;
        ButterKnife.bind(this);
        // The mode defaults to 0 when the extra is missing. 0 takes the fetch path like 2 and 3,
        // and the fetch result then overwrites it.
        toDoWhat = getIntent().getIntExtra("toDoWhat",0);
        groupDS = (GroupDS) getIntent().getSerializableExtra("groupDS");
        organizationId = getIntent().getIntExtra("organizationId",0);
        if (toDoWhat != 1){//编辑和不是管理员，请求组织数据
            getOrganizationInfo();
        }else {
            initUI();
            initEvent();
        }
    }

    private void getOrganizationInfo() {
        // Fetches the organization by id. org.json returns a JSON null msg as the string "null",
        // which is treated as "organization no longer exists": the screen shows a toast and
        // closes.
        OkGo.<String>get("http://www.organizer.example/rice-main-business/view/institu/frame/work/info")
                .params("id",organizationId)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String msg = jsonObject.getString("msg");
                            if (msg != null && !msg.equals("null")){
                                // gson is inherited from BaseActivity.
                                instituFrameWorkInfo = gson.fromJson(msg, InstituFrameWorkInfo.class);
                                //查看我的组织可点进编辑和点击右上角变更组织级别
                                if (FanMiCache.getAccount().equals(instituFrameWorkInfo.getUserId() + "")){
                                    toDoWhat = 2;
                                }else {
                                    toDoWhat = 3;
                                }
                                initUI();
                                initEvent();
                            }else {
                                loadingDialog.dismiss();
                                Toast.makeText(EditOrganizationActivity.this, "该组织已不存在", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                        } catch (Exception e) {
                            loadingDialog.dismiss();
                            Toast.makeText(EditOrganizationActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(EditOrganizationActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.btnNext:
                //判断所有的信息都已经填写
                if (headUrl == null){
                    Toast.makeText(this, "请上传组织头像", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (logoUrl == null){
                    Toast.makeText(this, "请上传组织logo", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etOrganizationName.getText().toString().length() == 0){
                    Toast.makeText(this, "组织名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etDesc.getText().toString().length() == 0){
                    Toast.makeText(this, "组织描述不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // organizationNextType is assigned only here. In edit and view mode the radio
                // button already reflects the fetched category.
                switch (rgRoot.getCheckedRadioButtonId()){
                    case R.id.rbOrganization:
                        organizationNextType = 1;
                        break;
                    case R.id.rbGroup:
                        organizationNextType = 2;
                        break;
                }
                if (organizationNextType == 0){
                    Toast.makeText(this, "请选择该组织下级管辖类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog stays up until the create or update request ends.
                loadingDialog.show();
                //最后梳理是否存在需要上传的图片
                if (pictureList.size() > 1 || videoList.size() > 1){
                    isUpLoadPictureFinish = pictureList.size() <= 1;
                    isUpLoadVideoFinish = videoList.size() <= 1;
                    if (pictureList.size() > 1){
                        isUpLoadPictureFinish = false;
                        pictureUrlBuilder = new StringBuilder();
                        upLoadPicToQiNiuYunServer(pictureList.get(0).url,0);
                    }
                    if (videoList.size() > 1){
                        isUpLoadVideoFinish = false;
                        videoUrlBuilder = new StringBuilder();
                        upLoadVideoToQiNiuYunServer(videoList.get(0).url,0);
                    }
                }else {//不需要上传的图片
                    initOneOrganization();
                }


                break;
            case R.id.ivHead:
                //当查看资料时，可浏览所有大图
                if (toDoWhat == 3){
                    if (urlHeadList == null){
                        urlHeadList = new ArrayList<>();
                        urlHeadList.add(headUrl);
                    }
                    ShowBigPictureActivity.actionStarUrl(this,0,urlHeadList);
                }else {
                    //拍照或者选择图片的启动器
                    MyPickImageHelper.PickImageOption option = new MyPickImageHelper.PickImageOption();
                    option.titleResId = R.string.set_head_image;
                    option.crop = true;
                    option.multiSelect = false;
                    option.cropOutputImageWidth = 720;
                    option.cropOutputImageHeight = 720;
                    MyPickImageHelper.pickImage(this, PICK_ORGANIZATION_HEAD_REQUEST, option);
                }
                break;
            case R.id.ivLogo:
                //当查看资料时，可浏览所有大图
                if (toDoWhat == 3){
                    if (urlLogoList == null){
                        urlLogoList = new ArrayList<>();
                        urlLogoList.add(logoUrl);
                    }
                    ShowBigPictureActivity.actionStarUrl(this,0,urlLogoList);
                }else {
                    //拍照或者选择图片的启动器
                    MyPickImageHelper.PickImageOption option = new MyPickImageHelper.PickImageOption();
                    option.titleResId = R.string.set_head_image;
                    option.crop = true;
                    option.multiSelect = false;
                    option.cropOutputImageWidth = 720;
                    option.cropOutputImageHeight = 720;
                    MyPickImageHelper.pickImage(this, PICK_ORGANIZATION_LOGO_REQUEST, option);
                }
                break;
            case R.id.ivTitleEndIcon:
                // The title icon is clickable only in edit mode, or in view mode for the creator
                // of the passed group, and the sheet built here depends on the mode.
                switch (toDoWhat){
                    case 2://当前为编辑，组织管理
                        bottomListSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(this);
                        // Each tag equals its label, and the click listener switches on these tag
                        // strings, so a renamed item must change in both places.
                        bottomListSheetBuilder
                                .addItem("接入我的组织/群组","接入我的组织/群组");
                        //上级组织存在才有
                        if (instituFrameWorkInfo.getUpperId() != 0){
                            bottomListSheetBuilder.addItem("脱离上级组织","脱离上级组织");
                        }
                        //移除下级组织/群组
                        List<UserCrowd> crowds = User.getChildrensCrowds(instituFrameWorkInfo,null);
                        List<InstituFrameWorkInfo> infoList = User.getChildrensInfos(instituFrameWorkInfo,null);
                        // Remove is offered only when either child list is non-empty.
                        if (infoList.size() > 0 || crowds.size() > 0){
                            bottomListSheetBuilder.addItem("移除下级组织/群组","移除下级组织/群组");
                        }
                        bottomListSheetBuilder.addItem("解散组织","解散组织");
                        bottomListSheetBuilder.addItem("取消","取消");
                        bottomListSheetBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                switch (tag){
                                    case "解散组织":
                                        dissolveOrganization();
                                        break;
                                    case "退出组织":
                                        doItemByServer(tag,organizationId,groupDS.groupId);
                                        break;
                                    case "脱离上级组织":
                                        // Detach sends the upper organization as infoId and this
                                        // organization as requestInfoId, on the same endpoint that
                                        // leave and remove use.
                                        doItemByServer(tag,instituFrameWorkInfo.getUpperId(),organizationId + "");
                                        break;
                                    case "接入我的组织/群组":
                                        // For category 1 the candidates are the organizations of
                                        // the current account in the local database, minus current
                                        // children and this organization itself. The dialog
                                        // receives 110, which onEvent(EditRoleEvent) treats as a
                                        // join rather than a remove.
                                        if (instituFrameWorkInfo.getCategory() == 1){

                                            List<OrganizationDS> organizationDSS = DataSupport.where("userId=?",FanMiCache.getAccount()).find(OrganizationDS.class);
                                            if (organizationDSS.size() > 0){
                                                // For each child, a pass drops a row that matches
                                                // that child or this organization. With no children
                                                // this loop never runs, so the pass below removes
                                                // this organization on its own.
                                                for (int i = 0;i < infoList.size();i++) {
                                                    InstituFrameWorkInfo infoSelect = infoList.get(i);
                                                    Iterator<OrganizationDS> iterator = organizationDSS.iterator();
                                                    while (iterator.hasNext()){
                                                        OrganizationDS organizationDS = iterator.next();
                                                        if (organizationDS.organizationId == infoSelect.getId()){
                                                            iterator.remove();
                                                        }else if (organizationDS.organizationId == instituFrameWorkInfo.getId()){
                                                            iterator.remove();
                                                        }
                                                    }
                                                }
                                                Iterator<OrganizationDS> ownIterator = organizationDSS.iterator();
                                                while (ownIterator.hasNext()){
                                                    if (ownIterator.next().organizationId == instituFrameWorkInfo.getId()){
                                                        ownIterator.remove();
                                                    }
                                                }
                                                // If no candidate remains, the toast says an
                                                // organization can join only one parent.
                                                if (organizationDSS.size() > 0){
                                                    new SwitchOrganizationToDialog(EditOrganizationActivity.this,organizationDSS,110).show();
                                                }else {
                                                    Toast.makeText(EditOrganizationActivity.this, "一个组织只能接入一个上级组织，接入失败", Toast.LENGTH_SHORT).show();
                                                }
                                            }else {
                                                Toast.makeText(EditOrganizationActivity.this, "您没有属于自己的组织，无法接入该组织", Toast.LENGTH_SHORT).show();
                                            }
                                        }else {
                                            // For other categories the candidates are groups the
                                            // account created, minus current children and any
                                            // group whose higherId is already non-zero. The toast
                                            // in the empty case says a group can join only one
                                            // organization.
                                            List<GroupDS> groupDSList = DataSupport.where("groupCreator=?",FanMiCache.getAccount()).find(GroupDS.class);
                                            if (groupDSList.size() > 0){
                                                for (int i = 0;i < crowds.size();i++) {
                                                    UserCrowd userCrowd = crowds.get(i);
                                                    Iterator<GroupDS> iterator = groupDSList.iterator();
                                                    while (iterator.hasNext()){
                                                        GroupDS groupDS = iterator.next();
                                                        if (groupDS.groupId.equals(userCrowd.getId() + "")){
                                                            iterator.remove();
                                                        }else if(groupDS.higherId != 0){
                                                            iterator.remove();
                                                        }
                                                    }
                                                }
                                                // Same reason as the pass above: with no child
                                                // groups the inner loop never runs, so groups that
                                                // already have a higher organization are dropped
                                                // here.
                                                Iterator<GroupDS> boundIterator = groupDSList.iterator();
                                                while (boundIterator.hasNext()){
                                                    if (boundIterator.next().higherId != 0){
                                                        boundIterator.remove();
                                                    }
                                                }
                                                if (groupDSList.size() > 0){
                                                    new SwitchGroupToDialog(EditOrganizationActivity.this,groupDSList,110).show();
                                                }else {
                                                    Toast.makeText(EditOrganizationActivity.this, "一个群组只能接入一个组织，无法接入该组织", Toast.LENGTH_SHORT).show();
                                                }
                                            }else {
                                                Toast.makeText(EditOrganizationActivity.this, "您没有属于自己的群组，无法接入该组织", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        break;
                                    case "移除下级组织/群组":
                                        // Remove copies the captured snapshot into the local row
                                        // types the dialogs take and uses the dialog constructor
                                        // without 110. onEvent(EditRoleEvent) treats any value
                                        // other than 110 as remove.
                                        if (instituFrameWorkInfo.getCategory() == 1){
                                            if (infoList.size() > 0){
                                                List<OrganizationDS> organizationDSList = new ArrayList<>();
                                                for (int i = 0;i < infoList.size();i++) {
                                                    // Inside this loop the local variable hides the
                                                    // field of the same name.
                                                    InstituFrameWorkInfo instituFrameWorkInfo = infoList.get(i);
                                                    OrganizationDS organizationDS = new OrganizationDS();
                                                    organizationDS.headUrl = instituFrameWorkInfo.getHeadImage();
                                                    organizationDS.logoUrl = instituFrameWorkInfo.getInfoLogo();
                                                    organizationDS.organizationId = instituFrameWorkInfo.getId();
                                                    organizationDS.name = instituFrameWorkInfo.getInfoName();
                                                    organizationDS.infoCode = instituFrameWorkInfo.getInfoCode();
                                                    organizationDSList.add(organizationDS);
                                                }
                                                new SwitchOrganizationToDialog(EditOrganizationActivity.this,organizationDSList).show();
                                            }else {
                                                Toast.makeText(EditOrganizationActivity.this, "该组织尚未接入任何组织", Toast.LENGTH_SHORT).show();
                                            }
                                        }else {
                                            if (crowds.size() > 0){
                                                List<GroupDS> groupDSList = new ArrayList<>();
                                                for (int i = 0;i < crowds.size();i++) {
                                                    UserCrowd crowd = crowds.get(i);
                                                    GroupDS groupDS = new GroupDS();
                                                    groupDS.groupCreator = crowd.getUserId() + "";
                                                    groupDS.groupHead = crowd.getCrowdHeadImage();
                                                    groupDS.defaultGroupHead = crowd.getCrowdImagesPath();
                                                    groupDS.groupId = crowd.getId() + "";
                                                    groupDS.defaultGroupName = crowd.getCrowdNickName();
                                                    groupDS.groupName = crowd.getCrowdName();
                                                    groupDSList.add(groupDS);
                                                }
                                                new SwitchGroupToDialog(EditOrganizationActivity.this,groupDSList).show();
                                            }else {
                                                Toast.makeText(EditOrganizationActivity.this, "该组织尚未接入任何群组", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        break;
                                    case "取消":
                                        break;
                                }
                                // Every item, cancel included, closes the sheet once its action
                                // has started.
                                dialog.dismiss();
                            }
                        });
                        qmuiBottomSheet = bottomListSheetBuilder.build();
                        qmuiBottomSheet.show();
                        break;
                    case 3://当前为查看，退出组织
                        // View mode offers only leave and cancel. groupDS is non-null here because
                        // in view mode the icon is enabled only when a group was passed.
                        bottomListSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(this)
                                .addItem("退出组织","退出组织")
                                .addItem("取消","取消");
                        bottomListSheetBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                switch (tag){
                                    case "退出组织":
                                        doItemByServer(tag,organizationId,groupDS.groupId);
                                        break;
                                    case "取消":
                                        break;
                                }
                                dialog.dismiss();
                            }
                        });
                        qmuiBottomSheet = bottomListSheetBuilder.build();
                        qmuiBottomSheet.show();
                        break;
                }

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QiNiuYunEvent event){
        // Each chain posts this event when it ends, on success or failure, and the request goes
        // out only once both flags are true. The single & evaluates both operands but gives the
        // same result as &&.
        if (isUpLoadPictureFinish & isUpLoadVideoFinish){//都上传结束
            initOneOrganization();
        }
    }

    /**
     * Walks pictureList from the given position, one item per call, and appends each final URL
     * plus a comma to pictureUrlBuilder. It stops at the add tile or the last index, then
     * publishes the joined string and posts QiNiuYunEvent. For [local a.jpg, remote u, add] the
     * result is the stored URL of a.jpg, a comma, u and a trailing comma.
     */
    private void upLoadPicToQiNiuYunServer(final String url,final int position){
        if (url.equals("add") || position == pictureList.size() - 1){
            pictureUrl = pictureUrlBuilder.toString();
            isUpLoadPictureFinish = true;
            LogUtil.d(TAG, "图片上传七牛云完毕");
            EventBus.getDefault().post(new QiNiuYunEvent());
            return;
        }
        // File.exists decides between a local file and a remote URL, so a path that no longer
        // exists is kept as text like a URL.
        if (new File(url).exists()){//本地的文件
            //从服务器请求七牛云token
            OkGo.<String>get("http://www.organizer.example/rice-main-business/qiniu/uptoken")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                String token = jsonObject.getString("uptoken");
                                // A fresh upload token is fetched for every local file. The true
                                // argument turns on the CRC check in the upload options.
                                UploadOptions uploadOptions = new UploadOptions(null,null,true,null,null);
                                //上传用的key
                                String qiNiuYunKey = "organization/" + "organization_picture" + "/" + System.nanoTime() + "/" + new File(url).getName();
                                //上传七牛云
                                uploadManager.put(url, qiNiuYunKey, token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        if (info.isOK()){//上传七牛成功
                                            LogUtil.d(TAG, "图片上传七牛云成功");
                                            // The next index is started from inside the completion
                                            // callback, so uploads run strictly one after another.
                                            pictureUrlBuilder.append("http://file.organizer.example/" + key).append(",");
                                            upLoadPicToQiNiuYunServer(pictureList.get(position + 1).url,position + 1);
                                        }else {
                                            // A failed upload ends the chain: the flag becomes
                                            // true and the event fires, and pictureUrl is not
                                            // rewritten.
                                            isUpLoadPictureFinish = true;
                                            EventBus.getDefault().post(new QiNiuYunEvent());
                                        }
                                    }
                                }, uploadOptions);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                        @Override
                        public void onError(Response<String> response) {
                            isUpLoadPictureFinish = true;
                            LogUtil.d(TAG, "图片上传七牛云错误");
                            EventBus.getDefault().post(new QiNiuYunEvent());
                        }
                    });
        }else {//网络的文件
            // A remote entry recurses at once, so a run of remote URLs finishes synchronously
            // within the same call.
            pictureUrlBuilder.append(url).append(",");
            upLoadPicToQiNiuYunServer(pictureList.get(position + 1).url,position + 1);
        }
    }

    /**
     * Same chain as for pictures, over videoList and videoUrlBuilder, with a video key prefix. The
     * | evaluates both sides and gives the same result as ||.
     */
    private void upLoadVideoToQiNiuYunServer(final String url,final int position){
        if (url.equals("add") | position == videoList.size() - 1){
            videoUrl = videoUrlBuilder.toString();
            isUpLoadVideoFinish = true;
            LogUtil.d(TAG, "视频上传七牛云完毕");
            EventBus.getDefault().post(new QiNiuYunEvent());
            return;
        }
        if (new File(url).exists()){//本地的文件
            //从服务器请求七牛云token
            OkGo.<String>get("http://www.organizer.example/rice-main-business/qiniu/uptoken")
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                String token = jsonObject.getString("uptoken");
                                UploadOptions uploadOptions = new UploadOptions(null,null,true,null,null);

                                //上传用的key
                                String qiNiuYunKey = "organization/" + "organization_video" + "/" + System.nanoTime() + "/" + new File(url).getName();
                                //上传七牛云
                                uploadManager.put(url, qiNiuYunKey, token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        if (info.isOK()){//上传七牛成功
                                            LogUtil.d(TAG, "视频上传七牛云成功");
                                            videoUrlBuilder.append("http://file.organizer.example/" + key).append(",");
                                            upLoadVideoToQiNiuYunServer(videoList.get(position + 1).url,position + 1);
                                        }else {
                                            isUpLoadVideoFinish = true;
                                            EventBus.getDefault().post(new QiNiuYunEvent());
                                        }
                                    }
                                }, uploadOptions);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            isUpLoadVideoFinish = true;
                            LogUtil.d(TAG, "视频上传七牛云错误");
                            EventBus.getDefault().post(new QiNiuYunEvent());
                        }
                    });
        }else {//网络的文件
            videoUrlBuilder.append(url).append(",");
            upLoadVideoToQiNiuYunServer(videoList.get(position + 1).url,position + 1);
        }

    }

    private void dissolveOrganization() {
        // Deletes the organization on the server. On success it removes the local row matching
        // this account and id, posts RoleDetailInfoEvent and closes the screen.
        OkGo.<String>get("http://www.organizer.example/rice-main-business/delete/institu/frame/work/info")
                .tag(this)
                .params("infoId",organizationId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //清除本地数据库的组织
                        DataSupport.deleteAll(OrganizationDS.class,"userId=? and organizationId=?",FanMiCache.getAccount(),organizationId + "");
                        Toast.makeText(EditOrganizationActivity.this, "解散成功", Toast.LENGTH_SHORT).show();
                        RoleDetailInfoEvent roleDetailInfoEvent = new RoleDetailInfoEvent();
                        EventBus.getDefault().post(roleDetailInfoEvent);
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the screen stays open.
                        loadingDialog.dismiss();
                        Toast.makeText(EditOrganizationActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void doItemByServer(final String doWhat,int infoId,String requestInfoId) {
        // Shared request for leave, detach and remove. At every call site infoId is the parent
        // side and requestInfoId the child side. doWhat only labels the success toast, and only
        // the leave label also posts RoleDetailInfoEvent and closes the screen.
        OkGo.<String>get("http://www.organizer.example/rice-main-business/comfirm/request/institu/frame/work/delete")
                .tag(this)
                .params("infoId",infoId)
                .params("requestInfoId",requestInfoId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(EditOrganizationActivity.this, doWhat + "成功", Toast.LENGTH_SHORT).show();
                        if (doWhat.equals("退出组织")){
                            RoleDetailInfoEvent roleDetailInfoEvent = new RoleDetailInfoEvent();
                            EventBus.getDefault().post(roleDetailInfoEvent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(EditOrganizationActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void initOneOrganization(){
        // Edit mode sends the update request, and every other mode sends a create request. The
        // create body carries the account, the level from the radio group, both texts, the head
        // and logo URLs, and the comma-joined media lists from the upload chains.
        if (toDoWhat == 2){
             changeOneOrganizationInfo();
        }else {
            Map<String,Object> map= new HashMap<>();
            map.put("userId",FanMiCache.getAccount());
            map.put("category",organizationNextType);
            map.put("infoName",etOrganizationName.getText().toString());
            map.put("headImage",headUrl);
            map.put("infoLogo",logoUrl);
            map.put("infoShowImages",pictureUrl);
            map.put("infoShowText",etDesc.getText().toString());
            map.put("infoShowVideo",videoUrl);
            final String jsonString = gson.toJson(map);
            OkGo.<String>post("http://www.organizer.example/rice-main-business/create/institu/frame/work/info")
                    .tag(this)
                    .upJson(jsonString)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // On code 200 a new local OrganizationDS is saved with the id,
                            // creation date and code the server returned, and a
                            // FriendsFragmentEvent of type just_refresh_local is posted.
                            CreateOrganizationResponse organizationResponse = gson.fromJson(response.body(),CreateOrganizationResponse.class);
                            if (organizationResponse.code == 200){
                                //创建本地数据库组织
                                OrganizationDS organizationDS = new OrganizationDS();
                                organizationDS.userId = FanMiCache.getAccount();
                                organizationDS.name = etOrganizationName.getText().toString();
                                organizationDS.desc = etDesc.getText().toString();
                                organizationDS.headUrl = headUrl;
                                organizationDS.logoUrl = logoUrl;
                                organizationDS.pictureUrl = pictureUrl;
                                organizationDS.videoUrl = videoUrl;
                                organizationDS.nextType = organizationNextType;
                                organizationDS.organizationId = organizationResponse.msg.id;
                                organizationDS.createDate = organizationResponse.msg.createDate;
                                organizationDS.infoCode = organizationResponse.msg.infoCode;
                                //存入数据库
                                organizationDS.save();
                                Toast.makeText(EditOrganizationActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                                //更新首页的数据
                                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                                friendsFragmentEvent.type = "just_refresh_local";
                                EventBus.getDefault().post(friendsFragmentEvent);
                            }else {
                                Toast.makeText(EditOrganizationActivity.this, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                            // The screen closes on any response code; only a network error keeps
                            // it open for another try.
                            loadingDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            loadingDialog.dismiss();
                            Toast.makeText(EditOrganizationActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    public void changeOneOrganizationInfo(){
            // The update body carries no userId or category, so the level chosen at creation
            // cannot change here; the radio buttons are also locked in edit mode.
            Map<String,Object> map= new HashMap<>();
            map.put("id",organizationId);
            map.put("infoName",etOrganizationName.getText().toString());
            map.put("headImage",headUrl);
            map.put("infoLogo",logoUrl);
            map.put("infoShowImages",pictureUrl);
            map.put("infoShowText",etDesc.getText().toString());
            map.put("infoShowVideo",videoUrl);
            final String jsonString = gson.toJson(map);
            OkGo.<String>post("http://www.organizer.example/rice-main-business/update/institu/frame/work/info")
                    .tag(this)
                    .upJson(jsonString)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            CreateOrganizationResponse organizationResponse = gson.fromJson(response.body(),CreateOrganizationResponse.class);
                            if (organizationResponse.code == 200){
                                //本地数据库组织的新数据
                                OrganizationDS organizationDS = new OrganizationDS();
                                organizationDS.userId = FanMiCache.getAccount();
                                organizationDS.name = etOrganizationName.getText().toString();
                                organizationDS.desc = etDesc.getText().toString();
                                organizationDS.headUrl = headUrl;
                                organizationDS.logoUrl = logoUrl;
                                organizationDS.pictureUrl = pictureUrl;
                                organizationDS.videoUrl = videoUrl;
                                organizationDS.nextType = organizationNextType;
                                organizationDS.organizationId = organizationResponse.msg.id;
                                organizationDS.createDate = organizationResponse.msg.createDate;
                                organizationDS.infoCode = organizationResponse.msg.infoCode;
                                //更新数据库
                                organizationDS.updateAll("userId=? and organizationId=?",FanMiCache.getAccount(),organizationDS.organizationId + "");
                                Toast.makeText(EditOrganizationActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                //更新首页的数据
                                FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
                                friendsFragmentEvent.type = "just_refresh_local";
                                EventBus.getDefault().post(friendsFragmentEvent);
                            }else {
                                Toast.makeText(EditOrganizationActivity.this, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                            loadingDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            loadingDialog.dismiss();
                            // On a network error the screen stays open with the form intact.
                            Toast.makeText(EditOrganizationActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks are ignored. Both request codes share one path because
        // headPortraitSetting branches on the code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_ORGANIZATION_HEAD_REQUEST:
                case PICK_ORGANIZATION_LOGO_REQUEST:
                    String picturePath = data.getStringExtra("file_path");
                    //设置头像
                    headPortraitSetting(picturePath,requestCode);
                    break;
            }
        }
    }

    /**
     * 设置头像
     *
     * @param picturePath 头像路径
     */
    private void headPortraitSetting(String picturePath,final int postId) {
        // An empty path or a missing file returns silently, leaving the current image and URL as
        // they were.
        if (TextUtils.isEmpty(picturePath)) {
            return;
        }

        File file = new File(picturePath);
        if (!file.exists()) {
            return;
        }
        final String bitmapPath = file.getAbsolutePath();
        // Decodes the whole file into a Bitmap for the preview; decodeFile returns null if the
        // file cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
        // The preview is shown right away, but headUrl or logoUrl changes only when the upload
        // started below succeeds.
        switch (postId){
            case PICK_ORGANIZATION_HEAD_REQUEST:
                GlideUtil.load(this,bitmap,ivHead,new RequestOptions().transforms(new CenterCrop(),new GlideCircleTransform()));
                break;
            case PICK_ORGANIZATION_LOGO_REQUEST:
                GlideUtil.load(this,bitmap,ivLogo,new RequestOptions().transforms(new CenterCrop(),new GlideCircleTransform()));
                break;
        }
        //从服务器请求七牛云token
        requestQiNiuYunTokenFromServer(bitmapPath,postId);

    }

    private void requestQiNiuYunTokenFromServer(final String bitmapPath, final int postId) {

        // Fetches an upload token, then uploads the file under a key whose prefix depends on the
        // request code.
        OkGo.<String>get("http://www.organizer.example/rice-main-business/qiniu/uptoken")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String uptoken = jsonObject.getString("uptoken");
                            File picFile = new File(bitmapPath);
                            //随便起个名字
                            String qiNiuYunKey = "fanmi/head/" + System.nanoTime() + "/" + picFile.getName();
                            switch (postId){
                                case PICK_ORGANIZATION_HEAD_REQUEST:
                                    qiNiuYunKey = "fanmi/organizationHead/" + System.nanoTime() + "/" + picFile.getName();
                                    break;
                                case PICK_ORGANIZATION_LOGO_REQUEST:
                                    qiNiuYunKey = "fanmi/organizationLogo/" + System.nanoTime() + "/" + picFile.getName();
                                    break;
                            }
                            SingletonUtil.getInstance().uploadManager.put(picFile, qiNiuYunKey, uptoken, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    // The callback only stores the URL; a failed upload is logged
                                    // without a toast, while a failed token request shows one.
                                    Log.d(TAG, "complete: 上传" + info.isOK());
                                    if (info.isOK()) {//上传七牛成功
                                        switch (postId){
                                            case PICK_ORGANIZATION_HEAD_REQUEST:
                                                headUrl = "http://file.organizer.example/" + key;
                                                break;
                                            case PICK_ORGANIZATION_LOGO_REQUEST:
                                                logoUrl = "http://file.organizer.example/" + key;
                                                break;
                                        }
                                    }
                                }
                            }, new UploadOptions(null, null, true, null, null));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The error toast names the head or the logo according to the request
                        // code.
                        if (response.body() != null){
                            Log.d(TAG, "onFailure: =======>responseBody:" + new String(response.body()));
                        }
                        String tips = "上传失败";
                        switch (postId){
                            case PICK_ORGANIZATION_HEAD_REQUEST:
                                tips = "组织头像上传失败";
                                break;
                            case PICK_ORGANIZATION_LOGO_REQUEST:
                                tips = "组织logo上传失败";
                                break;
                        }
                        Toast.makeText(EditOrganizationActivity.this, tips + ",请稍后重试", Toast.LENGTH_SHORT).show();
                        LogUtil.d(TAG, "onFailure: 获取上传头像token失败");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent event){
        // Picks from the selection dialogs arrive here. 110 means join and any other value means
        // remove the chosen child. Group picks send requestType 2 and organization picks
        // requestType 1, and both take the chosen id from event.groupId.
        if (event.editType == EditRoleEvent.SELECT_ONE_GROUP){
            if (event.toDoWhat == 110){//接入群组
                toApplyOrganization(2,event.groupId);
            }else {//移除下级群组
                doItemByServer("移除下级组织/群组",organizationId,event.groupId);
            }
        }else if(event.editType == EditRoleEvent.SELECT_ONE_ORGANIZATION){
            if (event.toDoWhat == 110){//接入组织
                toApplyOrganization(1,event.groupId);
            }else {//移除下级组织
                doItemByServer("移除下级组织/群组",organizationId,event.groupId);
            }
        }
    }


    private void toApplyOrganization(final int requestType, final String requestInfoId) {
        // Posts a request that links requestInfoId to this organization. On code 200 the returned
        // request id is approved at once through passApplyMyself when the current account owns
        // this organization; otherwise only a "request sent" toast shows.
        loadingDialog.show();
        Map<String,Object> map= new HashMap<>();
        map.put("infoId",organizationId);
        map.put("userId",FanMiCache.getAccount());
        map.put("requestType",requestType);
        map.put("requestInfoId",requestInfoId);
        final String jsonString = gson.toJson(map);
        OkGo.<String>post("http://www.organizer.example/rice-main-business/request/institu/frame/work/into")
                .tag(this)
                .upJson(jsonString)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 200){//发送申请成功
                                int id = jsonObject.getJSONObject("msg").getInt("id");
                                //自己的组织的管理员是不是自己
                                if (FanMiCache.getAccount().equals(instituFrameWorkInfo.getUserId() + "")){//是自己
                                    passApplyMyself(id,requestType,requestInfoId);
                                }else {//不是自己
                                    loadingDialog.dismiss();
                                    Toast.makeText(EditOrganizationActivity.this, "发送申请成功", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                loadingDialog.dismiss();
                                Toast.makeText(EditOrganizationActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            loadingDialog.dismiss();
                            Toast.makeText(EditOrganizationActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(EditOrganizationActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void passApplyMyself(int requestId,final int requestType,final String elseInfoId) {
        // Confirms the request id. On 200 with requestType 2 it copies this organization's id,
        // logo, name and head into the local group row whose groupId is elseInfoId, and posts
        // RoleDetailInfoEvent. Organization joins change no local data here.
        OkGo.<String>get("http://www.organizer.example/rice-main-business/comfirm/request/institu/frame/work/into")
                .tag(this)
                .params("id",requestId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 200){//通过成功
                                if (requestType == 2){//接入群组
                                    //更新本地数据库群组的上级组织
                                    GroupDS groupDS = new GroupDS();
                                    // A new GroupDS only carries the higher fields for updateAll
                                    // on the row with that group id.
                                    groupDS.higherId = instituFrameWorkInfo.getId();
                                    groupDS.higherLogo = instituFrameWorkInfo.getInfoLogo();
                                    groupDS.higherName = instituFrameWorkInfo.getInfoName();
                                    groupDS.higherHead = instituFrameWorkInfo.getHeadImage();
                                    groupDS.updateAll("groupId=?",elseInfoId);
                                    RoleDetailInfoEvent friendsFragmentEvent = new RoleDetailInfoEvent();
                                    EventBus.getDefault().post(friendsFragmentEvent);
                                }
                                loadingDialog.dismiss();
                                Toast.makeText(EditOrganizationActivity.this, "接入成功", Toast.LENGTH_SHORT).show();
                            }else {
                                loadingDialog.dismiss();
                                Toast.makeText(EditOrganizationActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            loadingDialog.dismiss();
                            Toast.makeText(EditOrganizationActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(EditOrganizationActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectAlbumEvent event){
        // Media picked in the album screen arrive here. beanType 2 goes to the video list and
        // every other type to the picture list, each inserted at index 0 so the tile stays last
        // and the order is reversed. Picks [img1, vid1, img2] give pictureList [img2, img1, …] and
        // videoList [vid1, …].
        boolean hadPicture = false;
        for (int i = 0; i < event.mediaBeanList.size();i++) {
            MediaBean mediaBean = event.mediaBeanList.get(i);
            Picture picture = new Picture();
            if (mediaBean.beanType == 2){//视频文件
                picture.url = mediaBean.videoUrl;
                videoList.add(0,picture);
            }else {//图片文件
                picture.url = mediaBean.imageUrl;
                pictureList.add(0,picture);
                hadPicture = true;
            }
        }
        // The picture adapter refreshes only when a picture was added; the video adapter always
        // refreshes.
        if (hadPicture){
            albumAdapter.replace(pictureList);
        }
        videoAdapter.replace(videoList);

    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }


    /**
     * Row for one album entry. The add tile shows the add icon, hides delete and opens the album
     * screen. A real entry loads its URL with a rounded crop, opens the full-size viewer, and
     * shows delete except in view mode.
     */
    class AlbumHolder extends RecyclerAdapter.ViewHolder<Picture> {

        /**
         * Filled by EditOrganizationActivity$AlbumHolder_ViewBinding and cleared by its unbind.
         */
        @BindView(R.id.ivShowPicture)
        ImageView ivPicture;
        @BindView(R.id.ivDeleteSelectedMedia)
        ImageView ivDeleteSelectedMedia;

        public AlbumHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final Picture picture) {
            // Rows are recycled, so each branch sets the delete visibility and the click listener
            // itself instead of relying on a previous bind.
            if (picture.url.equals("add")){
                ivDeleteSelectedMedia.setVisibility(View.GONE);
                Glide.with(EditOrganizationActivity.this)
                        .load(R.drawable.add_picture_icon)
                        .into(ivPicture);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the album screen with a fixed source string.
                        ShowAlbumActivity.actionStar(EditOrganizationActivity.this,"open_album_to_create_dynamic_from_feed_back_activity");
                    }
                });
            }else {
                Glide.with(EditOrganizationActivity.this)
                        .load(picture.url)
                        .apply(new RequestOptions().transforms(new CenterCrop(),new GlideRoundTransform()).error(R.drawable.load_error).placeholder(R.drawable.pic_loading2))
                        .into(ivPicture);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the viewer list without the tile. The start index is taken from
                        // pictureList, which includes the tile, and matches because the tile is
                        // last: for [a, b, add], tapping b gives index 1 over [a, b].
                        List<String> uris = new ArrayList<>();
                        for (int i = 0;i < pictureList.size();i++) {
                            Picture listedPicture = pictureList.get(i);
                            if (!listedPicture.url.equals("add")){
                                uris.add(listedPicture.url);
                            }
                        }
                        ShowBigPictureActivity.actionStarUrl(EditOrganizationActivity.this,pictureList.indexOf(picture),uris);
                    }
                });
                if (toDoWhat != 3){//管理员
                    ivDeleteSelectedMedia.setVisibility(View.VISIBLE);
                    ivDeleteSelectedMedia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes this entry from pictureList, the same list the upload chain
                            // reads on submit.
                            pictureList.remove(picture);
                            albumAdapter.replace(pictureList);
                        }
                    });
                }else {
                    ivDeleteSelectedMedia.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same row rules as AlbumHolder for videos, except that tapping a real entry plays its URL
     * instead of opening the viewer.
     */
    class VideoHolder extends RecyclerAdapter.ViewHolder<Picture> {

        /**
         * Filled by EditOrganizationActivity$VideoHolder_ViewBinding and cleared by its unbind.
         */
        @BindView(R.id.ivShowPicture)
        ImageView ivPicture;
        @BindView(R.id.ivDeleteSelectedMedia)
        ImageView ivDeleteSelectedMedia;

        public VideoHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final Picture picture) {
            if (picture.url.equals("add")){
                ivDeleteSelectedMedia.setVisibility(View.GONE);
                Glide.with(EditOrganizationActivity.this)
                        .load(R.drawable.add_picture_icon)
                        .into(ivPicture);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowAlbumActivity.actionStar(EditOrganizationActivity.this,"open_album_to_create_dynamic_from_feed_back_activity");
                    }
                });
            }else {
                Glide.with(EditOrganizationActivity.this)
                        .load(picture.url)
                        .apply(new RequestOptions().transforms(new CenterCrop(),new GlideRoundTransform()).error(R.drawable.load_error).placeholder(R.drawable.pic_loading2))
                        .into(ivPicture);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayVideoActivity.actionStar(EditOrganizationActivity.this,picture.url);
                    }
                });
                if (toDoWhat != 3){//管理员
                    ivDeleteSelectedMedia.setVisibility(View.VISIBLE);
                    ivDeleteSelectedMedia.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes this entry from videoList, the same list the video upload
                            // chain reads on submit.
                            videoList.remove(picture);
                            videoAdapter.replace(videoList);
                        }
                    });
                }else {
                    ivDeleteSelectedMedia.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Every item gets item_photo_show as its view type; onCreateViewHolder chooses the holder
     * class that fills it.
     */
    private class AlbumAdapter extends RecyclerAdapter<Picture>{

        @Override
        protected ViewHolder<Picture> onCreateViewHolder(View root, int viewType) {
            return new AlbumHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Picture picture) {
            return R.layout.item_photo_show;
        }
    }

    /**
     * Same as AlbumAdapter except that it creates VideoHolder rows.
     */
    private class VideoAdapter extends RecyclerAdapter<Picture>{

        @Override
        protected ViewHolder<Picture> onCreateViewHolder(View root, int viewType) {
            return new VideoHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Picture picture) {
            return R.layout.item_photo_show;
        }
    }
}
