/*
 * Edits a role's personal profile and saves it to the local database and to the server; the
 * profile covers emotional state, height, education, occupation, weight, origin, nation, quote, xs
 * and up to three hometown addresses. onCreate runs initData, which reads the RoleInfoDS extra and
 * builds the picker lists, then initUI, which binds views and fills them from that object and the
 * stored hometown rows, then initEvent, which wires clicks and registers with EventBus. Most
 * fields are chosen with option pickers that write straight into their TextViews, while origin and
 * nation arrive from other screens as AccurateSearchConditionEvent. Finishing copies the view
 * texts to the local database and posts them to the server, and on success an EditRoleEvent is
 * broadcast that this activity also receives and uses to close itself.
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.veltazo.app.fm.Constant;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.InfoAboutRoleEmotionalFriendShip;
import com.veltazo.app.fm.bean.RoleHometown;
import com.veltazo.app.fm.bean.jsonBean.CityForBirthplace;
import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleHometownDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.eventBus.AccurateSearchConditionEvent;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch.DetailHometownActivity;
import com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch.HometownActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 编辑个人信息
 **/
public class EditPersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_emotion_statue)
    View emotionSetting; // 情感设置
    @BindView(R.id.tv_emotion_statue)
    TextView tv_emotion_statue; // 情感状态

    @BindView(R.id.ll_height_statue)
    View heightSetting;//身高设置
    @BindView(R.id.tv_height_statue)
    TextView tv_height_statue;//身高显示

    @BindView(R.id.ll_xue_li_statue)
    View xueliSetting;//学历设置
    @BindView(R.id.tv_xue_li_statue)
    TextView tv_xue_li_statue;

    @BindView(R.id.ll_zhi_ye_statue)
    View zhiyeSetting;//职业设置
    @BindView(R.id.tv_zhi_ye_statue)
    TextView tv_zhi_ye_statue;

    @BindView(R.id.ll_weight_statue)
    View weightSetting; //体重设置
    @BindView(R.id.tv_weight_statue)
    TextView tv_weight_statue;

    @BindView(R.id.ll_min_zu_statue)
    View minzuSetting;//民族设置
    @BindView(R.id.tv_min_zu_statue)
    TextView tvNationStatue;

    @BindView(R.id.ll_ji_guan_statue)
    View jiguanSetting; //籍贯设置
    @BindView(R.id.tv_ji_guan_statue)
    TextView tvOrginStatue;//籍贯显示

    private RoleInfoDS mRoleInfoDS;//情感资料临时库(本地)
    /**
     * Order matters here: the height picker preselects index 3, which is 176-180CM.
     */
    private String[] heightArray = {"161-165CM", "166-170CM", "171-175CM", "176-180CM",
            "181-185CM", "186-190CM", "191-195CM", "196-200CM",
            "201-205CM", "206-210CM", "211-215CM", "216-220CM",
            "221-225CM"};//身高
    private ArrayList<String> heightList;

    /**
     * The education picker preselects index 2, which is 大学本科.
     */
    private String[] xueliArray = {"高中及以下", "大学专科", "大学本科", "硕士学位", "博士学位及以上"};
    private ArrayList<String> xueliList;

    @BindView(R.id.etDetail)
    EditText etDetail;

    /**
     * Position i must match row i of allZhiYe, because initData pairs them by index to build the
     * two-level occupation picker.
     */
    private String[] firstLevelForProfession = {"销售", "客户服务", "计算机/互联网", "通信/电子", "生产/制造", "物流/仓储",
            "商贸/采购", "人事/行政", "高级管理", "广告/市场", "传媒/艺术", "生物/制药", "医疗/护理",
            "金融/银行/保险", "建筑/房地产", "咨询/顾问", "法律", "财务/审计", "教育/科研",
            "服务业", "交通运输", "其他职业"};// 一级类别
    private ArrayList<String> zhiyeTypeList;// 一级类别

    private String[] secondLevelForSell = {"销售总监", "销售经理", "销售主管", "销售专员", "渠道/分销管理",
            "渠道/分销专员", "经销商", "客户经理", "客户代表"};// 销售 9
    private String[] secondLevelForCoustomerService = {"客户经理", "客户主管", "客户专员", "客户协调", "客户技术支持"};// 客户服务 5
    private String[] secondLevelForInternet = {"IT技术总监", "IT技术经理", "IT工程师", "系统管理员", "运营管理", "网页设计", "网站编辑",
            "网站产品经理"};// 互联网 8
    private String[] secondLevelForCommunication = {"通信技术", "电子技术"};// 通信 2
    private String[] secondLevelForProduction = {"工厂经理", "工程师", "项目主管", "营运经理", "营运主管", "车间主任", "物料管理", "生产领班",
            "操作工人", "安全管理"};// 生产制造 10
    private String[] secondLevelForLogistics = {"物流经理", "物流主管", "物流专员", "仓库经理", "仓库管理员", "货运代理", "集装箱业务", "海关事务管理",
            "报单员"};// 物流
    private String[] secondLevelForPurchase = {"商务经理", "商务专员", "采购经理", "采购专员", "外贸经理", "外贸专员", "业务跟单", "报关员"};// 采购
    private String[] secondLevelAdministerration = {"人事总监", "人事经理", "人事主管", "人事专员", "招聘经理", "招聘专员", "培训经理", "培训专员",
            "秘书", "文员", "后勤"};// 人事/行政
    private String[] secondLevelForTopManager = {"总经理", "副总经理", "合伙人", "总监", "经理", "总裁助理", "高级管理"};// 高级管理 7
    private String[] secondLevelForAdvertising = {"广告客户经理", "广告客户专业", "广告设计经理", "广告设计专员", "广告策划", "市场营销经理",
            "市场营销专员", "市场策划", "市场调研与分析", "市场拓展", "公关经理", "公关专员", "媒介经理", "媒介专员", "品牌经理", "品牌专员",};// 广告/市场
    private String[] secondLevelForMedia = {"主编", "编辑", "作家", "撰稿人", "文案策划", "出版发行", "导演", "记者", "主持人", "演员",
            "模特", "经纪人", "摄影师", "影视后期制作", "设计师", "画家", "音乐家", "舞蹈"};// 传媒/艺术 18
    private String[] secondLevelForBiology = {"生物工程", "药品生产", "临床研究", "医疗器械", "医药代表", "化工工程师"};// 生物/制药 6
    private String[] secondLevelForTreatment = {"医疗管理", "医生", "心理医生", "药剂师", "护士", "兽医"};// 医疗/护理 6
    private String[] secondLevelForBanking = {"投资", "保险", "金融", "银行", "证券"};// 金融/银行/保险 （5）
    private String[] secondLevelForArchitecture = {"建筑师", "工程师", "规划师", "景观设计", "房地产策划", "房地产交易", "物业管理"};// 建筑/房地产 7
    private String[] secondLevelForConsult = {"专业顾问", "咨询经理", "咨询师", "培训师"};// 咨询/顾问（4）
    private String[] secondLevelForLaw = {"律师", "律师助理", "法务经理", "法务专员", "知识产权专员"};// 法律 5
    private String[] secondLevelForFinance = {"财务总监", "财务经理", "财务主管", "会计", "注册会计师", "审计师", "税务经理", "税务专员",
            "成本经理"};// 财务/审计 （9）
    private String[] secondLevelForEducation = {"教授", "讲师/助教", "中学教师", "小学教师", "幼师", "教务管理人员", "职业技术教师", "培训师",
            "科研管理人员", "科研人员"};// 教育/科研（10）
    private String[] secondLevelForService = {"餐饮经理", "厨师", "餐厅服务员", "酒店管理", "大堂经理", "酒店服务员", "美容师", "健身教练",
            "商场经理", "零售店店长", "店员", "保安经理", "保安人员", "家政服务", "服务业"};// 服务业 （15）
    private String[] secondLevelForTraffic = {"飞行员", "空乘人员", "地勤人员", "列车司机", "乘务人员", "船长", "船员", "司机",
            "交通运输"};// 交通运输（9）
    private String[] secondLevelForOther = {"公务员", "军人/警察", "农林牧渔", "自由职业", "在校学生", "待业", "其他职业"};// 其他（7）

    /**
     * Rows follow the order of firstLevelForProfession. initData reads allZhiYe[i] for each of its
     * 22 indexes, so the two arrays must stay the same length and order.
     */
    private String[][] allZhiYe = {secondLevelForSell, secondLevelForCoustomerService, secondLevelForInternet, secondLevelForCommunication,
            secondLevelForProduction, secondLevelForLogistics, secondLevelForPurchase, secondLevelAdministerration, secondLevelForTopManager,
            secondLevelForAdvertising, secondLevelForMedia, secondLevelForBiology, secondLevelForTreatment, secondLevelForBanking,
            secondLevelForArchitecture, secondLevelForConsult, secondLevelForLaw, secondLevelForFinance, secondLevelForEducation,
            secondLevelForService, secondLevelForTraffic, secondLevelForOther};
    /**
     * Row i holds the second-level titles for first-level entry i of zhiyeTypeList.
     */
    private ArrayList<List<String>> detailZhiYeList;// 二级类别


    /**
     * pvOptions is the birthplace picker, built on first use and then reused. onePVOptions is
     * rebuilt on every height, education, occupation or weight click.
     */
    private OptionsPickerView pvOptions, onePVOptions;


    /**
     * The weight picker preselects index 5, which is 61-65.
     */
    private String[] weightArray = {"41KG以下", "41-45", "46-50", "51-55", "56-60", "61-65", "66-70", "70KG以上"};
    private ArrayList<String> weightList;


    /**
     * Fixed country prefix used both in the base-address text and in every hometown string built
     * by upDataHometown.
     */
    private String country = "中国";
    /**
     * provinces and city hold the last birthplace-picker selection. upDataHometown reads them when
     * it posts a new hometown, so they stay null until tvBase has been used.
     */
    private String provinces, city, addressDesc;
    /**
     * Parallel to birthplaceSecondLevelList: province i's cities are at index i of the second
     * list.
     */
    private ArrayList<String> birthplaceFirstLevelList;
    private List<List<String>> birthplaceSecondLevelList;

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvTitleEndTxt)
    TextView tvTitleEndTxt;
    @BindView(R.id.rcvHome)
    RecyclerView rcvHome;
    @BindView(R.id.btnAdd)
    Button btnAdd;
    @BindView(R.id.tvBase)
    TextView tvBase;
    @BindView(R.id.etInputXS)
    EditText etInputXS;
    @BindView(R.id.et_my_text)
    EditText et_my_text; //我的语录

    private HometownAdapter hometownAdapter;
    public static final int REQUEST_CODE_ABOUT_EMOTIONAL_SETTING = 100;
    /**
     * Loaded in initDetailUI and shared with upDataHometown, which adds to it or removes from it
     * and then pushes it back into hometownAdapter; its size is the count checked against the
     * three-address cap.
     */
    private List<RoleHometownDS> roleHometownDSList;

    /**
     * Passes the profile under the key role_info_ds, which initData reads back.
     */
    public static void actionStar(Context context, RoleInfoDS roleInfoDS) {
        Intent intent = new Intent(context, EditPersonalInfoActivity.class);
        intent.putExtra("role_info_ds", roleInfoDS);
        context.startActivity(intent);
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal_info);
        // initData must run first, because initUI fills the views from mRoleInfoDS and the lists
        // it builds.
        initData();
        initUI();
        initEvent();
    }

    /**
     * Row for one saved hometown. Tapping it hands the row to upDataHometown, which takes the
     * delete path whenever roleHometownId is nonzero.
     */
    class HometownHolder extends RecyclerAdapter.ViewHolder<RoleHometownDS> {
        @BindView(R.id.tvHobbyValue)
        TextView tvHobbyValue;

        public HometownHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final RoleHometownDS roleHometownDS) {
            tvHobbyValue.setText(roleHometownDS.hometownValue);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    upDataHometown(roleHometownDS);
                }
            });
        }
    }

    private class HometownAdapter extends RecyclerAdapter<RoleHometownDS> {
        @Override
        protected RecyclerAdapter.ViewHolder<RoleHometownDS> onCreateViewHolder(View root, int viewType) {
            return new HometownHolder(root);
        }

        @Override
        protected int getItemViewType(int position, RoleHometownDS roleHometownDS) {
            // Every row uses one layout, and that layout's resource id is returned as the view
            // type.
            return R.layout.item_edit_interests_child;
        }
    }

    @Override
    protected void initUI() {
        // Views must be bound before initDetailUI, which writes into them.
        ButterKnife.bind(this);
        initDetailUI();
    }

    private void initDetailUI() {
        tvTitleBackTxt.setText("个人信息");

        tvTitleEndTxt.setVisibility(View.VISIBLE);
        tvTitleEndTxt.setText("完成");

        //情感信息
        if (mRoleInfoDS.emotionalState != null) {
            tv_emotion_statue.setText(mRoleInfoDS.emotionalState);
        } else {
            tv_emotion_statue.setText("保密");
        }
        //身高信息
        if (mRoleInfoDS.height != null && !mRoleInfoDS.height.equals("未填写")) {
            tv_height_statue.setText(mRoleInfoDS.height);
        }
        //学历
        if (mRoleInfoDS.education != null && !mRoleInfoDS.education.equals("未填写")) {
            tv_xue_li_statue.setText(mRoleInfoDS.education);
        }
        //职业
        if (mRoleInfoDS.occupation != null && !mRoleInfoDS.occupation.equals("未填写")) {
            tv_zhi_ye_statue.setText(mRoleInfoDS.occupation);
        }
        //体重
        if (mRoleInfoDS.weight != null && !mRoleInfoDS.weight.equals("未填写")) {
            tv_weight_statue.setText(mRoleInfoDS.weight);
        }
        //籍贯
        if (mRoleInfoDS.orgin != null && !mRoleInfoDS.orgin.equals("未填写")) {
            tvOrginStatue.setText(mRoleInfoDS.orgin);
        }
        //民族
        if (mRoleInfoDS.nation != null && !mRoleInfoDS.nation.equals("未填写")) {
            tvNationStatue.setText(mRoleInfoDS.nation);
        }
        // 语录
        if (mRoleInfoDS.myText != null) {
            et_my_text.setText(mRoleInfoDS.myText);
        }
        // An empty xs is skipped as well, leaving the field's own hint visible.
        if (mRoleInfoDS.xs != null && !mRoleInfoDS.xs.equals("")) {
            etInputXS.setText(mRoleInfoDS.xs);
        }

        rcvHome.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        hometownAdapter = new HometownAdapter();
        // Reads every stored hometown row for this role. The resulting list is kept in
        // roleHometownDSList so that later adds and deletes edit the same list the adapter shows.
        roleHometownDSList = DataSupport.where("roleId=?", mRoleInfoDS.roleId).find(RoleHometownDS.class);
        hometownAdapter.add(roleHometownDSList);
        rcvHome.setAdapter(hometownAdapter);
    }

    @Override
    protected void initEvent() {
        emotionSetting.setOnClickListener(this);
        heightSetting.setOnClickListener(this);
        xueliSetting.setOnClickListener(this);
        zhiyeSetting.setOnClickListener(this);
        weightSetting.setOnClickListener(this);
        minzuSetting.setOnClickListener(this);
        jiguanSetting.setOnClickListener(this);
        rlTitleBack.setOnClickListener(this);
        tvTitleEndTxt.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        tvBase.setOnClickListener(this);
        // Registration is needed for both onEvent subscribers below, and onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Everything after this assumes the extra is present; a null here surfaces as a
        // NullPointerException in initDetailUI.
        mRoleInfoDS = (RoleInfoDS) intent.getSerializableExtra("role_info_ds");
        //初始化身高
        heightList = new ArrayList<>();
        heightList.addAll(Arrays.asList(heightArray));
        //初始化学历
        xueliList = new ArrayList<>();
        xueliList.addAll(Arrays.asList(xueliArray));
        //初始化职业
        zhiyeTypeList = new ArrayList<>();
        zhiyeTypeList.addAll(Arrays.asList(firstLevelForProfession));
        detailZhiYeList = new ArrayList<>();
        // Copies each occupation category's titles into a List, because the picker takes nested
        // lists rather than arrays.
        for (int i = 0; i < firstLevelForProfession.length; i++) {
            ArrayList<String> secondLevellist = new ArrayList<>();
            secondLevellist.addAll(Arrays.asList(allZhiYe[i]));
            detailZhiYeList.add(secondLevellist);
        }
        // 初始化体重
        weightList = new ArrayList<>();
        weightList.addAll(Arrays.asList(weightArray));
        // 初始化籍贯数据
        birthplaceFirstLevelList = new ArrayList<>();
        birthplaceSecondLevelList = new ArrayList<>();
        // 获取全国的城市数据
        String cityJson;
        // Parses the bundled city data with gson into provinces, each with a name and a city list.
        cityJson = GeneralUtil.getJson(this, "cityForBirthplace.json");// 获取json文件数据
        CityForBirthplace cityForBirthplace = gson.fromJson(cityJson, CityForBirthplace.class);
        List<CityForBirthplace.ProvincesBean> provincesBeanList = cityForBirthplace.provinces;
        // Builds the two picker levels in step, so index i in both lists refers to the same
        // province.
        for (int i = 0; i < provincesBeanList.size(); i++) {
            birthplaceFirstLevelList.add(provincesBeanList.get(i).name);
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            cityList.addAll(provincesBeanList.get(i).citys);
            birthplaceSecondLevelList.add(cityList);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_emotion_statue: // 情感状态
                Intent intent_es = new Intent(EditPersonalInfoActivity.this, EmotionalSettingActivity.class);
                intent_es.putExtra("role_info_ds", mRoleInfoDS);
                // The edited profile comes back in onActivityResult, which updates mRoleInfoDS and
                // the status text.
                startActivityForResult(intent_es, REQUEST_CODE_ABOUT_EMOTIONAL_SETTING);
                break;
            case R.id.ll_height_statue: // 身高设置
                //条件选择器
                onePVOptions = new OptionsPickerBuilder(EditPersonalInfoActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the index in heightList, so picking the fourth row writes
                        // 176-180CM.
                        tv_height_statue.setText(heightList.get(options1));
                    }
                }).setLineSpacingMultiplier(Constant.KeyOfTransferData.PICKER_VIEW_LINE_SPACE).build();
                onePVOptions.setPicker(heightList, null, null);
                onePVOptions.setSelectOptions(3);//设置默认选中项
                onePVOptions.show();
                break;
            case R.id.ll_xue_li_statue:// 学历设置
                onePVOptions = new OptionsPickerBuilder(EditPersonalInfoActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tv_xue_li_statue.setText(xueliList.get(options1));
                    }
                }).setLineSpacingMultiplier(Constant.KeyOfTransferData.PICKER_VIEW_LINE_SPACE).build();
                onePVOptions.setPicker(xueliList, null, null);
                onePVOptions.setSelectOptions(2);//设置默认选中项
                onePVOptions.show();
                break;
            case R.id.ll_zhi_ye_statue://职业设置
                //条件选择器
                onePVOptions = new OptionsPickerBuilder(EditPersonalInfoActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // option2 indexes within the chosen category; for example options1 2 and
                        // option2 4 give 计算机/互联网, then 运营管理.
                        tv_zhi_ye_statue.setText(detailZhiYeList.get(options1).get(option2));
                    }
                }).setLineSpacingMultiplier(Constant.KeyOfTransferData.PICKER_VIEW_LINE_SPACE).build();
                // Passing detailZhiYeList as the second level makes the picker show the titles of
                // whichever category is selected first.
                onePVOptions.setPicker(zhiyeTypeList, detailZhiYeList, null);
                onePVOptions.show();
                break;
            case R.id.ll_weight_statue://体重设置
                onePVOptions = new OptionsPickerBuilder(EditPersonalInfoActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tv_weight_statue.setText(weightList.get(options1));
                    }
                }).setLineSpacingMultiplier(Constant.KeyOfTransferData.PICKER_VIEW_LINE_SPACE).build();
                onePVOptions.setPicker(weightList, null, null);
                onePVOptions.setSelectOptions(5);//设置默认选中项
                onePVOptions.show();
                break;
            case R.id.ll_min_zu_statue: // 民族
                // Nation and origin choices come back through
                // onEvent(AccurateSearchConditionEvent), not as activity results; the 3 is passed
                // as it stands.
                DetailHometownActivity.actionStar(this,3, new AccurateSearchCondition(), null);
                break;
            case R.id.ll_ji_guan_statue: // 籍贯
                HometownActivity.actionStar(this, new AccurateSearchCondition());
                break;
            case R.id.rlTitleBack:
                Intent backIntent = new Intent();
                // Returns the stored row rather than the view texts, so edits not saved with 完成
                // are not sent back. An empty query result throws IndexOutOfBoundsException at
                // get(0).
                RoleInfoDS savedRoleInfoDS = (DataSupport.where("roleId = ?", mRoleInfoDS.roleId).find(RoleInfoDS.class)).get(0);
                backIntent.putExtra("role_info_ds", savedRoleInfoDS); //将修改后的数据返回
                // The caller receives result code 2 with the stored profile.
                setResult(2, backIntent);
                finish();
                break;
            case R.id.tvTitleEndTxt:
                // The dialog is dismissed only on a network error in postDataToServer. On success
                // the activity closes through the EditRoleEvent it receives.
                loadingDialog.show();
                // The local write comes first, and its returned copy supplies the field values
                // that postDataToServer sends.
                RoleInfoDS dataForServer = writeDataToDB(); // 数据写入本地数据库
                postDataToServer(dataForServer); // 数据更新到服务器数据库
                break;
            case R.id.tvBase:
                KeyboardUtil.closeKeyboard(etDetail, this); // 失去焦点并隐藏键盘
                // The hidden keyboard and the lazily built picker let the birthplace picker be
                // reopened without parsing the lists again.
                if (pvOptions == null) {
                    //条件选择器
                    pvOptions = new OptionsPickerBuilder(EditPersonalInfoActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            provinces = birthplaceFirstLevelList.get(options1);
                            city = birthplaceSecondLevelList.get(options1).get(option2);
                            // For example, choosing 广东 then 深圳 shows 中国-广东-深圳 and keeps both parts
                            // for the next hometown post.
                            tvBase.setText(country + "-" + provinces + "-" + city);
                        }
                    }).build();
                    pvOptions.setPicker(birthplaceFirstLevelList, birthplaceSecondLevelList, null);
                }
                pvOptions.show();
                break;
            case R.id.btnAdd:
                // The check compares against the tvBase placeholder text, so a base address must
                // be chosen before provinces and city are set.
                if (tvBase.getText().toString().equals("点击此处选择基本地址")){
                    Toast.makeText(this,"请先选择基本地址",Toast.LENGTH_LONG).show();
                } else{
                    // Caps the list at three entries before a new row is created.
                    if (roleHometownDSList.size() == 3) {
                        Toast.makeText(this, "最多只能添加三个家乡地址", Toast.LENGTH_LONG).show();
                    } else {
                        RoleHometownDS roleHometownDS = new RoleHometownDS();
                        // A fresh row has roleHometownId 0, which sends upDataHometown down its
                        // add path.
                        roleHometownDS.roleId = Integer.parseInt(mRoleInfoDS.roleId);
                        upDataHometown(roleHometownDS);
                    }
                }
                break;
            default:
                break;
        }
    }


    // 未保存过的家乡地址提交到服务器，已保存的则删除
    private void upDataHometown(final RoleHometownDS roleHometownDS) {
        loadingDialog.show();
        if (roleHometownDS.roleHometownId == 0) {
            final RoleHometown roleHometown = new RoleHometown();
            roleHometown.roleId = roleHometownDS.roleId;
            // The hometown is built from the current detail text plus the base-address parts
            // chosen with the tvBase picker.
            roleHometown.addressDesc = etDetail.getText().toString().trim();
            roleHometown.city = city;
            roleHometown.country = country;
            roleHometown.provinces = provinces;
            PostRequest postRequest = OkGo.post("http://api.server.example/rice-main-business/nimserver/user/home").tag(this);
            postRequest.upJson(gson.toJson(roleHometown)).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    LogUtil.d("修改结果", response.body());
                    try {
                        JSONObject object = new JSONObject(response.body());
                        // The server's new id is read from msg.id. If that is missing, a
                        // JSONException is thrown and the row is neither saved nor shown, and a
                        // failure toast is displayed.
                        roleHometownDS.roleHometownId = object.getJSONObject("msg").getInt("id");
                        // Stored display string; for example 中国, 广东, 深圳 and the detail 某路1号 give
                        // 中国-广东-深圳-某路1号.
                        roleHometownDS.hometownValue = country + "-" + provinces + "-" + city + "-" + etDetail.getText().toString().trim();
                        roleHometownDS.save();
                        roleHometownDSList.add(roleHometownDS);
                        // The adapter gets the whole list back, so the new row appears after the
                        // existing ones.
                        hometownAdapter.replace(roleHometownDSList);
                        loadingDialog.dismiss();
                    } catch (JSONException e) {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "添加失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    loadingDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Deletion is sent as a GET carrying the server id of the row.
            GetRequest getRequest = OkGo.<String>get("http://api.server.example/rice-main-business/nimserver/user/home").tag(this);
            getRequest.params("id", roleHometownDS.roleHometownId).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    LogUtil.d("修改结果", response.body());
                    // The in-memory list, the adapter and the database row are updated only after
                    // the server replies with success.
                    roleHometownDSList.remove(roleHometownDS);
                    // An empty list clears the adapter instead of replacing its contents.
                    if (roleHometownDSList.size() > 0) {
                        hometownAdapter.replace(roleHometownDSList);
                    } else {
                        hometownAdapter.clear();
                    }
                    // Deletes by the server id, which is stored on the local row as well.
                    DataSupport.deleteAll(RoleHometownDS.class, "roleHometownId=?", roleHometownDS.roleHometownId + "");
                    loadingDialog.dismiss();
                }

                @Override
                public void onError(Response<String> response) {
                    loadingDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccurateSearchConditionEvent event) {
        switch (event.eventType) {
            case "select_orgin_condition":
                tvOrginStatue.setText(event.accurateSearchCondition.value);
                break;
            case "select_nation_condition":
                tvNationStatue.setText(event.accurateSearchCondition.value);
                break;
            default:
                break;
        }
    }

    /**
     * 网络相关方法
     */
    // 提交Json格式数据到服务器
    private void postDataToServer(final RoleInfoDS roleInfoDS) {
        InfoAboutRoleEmotionalFriendShip infoAboutRoleEmotionalFriendShip = new InfoAboutRoleEmotionalFriendShip();
        infoAboutRoleEmotionalFriendShip.setRoleBasicInfoMessage(new InfoAboutRoleEmotionalFriendShip.RoleBasicInfoMessage());
        infoAboutRoleEmotionalFriendShip.setRoleEmotionalFriendShip(new InfoAboutRoleEmotionalFriendShip.RoleEmotionalFriendShip());
        infoAboutRoleEmotionalFriendShip.getRoleBasicInfoMessage().setUserId(Integer.parseInt(FanMiCache.getAccount()));
        infoAboutRoleEmotionalFriendShip.getRoleBasicInfoMessage().setId(Integer.parseInt(mRoleInfoDS.roleId));
        infoAboutRoleEmotionalFriendShip.getRoleBasicInfoMessage().setRoleCategory(mRoleInfoDS.roleCategory);
        infoAboutRoleEmotionalFriendShip.getRoleEmotionalFriendShip().setUserId(Integer.parseInt(FanMiCache.getAccount()));
        infoAboutRoleEmotionalFriendShip.getRoleEmotionalFriendShip().setRoleId(Integer.parseInt(mRoleInfoDS.roleId));
        infoAboutRoleEmotionalFriendShip.getRoleEmotionalFriendShip().setId(Integer.parseInt(mRoleInfoDS.infoId));
        infoAboutRoleEmotionalFriendShip.getRoleEmotionalFriendShip().setEmotionalState(roleInfoDS.emotionalState);
        infoAboutRoleEmotionalFriendShip.getRoleEmotionalFriendShip().setEducation(roleInfoDS.education);
        infoAboutRoleEmotionalFriendShip.getRoleEmotionalFriendShip().setOccupation(roleInfoDS.occupation);
        infoAboutRoleEmotionalFriendShip.getRoleEmotionalFriendShip().setWeigth(roleInfoDS.weight);
        infoAboutRoleEmotionalFriendShip.getRoleEmotionalFriendShip().setNation(roleInfoDS.nation);
        infoAboutRoleEmotionalFriendShip.getRoleEmotionalFriendShip().setOrgin(roleInfoDS.orgin);
        infoAboutRoleEmotionalFriendShip.getRoleEmotionalFriendShip().setMyText(roleInfoDS.myText);
        infoAboutRoleEmotionalFriendShip.getRoleEmotionalFriendShip().setHeight(roleInfoDS.height);
        String jsonString = gson.toJson(infoAboutRoleEmotionalFriendShip);
        PostRequest postRequest = OkGo.post("https://api.server.example/rice-main-business/nimserver/role/update").tag(this);
        postRequest.upJson(jsonString).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.d("修改结果", response.body());
                // Rereads the stored row, which writeDataToDB has already updated, so listeners
                // receive the saved values. An empty result throws at get(0).
                RoleInfoDS savedRoleInfoDS = (DataSupport.where("roleId = ?", mRoleInfoDS.roleId).find(RoleInfoDS.class)).get(0);

                EditRoleEvent editRoleEvent = new EditRoleEvent();
                editRoleEvent.editType = EditRoleEvent.EDIT_PERSONAL_INFO;
                editRoleEvent.roleInfoDS = savedRoleInfoDS;
                // This activity is itself a subscriber, so posting the event also makes it finish.
                EventBus.getDefault().post(editRoleEvent);
            }

            @Override
            public void onError(Response<String> response) {
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //将提交的资料更新到本地数据库
    private RoleInfoDS writeDataToDB() {
        RoleInfoDS roleInfoDS = new RoleInfoDS();
        // Emotional state has no input on this screen; its latest value is held in mRoleInfoDS,
        // which onActivityResult replaces.
        roleInfoDS.emotionalState = mRoleInfoDS.emotionalState;
        roleInfoDS.height = tv_height_statue.getText().toString();
        roleInfoDS.education = tv_xue_li_statue.getText().toString();
        roleInfoDS.occupation = tv_zhi_ye_statue.getText().toString();
        roleInfoDS.weight = tv_weight_statue.getText().toString();
        roleInfoDS.nation = tvNationStatue.getText().toString();
        roleInfoDS.orgin = tvOrginStatue.getText().toString();
        roleInfoDS.myText = et_my_text.getText().toString();
        roleInfoDS.xs = etInputXS.getText().toString();
        roleInfoDS.updateAll("roleId=?", mRoleInfoDS.roleId);
        return roleInfoDS;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a resultCode equal to REQUEST_CODE_ABOUT_EMOTIONAL_SETTING with non-null data is
        // handled; anything else leaves the current profile unchanged.
        if (resultCode == REQUEST_CODE_ABOUT_EMOTIONAL_SETTING && data != null) {
            LogUtil.d("修改情感结果", "返回成功");
            RoleInfoDS backRole = (RoleInfoDS) data.getSerializableExtra("role_info_ds");
            if (backRole != null){
                mRoleInfoDS = backRole;
                // 设置情感状态文字显示
                if (mRoleInfoDS.emotionalState != null && mRoleInfoDS.emotionalState.contains("公开")){
                    tv_emotion_statue.setText("公开");
                } else {
                    tv_emotion_statue.setText(mRoleInfoDS.emotionalState);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in initEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent event) {
        finish();
    }
}
