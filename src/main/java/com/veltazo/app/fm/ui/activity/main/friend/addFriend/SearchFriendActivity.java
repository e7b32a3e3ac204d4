/*
 * Lets the user search either for a person, by an 11-digit phone number or a 9-digit role number,
 * or for an organization or group by name or code, depending on the integer passed in the
 * launching intent. A text watcher copies the typed query into the search-type labels, and the
 * keyboard's search action or a tap on the friend row starts a request. A person hit opens a
 * detail screen, while organization hits fill a RecyclerView whose rows offer an apply button.
 * Applying fetches the target's details, filters the user's own organizations or groups stored on
 * the device, and shows a picker dialog. An EditRoleEvent received over EventBus then posts the
 * join request for the remembered row and, when the user owns the target, confirms it at once.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.InstituFrameWorkInfo;
import com.veltazo.app.fm.bean.QueryOrganizationBeanList;
import com.veltazo.app.fm.bean.RoleNumberResponse;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.UserCrowd;
import com.veltazo.app.fm.bean.friend.QueryAccount;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.OrganizationDS;
import com.veltazo.app.fm.common.util.glide.GlideCircleTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.SwitchGroupToDialog;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.SwitchOrganizationToDialog;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.eventBus.RoleDetailInfoEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.organization.EditOrganizationActivity;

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

public class SearchFriendActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.ivCleanContent)
    View cancelSearch;

    @BindView(R.id.etContent)
    EditText searchContent;

    @BindView(R.id.ll_search_content_type)
    View rootSearchTyp;
    @BindView(R.id.rl_search_friend)
    View searchFriend;
    @BindView(R.id.rl_search_invitation)
    View searchInvitation;
    @BindView(R.id.rl_search_essay)
    View searchEssay;
    @BindView(R.id.rl_search_dynamic)
    View searchDynamic;
    @BindView(R.id.tv_search_friend)
    TextView tvFriend;
    @BindView(R.id.tv_search_invitation)
    TextView tvInvitation;
    @BindView(R.id.tv_search_essay)
    TextView tvEssay;
    @BindView(R.id.tv_search_dynamic)
    TextView tvDynamic;
    @BindView(R.id.llNoResult)
    View llNoResult;
    @BindView(R.id.llNoResult1)
    View llNoResult1;

    //搜索方式，1是搜索好友，其他是搜索组织
    private int toDoWhat;

    @BindView(R.id.rcvSearchResult)
    RecyclerView rcvSearchResult;

    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;

    private OrganizationAdapter groupAdapter;

    //输入框搜索得到的组织机构列表
    private List<QueryOrganizationBeanList.MsgBean> systemGroupList;

    /**
     * The row whose apply button was tapped last. toApplyOrganization and passApplyMyself read its
     * id, userId and display fields after the picker returns, so it must be set before a
     * select-type EditRoleEvent arrives.
     */
    private QueryOrganizationBeanList.MsgBean selectQueryOrganizationBean;

    public static void actionStar(Context context, int toDoWhat){
        Intent intent = new Intent(context, SearchFriendActivity.class);
        intent.putExtra("toDoWhat", toDoWhat);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        // initData runs first so groupAdapter exists when initUI attaches it. initUI runs before
        // initEvent because its ButterKnife.bind fills the views that initEvent adds listeners to.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call at the end of initEvent, so the bus stops delivering events
        // to this finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return true;
    }

    @Override
    protected void initUI() {
        // Fills every @BindView field; all later view access depends on this call.
        ButterKnife.bind(this);
        switch (toDoWhat){
            case 1:
                // Friend mode gets a number-only keyboard, since both accepted query forms are
                // digit strings.
                searchContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                searchContent.setHint("请输入饭米号/手机号");
                break;
            case 2:
                searchContent.setHint("请输入组织名称/组织机构代码");
                LinearLayoutManager organizationManager = new LinearLayoutManager(SearchFriendActivity.this);
                organizationManager.setOrientation(LinearLayoutManager.VERTICAL);
                rcvSearchResult.setLayoutManager(organizationManager);
                // The adapter already wraps systemGroupList from initData, so later searches only
                // need to refill that same list.
                rcvSearchResult.setAdapter(groupAdapter);
                break;
            // Any other mode keeps the default input type and attaches no layout manager or
            // adapter to the result list.
            default:
                break;
        }
    }

    @Override
    protected void initEvent(){
        tvTitleEndTxt.setOnClickListener(this);
        cancelSearch.setOnClickListener(this);
        searchFriend.setOnClickListener(this);
        searchInvitation.setOnClickListener(this);
        searchEssay.setOnClickListener(this);
        searchDynamic.setOnClickListener(this);
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String changeContent = searchContent.getText().toString();
                // Any non-empty text, even a single space, shows the type rows and the clear
                // button, hides llNoResult and rewrites the four labels. Emptying the field hides
                // the rows and the button but leaves llNoResult alone, so a no-result message set
                // right after the field is cleared stays visible.
                if (changeContent.length() > 0){
                    rootSearchTyp.setVisibility(View.VISIBLE);
                    cancelSearch.setVisibility(View.VISIBLE);
                    llNoResult.setVisibility(View.GONE);
                    changeSearchContent(changeContent);
                }else{
                    rootSearchTyp.setVisibility(View.GONE);
                    cancelSearch.setVisibility(View.GONE);
                }
            }
        });
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty field only shows a toast. Every branch returns false, so the event is
                // never consumed here and the editor may still run its default action.
                if (searchContent.getText().toString().length() == 0){
                    Toast.makeText(SearchFriendActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // Only the keyboard's search action starts a lookup: mode 1 searches for people,
                // and any other mode searches for organizations with the raw text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    if (toDoWhat == 1){
                        searchFriendByPhoneNumber();
                    }else{
                        searchOrganizationInfo(searchContent.getText().toString());
                    }
                }
                return false;
            }
        });
        // Registered last, so EditRoleEvents reach onEvent only after the views and listeners are
        // in place.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, which this method treats like any mode other than 1.
        toDoWhat = getIntent().getIntExtra("toDoWhat", 0);
        if (toDoWhat != 1){
            // Organization modes get an adapter over an empty shared list that
            // searchOrganizationInfo later refills in place.
            groupAdapter = new OrganizationAdapter();
            systemGroupList = new ArrayList<>();
            groupAdapter.add(systemGroupList);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivCleanContent:
                // Clearing the text fires afterTextChanged, which hides the type rows and this
                // clear button.
                searchContent.setText("");
                break;
            case R.id.rl_search_friend:
                // The friend row searches only in mode 1. In other modes, and for the invitation
                // row, a tap does nothing, and the essay and dynamic rows match no case at all.
                if (toDoWhat == 1){
                    searchFriendByPhoneNumber();
                }

                break;
            case R.id.rl_search_invitation:

                break;
            case R.id.tvTitleEndTxt:
                // The title's end text closes the screen, first hiding the keyboard from the
                // window of the currently focused view.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                finish();
                break;
        }
    }

    //根据手机号或饭米号搜索好友
    private void searchFriendByPhoneNumber() {
        // Takes the first local account row for the signed-in user. That row must exist, because
        // get(0) on an empty result throws.
        AccountDS account = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
        // Spaces are removed before the comparison, so the user's own phone number typed with
        // spaces is still refused.
        if (searchContent.getText().toString().replace(" ", "").equals(account.phone)){
            Toast.makeText(getApplicationContext(), "无法搜索本人账号", Toast.LENGTH_SHORT).show();
        }else{
            String phone = searchContent.getText().toString().replace(" ", "");
            // The length picks the lookup: 11 characters is treated as a phone number and 9 as a
            // role number. Any other length, such as 10, only shows a format toast.
            if (phone.length() == 11){
                queryRoleFromPhone(phone);
            }else if (phone.length() == 9){
                queryAccidFromRoleNumber(phone);
            } else{
                Toast.makeText(getApplicationContext(), "请输入正确的手机号或饭米号", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //根据饭米号查询账号
    private void queryAccidFromRoleNumber(String roleNumber) {
        // The loading dialog is dismissed in each branch of the callbacks below.
        loadingDialog.show();
        OkGo.<String>get("http://www.service-host.example/rice-main-business/nimserver/user/select/accid/by/fn")
                .tag(this)
                .params("roleNumber", roleNumber)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        RoleNumberResponse roleNumberResponse = gson.fromJson(response.body(), RoleNumberResponse.class);
                        LogUtil.d("roleNumberResponse", gson.toJson(roleNumberResponse));
                        // Only code 200 with a non-null msg counts as a hit. Any other code, or a
                        // null msg, clears the field and shows llNoResult.
                        if (roleNumberResponse.code == 200){
                            loadingDialog.dismiss();
                            if (roleNumberResponse.msg != null){
                                // Opens the person's detail screen with the found userId, the role
                                // number as typed and the role-number source marker.
                                RoleDetailInfoActivity.actionStar(SearchFriendActivity.this, roleNumberResponse.msg.userId+"", roleNumber, Constant.KeyOfTransferData.ADD_ATTENTION_FROM_ROLE_NUMBER);
                            }else{
                                loadingDialog.dismiss();
                                // Clearing the field first lets afterTextChanged hide the type
                                // rows, and llNoResult is shown afterwards so it is not hidden
                                // again.
                                searchContent.setText("");
                                llNoResult.setVisibility(View.VISIBLE);
                            }
                        }else{
                            loadingDialog.dismiss();
                            searchContent.setText("");
                            llNoResult.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //查询账号
    private void queryRoleFromPhone(String phone) {
        loadingDialog.show();
        // The phone number is appended to the query string rather than passed through params. By
        // this point it contains no spaces and has 11 characters.
        OkGo.<String>get("https://www.service-host.example/rice-main-business/nimserver/user/select/phone?phone=" + phone)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        QueryAccount queryAccount = gson.fromJson(response.body(), QueryAccount.class);
                        LogUtil.d("queryAccount", gson.toJson(queryAccount));
                        // A null parse result and any code other than 200 are both shown as no
                        // result.
                        if (queryAccount != null && queryAccount.getCode() == 200){
                            loadingDialog.dismiss();
                            if (queryAccount.getMsg() != null){
                                // Only the account id and the phone-search marker are passed; the
                                // typed number itself is not forwarded, unlike on the role-number
                                // path.
                                RoleDetailInfoActivity.actionStar(SearchFriendActivity.this, queryAccount.getMsg().getId()+"", Constant.KeyOfTransferData.ADD_ATTENTION_FROM_PHONE);
                            }else{
                                searchContent.setText("");
                                llNoResult.setVisibility(View.VISIBLE);
                            }
                        }else {
                            loadingDialog.dismiss();
                            searchContent.setText("");
                            llNoResult.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //搜索组织
    private void searchOrganizationInfo(String content) {
        // Sends the raw query text, without trimming, under queryStr.
        OkGo.<String>get("http://www.service-host.example/rice-main-business/query/institu/frame/work/tree")
                .tag(this)
                .params("queryStr", content)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("QueryOrganizationBeanList", response.body());
                        QueryOrganizationBeanList queryOrganizationBeanList = gson.fromJson(response.body(), QueryOrganizationBeanList.class);
                        // The shared list and the adapter are both emptied before refilling, so a
                        // new search replaces the earlier rows instead of adding to them. The msg
                        // list is expected to be non-null, since its size is read directly.
                        systemGroupList.clear();
                        groupAdapter.clear();
                        if (queryOrganizationBeanList.msg.size() > 0){
                            llNoResult1.setVisibility(View.GONE);
                            systemGroupList.addAll(queryOrganizationBeanList.msg);
                            // Hands the refilled shared list back to the adapter so the rows
                            // redraw from it.
                            groupAdapter.replace(systemGroupList);
                        }else {
                            // An empty result leaves the list empty and shows llNoResult1, the
                            // empty view for organization mode, not llNoResult.
                            llNoResult1.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(SearchFriendActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //更新各搜索类型的提示文字
    private void changeSearchContent(String changeContent) {
        // Each label gets its type prefix, a spaced colon and the query; typing abc, for example,
        // makes the friend row read 搜索好友 ：abc.
        tvDynamic.setText("搜索动态" +" ："+changeContent);
        tvFriend.setText("搜索好友" +" ："+changeContent);
        tvInvitation.setText("搜索帖子" +" ："+changeContent);
        tvEssay.setText("搜索文章" +" ："+changeContent);
    }
    //展示关联组织
    public class OrganizationAdapter extends RecyclerAdapter<QueryOrganizationBeanList.MsgBean>{

        /**
         * Every row gets a GroupHolder built on the inflated root view.
         */
        @Override
        protected ViewHolder<QueryOrganizationBeanList.MsgBean> onCreateViewHolder(View root, int viewType) {
            return new GroupHolder(root);
        }

        @Override
        protected int getItemViewType(int position, QueryOrganizationBeanList.MsgBean msgBean) {
            // Returns the same layout id for every item, so all rows share one view type.
            return R.layout.item_organization_search_show;
        }
    }

    class GroupHolder extends RecyclerAdapter.ViewHolder<QueryOrganizationBeanList.MsgBean>{

        @BindView(R.id.ivOrganizationHead)
        ImageView ivOrganizationHead;
        @BindView(R.id.tvOrganizationName)
        TextView tvOrganizationName;
        @BindView(R.id.btnApplyByOrganization)
        Button btnApplyByOrganization;

        public GroupHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(QueryOrganizationBeanList.MsgBean msgBean) {
            // The head image is center-cropped first and then made circular.
            GlideUtil.load(SearchFriendActivity.this,
                    msgBean.headImage, ivOrganizationHead,
                    new RequestOptions().transforms(new CenterCrop(), new GlideCircleTransform()));
            tvOrganizationName.setText(msgBean.infoName);
            // Category 1 labels the button for an organization and any other category for a group.
            // The wording also changes when the signed-in account owns the item, with userId
            // compared as a string.
            if (msgBean.category == 1){
                if (FanMiCache.getAccount().equals(""+msgBean.userId)){
                    btnApplyByOrganization.setText("接入我的组织");
                }else {
                    btnApplyByOrganization.setText("申请接入我的组织");
                }
            }else {
                if (FanMiCache.getAccount().equals(""+msgBean.userId)){
                    btnApplyByOrganization.setText("接入我的群");
                }else {
                    btnApplyByOrganization.setText("申请接入我的群");
                }
            }
            btnApplyByOrganization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is stored before the request because the later join steps read it
                    // from this field, not from a parameter.
                    selectQueryOrganizationBean = msgBean;
                    queryOrganizationInfoToApply(msgBean);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere else on the row opens the organization editor with mode 3 and
                    // the item's id.
                    EditOrganizationActivity.actionStar(SearchFriendActivity.this,3, msgBean.id, null);
                }
            });
        }
    }

    /**
     * 加入组织和关联群组
     *
     */
    private void queryOrganizationInfoToApply(QueryOrganizationBeanList.MsgBean msgBean) {
        loadingDialog.show();
        // Both lists are read before the request and captured by the callback, which prunes them
        // in place. They hold the organizations stored for the account and the groups it created.
        final List<OrganizationDS> createOrganizationList = DataSupport.where("userId=?", FanMiCache.getAccount()).find(OrganizationDS.class);
        final List<GroupDS> createGroupList = DataSupport.where("groupCreator=?", FanMiCache.getAccount()).find(GroupDS.class);
        OkGo.<String>get("http://www.service-host.example/rice-main-business/view/institu/frame/work/info")
                .tag(this)
                .params("id", msgBean.id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A null or missing msg means the target no longer exists, so the flow
                            // ends with a toast.
                            String msgJson = jsonObject.isNull("msg") ? null : jsonObject.getString("msg");
                            if (msgJson == null){
                                Toast.makeText(SearchFriendActivity.this, "该组织已不存在", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            final InstituFrameWorkInfo instituFrameWorkInfo = gson.fromJson(msgJson, InstituFrameWorkInfo.class);
                            LogUtil.d("s", instituFrameWorkInfo.toString());
                            //1单位，2群
                            switch (instituFrameWorkInfo.getCategory()){
                                case 1:
                                    // The entries returned by User.getChildrensInfos for the
                                    // target are the ids used to exclude the user's own
                                    // organizations.
                                    List<InstituFrameWorkInfo> childrensInfos = User.getChildrensInfos(instituFrameWorkInfo, null);
                                    if (createOrganizationList.size() > 0){
                                        //去判断要接入的组织是否属于以创建的组织
                                        for (int i = 0; i < childrensInfos.size(); i++) {
                                            InstituFrameWorkInfo childInfo = childrensInfos.get(i);
                                            // For each child, any owned organization with that
                                            // child's id is removed, and so is one whose id equals
                                            // the target's. For example, owning 5 and 9 with
                                            // target 9 and one child 5 empties the list and leads
                                            // to the one-superior toast. With no children this
                                            // loop never runs, and nothing is removed.
                                            for (Iterator<OrganizationDS> iterator = createOrganizationList.iterator(); iterator.hasNext(); ) {
                                                OrganizationDS organizationDS = iterator.next();
                                                if (organizationDS.organizationId == childInfo.getId()){
                                                    iterator.remove();
                                                }else{
                                                    if (organizationDS.organizationId == instituFrameWorkInfo.getId()){
                                                        iterator.remove();
                                                    }
                                                }
                                            }
                                        }
                                        //选择组
                                        if (createOrganizationList.size() > 0){
                                            // The picker receives only the filtered organizations,
                                            // and onEvent expects the choice back as
                                            // SELECT_ONE_ORGANIZATION.
                                            SwitchOrganizationToDialog switchGroupToDialog = new SwitchOrganizationToDialog(SearchFriendActivity.this, createOrganizationList);
                                            switchGroupToDialog.show();
                                        }else {
                                            Toast.makeText(SearchFriendActivity.this, "一个组织只能接入一个上级组织，接入失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }else{
                                        Toast.makeText(SearchFriendActivity.this, "您没有属于自己的组织，无法接入该组织", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                case 2:
                                    if (createGroupList.size() > 0){
                                        //去群筛选
                                        for (int i = 0; i < instituFrameWorkInfo.getUserCrowds().size(); i++) {
                                            UserCrowd userCrowd = instituFrameWorkInfo.getUserCrowds().get(i);
                                            // A created group is dropped when its id string
                                            // matches a group already in the target, or when its
                                            // higherId is not zero. For example, groups "7"
                                            // (higherId 0) and "8" (higherId 4) against target
                                            // crowds [7] leave nothing. If the target has no
                                            // crowds this loop never runs, and no group is
                                            // removed.
                                            for (Iterator<GroupDS> iterator = createGroupList.iterator(); iterator.hasNext(); ) {
                                                GroupDS groupDS = iterator.next();
                                                if (groupDS.groupId.equals(""+userCrowd.getId())){
                                                    iterator.remove();
                                                }else{
                                                    if (groupDS.higherId != 0){
                                                        iterator.remove();
                                                    }
                                                }
                                            }
                                        }
                                        if (createGroupList.size() > 0){
                                            // The picker receives only the remaining groups, and
                                            // onEvent expects the choice back as SELECT_ONE_GROUP.
                                            SwitchGroupToDialog switchGroupToDialog = new SwitchGroupToDialog(SearchFriendActivity.this, createGroupList);
                                            switchGroupToDialog.show();
                                        }else {
                                            Toast.makeText(SearchFriendActivity.this, "一个群组只能接入一个组织，无法接入该组织", Toast.LENGTH_SHORT).show();
                                        }
                                    }else {
                                        Toast.makeText(SearchFriendActivity.this, "您没有属于自己的群组，无法接入该组织", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            // Any parse or data failure, a missing field included, ends here. The
                            // loading dialog was already dismissed at the start of onSuccess.
                            Toast.makeText(SearchFriendActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(SearchFriendActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     *
     * @param requestType 1表示关联组织，2表示关联群组
     */
    private void toApplyOrganization(final int requestType, final String applyId) {
        loadingDialog.show();
        // The body carries the remembered row's id, the signed-in account, the request type and
        // the id of the user's own item that was picked.
        Map<String,Object> map=new HashMap<>();
        map.put("infoId",selectQueryOrganizationBean.id);
        map.put("userId", FanMiCache.getAccount());
        map.put("requestType", requestType);
        map.put("requestInfoId", applyId);
        OkGo.<String>post("http://www.service-host.example/rice-main-business/request/institu/frame/work/into")
                .tag(this)
                .upJson(gson.toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A 200 reply must carry msg.id, the new request's id. If the
                            // signed-in account owns the target, the request is confirmed at once;
                            // otherwise a success toast is the only result.
                            if (jsonObject.getInt("code") == 200){
                                JSONObject msg = jsonObject.getJSONObject("msg");
                                int insertId = msg.getInt("id");
                                if (FanMiCache.getAccount().equals(""+selectQueryOrganizationBean.userId)){
                                    // The loading dialog stays open here; passApplyMyself
                                    // dismisses it in each of its outcomes.
                                    passApplyMyself(insertId, requestType, applyId);
                                }else {
                                    loadingDialog.dismiss();
                                    Toast.makeText(SearchFriendActivity.this, "发送申请成功", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                loadingDialog.dismiss();
                                Toast.makeText(SearchFriendActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            loadingDialog.dismiss();
                            Toast.makeText(SearchFriendActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(SearchFriendActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void passApplyMyself(final int insertId, final int requestType, final String applyId) {
        // Confirms the join request with the id returned by toApplyOrganization.
        OkGo.<String>get("http://www.service-host.example/rice-main-business/comfirm/request/institu/frame/work/into")
                .tag(this)
                .params("id", insertId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 200){
                                // Only group links are written locally. updateAll copies the
                                // parent id, logo, name and head image set on this new object into
                                // every GroupDS row whose groupId equals applyId, and a
                                // RoleDetailInfoEvent is posted so that subscribers can refresh.
                                // An organization link changes nothing on the device.
                                if (requestType == 2){
                                    GroupDS groupDS = new GroupDS();
                                    groupDS.higherId = selectQueryOrganizationBean.id;
                                    groupDS.higherLogo = selectQueryOrganizationBean.infoLogo;
                                    groupDS.higherName = selectQueryOrganizationBean.infoName;
                                    groupDS.higherHead = selectQueryOrganizationBean.headImage;
                                    groupDS.updateAll("groupId=?", applyId);
                                    RoleDetailInfoEvent updateSetting = new RoleDetailInfoEvent();
                                    EventBus.getDefault().post(updateSetting);
                                }
                                loadingDialog.dismiss();
                                Toast.makeText(SearchFriendActivity.this, "接入成功", Toast.LENGTH_SHORT).show();
                            }else{
                                loadingDialog.dismiss();
                                Toast.makeText(SearchFriendActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            loadingDialog.dismiss();
                            Toast.makeText(SearchFriendActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(SearchFriendActivity.this, R.string.request_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent editRoleEvent){
        // A group choice becomes request type 2 and an organization choice type 1, both with the
        // chosen id taken from groupId. Any other edit type is ignored.
        if (editRoleEvent.editType == EditRoleEvent.SELECT_ONE_GROUP){
            toApplyOrganization(2, editRoleEvent.groupId);
        }else if (editRoleEvent.editType == EditRoleEvent.SELECT_ONE_ORGANIZATION){
            toApplyOrganization(1, editRoleEvent.groupId);
        }
    }




}
