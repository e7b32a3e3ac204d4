/*
 * Lets the user edit one category of hobby tags for a role, or pick a single tag as a search
 * condition. Edit mode starts from the RoleInfoDS/Hobby launcher: it lists the role's saved
 * HobbyDS rows from the local database, and each add or delete goes to the server through
 * upDateInterestData before local state changes. Pick mode starts from the AccurateSearchCondition
 * launcher: choosing a system tag or typing a custom one posts an AccurateSearchConditionEvent and
 * closes the screen. System tags for the category are fetched once over HTTP. On destroy the
 * screen posts an EditRoleEvent carrying the role.
 */
package com.veltazo.app.fm.ui.activity.main.role.interests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;
import com.veltazo.app.fm.bean.role.Hobby;
import com.veltazo.app.fm.bean.role.SystemHobbyInfo;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.HobbyDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.widget.recyclerView.AutoLineFeedLayoutManager;
import com.veltazo.app.fm.eventBus.AccurateSearchConditionEvent;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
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
 * 描述 :修改我的兴趣.
 */
public class EditDetailInterestsDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts pick mode. Because accurateSearchCondition is non-null, the first tag the user
     * chooses or types is reported and the screen finishes.
     */
    public static void actionStar(Context context, AccurateSearchCondition accurateSearchCondition) {
        Intent intent = new Intent(context, EditDetailInterestsDataActivity.class);
        intent.putExtra("accurateSearchCondition", accurateSearchCondition);
        context.startActivity(intent);
    }

    /**
     * Starts edit mode. In this mode initUI and upDateInterestData dereference both extras without
     * null checks, so both must be supplied.
     */
    public static void actionStar(Context context, RoleInfoDS roleInfoDS, Hobby hobby) {
        Intent intent = new Intent(context, EditDetailInterestsDataActivity.class);
        intent.putExtra("role_info_ds", roleInfoDS);
        intent.putExtra("role_hobby", hobby);
        context.startActivity(intent);
    }

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.rcvSelectedHobbyValue)
    RecyclerView rcvSelectedHobbyValue;
    @BindView(R.id.etCustomHobbyValue)
    EditText etCustomHobbyValue;
    @BindView(R.id.btnAddHobbyValue)
    View btnAddHobbyValue;
    @BindView(R.id.rcvSystemHobbyValue)
    RecyclerView rcvSystemHobbyValue;
    /**
     * Null in pick mode, because only the edit-mode launcher puts this extra.
     */
    private RoleInfoDS mRoleInfoDS;

    private SelectedHobbyValueAdapter selectedHobbyValueAdapter;
    /**
     * Holds the role's saved tags for the current category. An entry is added only after a server
     * insert succeeds and removed only after a server delete succeeds. This same list instance is
     * handed out in EditRoleEvent.
     */
    private List<HobbyDS> selectedHobbyValueList;

    private SystemHobbyValueAdapter systemHobbyValueAdapter;
    /**
     * Filled by getSystemHobby from the category-filtered server response and shown in the lower
     * list.
     */
    private List<HobbyDS> systemHobbyValueList;

    private Hobby hobby;

    /**
     * A non-null value switches the whole screen to pick mode: the done button and the selected
     * list stay unset, and custom or system tags are reported instead of saved.
     */
    private AccurateSearchCondition accurateSearchCondition; //精准搜索页面进来的数据.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_detail_interests_data);

        // Must run before initUI, because initUI reads the mode fields and lists that initData
        // creates.
        initData();

        initUI();

        initEvent();

    }

    @Override
    protected void initUI() {
        // Must come before any use of the @BindView fields below, since they are null until bound.
        ButterKnife.bind(this);

        tvTitleBackTxt.setText("爱好");
        // The done button is shown only in edit mode; in pick mode its visibility stays as the
        // layout defines it.
        if (accurateSearchCondition == null) {
            tvTitleEndTxt.setVisibility(View.VISIBLE);
            tvTitleEndTxt.setText("完成");
        }

        AutoLineFeedLayoutManager selectedAutoLineFeedLayoutManager = new AutoLineFeedLayoutManager();
        selectedAutoLineFeedLayoutManager.setAutoMeasureEnabled(true);
        rcvSelectedHobbyValue.setLayoutManager(selectedAutoLineFeedLayoutManager);
        selectedHobbyValueAdapter = new SelectedHobbyValueAdapter();

        if (accurateSearchCondition == null) {
            // typeInteger is concatenated with "" because the where arguments are strings. For
            // example, roleId "r1" with type 3 loads only rows whose roleId is "r1" and whose type
            // is "3".
            List<HobbyDS> hobbyDSList = DataSupport.where("roleId=? and type =?", mRoleInfoDS.roleId, hobby.typeInteger + "").find(HobbyDS.class);

            selectedHobbyValueList.addAll(hobbyDSList);
            selectedHobbyValueAdapter.add(selectedHobbyValueList);

            rcvSelectedHobbyValue.setAdapter(selectedHobbyValueAdapter);
        }

        AutoLineFeedLayoutManager systemAutoLineFeedLayoutManager = new AutoLineFeedLayoutManager();
        systemAutoLineFeedLayoutManager.setAutoMeasureEnabled(true);
        rcvSystemHobbyValue.setLayoutManager(systemAutoLineFeedLayoutManager);
        systemHobbyValueAdapter = new SystemHobbyValueAdapter();

        // The request started in initData may not have answered yet, so this list can still be
        // empty; the response handler later calls replace with the filled list.
        systemHobbyValueAdapter.add(systemHobbyValueList);
        rcvSystemHobbyValue.setAdapter(systemHobbyValueAdapter);

    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        btnAddHobbyValue.setOnClickListener(this);

        // The empty onEvent method below gives this class the @Subscribe method that EventBus
        // registration requires. The registration is undone in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initData() {

        accurateSearchCondition = (AccurateSearchCondition) getIntent().getSerializableExtra("accurateSearchCondition");
        mRoleInfoDS = (RoleInfoDS) getIntent().getSerializableExtra("role_info_ds");
        hobby = (Hobby) getIntent().getSerializableExtra("role_hobby");
        systemHobbyValueList = new ArrayList<>();
        selectedHobbyValueList = new ArrayList<>();

        getSystemHobby();

    }

    //获取系统爱好标签
    private void getSystemHobby() {
        // Both the success and error callbacks dismiss this dialog.
        loadingDialog.show();
        String getHobbyUrl = "http://www.app-server.example/rice-main-business/system/hos/query";
        OkGo.<String>get(getHobbyUrl)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SystemHobbyInfo systemHobbyInfo = gson.fromJson(response.body(), SystemHobbyInfo.class);
                        // With any other code the list stays unchanged, but the adapter is still
                        // refreshed and the dialog dismissed.
                        if (systemHobbyInfo.code == 200) {
                            List<SystemHobbyInfo.MsgBean> systemHobbyMsgList = systemHobbyInfo.msg;
                            for (int i = 0; i < systemHobbyMsgList.size(); i++) {
                                // A category group is kept when it matches either the edit-mode
                                // hobby type or the pick-mode hobbyType. For example, with
                                // hobby.typeInteger 3, only groups whose category is 3 contribute
                                // tags.
                                if ((hobby != null && systemHobbyMsgList.get(i).category == hobby.typeInteger) || (accurateSearchCondition != null && systemHobbyMsgList.get(i).category == accurateSearchCondition.hobbyType)) {
                                    List<SystemHobbyInfo.MsgBean.SystemHobbiesBean> systemHobbiesBeanList = systemHobbyMsgList.get(i).systemHobbies;
                                    for (int j = 0; j < systemHobbiesBeanList.size(); j++) {
                                        HobbyDS hobbyDS = new HobbyDS();
                                        // hobbyId is left null, so tapping a system tag in edit
                                        // mode takes the insert path of upDateInterestData.
                                        hobbyDS.type = systemHobbiesBeanList.get(j).category + "";
                                        hobbyDS.value = systemHobbiesBeanList.get(j).valueName + "";
                                        systemHobbyValueList.add(hobbyDS);
                                    }
                                }
                            }
                        }
                        systemHobbyValueAdapter.replace(systemHobbyValueList);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy in both modes; in pick mode roleInfoDS is null. Posting happens
        // before unregister, so this activity's own empty handler also receives the event.
        EditRoleEvent editRoleEvent = new EditRoleEvent();
        editRoleEvent.editType = EditRoleEvent.EDIT_All_HOBBY_INFO;
        editRoleEvent.roleInfoDS = mRoleInfoDS;
        EventBus.getDefault().post(editRoleEvent);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:

                // The keyboard is closed only on back, not when the done button finishes the
                // screen.
                KeyboardUtil.closeKeyboard(etCustomHobbyValue, this);

                finish();
                break;
            case R.id.tvTitleEndTxt:
                finish();
                break;
            case R.id.btnAddHobbyValue: {
                // Only an exactly empty field is rejected; text made of spaces passes this check.
                if (etCustomHobbyValue.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入标签名称", Toast.LENGTH_SHORT).show();
                } else if (accurateSearchCondition != null) {
                    KeyboardUtil.closeKeyboard(etCustomHobbyValue, this);
                    AccurateSearchConditionEvent accurateSearchConditionEvent = new AccurateSearchConditionEvent();
                    accurateSearchCondition.value = etCustomHobbyValue.getText().toString();
                    accurateSearchConditionEvent.accurateSearchCondition = accurateSearchCondition;
                    EventBus.getDefault().post(accurateSearchConditionEvent);
                    finish();
                } else {
                    // Edit mode: the new tag has no hobbyId, so upDateInterestData sends an
                    // insert. The field is cleared at once, before the server replies.
                    HobbyDS hobbyDS = new HobbyDS();
                    hobbyDS.value = etCustomHobbyValue.getText().toString();
                    hobbyDS.type = String.valueOf(hobby.typeInteger);
                    upDateInterestData(hobbyDS);
                    etCustomHobbyValue.setText("");
                }
                break;
            }
        }
    }

    //爱好的增加或删除.
    private void upDateInterestData(HobbyDS upDateHobbyDS) {
        // Every request carries role, user, value and category. The presence of an id below is
        // what makes the server treat the request as a delete instead of an insert.
        Map<String, String> map = new HashMap<>();
        map.put("roleId", mRoleInfoDS.roleId);
        map.put("userId", FanMiCache.getAccount());
        map.put("valueName", upDateHobbyDS.value);
        map.put("category", upDateHobbyDS.type);

        // A non-null hobbyId marks a tag that is already saved, so sending its id removes it.
        if (upDateHobbyDS.hobbyId != null) {
            map.put("id", upDateHobbyDS.hobbyId);
        } else {
            //服务器插入后有hobbyId，但是保存在本地后必须要有userId.roleId,所以得在服务器保存成功后，再更新本地数据.
            upDateHobbyDS.userId = FanMiCache.getAccount();
            upDateHobbyDS.roleId = mRoleInfoDS.roleId;
        }
        String upDateHobbyLocalInfo = gson.toJson(map);
        String upDateHobbyUrl = "http://www.app-server.example/rice-main-business/nimserver/role/user/hos/action";
        OkGo.<String>post(upDateHobbyUrl).tag(this)
                .upJson(upDateHobbyLocalInfo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject responseJson = new JSONObject(response.body());
                            int code = responseJson.getInt("code");
                            if (code == 200) {
                                // Delete path: the tag leaves the local database and the selected
                                // list. The system list is rebound because its rows may share this
                                // same HobbyDS object.
                                if (upDateHobbyDS.hobbyId != null) {
                                    upDateHobbyDS.hobbyId = null;
                                    upDateHobbyDS.delete();
                                    selectedHobbyValueList.remove(upDateHobbyDS);

                                    // An empty list clears the adapter instead of replacing it
                                    // with zero items.
                                    if (selectedHobbyValueList.size() > 0)
                                        selectedHobbyValueAdapter.replace(selectedHobbyValueList);
                                    else
                                        selectedHobbyValueAdapter.clear();

                                    systemHobbyValueAdapter.notifyDataSetChanged();

                                } else {
                                    // Insert path: the server returns the new id in msg.id, and
                                    // the tag is saved locally only once that id is known.
                                    JSONObject msg = responseJson.getJSONObject("msg");
                                    int hobbyId = msg.getInt("id");
                                    // For a system tag this mutates the same object held in
                                    // systemHobbyValueList. After the insert succeeds, tapping
                                    // that tag in either list sends a delete.
                                    upDateHobbyDS.hobbyId = hobbyId + "";
                                    upDateHobbyDS.save();

                                    selectedHobbyValueList.add(upDateHobbyDS);

                                    selectedHobbyValueAdapter.replace(selectedHobbyValueList);
                                }
                                EditRoleEvent editRoleEvent = new EditRoleEvent();
                                editRoleEvent.editType = EditRoleEvent.EDIT_SINGLE_HOBBY_INFO;
                                editRoleEvent.hobby = hobby;
                                // The live list is passed, not a copy, so later edits here are
                                // visible to subscribers that keep it.
                                editRoleEvent.hobbyDSList = selectedHobbyValueList;
                                EventBus.getDefault().post(editRoleEvent);

                            }
                            loadingDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent event) {

    }


    private class SystemHobbyValueAdapter extends RecyclerAdapter<HobbyDS> {
        @Override
        protected ViewHolder<HobbyDS> onCreateViewHolder(View root, int viewType) {
            // System rows use the same row layout as selected rows; the holder's onBind is what
            // tells them apart.
            return new SystemHobbyValue(root);
        }

        @Override
        protected int getItemViewType(int position, HobbyDS hobbyDS) {
            return R.layout.item_edit_interests_child;
        }
    }

    class SystemHobbyValue extends RecyclerAdapter.ViewHolder<HobbyDS> {

        @BindView(R.id.tvHobbyValue)
        TextView tvHobbyValue;
        @BindView(R.id.ivDeleteHint)
        View ivDeleteHint;


        public SystemHobbyValue(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final HobbyDS hobbyDS) {
            // The delete icon is hidden here; what a tap does depends on the mode and on whether
            // the tag already has a hobbyId.
            ivDeleteHint.setVisibility(View.GONE);
            tvHobbyValue.setText(hobbyDS.value);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In pick mode a tap reports the tag and closes the screen; in edit mode it
                    // adds or removes the tag on the server.
                    if (accurateSearchCondition != null) {
                        AccurateSearchConditionEvent accurateSearchConditionEvent = new AccurateSearchConditionEvent();
                        accurateSearchCondition.value = hobbyDS.value;
                        accurateSearchConditionEvent.accurateSearchCondition = accurateSearchCondition;
                        EventBus.getDefault().post(accurateSearchConditionEvent);
                        finish();
                    } else {
                        upDateInterestData(hobbyDS);
                    }
                }
            });
        }
    }


    private class SelectedHobbyValueAdapter extends RecyclerAdapter<HobbyDS> {
        @Override
        protected ViewHolder<HobbyDS> onCreateViewHolder(View root, int viewType) {
            return new SelectedHobbyValueHolder(root);
        }

        @Override
        protected int getItemViewType(int position, HobbyDS hobbyDS) {
            return R.layout.item_edit_interests_child;
        }
    }

    class SelectedHobbyValueHolder extends RecyclerAdapter.ViewHolder<HobbyDS> {
        @BindView(R.id.tvHobbyValue)
        TextView tvHobbyValue;
        @BindView(R.id.ivDeleteHint)
        View ivDeleteHint;

        public SelectedHobbyValueHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final HobbyDS hobbyDS) {
            tvHobbyValue.setText(hobbyDS.value);
            // Rows added by a successful insert carry a hobbyId, so tapping them sends a delete
            // request.
            ivDeleteHint.setVisibility(View.VISIBLE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upDateInterestData(hobbyDS);
                }
            });
        }
    }

}
