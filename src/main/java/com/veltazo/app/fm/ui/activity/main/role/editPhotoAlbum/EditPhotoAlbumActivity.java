/*
 * Lets the user edit a photo album for either a role or a service skill, shown as a four-column
 * grid that always ends with an add tile. The album arrives as a comma-separated URL string and is
 * split into remote Picture entries; images picked later come back through a SelectAlbumEvent and
 * are inserted as local entries at the front. On finish, remote URLs go into a string builder
 * first, then local files are uploaded to Qiniu one after another, and each success appends its
 * file URL. The joined string then goes either back to the skill screen by event or to the role
 * update endpoint and the local database. pictureList, previewPictureUrlList and imageViewList are
 * shared by the grid holders and these handlers, and they must be changed together.
 */
package com.veltazo.app.fm.ui.activity.main.role.editPhotoAlbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.InfoAboutRoleEmotionalFriendShip;
import com.veltazo.app.fm.bean.Picture;
import com.veltazo.app.fm.bean.ServiceSkill;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.dynamic.MediaBean;
import com.veltazo.app.fm.common.album.ShowAlbumActivity;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.widget.recyclerView.GridSpacingItemDecoration;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.eventBus.HomeServiceEvent;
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
import org.litepal.crud.DataSupport;

/**
 * 编辑相册
 */
public class EditPhotoAlbumActivity extends BaseActivity implements View.OnClickListener {

    public static final int IMAGE_ITEM_ADD = -1;

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.ivTitleEndIcon)
    ImageView ivEndIcon;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    //传递过来的role对象
    private RoleInfoDS roleInfoDS;

    //传递过来的技能对象
    private ServiceSkill serviceSkill;

    //七牛云上传管理
    private UploadManager uploadManager;

    //添加的图片路径
    private List<Picture> pictureList;

    //图片路径的生成器
    private StringBuilder pictureUrlBuilder;

    //更新图片成功后生成的请求的地址
    private String pictureUrl = "";

    /**
     * Rebuilt from pictureList with replace after every add or delete, which rebinds all tiles.
     */
    private AlbumAdapter albumAdapter;

    /**
     * Created in initEvent; it handles back presses while a preview is open, and tile clicks use
     * it to show a picture.
     */
    private ImageWatcher imageWatcher;

    /**
     * Image views of the picture tiles, gathered as holders bind; it is cleared before each
     * replace so the rebinding refills it, and it is handed to the watcher alongside
     * previewPictureUrlList.
     */
    private List<ImageView> imageViewList;

    //预览地址
    private List<String> previewPictureUrlList;

    /**
     * 传递RoleInfoDS对象
     *
     * @param context
     */
    public static void actionStar(Context context, RoleInfoDS roleInfoDS) {
        Intent starter = new Intent(context, EditPhotoAlbumActivity.class);
        starter.putExtra("role_info_ds", roleInfoDS);
        context.startActivity(starter);
    }

    /**
     * 传递ServiceSkill对象
     *
     * @param context
     */
    public static void actionStar(Context context, ServiceSkill serviceSkill) {
        // Launching with a skill leaves roleInfoDS null, so the result later goes back by event
        // instead of to the role endpoint.
        Intent starter = new Intent(context, EditPhotoAlbumActivity.class);
        starter.putExtra("ServiceSkill", serviceSkill);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo_album);
        // initData must run before initUI because initUI hands pictureList to the adapter;
        // initEvent comes last because it registers for events that change the adapter.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Binding has to come first, because every view field used below stays null until then.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("编辑相册");
        tvTitleEndTxt.setText("完成");

        //设置网格布局
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        // The column count given here has to equal the layout manager's span of four.
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(
                        4,
                        getResources().getDimensionPixelSize(R.dimen.grid_layout_interval),
                        true
                )
        );
        recyclerView.setHasFixedSize(true);

        //设置适配器
        albumAdapter = new AlbumAdapter();

        //加载图片到适配器
        albumAdapter.add(pictureList);

        //加载适配器
        recyclerView.setAdapter(albumAdapter);

    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);

        // The watcher exists only from here on, so onBackPressed and tile clicks rely on initEvent
        // having run.
        imageWatcher = User.initImageWatcher(this, loadingDialog);

        // Paired with unregister in onDestroy; SelectAlbumEvent and EditRoleEvent arrive on the
        // main thread through the onEvent methods.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

        imageViewList = new ArrayList<>();

        previewPictureUrlList = new ArrayList<>();

        //接收传递过来的role对象
        roleInfoDS = (RoleInfoDS) getIntent().getSerializableExtra("role_info_ds");

        //接收传递过来的service对象
        serviceSkill = (ServiceSkill) getIntent().getSerializableExtra("ServiceSkill");

        //图片路径生成器
        pictureUrlBuilder = new StringBuilder();

        //七牛云上传工具
        uploadManager = new UploadManager();

        //设置集合
        pictureList = new ArrayList<>();

        //获取相册集合
        if (roleInfoDS != null) {
            // A missing or empty album leaves only the add tile. String.split drops trailing empty
            // pieces, so a stored value such as 'a,b,' with its trailing comma gives two pictures,
            // 'a' and 'b'.
            if (roleInfoDS.album != null && !roleInfoDS.album.equals("")) {
                String[] urls = roleInfoDS.album.split(",");
                for (String url : urls) {
                    LogUtil.d("地址", url + "");
                    Picture picture = new Picture();
                    picture.url = url;
                    picture.isLocal = false;
                    pictureList.add(picture);

                    //加入地址集合
                    previewPictureUrlList.add(url);
                }
            }
        } else {
            // Checked only when no role was passed, so a role wins if both extras are present.
            if (serviceSkill != null) {
                if (serviceSkill.skillAlbum != null && !serviceSkill.skillAlbum.equals("")) {
                    String[] urls = serviceSkill.skillAlbum.split(",");
                    for (String url : urls) {
                        LogUtil.d("地址", url + "");
                        Picture picture = new Picture();
                        picture.url = url;
                        picture.isLocal = false;
                        pictureList.add(picture);

                        previewPictureUrlList.add(url);
                    }
                }
            }
        }

        //设置添加按钮
        Picture picture = new Picture();
        // The url 'add' marks the trailing add tile; the holder, the finish loop and the upload
        // chain all recognise it by this value and by its place at the end of the list.
        picture.url = "add";
        pictureList.add(picture);

    }

    @Override
    public void onBackPressed() {

        // While a preview is open the watcher consumes the back press and the activity stays open.
        if (imageWatcher.handleBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rlTitleBack:
                finish();
                break;

            case R.id.tvTitleEndTxt:
                //显示对话框
                loadingDialog.show();

                //清除上一次的地址
                pictureUrlBuilder.setLength(0);
                // count - 1 skips the final add tile. Remote URLs are written first, each followed
                // by a comma, and local ones are appended later by the upload chain, so with
                // [localA, remoteB, add] the builder holds 'remoteB,' before any upload starts.
                int count = pictureList.size();
                for (int i = 0; i < count - 1; i++) {
                    if (!pictureList.get(i).isLocal) {
                        pictureUrlBuilder.append(pictureList.get(i).url).append(",");
                    }
                }
                // Starts the chain at index 0; each step starts the next index itself, so only one
                // upload runs at a time.
                upLoadFileToQiNiuYunServer(pictureList.get(0).url, 0);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Without this the default bus would keep a reference to the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectAlbumEvent event) {
        for (int i = 0; i < event.mediaBeanList.size(); i++) {

            MediaBean mediaBean = event.mediaBeanList.get(i);
            // A type 2 item ends handling of the remaining items; the adapter refresh below still
            // runs.
            if (mediaBean.beanType == 2) {
                //类型为2的媒体直接返回
                break;
            }

            Picture picture = new Picture();
            picture.url = mediaBean.imageUrl;
            picture.isLocal = true;

            // Each item is inserted at index 0, so the picks end up in reverse order ahead of the
            // existing pictures: [X, add] plus selected [P, Q] becomes [Q, P, X, add]. The preview
            // list gets the same insertions, so the two lists stay aligned.
            pictureList.add(0, picture);
            previewPictureUrlList.add(0, picture.url);
        }
        // Holders re-add their image views as the replaced data binds, so the old views are
        // dropped first.
        imageViewList.clear();
        albumAdapter.replace(pictureList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent editRoleEvent) {
        // upLoadPictureToServer posts this event after a successful role update, so the activity
        // closes itself through its own subscriber.
        finish();
    }

    /**
     * 上传文件到七牛
     *
     * @param filePath 路径
     */
    private void upLoadFileToQiNiuYunServer(final String filePath, final int i) {


        // Recursive chain: each call handles pictureList index i, whose url is filePath. Reaching
        // the add tile means every entry has been handled, and the result is delivered.
        if (!filePath.equals("add")) {
            if (i != pictureList.size() - 1) {
                LogUtil.d("isLocal", pictureList.get(i).isLocal + "");
                // Only local files are uploaded; remote ones were already written by onClick, so
                // the chain moves straight on to the next index.
                if (pictureList.get(i).isLocal) {
                    //获取七牛云上传的Uptoken
                    GetRequest getToken = OkGo.get("http://api.example/rice-main-business/qiniu/uptoken").tag(this);
                    getToken.execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            //获取Uptoken
                            JSONObject object;
                            try {
                                object = new JSONObject(response.body());
                                // getString throws JSONException when the key is absent; the catch
                                // below closes the dialog and shows a toast.
                                String uptoken = object.getString("uptoken");

                                //图片上传名称
                                String pictureKey;

                                //上传图片位置尾地址
                                if (roleInfoDS != null) {
                                    // nanoTime in the key keeps two uploads of files with the same
                                    // name from colliding.
                                    pictureKey = "fanmi/role_album/" + System.nanoTime() + "/" + new File(filePath).getName();
                                } else {
                                    pictureKey = "fanmi/skill_album/" + System.nanoTime() + "/" + new File(filePath).getName();
                                }

                                //采用七牛云Android开发工具包实现上传
                                uploadManager.put(filePath, pictureKey, uptoken, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        LogUtil.d("上传骑牛", info.isOK() + "");
                                        // On success the file URL is built from the returned key
                                        // and appended with a trailing comma, and the next index
                                        // is started from inside this callback.
                                        if (info.isOK()) {
                                            //上传成功
                                            pictureUrlBuilder.append("http://file.example/").append(key).append(",");
                                            //上传下一张图片
                                            upLoadFileToQiNiuYunServer(pictureList.get(i + 1).url, i + 1);
                                        } else {
                                            //关闭进度条
                                            Toast.makeText(getApplicationContext(), "请稍后重试", Toast.LENGTH_SHORT).show();
                                            // Any failure stops the chain here; the builder keeps
                                            // its partial content until the next finish press
                                            // clears it.
                                            loadingDialog.dismiss();
                                        }
                                    }
                                }, new UploadOptions(null, null, true, null, null));

                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadingDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            //关闭进度条
                            loadingDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Remote entry: there is nothing to upload, so the chain continues with the
                    // next index.
                    upLoadFileToQiNiuYunServer(pictureList.get(i + 1).url, i + 1);
                }

            } else {

                // Same delivery as the add-tile branch below.
                if (serviceSkill != null) {
                    serviceSkill.skillAlbum = pictureUrlBuilder.toString();

                    //上传成功后发送事件给主界面
                    HomeServiceEvent homeServiceEvent = new HomeServiceEvent();
                    homeServiceEvent.eventType = "edit_skill_pic_finish";
                    homeServiceEvent.serviceSkill = serviceSkill;

                    loadingDialog.dismiss();
                    // The skill result is handed back by event and not sent to a server here; the
                    // dialog is closed before finishing.
                    EventBus.getDefault().post(homeServiceEvent);

                    finish();
                } else {
                    //上传地址到服务器
                    upLoadPictureToServer();
                }
            }
        } else {
            // Skill mode writes the joined string back into the passed ServiceSkill with its
            // trailing comma, e.g. 'remoteB,urlA,'.
            if (serviceSkill != null) {
                serviceSkill.skillAlbum = pictureUrlBuilder.toString();

                //上传成功后发送事件给主界面
                HomeServiceEvent homeServiceEvent = new HomeServiceEvent();
                homeServiceEvent.eventType = "edit_skill_pic_finish";
                homeServiceEvent.serviceSkill = serviceSkill;

                loadingDialog.dismiss();
                EventBus.getDefault().post(homeServiceEvent);

                finish();
            } else {
                //上传地址到服务器
                upLoadPictureToServer();
            }
        }


    }

    /**
     * 上传地址到服务器
     */
    private void upLoadPictureToServer() {
        // Reached only when serviceSkill is null, so it reads roleInfoDS. parseInt throws
        // NumberFormatException if the account, roleId or infoId strings aren't numeric.
        final InfoAboutRoleEmotionalFriendShip infoAboutRoleEmotionalFriendShip = new InfoAboutRoleEmotionalFriendShip();
        infoAboutRoleEmotionalFriendShip.setRoleBasicInfoMessage(new InfoAboutRoleEmotionalFriendShip.RoleBasicInfoMessage());
        infoAboutRoleEmotionalFriendShip.setRoleEmotionalFriendShip(new InfoAboutRoleEmotionalFriendShip.RoleEmotionalFriendShip());
        infoAboutRoleEmotionalFriendShip.getRoleEmotionalFriendShip().setUserId(Integer.parseInt(FanMiCache.getAccount()));
        infoAboutRoleEmotionalFriendShip.getRoleEmotionalFriendShip().setRoleId(Integer.parseInt(roleInfoDS.roleId));
        infoAboutRoleEmotionalFriendShip.getRoleEmotionalFriendShip().setAlbum(pictureUrlBuilder.toString());
        infoAboutRoleEmotionalFriendShip.getRoleEmotionalFriendShip().setId(Integer.parseInt(roleInfoDS.infoId));
        infoAboutRoleEmotionalFriendShip.getRoleBasicInfoMessage().setRoleCategory(roleInfoDS.roleCategory);
        infoAboutRoleEmotionalFriendShip.getRoleBasicInfoMessage().setUserId(Integer.parseInt(FanMiCache.getAccount()));
        infoAboutRoleEmotionalFriendShip.getRoleBasicInfoMessage().setId(Integer.parseInt(roleInfoDS.roleId));
        infoAboutRoleEmotionalFriendShip.getRoleBasicInfoMessage().setRoleName(roleInfoDS.roleName);

        String infoStr = gson.toJson(infoAboutRoleEmotionalFriendShip);

        PostRequest postRequest = OkGo.post("https://api.example/rice-main-business/nimserver/role/update").tag(this).upJson(infoStr);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.d("上传", "url成功");
                //保存Role信息
                RoleInfoDS albumUpdate = new RoleInfoDS();
                // The object carries only the new album string, and updateAll applies it to every
                // stored row with this roleId.
                albumUpdate.album = pictureUrlBuilder.toString();

                albumUpdate.updateAll("roleId=?", roleInfoDS.roleId);

                // Re-reads the stored role for this account and role so it can be sent with the
                // event; get(0) throws if no such row exists. The local name shadows the field,
                // which is why the field is read through the qualified this.
                RoleInfoDS roleInfoDS = DataSupport.where("userId=? and roleId=?", FanMiCache.getAccount(), EditPhotoAlbumActivity.this.roleInfoDS.roleId).find(RoleInfoDS.class).get(0);
                //记录上传后的地址
                pictureUrl = pictureUrlBuilder.toString();


                EditRoleEvent editRoleEvent = new EditRoleEvent();
                editRoleEvent.editType = EditRoleEvent.EDIT_ALBUM_INFO;
                editRoleEvent.roleInfoDS = roleInfoDS;

                loadingDialog.dismiss();
                // Posting also reaches this activity's own EditRoleEvent subscriber, which
                // finishes it.
                EventBus.getDefault().post(editRoleEvent);

            }

            @Override
            public void onError(Response<String> response) {
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 相册适配器
     */
    private class AlbumAdapter extends RecyclerAdapter<Picture> {

        @Override
        protected ViewHolder<Picture> onCreateViewHolder(View root, int viewType) {
            return new AlbumHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Picture picture) {

            // Every item, the add tile included, uses the same layout id as its view type;
            // AlbumHolder tells the tiles apart in onBind.
            return R.layout.item_photo_show;
        }
    }

    /**
     * 相册布局
     */
    class AlbumHolder extends RecyclerAdapter.ViewHolder<Picture> {

        @BindView(R.id.ivShowPicture)
        ImageView ivPicture;

        //删除图片
        @BindView(R.id.ivDeleteSelectedMedia)
        ImageView ivDeleteSelectedMedia;

        public AlbumHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(Picture picture) {
            // Listeners and the delete icon's visibility are set again on every bind because a
            // holder can be reused for either the add tile or a picture tile.
            if (picture.url.equals("add")) {
                ivDeleteSelectedMedia.setVisibility(View.GONE);
                Glide.with(EditPhotoAlbumActivity.this)
                        .load(R.drawable.add_picture_icon)
                        .into(ivPicture);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The size includes the add tile, so the toast appears once 12 pictures
                        // plus the tile are present (size 13); ShowAlbumActivity is passed the
                        // picture count without the tile and 12.
                        if (pictureList.size() > 12) {
                            Toast.makeText(getApplicationContext(), "最多只能上传12张图片", Toast.LENGTH_SHORT).show();
                        } else {
                            //打开相册
                            ShowAlbumActivity.actionStar(EditPhotoAlbumActivity.this,
                                    "open_album_to_create_dynamic_from_feed_back_activity",
                                    pictureList.size() - 1,
                                    12);
                        }
                    }
                });

            } else {
                // contains keeps a holder that binds again from adding its view twice.
                if (!imageViewList.contains(ivPicture)) {
                    imageViewList.add(ivPicture);
                }
                Glide.with(EditPhotoAlbumActivity.this)
                        .load(picture.url)
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop(), new GlideRoundTransform())
                                .error(R.drawable.load_error)
                                .placeholder(R.drawable.pic_loading2))
                        .into(ivPicture);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The watcher gets the tapped view together with the shared view and URL
                        // lists.
                        imageWatcher.show(ivPicture, imageViewList, previewPictureUrlList);
                    }
                });

                ivDeleteSelectedMedia.setVisibility(View.VISIBLE);
                ivDeleteSelectedMedia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remove drops the entry by Picture equality, and the URL list loses its
                        // first matching URL, so both lists shrink together before the grid is
                        // rebuilt.
                        pictureList.remove(picture);
                        imageViewList.clear();
                        previewPictureUrlList.remove(picture.url);
                        //刷新数据
                        albumAdapter.replace(pictureList);
                    }
                });
            }
        }

    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        // Answers false to the base activity's keyboard check for this screen.
        return false;
    }

}
