/*
 * Lets the user pick search conditions and run a perfect-match search for other roles. Tapping a
 * key in the three condition grids opens a dialog or another screen. Chosen conditions come back
 * through the EventBus handlers, which merge them into hadSelectedConditionList and show them as
 * removable chips. The title-end button turns that list into a MatchPerfectQuery and sends it as
 * JSON through User.perfectMatchByServer. onEvent(AccurateSearchEvent) then drops results already
 * among local friends, attention or fans before listing them. The selected list, userHobbiesBean,
 * hometownEvent and conditionJson carry state between these steps.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.AccurateSearchResponse;
import com.veltazo.app.fm.bean.MatchPerfectQuery;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.EducationalExperienceDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.HobbyDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.db.entity.ds.WorkExperienceDS;
import com.veltazo.app.fm.common.util.glide.GlideCircleTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.ChooseAgeRangeToPerfectMatchDialog;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.ChooseEmotionalToPerfectMatchDialog;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.ChooseHeightRangeToPerfectMatchDialog;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.ChooseSexToPerfectMatchDialog;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.ChooseWeightRangeToPerfectMatchDialog;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.InputContentSecondDialog;
import com.veltazo.app.fm.common.widget.recyclerView.AutoLineFeedLayoutManager;
import com.veltazo.app.fm.eventBus.AccurateSearchConditionEvent;
import com.veltazo.app.fm.eventBus.AccurateSearchEvent;
import com.veltazo.app.fm.eventBus.HometownEvent;
import com.veltazo.app.fm.eventBus.RoleDetailInfoEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.ChooseCompanyOrSchoolActivity;
import com.veltazo.app.fm.ui.activity.main.role.info.EditRoleInfoActivity;
import com.veltazo.app.fm.ui.activity.main.role.interests.EditDetailInterestsDataActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

// 完美匹配
public class PerfectMatchingActivity extends BaseActivity implements View.OnClickListener {


    //<editor-fold desc="UI">
    @BindView(R.id.rlTitleBack)
    View rlTitleBack;

    /**
     * Title-end action that starts the search: onClick builds the query from
     * hadSelectedConditionList, or only shows a toast when that list is empty.
     */
    @BindView(R.id.tvTitleEndTxt)
    View tvTitleEndTxt;

    /**
     * Visible whenever at least one condition is selected; clicking it hides llMatchResultRoot,
     * which returns the user to the condition lists.
     */
    @BindView(R.id.tvEditCondition)
    TextView tvEditCondition;

    @BindView(R.id.rcvBaseCondition)
    RecyclerView rcvBaseCondition;

    /**
     * Shows the selection count as 已选择N项 (N items chosen); it is refreshed after every add and
     * remove and hidden when the list becomes empty.
     */
    @BindView(R.id.tvHadSelectConditionCount)
    TextView tvHadSelectConditionCount;

    @BindView(R.id.rcvMatchResult)
    RecyclerView rcvMatchResult;

    @BindView(R.id.btnToPerfect)
    Button btnToPerfect;

    @BindView(R.id.svConditionRoot)
    ScrollView svConditionRoot;

    /**
     * Result panel: a non-empty search response makes it visible, and tvEditCondition or removing
     * the last selected condition hides it again.
     */
    @BindView(R.id.llMatchResultRoot)
    View llMatchResultRoot;

    @BindView(R.id.btnAddLabel)
    Button btnAddLabel;

    /**
     * Free-text tag input; btnAddLabel reads it, trims it and adds a 标签 condition.
     */
    @BindView(R.id.etInputLabel)
    EditText etInputLabel;

    @BindView(R.id.rcvOtherCondition)
    RecyclerView rcvOtherCondition;

    @BindView(R.id.rcvPositionSchoolCondition)
    RecyclerView rcvPositionSchoolCondition;

    @BindView(R.id.btnShowLabel)
    Button btnShowLabel;

    @BindView(R.id.rcvSelectCondition)
    RecyclerView rcvSelectCondition;

    /**
     * Hint shown only while no condition is selected; every handler that changes the list sets it
     * opposite to tvEditCondition and the count label.
     */
    @BindView(R.id.tvConditionHint)
    TextView tvConditionHint;

    //    最终选中的匹配条件
    private List<AccurateSearchCondition> hadSelectedConditionList;
    //</editor-fold>

    private RoleInfoDS defaultRoleDS;
    private BaseConditionAdapter baseConditionAdapter;
    /**
     * Shows hadSelectedConditionList as chips; every change to that list is followed by replace or
     * clear on this adapter, which keeps the chips in step with the list.
     */
    private HadSelectedConditionAdapter hadSelectedConditionAdapter;
    private OtherConditionAdapter otherConditionAdapter;

    private PerfectMatchResultAdapter perfectMatchResultAdapter;

    /**
     * Rebuilt from scratch on each search, so query sections whose conditions were removed since
     * the last search stay null.
     */
    private MatchPerfectQuery matchPerfectQuery;
    private PositionSchoolAdapter positionSchoolAdapter;


    //    基本个人信息条件
    public final String[] baseConditionKey = {"姓氏", "性别", "年龄", "情感状态", "身高", "体重", "民族", "家乡"};

    //    其他喜好
    String[] otherConditionKey = {"喜欢的影视", "喜欢的音乐", "喜欢的读物", "喜欢的游戏", "我的生活", "喜欢的饮食", "我的收藏", "我的时尚", "喜欢的App", "喜欢的科技", "喜欢的汽车", "喜欢的名人", "喜欢的地方", "去过的地方", "其它喜好"};
    /**
     * Parallel to otherConditionKey: initUI copies typeInteger[i] into the hobbyType of the i-th
     * key. Both arrays therefore need the same order and length (15 entries each); a shorter
     * typeInteger would throw ArrayIndexOutOfBoundsException while the grid is built.
     */
    int[] typeInteger = new int[]{HobbyDS.MOVIE, HobbyDS.MUSIC, HobbyDS.BOOK, HobbyDS.GAME, HobbyDS.LIFE, HobbyDS.FOOD, HobbyDS.COLLECT, HobbyDS.FASHION, HobbyDS.APP, HobbyDS.SCIENCE, HobbyDS.CAR, HobbyDS.FAMOUS_PERSON, HobbyDS.WANT_TO_GO, HobbyDS.HAD_TO_GO, HobbyDS.OTHER};
    /**
     * Last hometown chosen; onClick reads its country, province, city and address when a 家乡
     * condition is in the selected list.
     */
    private HometownEvent hometownEvent;
    /**
     * Category and value of the one preference condition that can be selected at a time; null when
     * none is selected, and sent as userHobbies in the query.
     */
    private MatchPerfectQuery.UserHobbiesBean userHobbiesBean;
    /**
     * Scratch state for onEvent(AccurateSearchConditionEvent). It records whether the incoming
     * condition is a preference and where an earlier preference sits in the selected list (-1 when
     * there is none).
     */
    private boolean isHobbyMatch = false;
    private int hobbyIndex = -1;


    //    学校信息 专业 公司 职位
    String[] positionSchoolConditionKey = {"学校", "专业", "公司", "职位"};
    /**
     * JSON of the last query sent, kept so onEvent(RoleDetailInfoEvent) can repeat the same
     * search.
     */
    private String conditionJson;

    /**
     * initData runs first because the row holders read defaultRoleDS when they bind. initEvent
     * runs last, so listeners and EventBus handlers start only after the views and
     * hadSelectedConditionList exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_matching);
        initData();
        initUI();
        initEvent();
    }

    /**
     * Builds the three condition grids from the key arrays (4, 4 and 3 columns), then the wrapping
     * chip list for selected conditions and the vertical result list.
     */
    @Override
    protected void initUI() {
//        先绑定控件
        ButterKnife.bind(this);

//        1.基本信息
        rcvBaseCondition.setLayoutManager(new GridLayoutManager(this, 4));
        List<AccurateSearchCondition> baseConditionList = new ArrayList<>();
        // Each base key becomes an AccurateSearchCondition with only key set; BaseConditionHolder
        // later uses that key to decide what a tap opens.
        for (int i = 0; i < baseConditionKey.length; i++) {
            AccurateSearchCondition accurateSearchCondition = new AccurateSearchCondition();
            accurateSearchCondition.key = baseConditionKey[i];
            baseConditionList.add(accurateSearchCondition);
        }
        baseConditionAdapter = new BaseConditionAdapter();
        baseConditionAdapter.add(baseConditionList);
        rcvBaseCondition.setAdapter(baseConditionAdapter);

//        2. 学校专业信息
        rcvPositionSchoolCondition.setLayoutManager(new GridLayoutManager(this, 4));
        List<AccurateSearchCondition> positionSchoolList = new ArrayList<>();
        for (int i = 0; i < positionSchoolConditionKey.length; i++) {
            AccurateSearchCondition accurateSearchCondition = new AccurateSearchCondition();
            accurateSearchCondition.key = positionSchoolConditionKey[i];
            positionSchoolList.add(accurateSearchCondition);
        }
        positionSchoolAdapter = new PositionSchoolAdapter();
        positionSchoolAdapter.add(positionSchoolList);
        rcvPositionSchoolCondition.setAdapter(positionSchoolAdapter);


//        3.其它喜好
        rcvOtherCondition.setLayoutManager(new GridLayoutManager(this, 3));
        List<AccurateSearchCondition> otherConditionList = new ArrayList<>();
        for (int i = 0; i < otherConditionKey.length; i++) {
            AccurateSearchCondition accurateSearchCondition = new AccurateSearchCondition();
            accurateSearchCondition.key = otherConditionKey[i];
            // The hobby type travels with the condition; when the condition comes back in an
            // event, onEvent copies it into userHobbiesBean.category.
            accurateSearchCondition.hobbyType = typeInteger[i];
            otherConditionList.add(accurateSearchCondition);
        }
        otherConditionAdapter = new OtherConditionAdapter();
        otherConditionAdapter.add(otherConditionList);
        rcvOtherCondition.setAdapter(otherConditionAdapter);

//        4. 最终选中的匹配条件
        AutoLineFeedLayoutManager autoLineFeedLayoutManager = new AutoLineFeedLayoutManager();
        // Auto-measure lets the wrapping chip list size itself to its rows.
        autoLineFeedLayoutManager.setAutoMeasureEnabled(true);
        rcvSelectCondition.setLayoutManager(autoLineFeedLayoutManager);
        // Every handler mutates this one list object and passes it to replace, so it must exist
        // before initEvent registers for events.
        hadSelectedConditionList = new ArrayList<>();
        hadSelectedConditionAdapter = new HadSelectedConditionAdapter();
        hadSelectedConditionAdapter.add(hadSelectedConditionList);
        rcvSelectCondition.setAdapter(hadSelectedConditionAdapter);


//        匹配结果列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcvMatchResult.setLayoutManager(linearLayoutManager);
        perfectMatchResultAdapter = new PerfectMatchResultAdapter();
        rcvMatchResult.setAdapter(perfectMatchResultAdapter);
    }

    /**
     * Routes the title and button clicks to onClick and registers the event handlers, which stay
     * active until onDestroy unregisters them.
     */
    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        tvEditCondition.setOnClickListener(this);
        btnToPerfect.setOnClickListener(this);
        btnAddLabel.setOnClickListener(this);
        btnShowLabel.setOnClickListener(this);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps later events from reaching the views of a
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Turns a chosen hometown into a single 家乡 chip. The shown value is 中国 followed by whichever
     * of province, city and address are non-null. The event itself is kept for building the query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HometownEvent event) {
        hometownEvent = event;
        AccurateSearchCondition hometownCondition = new AccurateSearchCondition();
        hometownCondition.key = "家乡";
//            还需要展示出来
        StringBuilder hometownValue = new StringBuilder();
        // Example: provinces P, city C and a null address give the value 中国PC.
        hometownValue.append("中国");
        if (event.provinces != null) {
            hometownValue.append(event.provinces);
        }
        if (event.city != null) {
            hometownValue.append(event.city);
        }
        if (event.addressDesc != null) {
            hometownValue.append(event.addressDesc);
        }
        hometownCondition.value = hometownValue.toString();
        // An existing entry whose key contains 家乡 is overwritten in place, so repeated choices
        // keep one hometown chip at its original position; otherwise the new chip is appended.
        if (hadSelectedConditionList.size() > 0) {
//            如果之前有家乡条件，之前有的话覆盖掉
            int index = -1;
            for (int i = 0; i < hadSelectedConditionList.size(); i++) {
                if (hadSelectedConditionList.get(i).key.contains("家乡")) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                hadSelectedConditionList.set(index, hometownCondition);
            } else {
                hadSelectedConditionList.add(hometownCondition);
            }
        } else {
            hadSelectedConditionList.add(hometownCondition);
        }

        hadSelectedConditionAdapter.replace(hadSelectedConditionList);

        // Adding a hometown always leaves at least one condition, so the hint is hidden and the
        // count and edit views are shown.
        tvConditionHint.setVisibility(View.INVISIBLE);
        tvEditCondition.setVisibility(View.VISIBLE);
        tvHadSelectConditionCount.setText("已选择" + hadSelectedConditionList.size() + "项");
        tvHadSelectConditionCount.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the server's match results. It closes the loading dialog opened in onClick, then
     * either warns that nothing matched or filters and lists the roles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccurateSearchEvent event) {
        loadingDialog.dismiss();
        // On an empty response the toast asks the user to edit the conditions, and the previous
        // result list and panel stay as they were.
        if (event.PerfectMatchResponseMsgBeanList.size() == 0) {
            Toast.makeText(this, "无对应匹配角色，请重新编辑匹配条件", Toast.LENGTH_SHORT).show();
        } else {
            llMatchResultRoot.setVisibility(View.VISIBLE);
//            需要去除自己好友、关注、粉丝的角色
            Iterator<AccurateSearchResponse.MsgBean> iterator = event.PerfectMatchResponseMsgBeanList.iterator();
            // Entries are dropped while the same list is being walked, so removal goes through the
            // iterator rather than through the list itself.
            while (iterator.hasNext()) {
                AccurateSearchResponse.MsgBean current = iterator.next();

                // Only the first stored friend row for this userId is compared. The result is
                // dropped when that row's friendRoleId equals the result's role id, and continue
                // skips the remaining checks.
                List<FriendDS> friendList = DataSupport.where("friendId=?", current.userId + "").find(FriendDS.class);
                if (friendList.size() > 0) {
                    if (friendList.get(0).friendRoleId == current.id) {
                        iterator.remove();
                        continue;
                    }
                }

                // Same test against the attention table, using attentionRoleId.
                List<AttentionDS> attentionList = DataSupport.where("attentionId=?", current.userId + "").find(AttentionDS.class);
                if (attentionList.size() > 0) {
                    if (attentionList.get(0).attentionRoleId == current.id) {
                        iterator.remove();
                        continue;
                    }
                }

                // Same test against the fans table; as the last check it needs no continue.
                List<FansDS> fansList = DataSupport.where("fansId=?", current.userId + "").find(FansDS.class);
                if (fansList.size() > 0) {
                    if (fansList.get(0).fansRoleId == current.id) {
                        iterator.remove();
                    }
                }

            }

            // The filtered list replaces the previous results in the adapter.
            perfectMatchResultAdapter.replace(event.PerfectMatchResponseMsgBeanList);
        }
    }


    /**
     * Merges a condition chosen in a picker into the selected list. contains relies on equals,
     * which always holds for the same instance. The surname picker posts the grid's own object
     * each time, so a second surname changes the listed object instead of adding a chip. The chips
     * are refreshed either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccurateSearchConditionEvent event) {
//        如果之前选中的条件之中没有该条件，就添加
        if (!hadSelectedConditionList.contains(event.accurateSearchCondition)) {
            // Preference keys are recognised by their text: every otherConditionKey entry starts
            // with 喜欢的 or 我的, or is 去过的地方 or 其它喜好, and no base or school/work key contains these.
            if (event.accurateSearchCondition.key.contains("喜欢的") || event.accurateSearchCondition.key.contains("我的") || event.accurateSearchCondition.key.contains("去过的地方") || event.accurateSearchCondition.key.contains("其它喜好")) {
//                是喜好的内容
                isHobbyMatch = true;
            } else {
                isHobbyMatch = false;
            }

            if (isHobbyMatch) {
//                是喜好，得依次判断之前选中的条件之中有没有已经选过喜好的内容
                hobbyIndex = -1;
                // hobbyIndex is reset just before this scan, so a slot from an earlier event is
                // never reused; the first preference entry found wins.
                for (int i = 0; i < hadSelectedConditionList.size(); i++) {
                    AccurateSearchCondition selectedCondition = hadSelectedConditionList.get(i);
                    if (selectedCondition.key.contains("喜欢的") || selectedCondition.key.contains("我的") || selectedCondition.key.contains("去过的地方") || selectedCondition.key.contains("其它喜好")) {
                        hobbyIndex = i;
                        break;
                    }
                }
            }

            // Example: with [性别, 喜欢的音乐] selected, choosing 喜欢的游戏 gives hobbyIndex 1, and the list
            // becomes [性别, 喜欢的游戏]. A non-preference condition is always appended.
            if (isHobbyMatch && hobbyIndex != -1) {
//                hobbyIndex 不为-1，说明之前已经有了喜好的条件，需要直接替换
                hadSelectedConditionList.set(hobbyIndex, event.accurateSearchCondition);
            } else {
//                直接添加
                hadSelectedConditionList.add(event.accurateSearchCondition);
            }

            if (isHobbyMatch) {
//                喜好条件，需要存储到userHobbiesBean中
                if (userHobbiesBean == null) {
                    userHobbiesBean = new MatchPerfectQuery.UserHobbiesBean();
                }
                // The single userHobbiesBean is overwritten so that it matches the preference now
                // in the list.
                userHobbiesBean.category = event.accurateSearchCondition.hobbyType;
                userHobbiesBean.valueName = event.accurateSearchCondition.value;
            }

        }

        // Runs even when nothing was added, so the chip text and the hint, edit and count views
        // always match the list after the event.
        hadSelectedConditionAdapter.replace(hadSelectedConditionList);
        if (hadSelectedConditionList.size() > 0) {
            tvConditionHint.setVisibility(View.INVISIBLE);
            tvEditCondition.setVisibility(View.VISIBLE);
            tvHadSelectConditionCount.setText("已选择" + hadSelectedConditionList.size() + "项");
            tvHadSelectConditionCount.setVisibility(View.VISIBLE);
        } else {
            tvConditionHint.setVisibility(View.VISIBLE);
            tvEditCondition.setVisibility(View.INVISIBLE);
            tvHadSelectConditionCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requires a stored AccountDS for the cached account and a RoleInfoDS for its default role id;
     * get(0) throws IndexOutOfBoundsException when either query finds nothing.
     */
    @Override
    protected void initData() {
//        获取默认角色信息，用以判断是否填写了某些匹配条件中所包含的信息，如果未填写，则不让进入编辑界面
        AccountDS accountDS = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
        String defaultId = accountDS.defalutRoleId;
        defaultRoleDS = DataSupport.where("roleId=?", defaultId).find(RoleInfoDS.class).get(0);

    }

    /**
     * Dispatches the title and button clicks by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Searching needs at least one condition; with an empty list, only a toast asking the
            // user to pick one first appears.
            case R.id.tvTitleEndTxt:
//                完美匹配
                if (hadSelectedConditionList.size() > 0) {
                    loadingDialog.show();
                    matchPerfectQuery = new MatchPerfectQuery();
                    // Each query section has one builder object. A section is attached to
                    // matchPerfectQuery only when a matching key appears, so sections without
                    // conditions stay null.
                    List<Map<String, String>> userTagsList = new ArrayList<>();
                    MatchPerfectQuery.UserSurname userSurname = new MatchPerfectQuery.UserSurname();
                    MatchPerfectQuery.UserHome userHome = new MatchPerfectQuery.UserHome();
                    MatchPerfectQuery.RoleBasicInfoMessageBean roleBasicInfoMessage = new MatchPerfectQuery.RoleBasicInfoMessageBean();
                    MatchPerfectQuery.RoleEmotionalFriendShipBean roleEmotionalFriendShip = new MatchPerfectQuery.RoleEmotionalFriendShipBean();
                    MatchPerfectQuery.UserTeachHistoryBean userTeachHistory = new MatchPerfectQuery.UserTeachHistoryBean();
                    MatchPerfectQuery.UserWorkHistoryBean userWorkHistory = new MatchPerfectQuery.UserWorkHistoryBean();
//                    1.设置所有选中的条件
                    matchPerfectQuery.userHobbies = userHobbiesBean;

                    // The preference condition has no case in this switch; it reaches the query
                    // only through userHobbiesBean, assigned just above, which is null when no
                    // preference is selected.
                    for (int i = 0; i < hadSelectedConditionList.size(); i++) {
                        AccurateSearchCondition accurateSearchCondition = hadSelectedConditionList.get(i);
                        // Several keys fill the same shared bean: 民族, 体重, 身高 and 情感状态 all write
                        // roleEmotionalFriendShip. Later keys therefore add fields to it rather
                        // than replace it.
                        switch (accurateSearchCondition.key) {
                            // Every 标签 entry adds its own map under the key targ, so three tags
                            // yield a three-element userTags list.
                            case "标签":
                                Map<String, String> tagMap = new HashMap<>();
                                tagMap.put("targ", accurateSearchCondition.value);
                                userTagsList.add(tagMap);
                                matchPerfectQuery.userTags = userTagsList;
                                break;
                            case "姓氏":
                                // The surname field is read here, not value; the surname picker
                                // fills both.
                                userSurname.surname = accurateSearchCondition.surname;
                                matchPerfectQuery.userSurname = userSurname;
                                break;
                            case "性别":
                                // Sex is converted to its string form for the query.
                                roleBasicInfoMessage.sex = accurateSearchCondition.sex + "";
                                matchPerfectQuery.roleBasicInfoMessage = roleBasicInfoMessage;
                                break;
                            case "家乡":
                                // The hometown parts come from hometownEvent, not from the chip's
                                // value; the null checks leave unset any part the user did not
                                // choose.
                                userHome.country = hometownEvent.country;
                                if (hometownEvent.provinces != null) {
                                    userHome.provinces = hometownEvent.provinces;
                                }
                                if (hometownEvent.city != null) {
                                    userHome.city = hometownEvent.city;
                                }
                                if (hometownEvent.addressDesc != null) {
                                    userHome.addressDesc = hometownEvent.addressDesc;
                                }

                                matchPerfectQuery.userHome = userHome;
                                break;
                            case "民族":
                                roleEmotionalFriendShip.nation = accurateSearchCondition.value;
                                matchPerfectQuery.roleEmotionalFriendShip = roleEmotionalFriendShip;
                                break;
                            case "体重":
                                // Ranges are sent as min-max text; for example, minValue 50 and
                                // maxValue 60 give 50-60.
                                roleEmotionalFriendShip.weigth = accurateSearchCondition.minValue + "-" + accurateSearchCondition.maxValue;
                                matchPerfectQuery.roleEmotionalFriendShip = roleEmotionalFriendShip;
                                break;
                            case "身高":
                                roleEmotionalFriendShip.height = accurateSearchCondition.minValue + "-" + accurateSearchCondition.maxValue;
                                matchPerfectQuery.roleEmotionalFriendShip = roleEmotionalFriendShip;
                                break;
                            case "年龄":
                                // The bounds are crossed: the maximum age feeds startDate and the
                                // minimum feeds stopDate. An age range of 20 to 30 therefore sends
                                // the birth year for 30 as start and the birth year for 20 as
                                // stop.
                                roleBasicInfoMessage.startDate = GeneralUtil.ageParseToBirthYear(accurateSearchCondition.maxValue) + "";
                                roleBasicInfoMessage.stopDate = GeneralUtil.ageParseToBirthYear(accurateSearchCondition.minValue) + "";
                                matchPerfectQuery.roleBasicInfoMessage = roleBasicInfoMessage;
                                break;
                            case "学校":
                                userTeachHistory.education = accurateSearchCondition.value;
                                matchPerfectQuery.userTeachHistory = userTeachHistory;
                                break;
                            case "专业":
                                userTeachHistory.professional = accurateSearchCondition.value + "";
                                matchPerfectQuery.userTeachHistory = userTeachHistory;
                                break;
                            case "届别":
                                // 届别 and 年限 send their bounds unchanged as start and stop dates,
                                // with minValue as the start.
                                userTeachHistory.startDate = accurateSearchCondition.minValue + "";
                                userTeachHistory.stopDate = accurateSearchCondition.maxValue + "";
                                matchPerfectQuery.userTeachHistory = userTeachHistory;
                                break;
                            case "公司":
                                userWorkHistory.unitName = accurateSearchCondition.value + "";
                                matchPerfectQuery.userWorkHistory = userWorkHistory;
                                break;
                            case "职位":
                                userWorkHistory.postName = accurateSearchCondition.value + "";
                                matchPerfectQuery.userWorkHistory = userWorkHistory;
                                break;
                            case "年限":
                                userWorkHistory.startDate = accurateSearchCondition.minValue + "";
                                userWorkHistory.stopDate = accurateSearchCondition.maxValue + "";
                                matchPerfectQuery.userWorkHistory = userWorkHistory;
                                break;
                            case "情感状态":
                                roleEmotionalFriendShip.emotionalState = accurateSearchCondition.value;
                                matchPerfectQuery.roleEmotionalFriendShip = roleEmotionalFriendShip;
                                break;


                            // Preference keys and any other key not listed are ignored here.
                            default:
                                break;
                        }
                    }
//                    2.通过服务端进行匹配查询
                    conditionJson = gson.toJson(matchPerfectQuery);
                    // The JSON stays in conditionJson so a later RoleDetailInfoEvent can re-run
                    // exactly this query.
                    LogUtil.d("匹配条件", conditionJson);
                    // The loading dialog shown above is handed to the request, and
                    // onEvent(AccurateSearchEvent) dismisses it when results arrive.
                    new User().perfectMatchByServer(this, loadingDialog, conditionJson);
                    tvEditCondition.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(this, "请先选择匹配条件", Toast.LENGTH_SHORT).show();
                }
                break;

            // Only the result panel is hidden; the selected conditions stay, so the user can edit
            // them and search again.
            case R.id.tvEditCondition:
//                隐藏匹配结果，回到选择匹配条件
                llMatchResultRoot.setVisibility(View.GONE);
                break;

            case R.id.rlTitleBack:
                finish();
                break;

            case R.id.btnToPerfect:
                // Opens the profile editor for the default role, where the fields that grey out
                // some conditions can be filled in.
                EditRoleInfoActivity.actionStar(this, defaultRoleDS);
                break;

            // Tags are appended without a duplicate check, so the same text entered twice gives
            // two chips and two userTags maps.
            case R.id.btnAddLabel:
//                添加标签
                String inputLabel = etInputLabel.getText().toString().trim();
                // Input that is empty after trimming adds nothing and shows a toast.
                if (inputLabel.length() > 0) {
                    AccurateSearchCondition accurateSearchCondition = new AccurateSearchCondition();
                    accurateSearchCondition.key = "标签";
                    accurateSearchCondition.value = inputLabel;
                    hadSelectedConditionList.add(accurateSearchCondition);
                    hadSelectedConditionAdapter.replace(hadSelectedConditionList);

                    tvConditionHint.setVisibility(View.INVISIBLE);
                    tvEditCondition.setVisibility(View.VISIBLE);
                    tvHadSelectConditionCount.setText("已选择" + hadSelectedConditionList.size() + "项");
                    tvHadSelectConditionCount.setVisibility(View.VISIBLE);

                    // Clearing the field and closing the keyboard ready the input for the next
                    // tag.
                    etInputLabel.setText("");
                    KeyboardUtil.closeKeyboard(etInputLabel, this);
                } else {
                    Toast.makeText(this, "请输入标签内容", Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoleDetailInfoEvent event) {
        // Re-sends the stored query. The response goes through onEvent(AccurateSearchEvent) again,
        // so the friend, attention and fans filter runs against the current local tables.
        new User().perfectMatchByServer(this, loadingDialog, conditionJson);
    }

    /**
     * Adapter for the selected-condition chips; every item uses the same interest chip layout.
     */
    private class HadSelectedConditionAdapter extends RecyclerAdapter<AccurateSearchCondition> {
        @Override
        protected ViewHolder<AccurateSearchCondition> onCreateViewHolder(View root, int viewType) {
            return new HadSelectedConditionHolder(root);
        }

        @Override
        protected int getItemViewType(int position, AccurateSearchCondition accurateSearchCondition) {
            return R.layout.item_edit_interests_child;
        }
    }

    class HadSelectedConditionHolder extends RecyclerAdapter.ViewHolder<AccurateSearchCondition> {
        @BindView(R.id.tvHobbyValue)
        TextView tvHobbyValue;
        @BindView(R.id.ivDeleteHint)
        View ivDeleteHint;

        public HadSelectedConditionHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(AccurateSearchCondition accurateSearchCondition) {
            // Chip text is key:value; for example, a tag abc shows as 标签:abc.
            tvHobbyValue.setText(accurateSearchCondition.key + ":" + accurateSearchCondition.value);

            // Tapping a chip removes that condition object from the list and updates the views to
            // match.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
//                    点击即删除该条件
                    hadSelectedConditionList.remove(accurateSearchCondition);
                    // Removing the preference chip also drops userHobbiesBean, so the next query
                    // has no hobby section.
                    if (accurateSearchCondition.key.contains("喜欢的") || accurateSearchCondition.key.contains("我的") || accurateSearchCondition.key.equals("去过的地方") || accurateSearchCondition.key.equals("其它喜好")) {
                        userHobbiesBean = null;
                    }
                    // With conditions left, the chips and count are refreshed. With none left, the
                    // chips are cleared, the hint returns and the result panel is hidden.
                    if (hadSelectedConditionList.size() > 0) {
                        hadSelectedConditionAdapter.replace(hadSelectedConditionList);
                        tvHadSelectConditionCount.setText("已选择" + hadSelectedConditionList.size() + "项");
                    } else {
                        hadSelectedConditionAdapter.clear();
                        tvHadSelectConditionCount.setVisibility(View.INVISIBLE);
                        tvEditCondition.setVisibility(View.INVISIBLE);
                        tvConditionHint.setVisibility(View.VISIBLE);
                        llMatchResultRoot.setVisibility(View.GONE);
                    }

                }
            });
        }
    }




    /**
     * Adapter for the preference grid; its rows share item_choose_condition with the other grids.
     */
    private class OtherConditionAdapter extends RecyclerAdapter<AccurateSearchCondition> {

        @Override
        protected int getItemViewType(int position, AccurateSearchCondition accurateSearchCondition) {
            return R.layout.item_choose_condition;
        }

        @Override
        protected ViewHolder<AccurateSearchCondition> onCreateViewHolder(View root, int viewType) {
            return new OtherConditionHolder(root);
        }

    }

    class OtherConditionHolder extends RecyclerAdapter.ViewHolder<AccurateSearchCondition> {
        @BindView(R.id.tvConditionKey)
        TextView tvConditionKey;
        @BindView(R.id.tvConditionKey2)
        TextView tvConditionKey2;


        public OtherConditionHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(AccurateSearchCondition conditionText) {
            // The shared row layout has two text views; preference rows show their key in the
            // second one and hide the first.
            tvConditionKey.setVisibility(View.GONE);
            tvConditionKey2.setVisibility(View.VISIBLE);
            tvConditionKey2.setText(conditionText.key);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The condition object itself is handed over, carrying its key and hobbyType.
                    EditDetailInterestsDataActivity.actionStar(PerfectMatchingActivity.this, conditionText);
                }
            });

        }
    }

    /**
     * Adapter for the school and work grid.
     */
    private class PositionSchoolAdapter extends RecyclerAdapter<AccurateSearchCondition> {

        @Override
        protected int getItemViewType(int position, AccurateSearchCondition accurateSearchCondition) {
            return R.layout.item_choose_condition;
        }

        @Override
        protected ViewHolder<AccurateSearchCondition> onCreateViewHolder(View root, int viewType) {
            return new PositionSchoolHolder(root);
        }
    }

    /**
     * Binds a school or work key; a key is usable only if the default role has the matching
     * education or work history rows.
     */
    class PositionSchoolHolder extends RecyclerAdapter.ViewHolder<AccurateSearchCondition> {
        @BindView(R.id.tvConditionKey)
        TextView tvConditionKey;


        public PositionSchoolHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(AccurateSearchCondition accurateSearchCondition) {
            tvConditionKey.setText(accurateSearchCondition.key);

            // Both tables are queried for the default role on every bind. Schools, majors and
            // class years need education rows; companies, positions and years need work rows.
            List<WorkExperienceDS> workExperienceDSList = DataSupport.where("roleId=?", defaultRoleDS.roleId).find(WorkExperienceDS.class);
            List<EducationalExperienceDS> educationalExperienceDSList = DataSupport.where("roleId=?", defaultRoleDS.roleId).find(EducationalExperienceDS.class);

            switch (accurateSearchCondition.key) {
                case "学校":
                    // With education history, the tap opens the school chooser in education mode.
                    // Without it, the label is greyed and the tap only explains that the profile
                    // must be filled in first.
                    if (educationalExperienceDSList.size() > 0) {
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChooseCompanyOrSchoolActivity.actionStar(PerfectMatchingActivity.this, accurateSearchCondition, ChooseCompanyOrSchoolActivity.CREATE_EDUCATION_EXPERIENCE);
                            }
                        });
                    } else {
                        tvConditionKey.setTextColor(getResources().getColor(R.color.color_black_cccccc));
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(PerfectMatchingActivity.this, "若想使用该搜索条件，请先在个人资料中填写对应信息", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    break;

                // 届别 and 年限 open the same time-range screen and are told apart by the mode
                // argument passed to it.
                case "届别":
                    if (educationalExperienceDSList.size() > 0) {
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChooseSchoolOrWorkTimeDialogActivity.actionStar(PerfectMatchingActivity.this, accurateSearchCondition, 1);
                            }
                        });
                    } else {
                        tvConditionKey.setTextColor(getResources().getColor(R.color.color_black_cccccc));
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(PerfectMatchingActivity.this, "若想使用该搜索条件，请先在个人资料中填写对应信息", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    break;

                case "公司":
                    if (workExperienceDSList.size() > 0) {
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChooseCompanyOrSchoolActivity.actionStar(PerfectMatchingActivity.this, accurateSearchCondition, ChooseCompanyOrSchoolActivity.CREATE_WORK_EXPERIENCE);
                            }
                        });
                    } else {
                        tvConditionKey.setTextColor(getResources().getColor(R.color.color_black_cccccc));
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(PerfectMatchingActivity.this, "若想使用该搜索条件，请先在个人资料中填写对应信息", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    break;

                case "年限":
                    if (workExperienceDSList.size() > 0) {
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChooseSchoolOrWorkTimeDialogActivity.actionStar(PerfectMatchingActivity.this, accurateSearchCondition, 2);
                            }
                        });
                    } else {
                        tvConditionKey.setTextColor(getResources().getColor(R.color.color_black_cccccc));
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(PerfectMatchingActivity.this, "若想使用该搜索条件，请先在个人资料中填写对应信息", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    break;
                case "专业":
                    if (educationalExperienceDSList.size() > 0) {
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Majors and positions are typed into a cancelable text dialog
                                // titled with the key.
                                InputContentSecondDialog inputContentSecondDialog = new InputContentSecondDialog(PerfectMatchingActivity.this, accurateSearchCondition);
                                inputContentSecondDialog.setCancelable(true);
                                inputContentSecondDialog.show();
                                inputContentSecondDialog.setDialogTitle(InputType.TYPE_CLASS_TEXT, "专业");
                            }
                        });
                    } else {
                        tvConditionKey.setTextColor(getResources().getColor(R.color.color_black_cccccc));
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(PerfectMatchingActivity.this, "若想使用该搜索条件，请先在个人资料中填写对应信息", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    break;
                case "职位":
                    if (workExperienceDSList.size() > 0) {
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                InputContentSecondDialog inputContentSecondDialog = new InputContentSecondDialog(PerfectMatchingActivity.this, accurateSearchCondition);
                                inputContentSecondDialog.setCancelable(true);
                                inputContentSecondDialog.show();
                                inputContentSecondDialog.setDialogTitle(InputType.TYPE_CLASS_TEXT, "职位");
                            }
                        });
                    } else {
                        tvConditionKey.setTextColor(getResources().getColor(R.color.color_black_cccccc));
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(PerfectMatchingActivity.this, "若想使用该搜索条件，请先在个人资料中填写对应信息", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Adapter for the base-condition grid.
     */
    private class BaseConditionAdapter extends RecyclerAdapter<AccurateSearchCondition> {

        @Override
        protected int getItemViewType(int position, AccurateSearchCondition accurateSearchCondition) {
            return R.layout.item_choose_condition;
        }

        @Override
        protected ViewHolder<AccurateSearchCondition> onCreateViewHolder(View root, int viewType) {
            return new BaseConditionHolder(root);
        }

    }

    /**
     * Binds a base key and picks its tap action by key. When the default role lacks height,
     * weight, nation or hometown, that key is greyed out and its tap only shows a toast.
     */
    class BaseConditionHolder extends RecyclerAdapter.ViewHolder<AccurateSearchCondition> {
        @BindView(R.id.tvConditionKey)
        TextView tvConditionKey;


        public BaseConditionHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(AccurateSearchCondition accurateSearchCondition) {
            tvConditionKey.setText(accurateSearchCondition.key);
            switch (accurateSearchCondition.key) {
                case "姓氏":
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The surname is entered in a text dialog with an empty default text;
                            // cancel just closes it.
                            QMUIDialog.EditTextDialogBuilder editTextDialogBuilder = new QMUIDialog.EditTextDialogBuilder(PerfectMatchingActivity.this);
                            editTextDialogBuilder.setDefaultText("");
                            editTextDialogBuilder.setTitle("请输入姓氏");
                            editTextDialogBuilder.addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            });
                            editTextDialogBuilder.addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    CharSequence input = editTextDialogBuilder.getEditText().getText();
                                    // Whitespace is trimmed; an empty result is still posted as
                                    // the surname.
                                    String name = input.toString().trim();

                                    AccurateSearchConditionEvent accurateSearchConditionEvent = new AccurateSearchConditionEvent();
                                    accurateSearchConditionEvent.eventType = "select_sex_condition";
                                    // The same condition object from the grid is changed and
                                    // posted. On a second entry onEvent therefore finds it already
                                    // in the list and only refreshes the chip.
                                    accurateSearchCondition.surname = name;
                                    accurateSearchCondition.value = name;
                                    accurateSearchConditionEvent.accurateSearchCondition = accurateSearchCondition;

                                    // The click runs on the main thread and the handler uses
                                    // ThreadMode.MAIN, so EventBus delivers the event at once,
                                    // before the keyboard closes and the dialog is dismissed.
                                    EventBus.getDefault().post(accurateSearchConditionEvent);

                                    KeyboardUtil.closeKeyboard(editTextDialogBuilder.getEditText(), PerfectMatchingActivity.this);
                                    dialog.dismiss();
                                }
                            });
                            editTextDialogBuilder.show();
                        }
                    });

                    break;
                case "性别":
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The sex, emotional-state and age pickers need no profile data and
                            // are always enabled; each receives the grid's condition object to
                            // fill.
                            ChooseSexToPerfectMatchDialog chooseSexToPerfectMatchDialog = new ChooseSexToPerfectMatchDialog(PerfectMatchingActivity.this, accurateSearchCondition);
                            chooseSexToPerfectMatchDialog.setCancelable(true);
                            chooseSexToPerfectMatchDialog.show();
                        }
                    });
                    break;

                case "情感状态":
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChooseEmotionalToPerfectMatchDialog chooseEmotionalToPerfectMatchDialog = new ChooseEmotionalToPerfectMatchDialog(PerfectMatchingActivity.this, accurateSearchCondition);
                            chooseEmotionalToPerfectMatchDialog.setCancelable(true);
                            chooseEmotionalToPerfectMatchDialog.show();
                        }
                    });
                    break;
                case "年龄":
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChooseAgeRangeToPerfectMatchDialog chooseAgeRangeToPerfectMatchDialog = new ChooseAgeRangeToPerfectMatchDialog(PerfectMatchingActivity.this, accurateSearchCondition);
                            chooseAgeRangeToPerfectMatchDialog.setCancelable(true);
                            chooseAgeRangeToPerfectMatchDialog.show();
                        }
                    });
                    break;

                case "身高":
                    // A null or empty height on the default role greys the label; otherwise the
                    // tap opens the height range picker.
                    if (defaultRoleDS.height == null || defaultRoleDS.height.equals("")) {
                        tvConditionKey.setTextColor(getResources().getColor(R.color.color_black_cccccc));
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(PerfectMatchingActivity.this, "若想使用该搜索条件，请先在个人资料中填写对应信息", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChooseHeightRangeToPerfectMatchDialog chooseHeightRangeToPerfectMatchDialog = new ChooseHeightRangeToPerfectMatchDialog(PerfectMatchingActivity.this, accurateSearchCondition);
                                chooseHeightRangeToPerfectMatchDialog.setCancelable(true);
                                chooseHeightRangeToPerfectMatchDialog.show();
                            }
                        });
                    }

                    break;
                case "体重":
                    if (defaultRoleDS.weight == null || defaultRoleDS.weight.equals("")) {
                        tvConditionKey.setTextColor(getResources().getColor(R.color.color_black_cccccc));
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(PerfectMatchingActivity.this, "若想使用该搜索条件，请先在个人资料中填写对应信息", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChooseWeightRangeToPerfectMatchDialog chooseWeightRangeToPerfectMatchDialog = new ChooseWeightRangeToPerfectMatchDialog(PerfectMatchingActivity.this, accurateSearchCondition);
                                chooseWeightRangeToPerfectMatchDialog.setCancelable(true);
                                chooseWeightRangeToPerfectMatchDialog.show();
                            }
                        });
                    }
                    break;
                case "民族":
                    if (defaultRoleDS.nation == null || defaultRoleDS.nation.equals("")) {
                        tvConditionKey.setTextColor(getResources().getColor(R.color.color_black_cccccc));
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(PerfectMatchingActivity.this, "若想使用该搜索条件，请先在个人资料中填写对应信息", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Nation is picked on DetailHometownActivity, which is given mode
                                // 3 and this condition.
                                DetailHometownActivity.actionStar(PerfectMatchingActivity.this, 3, accurateSearchCondition, null);
                            }
                        });
                    }

                    break;

                case "家乡":
                    // Hometown is gated on the role's orgin field. The chooser is started without
                    // the condition object; the 家乡 chip is built in onEvent(HometownEvent).
                    if (defaultRoleDS.orgin == null || defaultRoleDS.orgin.equals("")) {
                        tvConditionKey.setTextColor(getResources().getColor(R.color.color_black_cccccc));
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(PerfectMatchingActivity.this, "若想使用该搜索条件，请先在个人资料中填写对应信息", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(PerfectMatchingActivity.this, ChooseHometownDialogActivity.class));
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adapter for the match results, with one item_perfect_match_result row per role.
     */
    private class PerfectMatchResultAdapter extends RecyclerAdapter<AccurateSearchResponse.MsgBean> {
        @Override
        protected int getItemViewType(int position, AccurateSearchResponse.MsgBean accurateSearchResultMsgBean) {
            return R.layout.item_perfect_match_result;
        }

        @Override
        protected ViewHolder<AccurateSearchResponse.MsgBean> onCreateViewHolder(View root, int viewType) {
            return new PerfectMatchResultHolder(root);
        }
    }

    class PerfectMatchResultHolder extends RecyclerAdapter.ViewHolder<AccurateSearchResponse.MsgBean> {
        @BindView(R.id.ivHead)
        ImageView ivHead;
        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.ivSex)
        ImageView ivSex;
        @BindView(R.id.llSexBg)
        View llSexBg;
        @BindView(R.id.tvAge)
        TextView tvAge;
        @BindView(R.id.tvSelfText)
        TextView tvSelfText;


        public PerfectMatchResultHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(AccurateSearchResponse.MsgBean accurateSearchResultMsgBean) {
            // The avatar is center-cropped and then cut to a circle.
            GlideUtil.load(PerfectMatchingActivity.this, accurateSearchResultMsgBean.roleHeadUrl, ivHead, new RequestOptions().transforms(new CenterCrop(), new GlideCircleTransform()));
            tvNickName.setText(accurateSearchResultMsgBean.roleNickName);
            // Sex 1 selects the male icon and background; any other value, 0 included, gets the
            // female ones.
            if (accurateSearchResultMsgBean.sex == 1) {
                ivSex.setBackgroundResource(R.drawable.man_sex);
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
            } else {
                ivSex.setBackgroundResource(R.drawable.female_sex);
                llSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
            }

            // The age shown is computed from the birth date.
            tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(accurateSearchResultMsgBean.birthDate));

//            条目点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the role detail page with the user id and role number as strings, plus
                    // the perfect-match source flag.
                    RoleDetailInfoActivity.actionStar(PerfectMatchingActivity.this, accurateSearchResultMsgBean.userId + "", accurateSearchResultMsgBean.roleNumber + "", Constant.KeyOfTransferData.ADD_ATTENTION_FROM_PERFECT_MATCH);
                }
            });
        }
    }
}
