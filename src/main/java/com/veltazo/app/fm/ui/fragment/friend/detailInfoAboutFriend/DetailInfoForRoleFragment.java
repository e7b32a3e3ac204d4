/*
 * Shows another role's profile read-only: personal fields, an album strip, work and education
 * histories, and hobbies grouped by type. onAttach pulls the role record and the image viewer from
 * the host activity. onCreateView then runs initData, which picks the record type, the role id and
 * the album URLs, before initUI binds the views and fills each section from that record or from
 * local database rows filtered by the role id. Each section sets a has-info flag, and the empty
 * hint shows only when all five stay false. The hobby type rows share currentHobbyType and
 * hobbyMap and rebind together on each tab click.
 */
package com.veltazo.app.fm.ui.fragment.friend.detailInfoAboutFriend;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.Picture;
import com.veltazo.app.fm.bean.role.Hobby;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AttentionDS;
import com.veltazo.app.fm.common.util.db.entity.ds.EducationalExperienceDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FansDS;
import com.veltazo.app.fm.common.util.db.entity.ds.FriendDS;
import com.veltazo.app.fm.common.util.db.entity.ds.HobbyDS;
import com.veltazo.app.fm.common.util.db.entity.ds.StrangerDS;
import com.veltazo.app.fm.common.util.db.entity.ds.WorkExperienceDS;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.common.util.glide.GlideUtil;
import com.veltazo.app.fm.common.widget.recyclerView.AutoLineFeedLayoutManager;
import com.veltazo.app.fm.ui.activity.main.friend.friendDetailInfoAndSetting.RoleDetailInfoActivity;
import com.veltazo.app.fm.ui.fragment.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.litepal.crud.DataSupport;

/**
 * 展示对方基本资料的界面fragment
 */

public class DetailInfoForRoleFragment extends BaseFragment {
    /**
     * Made visible by initUI only when every section found nothing; no code here hides it again.
     */
    @BindView(R.id.tvNoInfoHint)
    TextView tvNoInfoHint;
    @BindView(R.id.rlPictureRoot)
    View rlPictureRoot;
    //展示相册的recycleview
    @BindView(R.id.rcvPictureShow)
    RecyclerView rcvPictureSHow;
    //第五张图片的地址(4)
    private String fifthPicture = null;
    /**
     * Viewer owned by the host activity and fetched in onAttach; album clicks open it with the
     * tapped image, the collected image views and a URL list.
     */
    private ImageWatcher imageWatcher;
    //展示相册的图片集合(1~5)
    private List<Picture> showAlbumList = null;


    @BindView(R.id.tvNationValue)
    TextView tvNationValue;

    @BindView(R.id.tvNation)
    TextView tvNation;

    @BindView(R.id.tvMonologueValue)
    TextView tvMonologueValue;

    @BindView(R.id.tvMonologue)
    TextView tvMonologue;

    @BindView(R.id.tvNativePlaceValue)
    TextView tvNativePlaceValue;

    @BindView(R.id.tvNativePlace)
    TextView tvNativePlace;

    @BindView(R.id.tvWeightValue)
    TextView tvWeightValue;

    @BindView(R.id.tvWeight)
    TextView tvWeight;

    @BindView(R.id.tvProfessionValue)
    TextView tvProfessionValue;

    @BindView(R.id.tvProfession)
    TextView tvProfession;

    @BindView(R.id.tvEducationBGValue)
    TextView tvEducationBGValue;

    @BindView(R.id.tvEducationBG)
    TextView tvEducationBG;

    @BindView(R.id.tvHeightValue)
    TextView tvHeightValue;

    @BindView(R.id.tvEmotionStatue)
    TextView tvEmotionStatue;

    @BindView(R.id.tvEmotionStatueValue)
    TextView tvEmotionStatueValue;

    /**
     * Type string of the selected hobby tab, shared by all type rows. initInterestsUI sets it to
     * the first non-empty type, tab clicks change it, and each row bind parses it as a number to
     * choose the highlight and the value list.
     */
    private String currentHobbyType = "";

    private HobbyTypeAdapter hobbyTypeAdapter;

    /**
     * Labels indexed by the parsed hobby type minus one, so a type of 1 reads the first label and
     * 15 the last; a type outside 1 to 15 throws when a type row binds.
     */
    private String[] hobbyTypeName = {"喜欢的影视", "喜欢的音乐", "喜欢的读物", "喜欢的游戏", "我的生活", "喜欢的饮食", "我的收藏",
            "我的时尚", "喜欢的APP", "喜欢的科技", "喜欢的汽车", "喜欢的名人", "想去的地方", "去过的地方", "其它爱好"};

    /**
     * 关于角色卡个人信息管理
     */
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.llPersonalInfo)
    View llPersonalInfo;
    @BindView(R.id.tvEditPersonalInfo)
    View tvEditPersonalInfo;
    /**
     * initData sets at most one of these four role records, chosen by the runtime type of
     * serializable; the others stay null.
     */
    private FriendDS friendDS;
    private AttentionDS attentionDS;
    private FansDS fansDS;
    private StrangerDS strangerDS;
    /**
     * Role id as a string, used as the roleId filter for the work, education and hobby queries; it
     * stays null if serializable matches none of the four record types.
     */
    private String adverseRoleId;
    //个人信息
    private boolean isHasPernalInfo = false;
    /**
     * Section flags: each is set by its init method during initUI and read together at the end of
     * initUI to decide the empty hint.
     */
    private boolean isHasPicture = false;
    private boolean isHasWorkInfo = false;
    private boolean isHasInterestInfo = false;
    private boolean isHasEducationInfo = false;


    /**
     * Role record handed over by the host activity in onAttach; initData switches on its runtime
     * type.
     */
    private Serializable serializable;

    /**
     * Album image views collected as rows bind, passed to the image viewer alongside the URL list;
     * AlbumHolder adds each view once, in bind order.
     */
    private List<ImageView> albumImageViewList;
    /**
     * Holds every album URL when the album has more than five pictures and stays empty otherwise,
     * while basePictureList holds the first five, or all when there are fewer; both lists are
     * created only for a non-empty album.
     */
    private List<String> morePictureList; //存放相册中更多图片
    private List<String> basePictureList; //存放相册中最多5张图片
    //关于职业信息管理

    @BindView(R.id.tvAddWorkExperience)
    TextView tvAddWorkExperience;
    @BindView(R.id.rcvShowWork)
    RecyclerView rcvShowWork;
    @BindView(R.id.rlWorkRoot)
    View rlWorkRoot;
    @BindView(R.id.llWorkInfo)
    View llWorkInfo;
    /**
     * Created on the first non-empty work load, so a repeat call reuses the manager already
     * attached.
     */
    private LinearLayoutManager workLinearLayoutManager;

    //关于教育背景管理
    @BindView(R.id.rcvShowEducation)
    RecyclerView rcvShowEducation;
    @BindView(R.id.llEducationInfo)
    View llEducationInfo;
    @BindView(R.id.tvAddEducationExperience)
    TextView tvAddEducationExperience;
    @BindView(R.id.rlEducationRoot)
    View rlEducationRoot;
    private LinearLayoutManager educationLayoutManager;

    //兴趣爱好数据集合初始化
    private List<List<HobbyDS>> hobbyListList;
    private List<HobbyDS> collectList; //我的收藏
    private List<HobbyDS> musicList; //音乐
    private List<HobbyDS> lifeList; //生活
    private List<HobbyDS> scienceList; //科技
    private List<HobbyDS> otherList; //其它
    private List<HobbyDS> bookList; //读物
    private List<HobbyDS> carList; //车
    private List<HobbyDS> fashionList; //时尚
    private List<HobbyDS> appList; //app
    private List<HobbyDS> famousPersonList; //名人
    private List<HobbyDS> gameList; //游戏
    private List<HobbyDS> hadGoToList; //去过的地方
    private List<HobbyDS> foodList; //饮食
    private List<HobbyDS> movieList; //影视
    private List<HobbyDS> wantToGoList; //想去的地方

    //兴趣爱好:类型+相关兴趣
    private Map<String, List<HobbyDS>> hobbyMap;

    @BindView(R.id.llInterestInfo)
    View llInterestInfo;

    @BindView(R.id.tvEditHobby)
    TextView tvEditHobby;
    @BindView(R.id.rcvShowHobbyType)
    RecyclerView rcvShowHobbyType;

    /**
     * Album entries parsed by initRoleAlbumData and never null after initData. Its size, not the
     * size of the shown list, decides which URL list the viewer gets.
     */
    private List<Picture> pictureList;
    /**
     * Work and education use the same adapter class; each adapter is reused and cleared on a
     * repeat load.
     */
    private WorkOrEducationAdapter workAdapter;
    private WorkOrEducationAdapter educationAdapter;

    /**
     * initData must run before initUI: it fills pictureList and adverseRoleId, which the album and
     * database-backed sections read, and it depends on serializable having been set earlier in
     * onAttach.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_detail_info_for_role_fragment, null);
        initData();
        initUI(view);
        initEvent();
        return view;
    }

    /**
     * Casts the host to RoleDetailInfoActivity, so any other host activity throws
     * ClassCastException here; the role record and the viewer are read once, at attach time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        RoleDetailInfoActivity activity= (RoleDetailInfoActivity) context;
        serializable = activity.getRoleInfo();
        imageWatcher = activity.getImageWatcher();
    }

    /**
     * Binds the views, then fills the five sections in order; each section sets its own flag,
     * which the final check reads, so that check must stay last.
     */
    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this, view);
        // Hides the edit and add controls, leaving every section display-only.
        tvEditPersonalInfo.setVisibility(View.GONE);
        tvAddWorkExperience.setVisibility(View.GONE);
        tvAddEducationExperience.setVisibility(View.GONE);
        tvEditHobby.setVisibility(View.GONE);
        initPersonalInfoUI();
        initRoleAlbumUI();
        initWorkExperienceUI();
        initEducationExperienceUI();
        initInterestsUI();
        if (!isHasPicture&&!isHasPernalInfo&&!isHasWorkInfo&&!isHasInterestInfo&&!isHasEducationInfo){
            tvNoInfoHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 兴趣爱好管理
     */
    private void initInterestsUI() {
        // Loads every hobby row for the role and sorts the rows into fifteen buckets;
        // hobbyListList keeps the buckets in a fixed order, so the type list built below comes out
        // in that order too.
        List<HobbyDS> hobbyDSList = DataSupport.where("roleId=?", adverseRoleId).find(HobbyDS.class);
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
        // Each type string is parsed as an integer, so a non-numeric type throws; a number that
        // matches no case is dropped from every bucket.
        if (hobbyDSList.size() > 0) {
            isHasInterestInfo = true;
            llInterestInfo.setVisibility(View.VISIBLE);
            for (int i = 0; i < hobbyDSList.size(); i++) {
                switch (Integer.parseInt(hobbyDSList.get(i).type)) {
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
        } else {
            isHasInterestInfo = false;
            llInterestInfo.setVisibility(View.GONE);
        }
        // Takes the first hobby of each non-empty bucket as that type's representative and maps
        // the type string to the whole bucket. Example: a role with two music hobbies and one game
        // hobby gives a typeList of one music and one game entry, and hobbyMap gets two keys.
        List<HobbyDS> typeList = new ArrayList<>();
        for (int i = 0; i < hobbyListList.size(); i++) {
            if (hobbyListList.get(i).size() > 0) {
                hobbyMap.put(hobbyListList.get(i).get(0).type, hobbyListList.get(i));
                typeList.add(hobbyListList.get(i).get(0));
            }
        }
        LogUtil.d("typeList", typeList.size() + "");
        // With no hobbies the type list never gets an adapter and hobbyTypeAdapter stays null.
        if (typeList.size() > 0) {
            // The loop below reads keys 0 to size minus one, so the split map must be keyed by
            // consecutive indexes from zero. Each value becomes one tab row, and a row can show at
            // most four tabs because the holder has four text views.
            Map<Integer, List<HobbyDS>> map = GeneralUtil.spiltList(typeList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcvShowHobbyType.setNestedScrollingEnabled(false);
            rcvShowHobbyType.setLayoutManager(linearLayoutManager);
            hobbyTypeAdapter = new HobbyTypeAdapter();
            // The first non-empty type in bucket order starts selected, so in the example above
            // the music tab starts highlighted and its values are shown.
            currentHobbyType = typeList.get(0).type;
            List<Hobby> hobbyList = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) {
                Hobby hobby = new Hobby();
                hobby.hobbyDSList = map.get(i);
                hobbyList.add(hobby);
            }
            hobbyTypeAdapter.add(hobbyList);
            rcvShowHobbyType.setAdapter(hobbyTypeAdapter);
        }
    }

    /**
     * 关于相册功能
     */
    private void initRoleAlbumUI() {
        // Needs pictureList from initData; an empty album hides the whole section and leaves both
        // URL lists null.
        if (pictureList.size() > 0) {
            isHasPicture = true;
            rlPictureRoot.setVisibility(View.VISIBLE);
            morePictureList= new ArrayList<>();
            basePictureList = new ArrayList<>();
            // Example: seven pictures give five thumbnails, a basePictureList with the first five
            // URLs and a morePictureList with all seven; five or fewer pictures show every picture
            // and fill only basePictureList.
            if (pictureList.size() > 5) {
                // subList returns a view backed by pictureList, not a separate list.
                showAlbumList = pictureList.subList(0, 5);
                fifthPicture = pictureList.get(4).url;
                for (int i = 0; i < pictureList.size(); i++) {
                    //存放更多
                    morePictureList.add(pictureList.get(i).url);
                    //存放最多5张
                    if (i < 5) {
                        basePictureList.add(pictureList.get(i).url);
                    }
                }
            } else {
                showAlbumList = pictureList;
                for (int i = 0; i < showAlbumList.size(); i++) {
                    basePictureList.add(showAlbumList.get(i).url);
                }
            }
            // Horizontal strip, so at most five pictures ever get a row.
            rcvPictureSHow.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            AlbumAdapter adapter = new AlbumAdapter();
            adapter.add(showAlbumList);
            rcvPictureSHow.setAdapter(adapter);
        } else {
            rlPictureRoot.setVisibility(View.GONE);
        }
    }
    /**
     * Splits the album field of whichever role record is set on commas, one Picture per piece; the
     * else-if chain reads only the first non-null record. Example: a,b,c gives three pictures and
     * a null or empty field gives none, and because String.split drops trailing empty pieces, a,b,
     * gives two.
     */
    private void initRoleAlbumData() {
        // A fresh list is made even when no record is set, so later size checks never see null.
        pictureList = new ArrayList<>();
        if (friendDS != null) {
            if (friendDS.album!=null&&!friendDS.album.equals("")) {
                String[] urls = friendDS.album.split(",");
                for (String url : urls) {
                    LogUtil.d("地址", url + "");
                    Picture picture = new Picture();
                    picture.url = url;
                    pictureList.add(picture);
                }
            }

        } else if (attentionDS != null) {
            if (attentionDS.album!=null&&!attentionDS.album.equals("")) {
                String[] urls = attentionDS.album.split(",");
                for (String url : urls) {
                    LogUtil.d("地址", url + "");
                    Picture picture = new Picture();
                    picture.url = url;
                    pictureList.add(picture);
                }
            }

        } else if (fansDS != null) {
            if (fansDS.album!=null&&!fansDS.album.equals("")) {
                String[] urls = fansDS.album.split(",");
                for (String url : urls) {
                    LogUtil.d("地址", url + "");
                    Picture picture = new Picture();
                    picture.url = url;
                    pictureList.add(picture);
                }
            }

        } else if (strangerDS != null) {
            if (strangerDS.album!=null&&!strangerDS.album.equals("")) {
                String[] urls = strangerDS.album.split(",");
                for (String url : urls) {
                    LogUtil.d("地址", url + "");
                    Picture picture = new Picture();
                    picture.url = url;
                    pictureList.add(picture);
                }
            }

        }
    }
    /**
     * Each non-empty field fills its value and its label and marks personal info as present; a
     * null or empty field leaves both text views untouched. The friend record is checked on its
     * own and the other three form an else-if chain, which is enough because initData sets at most
     * one record.
     */
    private void initPersonalInfoUI() {
        if (friendDS != null) {
            if (friendDS.emotionalState != null&&!friendDS.emotionalState.equals("")) {
                tvEmotionStatue.setText("情感状态：");
                tvEmotionStatueValue.setText(friendDS.emotionalState);
                isHasPernalInfo = true;
            }
            if (friendDS.height != null&&!friendDS.height.equals("")) {
                tvHeightValue.setText(friendDS.height);
                tvHeight.setText("身高：");
                isHasPernalInfo = true;
            }
            if (friendDS.education != null&&!friendDS.education.equals("")) {
                tvEducationBGValue.setText(friendDS.education);
                tvEducationBG.setText("学历：");
                isHasPernalInfo = true;
            }
            if (friendDS.occupation != null&&!friendDS.occupation.equals("")) {
                tvProfessionValue.setText(friendDS.occupation);
                tvProfession.setText("职业：");
                isHasPernalInfo = true;
            }
            if (friendDS.weight != null&&!friendDS.weight.equals("")) {
                tvWeightValue.setText(friendDS.weight);
                tvWeight.setText("体重：");
                isHasPernalInfo = true;
            }
            if (friendDS.orgin != null&&!friendDS.orgin.equals("")) {
                tvNativePlaceValue.setText(friendDS.orgin);
                tvNativePlace.setText("籍贯：");
                isHasPernalInfo = true;
            }
            if (friendDS.nation != null&&!friendDS.nation.equals("")) {
                tvNationValue.setText(friendDS.nation);
                tvNation.setText("民族：");
                isHasPernalInfo = true;
            }
            if (friendDS.myText != null&&!friendDS.myText.equals("")&&!friendDS.myText.equals("")) {
                tvMonologueValue.setText(friendDS.myText);
                tvMonologue.setText("个性签名：");
                isHasPernalInfo = true;
            }
        }
        if (attentionDS != null) {
            if (attentionDS.emotionalState != null&&!attentionDS.emotionalState.equals("")) {
                tvEmotionStatue.setText("情感状态：");
                tvEmotionStatueValue.setText(attentionDS.emotionalState);
                isHasPernalInfo = true;
            }
            if (attentionDS.height != null&&!attentionDS.height.equals("")) {
                tvHeightValue.setText(attentionDS.height);
                tvHeight.setText("身高：");
                isHasPernalInfo = true;
            }
            if (attentionDS.education != null&&!attentionDS.education.equals("")) {
                tvEducationBGValue.setText(attentionDS.education);
                tvEducationBG.setText("学历：");
                isHasPernalInfo = true;
            }
            if (attentionDS.occupation != null&&!attentionDS.occupation.equals("")) {
                tvProfessionValue.setText(attentionDS.occupation);
                tvProfession.setText("职业");
                isHasPernalInfo = true;
            }
            if (attentionDS.weight != null&&!attentionDS.weight.equals("")) {
                tvWeightValue.setText(attentionDS.weight);
                tvWeight.setText("体重：");
                isHasPernalInfo = true;
            }
            if (attentionDS.orgin != null&&!attentionDS.orgin.equals("")) {
                tvNativePlaceValue.setText(attentionDS.orgin);
                tvNativePlace.setText("籍贯：");
                isHasPernalInfo = true;
            }
            if (attentionDS.nation != null&&!attentionDS.nation.equals("")) {
                tvNationValue.setText(attentionDS.nation);
                tvNation.setText("民族：");
                isHasPernalInfo = true;
            }
            if (attentionDS.myText != null&&!attentionDS.myText.equals("")&&!attentionDS.myText.equals("")) {
                tvMonologueValue.setText(attentionDS.myText);
                tvMonologue.setText("个性签名：");
                isHasPernalInfo = true;
            }
        } else if (fansDS != null) {
            if (fansDS.emotionalState != null&&!fansDS.emotionalState.equals("")) {
                tvEmotionStatue.setText("情感状态：");
                tvEmotionStatueValue.setText(fansDS.emotionalState);
                isHasPernalInfo = true;
            }
            if (fansDS.height != null&&!fansDS.height.equals("")) {
                tvHeightValue.setText(fansDS.height);
                tvHeight.setText("身高：");
                isHasPernalInfo = true;
            }
            if (fansDS.education != null&&!fansDS.education.equals("")) {
                tvEducationBGValue.setText(fansDS.education);
                tvEducationBG.setText("学历：");
                isHasPernalInfo = true;
            }
            if (fansDS.occupation != null&&!fansDS.occupation.equals("")) {
                tvProfessionValue.setText(fansDS.occupation);
                tvProfession.setText("职业");
                isHasPernalInfo = true;
            }
            if (fansDS.weight != null&&!fansDS.weight.equals("")) {
                tvWeightValue.setText(fansDS.weight);
                tvWeight.setText("体重：");
                isHasPernalInfo = true;
            }
            if (fansDS.orgin != null&&!fansDS.orgin.equals("")) {
                tvNativePlaceValue.setText(fansDS.orgin);
                tvNativePlace.setText("籍贯：");
                isHasPernalInfo = true;
            }
            if (fansDS.nation != null&&!fansDS.nation.equals("")) {
                tvNationValue.setText(fansDS.nation);
                tvNation.setText("民族：");
                isHasPernalInfo = true;
            }
            if (fansDS.myText != null&&!fansDS.myText.equals("")) {
                tvMonologueValue.setText(fansDS.myText);
                tvMonologue.setText("个性签名：");
                isHasPernalInfo = true;
            }
        } else if (strangerDS != null) {
            if (strangerDS.emotionalState != null&&!strangerDS.emotionalState.equals("")) {
                tvEmotionStatue.setText("情感状态：");
                tvEmotionStatueValue.setText(strangerDS.emotionalState);
                isHasPernalInfo = true;
            }
            if (strangerDS.height != null&&!strangerDS.height.equals("")) {
                tvHeightValue.setText(strangerDS.height);
                tvHeight.setText("身高：");
                isHasPernalInfo = true;
            }
            if (strangerDS.education != null&&!strangerDS.education.equals("")) {
                tvEducationBGValue.setText(strangerDS.education);
                tvEducationBG.setText("学历：");
                isHasPernalInfo = true;
            }
            if (strangerDS.occupation != null&&!strangerDS.occupation.equals("")) {
                tvProfessionValue.setText(strangerDS.occupation);
                tvProfession.setText("职业");
                isHasPernalInfo = true;
            }
            if (strangerDS.weight != null&&!strangerDS.weight.equals("")) {
                tvWeightValue.setText(strangerDS.weight);
                tvWeight.setText("体重：");
                isHasPernalInfo = true;
            }
            if (strangerDS.orgin != null&&!strangerDS.orgin.equals("")) {
                tvNativePlaceValue.setText(strangerDS.orgin);
                tvNativePlace.setText("籍贯：");
                isHasPernalInfo = true;
            }
            if (strangerDS.nation != null&&!strangerDS.nation.equals("")) {
                tvNationValue.setText(strangerDS.nation);
                tvNation.setText("民族：");
                isHasPernalInfo = true;
            }
            if (strangerDS.myText != null&&!strangerDS.myText.equals("")&&!strangerDS.myText.equals("")) {
                tvMonologueValue.setText(strangerDS.myText);
                tvMonologue.setText("个性签名：");
                isHasPernalInfo = true;
            }
        }
        // Only hides the block; nothing in this class makes it visible again.
        if (!isHasPernalInfo){
            llPersonalInfo.setVisibility(View.GONE);
        }
    }


    /**
     * Loads the role's work rows from the local database. On a repeat call the layout manager and
     * adapter are reused and the adapter is cleared first, so entries are not appended twice.
     */
    private void initWorkExperienceUI() {
        rcvShowWork.setNestedScrollingEnabled(false);
        List<WorkExperienceDS> workExperienceDSList = DataSupport.where("roleId=?", adverseRoleId).find(WorkExperienceDS.class);
        LogUtil.d("EditEvent", workExperienceDSList.size() + "");
        if (workExperienceDSList.size() > 0) {
            isHasWorkInfo = true;
            rlWorkRoot.setVisibility(View.VISIBLE);
            llWorkInfo.setVisibility(View.VISIBLE);
            if (workLinearLayoutManager == null) {
                workLinearLayoutManager = new LinearLayoutManager(getActivity());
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
        } else {
            llWorkInfo.setVisibility(View.GONE);
            rlWorkRoot.setVisibility(View.GONE);
            isHasWorkInfo = false;
        }
    }

    /**
     * Same flow as the work section, for education rows; both lists use WorkOrEducationAdapter,
     * whose holder tells the two row types apart.
     */
    private void initEducationExperienceUI() {
        rcvShowEducation.setNestedScrollingEnabled(false);
        List<EducationalExperienceDS> educationalExperienceDSList = DataSupport.where("roleId=?", adverseRoleId).find(EducationalExperienceDS.class);
        if (educationalExperienceDSList.size() > 0) {
            isHasEducationInfo = true;
            llEducationInfo.setVisibility(View.VISIBLE);
            rlEducationRoot.setVisibility(View.VISIBLE);
            if (educationLayoutManager == null) {
                educationLayoutManager = new LinearLayoutManager(getActivity());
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
        } else {
            llEducationInfo.setVisibility(View.GONE);
            rlEducationRoot.setVisibility(View.GONE);
            isHasEducationInfo = false;
        }
    }

    /**
     * Picks the role record by its runtime type and stores the role id as a string, for example a
     * FriendDS with friendRoleId 42 gives "42". It then builds pictureList and touches no views,
     * which is why it can run before ButterKnife binds them.
     */
    @Override
    protected void initData() {
        if (serializable instanceof FriendDS) {
            friendDS = (FriendDS) serializable;
            adverseRoleId = friendDS.friendRoleId + "";
        } else if (serializable instanceof AttentionDS) {
            attentionDS = (AttentionDS) serializable;
            adverseRoleId = attentionDS.attentionRoleId + "";
        }else if (serializable instanceof FansDS){
            fansDS = (FansDS) serializable;
            adverseRoleId=fansDS.fansRoleId+"";
        }else if (serializable instanceof StrangerDS){
            strangerDS = (StrangerDS) serializable;
            adverseRoleId=strangerDS.strangerRoleId+"";
        }
        initRoleAlbumData();
        // Reset on each view creation, so image views from an earlier view are not handed to the
        // viewer.
        albumImageViewList = new ArrayList<>();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * One row of up to four type tabs; binding reads currentHobbyType and hobbyMap from the
     * fragment, and a tab click rebinds every row through hobbyTypeAdapter.
     */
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

        @Override
        protected void onBind(Hobby hobby) {
            List<TextView> textViewList = new ArrayList<>();
            textViewList.add(tvHobbyValue);
            textViewList.add(tvHobbyValue1);
            textViewList.add(tvHobbyValue2);
            textViewList.add(tvHobbyValue3);
            // All four tabs are hidden first because holders are reused; only tabs that have an
            // entry are shown again.
            for (TextView textView : textViewList) {
                textView.setVisibility(View.GONE);
            }
            StringBuilder sb = new StringBuilder();
            // Index i picks both the tab and the label, so a chunk with more than four entries
            // would run past textViewList.
            for (int i = 0; i < hobby.hobbyDSList.size(); i++) {
                textViewList.get(i).setVisibility(View.VISIBLE);
                // sb collects the row's labels with no separator, for example types 1 and 2 give
                // 喜欢的影视喜欢的音乐; this string later tests whether the row holds the selected type.
                sb.append(hobbyTypeName[Integer.parseInt(hobby.hobbyDSList.get(i).type) - 1]);
                textViewList.get(i).setText(hobbyTypeName[Integer.parseInt(hobby.hobbyDSList.get(i).type) - 1]);
                textViewList.get(i).setTag(hobbyTypeName[Integer.parseInt(hobby.hobbyDSList.get(i).type) - 1]);
                // The selected tab gets white text on the highlighted shape; the other tabs get
                // grey text on the plain shape.
                if (currentHobbyType.equals(hobby.hobbyDSList.get(i).type)) {
                    textViewList.get(i).setTextColor(getActivity().getResources().getColor(R.color.color_ffffff));
                    textViewList.get(i).setBackgroundResource(R.drawable.shape_12_8362d9);
                } else {
                    textViewList.get(i).setTextColor(getActivity().getResources().getColor(R.color.color999999));
                    textViewList.get(i).setBackgroundResource(R.drawable.shape_12_f2f4f5);
                }
                // finalI captures i for the listener. A click selects this tab's type and rebinds
                // the whole type list, so the highlight and the visible value list move together.
                final int finalI = i;
                textViewList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentHobbyType = hobby.hobbyDSList.get(finalI).type;
                        hobbyTypeAdapter.notifyDataSetChanged();
                    }
                });
            }
            // Only the row whose joined labels contain the selected type's label shows its value
            // list. Parsing currentHobbyType requires it to hold the numeric type that
            // initInterestsUI sets before any row binds.
            rcvShowHobbyValue.setTag(sb.toString());
            if (rcvShowHobbyValue.getTag().toString().contains(hobbyTypeName[Integer.parseInt(currentHobbyType) - 1])) {
                rcvShowHobbyValue.setVisibility(View.VISIBLE);
            } else {
                rcvShowHobbyValue.setVisibility(View.GONE);
            }

            // Each bind builds a fresh layout manager and adapter filled from hobbyMap with the
            // selected type's hobbies, not this row's own, so every row holds the same values and
            // the visibility check above decides which row shows them.
            AutoLineFeedLayoutManager autoLineFeedLayoutManager = new AutoLineFeedLayoutManager();
            autoLineFeedLayoutManager.setAutoMeasureEnabled(true);
            rcvShowHobbyValue.setLayoutManager(autoLineFeedLayoutManager);
            HobbyValueAdapter hobbyValueAdapter = new HobbyValueAdapter();
            hobbyValueAdapter.add(hobbyMap.get(currentHobbyType));
            rcvShowHobbyValue.setAdapter(hobbyValueAdapter);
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

    private class HobbyValueAdapter extends RecyclerAdapter<HobbyDS> {

        @Override
        protected ViewHolder<HobbyDS> onCreateViewHolder(View root, int viewType) {
            return new HobbyValueHolder(root);
        }

        /**
         * The view type is the row layout id, so all items share one type and one layout; the
         * other adapters here follow the same rule.
         */
        @Override
        protected int getItemViewType(int position, HobbyDS hobbyDS) {
            return R.layout.item_show_hooby_value;
        }
    }

    class AlbumHolder extends RecyclerAdapter.ViewHolder<Picture> {

        @BindView(R.id.ivShowPicture)
        ImageView ivPicture;


        public AlbumHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(Picture picture) {
            // The contains check stops a rebound view from being added twice; the list grows only
            // with views that have been bound.
            if (!albumImageViewList.contains(ivPicture)) {
                albumImageViewList.add(ivPicture);
            }
            // Glide first crops the image to fill the view, then applies the rounded transform.
            GlideUtil.load(getActivity(), picture.url, ivPicture,
                    new RequestOptions().transforms(new CenterCrop(), new GlideRoundTransform()));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full album size picks the URL list: with more than five pictures every
                    // URL is passed, otherwise the up to five shown URLs, together with the tapped
                    // view and the collected image views.
                    if (pictureList.size() > 5) {
                        imageWatcher.show(ivPicture, albumImageViewList, morePictureList);
                    } else {
                        imageWatcher.show(ivPicture, albumImageViewList, basePictureList);
                    }

                }
            });
        }
    }

    private class HobbyTypeAdapter extends RecyclerAdapter<Hobby> {

        @Override
        protected ViewHolder<Hobby> onCreateViewHolder(View root, int viewType) {
            return new HobbyTypeHolder(root);
        }

        @Override
        protected int getItemViewType(int position, Hobby hobby) {
            return R.layout.item_show_hooby_type;
        }
    }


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

        @Override
        protected void onBind(Serializable serializable) {
            // INVISIBLE rather than GONE keeps the space of the edit slot, so the row layout does
            // not shift.
            tvEdit.setVisibility(View.INVISIBLE);
            // Anything that is not a WorkExperienceDS is cast to EducationalExperienceDS, so the
            // adapter must hold only these two types. Times are joined with a dash, for example a
            // start of 2015 and an end of 2019 show 2015-2019; an education row shows the school
            // in the profession slot and the degree and major joined by a bar.
            if (serializable instanceof WorkExperienceDS) {
                WorkExperienceDS workExperienceDS = (WorkExperienceDS) serializable;
                tvTime.setText(workExperienceDS.startTime + "-" + workExperienceDS.endTime);
                tvProfession.setText(workExperienceDS.positionName);
                tvCompanyName.setText(workExperienceDS.companyName);
            } else {
                EducationalExperienceDS educationalExperienceDS = (EducationalExperienceDS) serializable;
                tvTime.setText(educationalExperienceDS.startTime + "-" + educationalExperienceDS.endTime);
                tvProfession.setText(educationalExperienceDS.schoolName);
                tvCompanyName.setText(educationalExperienceDS.educationBG + "|" + educationalExperienceDS.major);
            }

        }
    }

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
}
