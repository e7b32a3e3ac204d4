/*
 * Collects optional settings for a new group chat (name, avatar, up to three labels and a
 * description) for the friends passed in through actionStar, then hands them to
 * User.createOneNewGroup. onCreate runs initData, initUI and initEvent in that order. The friend
 * list and the label view list must exist before the views are bound and filled, and listeners are
 * attached only after binding. Skip and confirm both lead to initRoleInfo. It creates the group at
 * once when the user has at most one role, or shows a role dialog and leaves creation to onEvent.
 * The avatar preview appears right away, but its uploaded URL reaches groupHeadUrl asynchronously.
 */
package com.veltazo.app.fm.ui.activity.main.friend.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.SingletonUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.LabelDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.InputGroupNameDialog;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.SwitchRoleToDialog;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.Serializable;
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
 * @Describe: 创建群聊设置 (群名,群头像,群标签,群简介)
 */

public class CreateGroupSettingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Holds the Intent built by actionStar. initData reads the friend list from the activity's
     * own intent, so the screen must be opened through actionStar.
     */
    private static Intent intent;

    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;

    /**
     * The title bar's end text acts as the skip action; onClick matches it by its id,
     * tvTitleEndTxt, not by this field name.
     */
    @BindView(R.id.tvTitleEndTxt)
    TextView tv_ignore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_setting);
        initData();
        initUI();
        initEvent();
    }

    /**
     * The list travels as a Serializable extra, so the list and its FriendDS elements must be
     * serializable; the Intent is also kept in the static field.
     */
    public static void actionStar(Context context, List<FriendDS> selectedFriends) {
        intent = new Intent(context, CreateGroupSettingActivity.class);
        intent.putExtra("friendDSList", (Serializable) selectedFriends);
        context.startActivity(intent);
    }

    @BindView(R.id.et_group_desc)
    EditText et_group_desc;

    @BindView(R.id.tv_desc_count)
    TextView tv_desc_count; //计数器

    @BindView(R.id.rl_group_name)
    View rl_group_name;

    @BindView(R.id.rl_group_place)
    View rl_group_place;

    @BindView(R.id.rl_group_label)
    View rl_group_label;

    @BindView(R.id.btn_confirm)
    View btn_confirm;

    @BindView(R.id.tv_group_name)
    TextView tv_group_name;

    @BindView(R.id.tv_group_place)
    TextView tv_group_place;

    @BindView(R.id.tv_group_label_one)
    TextView tv_first_group_label;

    @BindView(R.id.tv_group_label_two)
    TextView tv_second_group_label_two;

    @BindView(R.id.tv_group_label_three)
    TextView tv_third_group_label_three;

    @BindView(R.id.rcv_friends_head)
    RecyclerView rcv_friends_head;

    @BindView(R.id.rl_group_head)
    View rl_group_head; //设置群头像

    @BindView(R.id.civ_group_head)
    CircleImageView civ_group_head;//群头像

    /**
     * Holds the three label views in display order; the view at index i receives the i-th selected
     * label in onActivityResult.
     */
    private List<TextView> textViewList;

    private InputGroupNameDialog inputGroupNameDialog;

    @Override
    protected void initUI() {
        // Binding must come before any bound field is touched here, and initEvent depends on it
        // having run.
        ButterKnife.bind(this);

        tvTitleBackTxt.setText("创建群聊");
        tv_ignore.setVisibility(View.VISIBLE);
        tv_ignore.setText("跳过");

        // onClick handles the dialog's btnYes and btnNo ids, which is how the entered name gets
        // back to this screen.
        inputGroupNameDialog = new InputGroupNameDialog(this,0,this);
        // Not cancelable, so the dialog closes only through the dismiss calls in the btnYes and
        // btnNo branches.
        inputGroupNameDialog.setCancelable(false);

        LinearLayoutManager llm = new LinearLayoutManager(CreateGroupSettingActivity.this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_friends_head.setLayoutManager(llm);

        FriendsHeadAdapter friendsHeadAdapter = new FriendsHeadAdapter();
        // friendDSList comes from initData, which is why initData has to run before initUI.
        friendsHeadAdapter.add(friendDSList);

        rcv_friends_head.setAdapter(friendsHeadAdapter);

        // The order here fixes which label lands in which view: the first label goes to the first
        // view, the second to the second, and so on.
        textViewList.add(tv_first_group_label);
        textViewList.add(tv_second_group_label_two);
        textViewList.add(tv_third_group_label_three);

    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initEvent() {
        rl_group_name.setOnClickListener(this);
        rl_group_place.setOnClickListener(this);
        rl_group_label.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        tv_ignore.setOnClickListener(this);
        rl_group_head.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);

        et_group_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 120: five typed characters show 5/120. The count
                // is only displayed, and the input is not capped here.
                tv_desc_count.setText(s.length() +"/120");
            }
        });

        // Registered here and unregistered in onDestroy, so onEvent receives EditRoleEvent only
        // while this screen exists.
        EventBus.getDefault().register(this);

    }

    /**
     * Gives each item the same gap on all four sides. With space 8, two neighbours in a row end up
     * 16 pixels apart because each contributes its own side.
     */
    public class SpaceBaseItemDecoration extends RecyclerView.ItemDecoration{

        private int space;

        public SpaceBaseItemDecoration(int space){
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;


        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private List<FriendDS> friendDSList;

    @Override
    protected void initData() {
        // This is null when the activity is started without the extra; initUI passes the value
        // straight to the adapter.
        friendDSList = (List<FriendDS>)getIntent().getSerializableExtra("friendDSList");
        textViewList = new ArrayList<>();
    }

    /**
     * Stays empty until an avatar upload succeeds, so a create action before then sends the empty
     * string.
     */
    private String groupHeadUrl = "";
    private List<String> accountList = new ArrayList<>();
    /**
     * Skip sets this to true and confirm sets it to false, each just before initRoleInfo. onEvent
     * reads it again, so deferred creation follows whichever action started it.
     */
    private boolean isIgnore = true;
    private RoleInfoDS defaultRoleInfoDS;

    /**
     * Null until the label screen returns. It decides whether the label row reopens
     * ChooseGroupLabelActivity with the current selection or starts it for a result.
     */
    private List<LabelDS> selectedLabelDSList;

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tvTitleEndTxt:
                isIgnore = true;
                initRoleInfo();
                break;

            case R.id.rlTitleBack:
                finish();
                break;

            case R.id.btn_confirm:{
                isIgnore = false;
                initRoleInfo();

                break;

            }

            case R.id.btnNo:
                inputGroupNameDialog.dismiss();
                break;

            case R.id.btnYes:{
                // An empty entry keeps the previous name. The input is cleared afterwards, so the
                // dialog opens blank next time.
                String groupName = inputGroupNameDialog.inoutContent.getText().toString();
                if (!groupName.equals("")){
                    tv_group_name.setText(groupName);
                }
                inputGroupNameDialog.dismiss();
                inputGroupNameDialog.inoutContent.setText("");
                KeyboardUtil.closeKeyboard(this);

                break;

            }

            case R.id.rl_group_name:
                inputGroupNameDialog.show();
                break;

            case R.id.rl_group_head:{


                // Asks for a single image cropped to 720 by 720. The result comes back to
                // onActivityResult under PICK_AVATAR_REQUEST, with the path in the file_path
                // extra.
                PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                option.titleResId = R.string.set_head_image;
                option.crop = true;
                option.multiSelect = false;
                option.cropOutputImageWidth = 720;
                option.cropOutputImageHeight = 720;
                PickImageHelper.pickImage(this, PICK_AVATAR_REQUEST, option);

                break;

            }

            case R.id.rl_group_label:
                // Only the branch without a selection uses startActivityForResult.
                // onActivityResult recognises label results by result code 110, not by this
                // request code.
                if (selectedLabelDSList != null && selectedLabelDSList.size() > 0){
                    ChooseGroupLabelActivity.actionStar(this,selectedLabelDSList);
                } else {
                    Intent intent = new Intent(this,ChooseGroupLabelActivity.class);
                    startActivityForResult(intent,110);
                }

                break;

            default:
                break;
        }
    }

    private void initRoleInfo() {

        // Both lookups are keyed by the account returned from FanMiCache.getAccount().
        List<RoleInfoDS> roleInfoDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(RoleInfoDS.class);
        List<AccountDS> accountDSList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class);

        // Requires at least one AccountDS row for the user and a RoleInfoDS whose roleId equals
        // its defalutRoleId. An empty result makes get(0) throw.
        defaultRoleInfoDS = DataSupport.where("roleId=?", accountDSList.get(0).defalutRoleId).find(RoleInfoDS.class).get(0);

        //有多个角色时先选择用哪个角色创建
        if (roleInfoDSList.size() > 1){
            // Creation stops here after the dialog is shown. It resumes in onEvent once an
            // EditRoleEvent with fromWhere 0 arrives.
            SwitchRoleToDialog switchRoleToDialog = new SwitchRoleToDialog(CreateGroupSettingActivity.this, defaultRoleInfoDS, roleInfoDSList, 0, "", "", null, "0");
            switchRoleToDialog.setCancelable(true);
            switchRoleToDialog.show();

        } else {
            // With zero or one role, the group is created at once with the default role and the
            // current field values.
            new User().createOneNewGroup(this,loadingDialog,accountList,friendDSList,isIgnore,tv_group_name.getText().toString() , groupHeadUrl,tv_first_group_label.getText().toString(),tv_second_group_label_two.getText().toString() ,tv_third_group_label_three.getText().toString() ,et_group_desc.getText().toString(), defaultRoleInfoDS.roleId);
        }
    }

    /**
     * Completes a creation deferred by initRoleInfo. The name, labels, head URL and description
     * are read at event time, and the role is the one chosen in the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent editRoleEvent){
        // Events with any other fromWhere value are ignored by this screen.
        if (editRoleEvent.fromWhere == 0){
            new User().createOneNewGroup(this,loadingDialog,accountList,friendDSList,isIgnore,tv_group_name.getText().toString() , groupHeadUrl,tv_first_group_label.getText().toString(),tv_second_group_label_two.getText().toString() ,tv_third_group_label_three.getText().toString() ,et_group_desc.getText().toString() , editRoleEvent.roleInfoDS.roleId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A label result is recognised by result code 110 whatever the request code was. For
        // example, two returned labels fill the first two views and leave the third as it was.
        if (resultCode == 110 && data != null){

            selectedLabelDSList = (List<LabelDS>)data.getSerializableExtra("selectedLabelDSList");

            for (int i = 0; i < selectedLabelDSList.size(); i++) {
                textViewList.get(i).setText(selectedLabelDSList.get(i).valName);
            }


        }

        // Avatar results need both RESULT_OK and the picker's request code; the path then goes to
        // headPortraitSetting.
        if (resultCode == RESULT_OK && requestCode == PICK_AVATAR_REQUEST){
            String picPath = data.getStringExtra("file_path");
            headPortraitSetting(picPath);
        }
    }

    /**
     * Shared by the pickImage call and the check in onActivityResult.
     */
    private static final int PICK_AVATAR_REQUEST = 14;
    /**
     * Absolute path of the last picked avatar. The token callback reads it only when the token
     * arrives, so it uploads whichever file was picked last by then.
     */
    private String bitmapPath;

    /**
     * A null or empty path does nothing. Otherwise the local file is previewed at once and the
     * upload starts, so the preview can show before groupHeadUrl is set.
     */
    private void headPortraitSetting(String path){
        if (TextUtils.isEmpty(path)){
            return;
        }

        File file = new File(path);

        String fileName = file.getName();

        bitmapPath = file.getAbsolutePath();

        Glide.with(this)
                .load(path)
                .into(civ_group_head);

        requestQiNiuYunTokenFromServer();

    }

    private String qiNiuYunToken;

    /**
     * Fetches an upload token first, then uploads the file at bitmapPath with it. Only a
     * successful upload changes groupHeadUrl.
     */
    private void requestQiNiuYunTokenFromServer() {
        OkGo.<String>get("http://www.app-server.example/rice-main-business/qiniu/uptoken")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            qiNiuYunToken = jsonObject.getString("uptoken");

                            File file = new File(bitmapPath);
                            // The nanoTime segment keeps keys apart for equal file names: a.jpg
                            // picked at nanoTime 123 becomes fanmi/head/123/a.jpg.
                            String key = "fanmi/head/" + System.nanoTime() + "/" + file.getName();
                            SingletonUtil.getInstance().uploadManager.put(file, key, qiNiuYunToken,
                                    new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {

                                            // A failed upload leaves groupHeadUrl unchanged and
                                            // shows no message.
                                            if (info.isOK()) {
                                                groupHeadUrl = "http://file.app-server.example/" + key;

                                            }

                                        }
                                    }, new UploadOptions(null, null, true, null, null));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply without a readable uptoken ends here, and no upload is
                            // attempted.
                            Toast.makeText(CreateGroupSettingActivity.this, "群头像上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(CreateGroupSettingActivity.this, "群头像上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Row holder for one selected friend. Its civ_friend_head field is assigned by
     * FriendsHeadHolder_ViewBinding, and onBind loads the friend's roleHeadUrl into it.
     */
    class FriendsHeadHolder extends RecyclerAdapter.ViewHolder<FriendDS>{

        @BindView(R.id.civ_friend_head)
        CircleImageView civ_friend_head;

        public FriendsHeadHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(FriendDS data) {

            Glide.with(CreateGroupSettingActivity.this).load(data.roleHeadUrl).into(civ_friend_head);

        }
    }

    /**
     * The layout resource id doubles as the view type and is the same for every friend, so each
     * row gets a FriendsHeadHolder.
     */
    private class FriendsHeadAdapter extends RecyclerAdapter<FriendDS>{

        @Override
        protected ViewHolder<FriendDS> onCreateViewHolder(View root, int viewType) {
            return new FriendsHeadHolder(root);
        }

        @Override
        protected int getItemViewType(int position, FriendDS data) {
            return R.layout.item_friends_head_to_group_chatting;
        }
    }
}
