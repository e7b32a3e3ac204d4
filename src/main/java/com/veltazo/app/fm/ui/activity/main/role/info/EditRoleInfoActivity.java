/*
 * Shows one role's profile for editing: base info, photo album, personal labels, personal details,
 * work and education history, and hobbies. Each section is drawn from the RoleInfoDS passed in the
 * intent or from local LitePal tables filtered by its roleId. onCreate runs initData, initUI and
 * initEvent in that order, because the UI builders read the role and the image lists that initData
 * sets up. Taps open other editing screens, and when those screens post an EditRoleEvent, only the
 * affected section is rebuilt from the new role object. Personal labels are the only data changed
 * here directly, through a server call followed by a local save or delete.
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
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
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.PersonalLabel;
import com.veltazo.app.fm.bean.Picture;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.bean.role.Hobby;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.EducationalExperienceDS;
import com.veltazo.app.fm.common.util.db.entity.ds.HobbyDS;
import com.veltazo.app.fm.common.util.db.entity.ds.PersonalLabelDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.util.db.entity.ds.WorkExperienceDS;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.widget.recyclerView.AutoLineFeedLayoutManager;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.eventBus.FriendsFragmentEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.role.editPhotoAlbum.EditPhotoAlbumActivity;
import com.veltazo.app.fm.ui.activity.main.role.interests.EditInterestsDataActivity;
import com.veltazo.app.fm.ui.activity.main.role.position.EditEducationExperienceActivity;
import com.veltazo.app.fm.ui.activity.main.role.position.EditWorkExperienceActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class EditRoleInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mode strings handed to the experience screens. The CREATE values go to
     * ChooseCompanyOrSchoolActivity from onClick, and the EDIT values go to the edit screens from
     * the row holders.
     */
    private static String EDIT_EDUCATION_EXPERIENCE = "edit_education_experience";
    private static String CREATE_EDUCATION_EXPERIENCE = "create_education_experience";
    private static String EDIT_WORK_EXPERIENCE = "edit_work_experience";
    private static String CREATE_WORK_EXPERIENCE = "create_work_experience";

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;

    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;

    @BindView(R.id.civHead)
    CircleImageView civHead;

    @BindView(R.id.tvNickName)
    TextView tvNickName;

    @BindView(R.id.ivSex)
    ImageView ivSex;

    @BindView(R.id.tvAge)
    TextView tvAge;

    @BindView(R.id.rlSexBg)
    View rlSexBg;

    @BindView(R.id.rlBaseInfo)
    View rlBaseInfo;

    /**
     * Horizontal strip of album photos, ending in the add tile.
     */
    @BindView(R.id.rcvPictureShow)
    RecyclerView rcvPictureSHow;

    /**
     * Three-column grid of the role's personal labels; tapping one passes it to
     * upDataPersonalLabel.
     */
    @BindView(R.id.rcvPersonalLabel)
    RecyclerView rcvPersonalLabel;

    /**
     * Text of a new label. It is trimmed and checked for being non-empty when btnAddLabel is
     * tapped, and cleared only after a successful add.
     */
    @BindView(R.id.etInputLabel)
    EditText etInputLabel;

    @BindView(R.id.btnAddLabel)
    Button btnAddLabel;

    @BindView(R.id.btnShowLabel)
    Button btnShowLabel;

    @BindView(R.id.tvEditPersonalInfo)
    View tvEditPersonalInfo;

    @BindView(R.id.tvEducationBG)
    TextView tvEducationBG;

    @BindView(R.id.tvEducationBGValue)
    TextView tvEducationBGValue;

    @BindView(R.id.tvProfession)
    TextView tvProfession;

    @BindView(R.id.tvProfessionValue)
    TextView tvProfessionValue;

    @BindView(R.id.tvNation)
    TextView tvNation;

    @BindView(R.id.tvNationValue)
    TextView tvNationValue;

    @BindView(R.id.tvHeight)
    TextView tvHeight;

    @BindView(R.id.tvHeightValue)
    TextView tvHeightValue;

    @BindView(R.id.tvWeight)
    TextView tvWeight;

    @BindView(R.id.tvWeightValue)
    TextView tvWeightValue;

    @BindView(R.id.tvNativePlace)
    TextView tvNativePlace;

    @BindView(R.id.tvNativePlaceValue)
    TextView tvNativePlaceValue;

    @BindView(R.id.tvEmotionStatue)
    TextView tvEmotionStatue;

    @BindView(R.id.tvEmotionStatueValue)
    TextView tvEmotionStatueValue;

    @BindView(R.id.tvMonologue)
    TextView tvMonologue;

    @BindView(R.id.tvMonologueValue)
    TextView tvMonologueValue;

    /**
     * Receives the role's xs value; unlike the other details, no caption view is updated alongside
     * it.
     */
    @BindView(R.id.tvXSStatueValue)
    TextView tvXSStatueValue;

    @BindView(R.id.tvAddWorkExperience)
    TextView tvAddWorkExperience;

    @BindView(R.id.rcvShowWork)
    RecyclerView rcvShowWork;

    @BindView(R.id.tvAddEducationExperience)
    TextView tvAddEducationExperience;

    @BindView(R.id.rcvShowEducation)
    RecyclerView rcvShowEducation;

    @BindView(R.id.tvEditHobby)
    TextView tvEditHobby;

    /**
     * Shows one row per group of hobby types from initHobbyUI; the row that holds the selected
     * type also lists that type's values.
     */
    @BindView(R.id.rcvShowHobbyType)
    RecyclerView rcvShowHobbyType;

    @BindView(R.id.svRoot)
    ScrollView svRoot;

    /**
     * Work section container; hidden when the role has no work rows.
     */
    @BindView(R.id.rlWorkRoot)
    View rlWorkRoot;

    /**
     * Education section container; hidden when the role has no education rows.
     */
    @BindView(R.id.rlEducationRoot)
    View rlEducationRoot;

    /**
     * Role being shown. It is read from the intent in initData and replaced by every
     * EditRoleEvent, so the builders always read the latest copy.
     */
    private RoleInfoDS roleInfoDS;
    private AlbumAdapter albumAdapter;

    /**
     * The fifteen per-category buckets in the order initHobbyUI creates them, from movie to other;
     * rebuilt on each call.
     */
    private List<List<HobbyDS>> hobbyListList;
    /**
     * Maps a type string to that type's entries, filled only for non-empty categories;
     * HobbyTypeHolder reads the selected type's list from it.
     */
    private Map<String, List<HobbyDS>> hobbyMap;

    /**
     * Per-category buckets filled by initHobbyUI's switch on each entry's parsed type.
     */
    private List<HobbyDS> movieList;
    private List<HobbyDS> musicList;
    private List<HobbyDS> bookList;
    private List<HobbyDS> gameList;
    private List<HobbyDS> lifeList;
    private List<HobbyDS> foodList;
    private List<HobbyDS> collectList;
    private List<HobbyDS> fashionList;
    private List<HobbyDS> appList;
    private List<HobbyDS> scienceList;
    private List<HobbyDS> carList;
    private List<HobbyDS> famousPersonList;
    private List<HobbyDS> wantToGoList;
    private List<HobbyDS> hadGoToList;
    private List<HobbyDS> otherList;


    /**
     * Labels for this role, loaded in initUI. The adapter is refreshed from this list after each
     * add or delete, so it is the list to change.
     */
    private List<PersonalLabelDS> personalLabelDSList;
    private PersonalLabelAdapter personalLabelAdapter;

    /**
     * Album entries for the adapter: one per URL, plus a trailing entry whose url is "add".
     */
    private List<Picture> pictureList;
    /**
     * Image views of bound photo rows, collected as rows are bound and passed to the viewer along
     * with pictureUrlList; cleared when the album is rebuilt.
     */
    private List<ImageView> imageViewList;
    /**
     * Photo URLs in album order, without the add entry.
     */
    private List<String> pictureUrlList;
    /**
     * Full-screen photo viewer built by User.initImageWatcher in initEvent; onBackPressed also
     * consults it.
     */
    private ImageWatcher imageWatcher;

    private HobbyTypeAdapter hobbyTypeAdapter;
    /**
     * Type string of the hobby category whose values are shown. It stays empty until initHobbyUI
     * finds at least one hobby, and it changes when a type name is tapped.
     */
    private String currentHobbyType = "";

    /**
     * Display names for hobby types, indexed by the numeric type minus one: a type string of "3"
     * reads index 2. A type outside 1 to 15 falls out of range.
     */
    private String[] hobbyTypeName = {"喜欢的影视", "喜欢的音乐", "喜欢的读物", "喜欢的游戏", "我的生活",
    "喜欢的饮食", "我的收藏", "我的时尚", "喜欢的APP", "喜欢的科技", "喜欢的汽车", "喜欢的名人",
    "想去的地方", "去过的地方", "其它爱好"};

    /**
     * Separate adapter instances for the two sections. Each is created on first use, then cleared
     * and refilled on later rebuilds.
     */
    private WorkOrEducationAdapter workAdapter;
    private WorkOrEducationAdapter educationAdapter;

    /**
     * Kept so that a rebuild does not set a new layout manager on the same list each time.
     */
    private LinearLayoutManager workLinearLayoutManager;
    private LinearLayoutManager educationLayoutManager;

    /**
     * Starts this screen for a role. The role travels as a Serializable extra under
     * "role_info_ds", the key initData reads back, so both must change together.
     */
    public static void actionStar(Context context, RoleInfoDS roleInfoDS) {
        Intent intent = new Intent(context, EditRoleInfoActivity.class);
        intent.putExtra("role_info_ds", roleInfoDS);
        context.startActivity(intent);
    }

    /**
     * Answers BaseActivity's keyboard hook with false for this screen.
     */
    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_role_info);
        // initData must run first because initUI reads roleInfoDS and the image lists, and
        // initEvent needs the views that initUI binds.
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        // Binding must come before initDetailUI, which writes to the bound views.
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("个人资料");
        // initDetailUI builds pictureList before albumAdapter exists, so the album refresh inside
        // it is skipped and the list is added just below.
        initDetailUI();
        rcvPictureSHow.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new AlbumAdapter();
        albumAdapter.add(pictureList);
        rcvPictureSHow.setAdapter(albumAdapter);

        rcvPersonalLabel.setLayoutManager(new GridLayoutManager(this,3));
        personalLabelAdapter = new PersonalLabelAdapter();
        // Labels are read from the local table by roleId. The same list object is kept in
        // personalLabelDSList so later adds and deletes edit it and refresh the adapter from it.
        personalLabelDSList = DataSupport.where("roleId=?", roleInfoDS.roleId).find(PersonalLabelDS.class);
        personalLabelAdapter.add(personalLabelDSList);
        rcvPersonalLabel.setAdapter(personalLabelAdapter);
    }



    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        rlBaseInfo.setOnClickListener(this);
        tvEditPersonalInfo.setOnClickListener(this);
        tvAddWorkExperience.setOnClickListener(this);
        tvAddEducationExperience.setOnClickListener(this);
        tvEditHobby.setOnClickListener(this);
        btnAddLabel.setOnClickListener(this);
        btnShowLabel.setOnClickListener(this);
        OverScrollDecoratorHelper.setUpOverScroll(svRoot);
        // Built after the views exist; row click handlers read imageWatcher only when tapped.
        imageWatcher = User.initImageWatcher(this,loadingDialog);
        // Registered here and unregistered in onDestroy; onEvent receives the edits made on the
        // screens this one opens.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Set by actionStar; every builder in initUI reads this object.
        roleInfoDS = (RoleInfoDS) getIntent().getSerializableExtra("role_info_ds");
        // Created once. initRoleAlbumUI clears these lists rather than replacing them, so rows and
        // the viewer keep using the same list objects.
        imageViewList = new ArrayList<>();
        pictureUrlList = new ArrayList<>();
    }



    @Override
    protected void onDestroy() {
        // Unregistering here means no further EditRoleEvent reaches this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddLabel:
                // Input made only of whitespace trims to empty and shows the toast instead of
                // calling the server.
                String content = etInputLabel.getText().toString().trim();
                if (content.length() > 0) {
                    final PersonalLabelDS personalLabelDS = new PersonalLabelDS();
                    // roleId is a string on the role but an int on the label, so a non-numeric
                    // roleId throws NumberFormatException here.
                    personalLabelDS.roleId = Integer.parseInt(roleInfoDS.roleId);
                    personalLabelDS.targ = content;
                    // upDataPersonalLabel takes the add path when the label's personalLabelId is
                    // 0.
                    upDataPersonalLabel(personalLabelDS);
                } else {
                    Toast.makeText(this, "请输入有效标签", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.rlBaseInfo:
                // Base info is edited on AddNewRoleActivity, which receives the current role.
                AddNewRoleActivity.actionStar(this, roleInfoDS);
                break;
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.tvAddEducationExperience:
                // New education and work entries start on ChooseCompanyOrSchoolActivity with the
                // matching CREATE mode.
                ChooseCompanyOrSchoolActivity.actionStar(this, roleInfoDS, CREATE_EDUCATION_EXPERIENCE);
                break;
            case R.id.tvAddWorkExperience:
                ChooseCompanyOrSchoolActivity.actionStar(this, roleInfoDS, CREATE_WORK_EXPERIENCE);
                break;
            case R.id.tvEditHobby:
                EditInterestsDataActivity.actionStar(this, roleInfoDS);
                break;
            case R.id.tvEditPersonalInfo:
                EditPersonalInfoActivity.actionStar(this, roleInfoDS);
                break;
        }
    }

    /**
     * Builds every section in turn from roleInfoDS and the local tables; onEvent reruns single
     * builders instead.
     */
    private void initDetailUI() {
        initBaseInfoUI();
        initRoleAlbumUI();
        initPersonalInfoUI();
        initWorkExperienceUI();
        initEducationExperienceUI();
        initHobbyUI();
    }

    /**
     * Groups the role's hobby rows by category, then shows one row per group of categories, with
     * the selected category's values beneath it. Each call builds new lists and a new adapter, so
     * it also serves as the refresh after hobby edits.
     */
    private void initHobbyUI() {
        List<HobbyDS> hobbyDSList = DataSupport.where("roleId=?", roleInfoDS.roleId).find(HobbyDS.class);
        hobbyListList = new ArrayList<>();
        hobbyMap = new HashMap<>();

        movieList = new ArrayList<>();
        hobbyListList.add(movieList);
        musicList = new ArrayList<>();
        hobbyListList.add(musicList);
        bookList = new ArrayList<>();
        hobbyListList.add(bookList);
        gameList = new ArrayList<>();
        hobbyListList.add(gameList);
        lifeList = new ArrayList<>();
        hobbyListList.add(lifeList);
        foodList = new ArrayList<>();
        hobbyListList.add(foodList);
        collectList = new ArrayList<>();
        hobbyListList.add(collectList);
        fashionList = new ArrayList<>();
        hobbyListList.add(fashionList);
        appList = new ArrayList<>();
        hobbyListList.add(appList);
        scienceList = new ArrayList<>();
        hobbyListList.add(scienceList);
        carList = new ArrayList<>();
        hobbyListList.add(carList);
        famousPersonList = new ArrayList<>();
        hobbyListList.add(famousPersonList);
        wantToGoList = new ArrayList<>();
        hobbyListList.add(wantToGoList);
        hadGoToList = new ArrayList<>();
        hobbyListList.add(hadGoToList);
        otherList = new ArrayList<>();
        hobbyListList.add(otherList);

        // Each row is sorted by its type parsed as an int. A non-numeric type throws, and a number
        // matching none of the HobbyDS constants drops the row.
        if (hobbyDSList.size() > 0) {
            for (int i = 0; i < hobbyDSList.size(); i++) {
                switch (Integer.parseInt(hobbyDSList.get(i).type)){
                    case HobbyDS.MOVIE:
                        movieList.add(hobbyDSList.get(i));
                        break;
                    case HobbyDS.MUSIC:
                        musicList.add(hobbyDSList.get(i));
                        break;
                    case HobbyDS.BOOK:
                        bookList.add(hobbyDSList.get(i));
                        break;
                    case HobbyDS.GAME:
                        gameList.add(hobbyDSList.get(i));
                        break;
                    case HobbyDS.LIFE:
                        lifeList.add(hobbyDSList.get(i));
                        break;
                    case HobbyDS.FOOD:
                        foodList.add(hobbyDSList.get(i));
                        break;
                    case HobbyDS.COLLECT:
                        collectList.add(hobbyDSList.get(i));
                        break;
                    case HobbyDS.FASHION:
                        fashionList.add(hobbyDSList.get(i));
                        break;
                    case HobbyDS.APP:
                        appList.add(hobbyDSList.get(i));
                        break;
                    case HobbyDS.SCIENCE:
                        scienceList.add(hobbyDSList.get(i));
                        break;
                    case HobbyDS.CAR:
                        carList.add(hobbyDSList.get(i));
                        break;
                    case HobbyDS.FAMOUS_PERSON:
                        famousPersonList.add(hobbyDSList.get(i));
                        break;
                    case HobbyDS.WANT_TO_GO:
                        wantToGoList.add(hobbyDSList.get(i));
                        break;
                    case HobbyDS.HAD_TO_GO:
                        hadGoToList.add(hobbyDSList.get(i));
                        break;
                    case HobbyDS.OTHER:
                        otherList.add(hobbyDSList.get(i));
                        break;
                }
            }
        }

        // Takes the first entry of each non-empty bucket as that category's representative, so
        // typeList holds one entry per category present, in bucket order. With only movie and car
        // entries, typeList holds two entries and hobbyMap two keys.
        List<HobbyDS> typeList = new ArrayList<>();
        for (int i = 0; i < hobbyListList.size(); i++) {
            if (hobbyListList.get(i).size() > 0) {
                hobbyMap.put(hobbyListList.get(i).get(0).type, hobbyListList.get(i));
                typeList.add(hobbyListList.get(i).get(0));
            }
        }

        LogUtil.d("typeList", "" + typeList.size());
        // Clearing the adapter first means a role whose hobbies were all removed shows an empty
        // list, not the previous rows.
        rcvShowHobbyType.setAdapter(null);
        if (typeList.size() > 0) {
            // spiltMap is read with keys 0 to size minus 1, so the split must number its groups
            // from 0 without gaps. Each group becomes one Hobby row.
            Map<Integer, List<HobbyDS>> spiltMap = GeneralUtil.spiltList(typeList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rcvShowHobbyType.setLayoutManager(linearLayoutManager);
            hobbyTypeAdapter = new HobbyTypeAdapter();
            // The first category present starts out selected. It must be set before the adapter
            // binds, because HobbyTypeHolder parses it.
            currentHobbyType = typeList.get(0).type;

            List<Hobby> hobbyList = new ArrayList<>();
            for (int i = 0; i < spiltMap.size(); i++) {
                Hobby hobby = new Hobby();
                hobby.hobbyDSList = spiltMap.get(i);
                hobbyList.add(hobby);
            }
            hobbyTypeAdapter.add(hobbyList);
            rcvShowHobbyType.setAdapter(hobbyTypeAdapter);
        }
    }

    /**
     * Loads the role's education rows and shows them, or hides the whole section when none exist.
     * Runs at start and again after an education edit.
     */
    private void initEducationExperienceUI() {
        List<EducationalExperienceDS> educationalExperienceDSList =
                DataSupport.where("roleId=?", roleInfoDS.roleId).find(EducationalExperienceDS.class);

        if (educationalExperienceDSList.size() > 0) {
            rlEducationRoot.setVisibility(View.VISIBLE);
            // The layout manager and adapter are made once and reused. On later calls the adapter
            // is cleared before refilling, so rows are not listed twice.
            if (educationLayoutManager == null) {
                educationLayoutManager = new LinearLayoutManager(this);
                rcvShowEducation.setLayoutManager(educationLayoutManager);
            }
            if (educationAdapter == null) {
                educationAdapter = new WorkOrEducationAdapter();
            } else {
                educationAdapter.clear();
            }
            for (int i = 0; i < educationalExperienceDSList.size(); i++) {
                educationAdapter.add(educationalExperienceDSList.get(i));
            }
            rcvShowEducation.setAdapter(educationAdapter);
        }else{
            // With no rows, the old adapter content is left as it is and only the container is
            // hidden.
            rlEducationRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same pattern as the education section, for work rows.
     */
    private void initWorkExperienceUI() {
        List<WorkExperienceDS> workExperienceDSList =
                DataSupport.where("roleId=?", roleInfoDS.roleId).find(WorkExperienceDS.class);
        LogUtil.d("EditEvent", workExperienceDSList.size() + "");
        if (workExperienceDSList.size() > 0) {
            rlWorkRoot.setVisibility(View.VISIBLE);
            if (workLinearLayoutManager == null) {
                workLinearLayoutManager = new LinearLayoutManager(this);
                rcvShowWork.setLayoutManager(workLinearLayoutManager);
            }
            if (workAdapter == null) {
                workAdapter = new WorkOrEducationAdapter();
            } else {
                workAdapter.clear();
            }
            for (int i = 0; i < workExperienceDSList.size(); i++) {
                workAdapter.add(workExperienceDSList.get(i));
            }
            rcvShowWork.setAdapter(workAdapter);
        }else{
            rlWorkRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Copies each non-empty detail from roleInfoDS into its value view and sets the matching
     * caption. A null or empty field is skipped, so its views keep whatever text they already had,
     * from the layout or an earlier call. Only the emotional-state caption is set unconditionally.
     */
    private void initPersonalInfoUI() {
        tvEmotionStatue.setText("情感状态：");
        if (roleInfoDS.emotionalState != null && !roleInfoDS.emotionalState.equals("")) {
            tvEmotionStatueValue.setText(roleInfoDS.emotionalState);
        }

        if (roleInfoDS.height != null && !roleInfoDS.height.equals("")) {
            tvHeightValue.setText(roleInfoDS.height);
            tvHeight.setText("身高：");
        }

        if (roleInfoDS.education != null && !roleInfoDS.education.equals("")) {
            tvEducationBGValue.setText(roleInfoDS.education);
            tvEducationBG.setText("学历：");
        }

        if (roleInfoDS.occupation != null && !roleInfoDS.occupation.equals("")) {
            tvProfessionValue.setText(roleInfoDS.occupation);
            tvProfession.setText("职业：");
        }

        if (roleInfoDS.weight != null && !roleInfoDS.weight.equals("")) {
            tvWeightValue.setText(roleInfoDS.weight);
            tvWeight.setText("体重：");
        }

        if (roleInfoDS.orgin != null && !roleInfoDS.orgin.equals("")) {
            tvNativePlaceValue.setText(roleInfoDS.orgin);
            tvNativePlace.setText("籍贯：");
        }

        // The xs value has no caption set with it.
        if (roleInfoDS.xs != null && !roleInfoDS.xs.equals("")) {
            tvXSStatueValue.setText(roleInfoDS.xs);
        }

        if (roleInfoDS.nation != null && !roleInfoDS.nation.equals("")) {
            tvNationValue.setText(roleInfoDS.nation);
            tvNation.setText("民族：");
        }

        if (roleInfoDS.myText != null && !roleInfoDS.myText.equals("")) {
            tvMonologueValue.setText(roleInfoDS.myText);
            tvMonologue.setText("个性签名：");
        }

    }

    /**
     * Splits the comma-separated album string into Picture entries and URLs, then appends the add
     * entry. For an album of "a.jpg,b.jpg", pictureList holds a.jpg, b.jpg and add, while
     * pictureUrlList holds only the two URLs. A null or empty album yields just the add entry.
     */
    private void initRoleAlbumUI() {
        pictureList = new ArrayList<>();
        // Cleared rather than recreated because rows and the viewer hold these list objects;
        // rebound rows add their views back.
        imageViewList.clear();
        pictureUrlList.clear();
        if (roleInfoDS.album != null && !roleInfoDS.album.equals("")) {
            String[] pictures = roleInfoDS.album.split(",");
            for (String url : pictures) {
                LogUtil.d("地址", "" + url);
                Picture picture = new Picture();
                picture.url = url;
                pictureList.add(picture);
                pictureUrlList.add(url);
            }
        }

        // The trailing "add" entry is the tile that opens EditPhotoAlbumActivity; AlbumHolder
        // recognises it by this exact url.
        Picture picture = new Picture();
        picture.url = "add";
        pictureList.add(picture);

        // albumAdapter is null during the first build from initUI, which adds pictureList itself.
        if (albumAdapter != null) {
            albumAdapter.replace(pictureList);
        }
    }

    /**
     * A sex of 1 picks the boy styling, and any other value, including 0, picks the girl styling.
     * The age text comes from GeneralUtil.getPersonAgeByBirthDate on the stored birth date.
     */
    private void initBaseInfoUI() {
        Glide.with(this).load(roleInfoDS.roleHeadUrl).into(civHead);
        tvNickName.setText(roleInfoDS.roleNickName);
        if (roleInfoDS.sex == 1) {
            rlSexBg.setBackgroundResource(R.drawable.shape_sex_bg_boy);
            ivSex.setBackgroundResource(R.drawable.man_sex);
        } else {
            rlSexBg.setBackgroundResource(R.drawable.shape_sex_bg_girl);
            ivSex.setBackgroundResource(R.drawable.female_sex);
        }
        tvAge.setText(GeneralUtil.getPersonAgeByBirthDate(roleInfoDS.birthDate));
    }

    /**
     * Runs on the main thread for edits posted by the screens this one opens. It swaps in the
     * event's role and rebuilds only the section named by editType. Then, whatever the type, it
     * asks the friends list to update and MainActivity to refresh its fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent editRoleEvent) {
        // The log shows the role as it was before the event's copy replaces it.
        LogUtil.d("修改完成", gson.toJson(roleInfoDS));
        // Must be assigned before the builders run, since each one reads roleInfoDS.
        roleInfoDS = editRoleEvent.roleInfoDS;
        switch (editRoleEvent.editType) {
            case EditRoleEvent.EDIT_BASE_INFO:
                initBaseInfoUI();
                break;
            case EditRoleEvent.EDIT_PERSONAL_INFO:
                initPersonalInfoUI();
                break;
            case EditRoleEvent.EDIT_WORK_INFO:
                initWorkExperienceUI();
                break;
            case EditRoleEvent.EDIT_EDUCATION_INFO:
                initEducationExperienceUI();
                break;
            case EditRoleEvent.EDIT_All_HOBBY_INFO:
                initHobbyUI();
                break;
            case EditRoleEvent.EDIT_ALBUM_INFO:
                initRoleAlbumUI();
                break;
        }

        // Posted for every edit type, including any not handled in the switch.
        FriendsFragmentEvent friendsFragmentEvent = new FriendsFragmentEvent();
        friendsFragmentEvent.type = "hide_or_open_role";
        EventBus.getDefault().post(friendsFragmentEvent);

        MainActivity.getMainActivity().refreshFragment();
    }

    /**
     * Every entry, including the add tile, uses the item_photo_show layout; AlbumHolder decides
     * how to draw it.
     */
    private class AlbumAdapter extends RecyclerAdapter<Picture> {
        @Override
        protected ViewHolder<Picture> onCreateViewHolder(View root, int viewType) {
            return new AlbumHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Picture picture) {
            return R.layout.item_photo_show;
        }
    }

    class AlbumHolder extends RecyclerAdapter.ViewHolder<Picture> {
        @BindView(R.id.ivShowPicture)
        ImageView ivPicture;

        public AlbumHolder(View itemView) {
            super(itemView);
        }

        /**
         * The add entry shows the add icon and opens the album editor. Any other entry loads its
         * URL center-cropped and rounded, with placeholder and error drawables, and opens the
         * viewer on tap.
         */
        @Override
        protected void onBind(Picture picture) {
            if (picture.url.equals("add")) {
                Glide.with(EditRoleInfoActivity.this).load(R.drawable.add_picture_icon).into(ivPicture);
                // A listener is set on every bind because a recycled row can switch between the
                // add tile and a photo.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditPhotoAlbumActivity.actionStar(EditRoleInfoActivity.this, roleInfoDS);
                    }
                });
            } else {
                // The contains check keeps a recycled view from being recorded twice.
                if (!imageViewList.contains(ivPicture)) {
                    imageViewList.add(ivPicture);
                }
                Glide.with(EditRoleInfoActivity.this)
                        .load(picture.url)
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop(), new GlideRoundTransform())
                                .error(R.drawable.load_error)
                                .placeholder(R.drawable.pic_loading2))
                        .into(ivPicture);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the viewer at this view, with all recorded views and the photo
                        // URLs.
                        imageWatcher.show(ivPicture, imageViewList, pictureUrlList);
                    }
                });
            }
        }
    }

    private class HobbyTypeAdapter extends RecyclerAdapter<Hobby> {
        @Override
        protected ViewHolder<Hobby> onCreateViewHolder(View root, int viewType) {
            return new HobbyTypeHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Hobby hobby) {
            // Every group row uses the item_show_hooby_type layout.
            return R.layout.item_show_hooby_type;
        }
    }

    class HobbyTypeHolder extends RecyclerAdapter.ViewHolder<Hobby> {
        @BindView(R.id.tvHobbyValue)
        TextView tvHobbyValue;
        @BindView(R.id.tvHobbyValue1)
        TextView tvHobbyValue1;
        @BindView(R.id.tvHobbyValue2)
        TextView tvHobbyValue2;
        @BindView(R.id.tvHobbyValue3)
        TextView tvHobbyValue3;
        @BindView(R.id.rcvShowHobbyValue)
        RecyclerView rcvShowHobbyValue;

        public HobbyTypeHolder(View itemView) {
            super(itemView);
        }

        /**
         * Shows up to four category names of one Hobby group as chips and highlights the selected
         * category. When the group contains the selected category, its values are listed under the
         * group.
         */
        @Override
        protected void onBind(final Hobby hobby) {

            final List<TextView> textViewList = new ArrayList<>();
            textViewList.add(tvHobbyValue);
            textViewList.add(tvHobbyValue1);
            textViewList.add(tvHobbyValue2);
            textViewList.add(tvHobbyValue3);
            // All four chips are hidden first, so a recycled row shows only this group's entries.
            // Each group must hold at most four types, one per chip.
            for (TextView textView : textViewList) {
                textView.setVisibility(View.GONE);
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < hobby.hobbyDSList.size(); i++) {
                textViewList.get(i).setVisibility(View.VISIBLE);
                // The same name is used as part of the joined tag text, as the chip text and as
                // the chip tag. For a group with types "1" and "4", sb ends up with the first and
                // fourth names joined.
                sb.append(hobbyTypeName[Integer.parseInt(hobby.hobbyDSList.get(i).type) - 1]);
                textViewList.get(i).setText(hobbyTypeName[Integer.parseInt(hobby.hobbyDSList.get(i).type) - 1]);
                textViewList.get(i).setTag(hobbyTypeName[Integer.parseInt(hobby.hobbyDSList.get(i).type) - 1]);
                // The selected chip gets the color_ffffff text and shape_12_8362d9 background; all
                // others get color999999 on shape_12_f2f4f5.
                if (currentHobbyType.equals(hobby.hobbyDSList.get(i).type)) {
                    textViewList.get(i).setTextColor(getResources().getColor(R.color.color_ffffff));
                    textViewList.get(i).setBackgroundResource(R.drawable.shape_12_8362d9);
                } else {
                    textViewList.get(i).setTextColor(getResources().getColor(R.color.color999999));
                    textViewList.get(i).setBackgroundResource(R.drawable.shape_12_f2f4f5);
                }
                // finalI captures the loop index for the listener.
                final int finalI = i;
                textViewList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a chip makes its type current and redraws every row, so the
                        // highlight and the value list move to the tapped group.
                        currentHobbyType = hobby.hobbyDSList.get(finalI).type;
                        hobbyTypeAdapter.notifyDataSetChanged();
                    }
                });
            }

            // Only the row that holds the selected type shows its values
            rcvShowHobbyValue.setTag(sb.toString());
            // The selected category's name is searched for in this row's joined names. For a row
            // with types 1 and 4 and a selection of "4", the fourth name is found and the values
            // show.
            if(rcvShowHobbyValue.getTag().toString().contains(hobbyTypeName[Integer.parseInt(currentHobbyType)-1])){
                rcvShowHobbyValue.setVisibility(View.VISIBLE);
            }else{
                rcvShowHobbyValue.setVisibility(View.GONE);
            }

            // A new layout manager and value adapter are built on every bind and filled from
            // hobbyMap with the selected type's list, even in rows where that list stays hidden.
            AutoLineFeedLayoutManager autoLineFeedLayoutManager = new AutoLineFeedLayoutManager();
            autoLineFeedLayoutManager.setAutoMeasureEnabled(true);
            rcvShowHobbyValue.setLayoutManager(autoLineFeedLayoutManager);
            HobbyValueAdapter hobbyValueAdapter = new HobbyValueAdapter();
            hobbyValueAdapter.add(hobbyMap.get(currentHobbyType));
            rcvShowHobbyValue.setAdapter(hobbyValueAdapter);
        }
    }

    private class HobbyValueAdapter extends RecyclerAdapter<HobbyDS> {
        @Override
        protected ViewHolder<HobbyDS> onCreateViewHolder(View root, int viewType) {
            return new HobbyValueHolder(root);
        }

        @Override
        protected int getItemViewType(int position, HobbyDS hobbyDS) {
            // Each value uses the item_show_hooby_value layout.
            return R.layout.item_show_hooby_value;
        }
    }

    class HobbyValueHolder extends RecyclerAdapter.ViewHolder<HobbyDS> {
        @BindView(R.id.tvHobbyValue)
        TextView tvHobbyValue;

        public HobbyValueHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(HobbyDS hobbyDS) {
            tvHobbyValue.setText(hobbyDS.value);
        }
    }

    /**
     * Holds rows of either section as Serializable; both sections share the item_work_experience
     * layout.
     */
    private class WorkOrEducationAdapter extends RecyclerAdapter<Serializable> {
        @Override
        protected ViewHolder<Serializable> onCreateViewHolder(View root, int viewType) {
            return new WorkOrEducationHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Serializable serializable) {
            return R.layout.item_work_experience;
        }
    }

    class WorkOrEducationHolder extends RecyclerAdapter.ViewHolder<Serializable> {
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvProfession)
        TextView tvProfession;
        @BindView(R.id.tvCompanyName)
        TextView tvCompanyName;
        @BindView(R.id.tvEdit)
        TextView tvEdit;

        public WorkOrEducationHolder(View itemView) {
            super(itemView);
        }

        /**
         * A WorkExperienceDS shows its time range, position and company. Anything else is cast to
         * EducationalExperienceDS and shows its school and degree with major, so only these two
         * types may be added.
         */
        @Override
        protected void onBind(Serializable serializable) {

            if (serializable instanceof WorkExperienceDS) {
                final WorkExperienceDS workExperienceDS = (WorkExperienceDS) serializable;
                // Start and end are joined with a dash: 2015 and 2018 give "2015-2018".
                tvTime.setText(workExperienceDS.startTime + "-" + workExperienceDS.endTime);
                tvProfession.setText(workExperienceDS.positionName);
                tvCompanyName.setText(workExperienceDS.companyName);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The edit screen receives the role, the entry itself, its company name
                        // and the EDIT mode string.
                        EditWorkExperienceActivity.actionStar(EditRoleInfoActivity.this, roleInfoDS,
                                workExperienceDS, workExperienceDS.companyName, EDIT_WORK_EXPERIENCE);
                    }
                });
            } else {
                final EducationalExperienceDS educationalExperienceDS = (EducationalExperienceDS) serializable;
                tvTime.setText(educationalExperienceDS.startTime + "-" + educationalExperienceDS.endTime);
                tvProfession.setText(educationalExperienceDS.schoolName);
                // Degree and major are joined by a bar, such as "Bachelor|Physics".
                tvCompanyName.setText(educationalExperienceDS.educationBG + "|" + educationalExperienceDS.major);
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditEducationExperienceActivity.actionStar(EditRoleInfoActivity.this, roleInfoDS,
                                educationalExperienceDS, educationalExperienceDS.schoolName, EDIT_EDUCATION_EXPERIENCE);
                    }
                });
            }
        }
    }

    private class PersonalLabelAdapter extends RecyclerAdapter<PersonalLabelDS>{
        @Override
        protected ViewHolder<PersonalLabelDS> onCreateViewHolder(View root, int viewType) {
            return new PersonalLabelHolder(root);
        }

        @Override
        protected int getItemViewType(int position, PersonalLabelDS personalLabelDS) {
            // Labels reuse the item_edit_interests_child layout.
            return R.layout.item_edit_interests_child;
        }
    }

    class PersonalLabelHolder extends RecyclerAdapter.ViewHolder<PersonalLabelDS>{

        @BindView(R.id.tvHobbyValue)
        TextView tvHobbyValue;

        public PersonalLabelHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final PersonalLabelDS personalLabelDS) {
            // Labels added from this screen are saved only after they receive their server id, so
            // tapping one of them here deletes it.
            tvHobbyValue.setText(personalLabelDS.targ);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    upDataPersonalLabel(personalLabelDS);
                }
            });
        }
    }

    // A label without a server id is added; one that already has an id is deleted
    private void upDataPersonalLabel(final PersonalLabelDS personalLabelDS){
        // The dialog is shown before either request and dismissed in every success and error
        // branch below.
        loadingDialog.show();
        if(personalLabelDS.personalLabelId==0) {

            // Only roleId and targ go into the add request body, serialised by gson.
            PersonalLabel p= new PersonalLabel();
            p.roleId=personalLabelDS.roleId;
            p.targ=personalLabelDS.targ;

            OkGo.<String>post("http://app.example/rice-main-business/nimserver/user/targs")
                    .upJson(gson.toJson(p))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // The new server id is read from msg.id in the response. The label
                                // is saved locally only after that, so a failed parse leaves both
                                // the table and the list unchanged.
                                personalLabelDS.personalLabelId=jsonObject.getJSONObject("msg").getInt("id");
                                personalLabelDS.save();
                                // The shared list gains the label, and the adapter is refreshed
                                // from it.
                                personalLabelDSList.add(personalLabelDS);
                                personalLabelAdapter.replace(personalLabelDSList);
                                loadingDialog.dismiss();
                                Toast.makeText(EditRoleInfoActivity.this,"增添成功",Toast.LENGTH_SHORT).show();
                                // The input is cleared only on success, which leaves the text in
                                // place for a retry after an error.
                                etInputLabel.setText("");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                loadingDialog.dismiss();
                                Toast.makeText(EditRoleInfoActivity.this,"增添异常,请稍后重试",Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            loadingDialog.dismiss();
                            Toast.makeText(EditRoleInfoActivity.this,"增添异常,请稍后重试",Toast.LENGTH_SHORT).show();
                        }
                    });
        }else{
            // Deletion is sent as a GET with the label's id as a query parameter.
            OkGo.<String>get("http://app.example/rice-main-business/nimserver/user/targs")
                    .params("id",personalLabelDS.personalLabelId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Local rows with this server id are deleted, then the same object is
                            // removed from the in-memory list.
                            DataSupport.deleteAll(PersonalLabelDS.class,"personalLabelId=?",
                                    personalLabelDS.personalLabelId+"");
                            personalLabelDSList.remove(personalLabelDS);
                            // When the list is empty, the adapter is cleared instead of refreshed
                            // from it.
                            if(personalLabelDSList.size()>0){
                                personalLabelAdapter.replace(personalLabelDSList);
                            }else{
                                personalLabelAdapter.clear();
                            }
                            loadingDialog.dismiss();

                            Toast.makeText(EditRoleInfoActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // On failure the label stays in both the table and the list.
                            loadingDialog.dismiss();
                            Toast.makeText(EditRoleInfoActivity.this,"删除异常,请稍后重试",Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the image viewer first; the activity closes only when the viewer reports
        // the press as not handled.
        if (imageWatcher.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
