/*
 * Shows a role's interests grouped by category, and opens a per-category editor when a category
 * row is tapped. initData reads the role from the launch intent, loads its HobbyDS rows through
 * LitePal and sorts them by numeric type into one list per category. It stores these lists in
 * hobbyMap under labels from the hobbyType string array, and initUI feeds the category entries to
 * HobbyTypeAdapter. Each bound category row records its DetailHobbyAdapter in
 * detailHobbyAdapterMap, which onEvent uses to refresh that category after an EditRoleEvent.
 */
package com.veltazo.app.fm.ui.activity.main.role.interests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.role.Hobby;
import com.veltazo.app.fm.common.util.db.entity.ds.HobbyDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.widget.recyclerView.AutoLineFeedLayoutManager;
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
import org.litepal.crud.DataSupport;

/**
 * 编辑角色兴趣爱好页面
 */

public class EditInterestsDataActivity extends BaseActivity implements
        View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.rcvHobbyType)
    RecyclerView rcvHobbyType;

    /**
     * The role being shown; it is read from the extra that actionStar writes and passed on to the
     * detail editor.
     */
    private RoleInfoDS roleInfoDS;

    /**
     * Category lists in display order: eighteen slots, with one shared empty list at positions 4,
     * 9 and 14 for spacer rows; slot i pairs with the i-th hobbyType string and with ins[i].
     */
    private List<List<HobbyDS>> hobbyListList;
    // 电影
    private List<HobbyDS> movieList;
    //音乐
    private List<HobbyDS> musicList;
    // 书籍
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
     * One Hobby per hobbyType string, holding its label and numeric type, in the order the outer
     * list shows them.
     */
    private List<Hobby> hobbyTypeList;
    /**
     * Values per category label; rows read from this map when bound, and onEvent puts a copy of
     * edited lists here so later rebinds show them.
     */
    private Map<String, List<HobbyDS>> hobbyMap;
    /**
     * Adapter of the most recently bound row for each label; only HobbyTypeHolder.onBind fills it,
     * so a label has an entry only after its row has been bound.
     */
    private Map<String, DetailHobbyAdapter> detailHobbyAdapterMap;

    private HobbyTypeAdapter hobbyTypeAdapter;

    /**
     * The role must be Serializable, because initData reads it back with getSerializableExtra
     * under the same key.
     */
    public static void actionStar(Context context, RoleInfoDS roleInfoDS) {
        Intent intent = new Intent(context, EditInterestsDataActivity.class);
        intent.putExtra("role_info_ds", roleInfoDS);
        context.startActivity(intent);
    }

    /**
     * initData must run before initUI, because initUI hands hobbyTypeList to the adapter, and the
     * rows it binds read hobbyMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_interests_data);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("兴趣爱好");

        rcvHobbyType.setLayoutManager(new LinearLayoutManager(this));
        hobbyTypeAdapter = new HobbyTypeAdapter();
        hobbyTypeAdapter.add(hobbyTypeList);
        rcvHobbyType.setAdapter(hobbyTypeAdapter);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        // Stays registered until onDestroy, so events posted while the detail editor is open still
        // reach onEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it changes adapters; it handles only EDIT_SINGLE_HOBBY_INFO
     * and ignores all other edit types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent editRoleEvent){
        if (editRoleEvent.editType == EditRoleEvent.EDIT_SINGLE_HOBBY_INFO){
            // Stores a copy so the map does not share the event's list; the label must equal a
            // hobbyType string for rows to find it later.
            hobbyMap.put(editRoleEvent.hobby.typeString,
                    new ArrayList<>(editRoleEvent.hobbyDSList));
            // A non-empty list replaces the shown items and an empty one clears them; the adapter
            // is looked up by the same label, so that row must have been bound already.
            if (editRoleEvent.hobbyDSList.size() > 0){
                detailHobbyAdapterMap.
                        get(editRoleEvent.hobby.typeString).replace(editRoleEvent.hobbyDSList);
            } else {
                detailHobbyAdapterMap.
                        get(editRoleEvent.hobby.typeString).clear();
            }
        }
    }
    @Override
    protected void initData() {
        roleInfoDS = (RoleInfoDS) getIntent().getSerializableExtra("role_info_ds");
        // LitePal query for every stored hobby of this role; an empty result leaves every category
        // list empty.
        List<HobbyDS> hobbyDSList = DataSupport
                .where("roleId=?",roleInfoDS.roleId)
                .find(HobbyDS.class);
        hobbyListList = new ArrayList<>();
        hobbyMap = new HashMap<>();
        detailHobbyAdapterMap = new HashMap<>();
        // 空白符
        List<HobbyDS> spacerList = new ArrayList<>();


        // 电影
        movieList = new ArrayList<>();
        hobbyListList.add(movieList);
        //音乐
        musicList = new ArrayList<>();
        hobbyListList.add(musicList);
        //书籍
        bookList = new ArrayList<>();
        hobbyListList.add(bookList);
        gameList = new ArrayList<>();
        hobbyListList.add(gameList);
        // Spacer slot; the same empty list is added again at positions 9 and 14, so spacer rows
        // never hold values.
        hobbyListList.add(spacerList);
        lifeList = new ArrayList<>();
        hobbyListList.add(lifeList);
        foodList = new ArrayList<>();
        hobbyListList.add(foodList);
        collectList = new ArrayList<>();
        hobbyListList.add(collectList);
        fashionList = new ArrayList<>();
        hobbyListList.add(fashionList);
        hobbyListList.add(spacerList);
        appList = new ArrayList<>();
        hobbyListList.add(appList);
        scienceList = new ArrayList<>();
        hobbyListList.add(scienceList);
        carList = new ArrayList<>();
        hobbyListList.add(carList);
        famousPersonList = new ArrayList<>();
        hobbyListList.add(famousPersonList);
        hobbyListList.add(spacerList);
        wantToGoList = new ArrayList<>();
        hobbyListList.add(wantToGoList);
        hadGoToList = new ArrayList<>();
        hobbyListList.add(hadGoToList);
        otherList = new ArrayList<>();
        hobbyListList.add(otherList);

        // Sorts each row into the list that matches its type; the type must parse as an int or
        // parseInt throws NumberFormatException, and a number that matches no case is dropped.
        if (hobbyDSList.size() > 0){
            for (int j = 0; j < hobbyDSList.size(); j++){
                switch (Integer.parseInt(hobbyDSList.get(j).type)){
                    case HobbyDS.MOVIE:
                        movieList.add((hobbyDSList.get(j)));
                        break;
                    case HobbyDS.MUSIC:
                        musicList.add((hobbyDSList.get(j)));
                        break;
                    case HobbyDS.BOOK:
                        bookList.add((hobbyDSList.get(j)));
                        break;
                    case HobbyDS.GAME:
                        gameList.add((hobbyDSList.get(j)));
                        break;
                    case HobbyDS.LIFE:
                        lifeList.add((hobbyDSList.get(j)));
                        break;
                    case HobbyDS.FOOD:
                        foodList.add((hobbyDSList.get(j)));
                        break;
                    case HobbyDS.COLLECT:
                        collectList.add((hobbyDSList.get(j)));
                        break;
                    case HobbyDS.FASHION:
                        fashionList.add((hobbyDSList.get(j)));
                        break;
                    case HobbyDS.APP:
                        appList.add((hobbyDSList.get(j)));
                        break;
                    case HobbyDS.SCIENCE:
                        scienceList.add((hobbyDSList.get(j)));
                        break;
                    case HobbyDS.CAR:
                        carList.add((hobbyDSList.get(j)));
                        break;
                    case HobbyDS.FAMOUS_PERSON:
                        famousPersonList.add((hobbyDSList.get(j)));
                        break;
                    case HobbyDS.WANT_TO_GO:
                        wantToGoList.add((hobbyDSList.get(j)));
                        break;
                    case HobbyDS.HAD_TO_GO:
                        hadGoToList.add((hobbyDSList.get(j)));
                        break;
                    case HobbyDS.OTHER:
                        otherList.add((hobbyDSList.get(j)));
                        break;

                }
            }
        }

        // hobby type
        hobbyTypeList = new ArrayList<>();
        // Numeric type for each display position, with -1 at the three spacer positions; it needs
        // at least as many entries as the hobbyType array.
        int[] ins = new int[] {1, 2, 3 ,4, -1, 5, 6, 7, 8, -1, 9, 10,
                11, 12, -1, 13, 14, 15};
        String[] typeList = getResources().getStringArray(R.array.hobbyType);
        // Pairs each label with the list at the same index: i = 4 gives typeInteger -1 and the
        // shared spacer list, and i = 5 gives 5 and lifeList. If two labels are equal, the later
        // put replaces the earlier list in hobbyMap.
        for (int i = 0; i < typeList.length; i++) {
            Hobby hobby = new Hobby();
            hobby.typeString = typeList[i];
            hobbyTypeList.add(hobby);
            hobby.typeInteger = ins[i];
            hobbyMap.put(hobby.typeString, hobbyListList.get(i));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlTitleBack:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {

        // Matches the register in initEvent, so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class HobbyTypeAdapter extends RecyclerAdapter<Hobby>{

        /**
         * The view type is a layout id: the spacer layout only for the exact label "space", and
         * the category row layout for every other label.
         */
        @Override
        protected int getItemViewType(int position, Hobby hobby) {
            if (hobby.typeString.equals("space")){
                return R.layout.item_edit_interests_space;
            }
            return R.layout.item_edit_interests;
        }

        @Override
        protected ViewHolder<Hobby> onCreateViewHolder(View root, int viewType) {
            // viewType is the layout id returned by getItemViewType, so spacer entries get the
            // holder that binds nothing.
            if (viewType == R.layout.item_edit_interests_space){
                return new HobbyTypeSpaceHolder(root);
            }
            return new HobbyTypeHolder(root);
        }
    }

    class HobbyTypeHolder extends RecyclerAdapter.ViewHolder<Hobby> {

        @BindView(R.id.tvHobbyType)
        TextView tvHobbyType;
        @BindView(R.id.rcvHobbyValue)
        RecyclerView rcvHobbyValue;
        @BindView(R.id.llRoot)
        View llRoot;

        public HobbyTypeHolder(View root) {
            super(root);

        }

        /**
         * Runs on every bind and creates a new layout manager and adapter; storing the adapter
         * under the label makes it the one onEvent refreshes, and it starts with the values now in
         * hobbyMap.
         */
        @Override
        protected void onBind(final Hobby hobby) {
            tvHobbyType.setText(hobby.typeString);

            AutoLineFeedLayoutManager autoLineFeedLayoutManager = new AutoLineFeedLayoutManager();
            autoLineFeedLayoutManager.setAutoMeasureEnabled(true);
            rcvHobbyValue.setClickable(false);
            rcvHobbyValue.setLayoutManager(autoLineFeedLayoutManager);
            DetailHobbyAdapter detailHobbyAdapter = new DetailHobbyAdapter();
            detailHobbyAdapterMap.put(hobby.typeString, detailHobbyAdapter);
            detailHobbyAdapter.add(hobbyMap.get(hobby.typeString));
            rcvHobbyValue.setAdapter(detailHobbyAdapter);
            // Rows labelled "space" get no tap handler; every other row opens
            // EditDetailInterestsDataActivity with the role and this category.
            if (!hobby.typeString.equals("space")){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 启动子列表
                        EditDetailInterestsDataActivity.actionStar(EditInterestsDataActivity.this,
                                roleInfoDS, hobby);
                    }
                });
            }
        }
    }
    class HobbyTypeSpaceHolder extends RecyclerAdapter.ViewHolder<Hobby> {



        public HobbyTypeSpaceHolder(View root) {
            super(root);

        }

        @Override
        protected void onBind(Hobby hobby) {

        }
    }

    private class DetailHobbyAdapter extends RecyclerAdapter<HobbyDS>{

        @Override
        protected ViewHolder<HobbyDS> onCreateViewHolder(View root, int viewType) {
            return new DetailHobbyHolder(root);
        }

        @Override
        protected int getItemViewType(int position, HobbyDS hobby) {
            return R.layout.item_edit_interests_child;
        }
    }

    class DetailHobbyHolder extends RecyclerAdapter.ViewHolder<HobbyDS>{

        @BindView(R.id.tvHobbyValue)
        TextView tvHobbyValue;
        @BindView(R.id.ivDeleteHint)
        View ivDeleteHint;
        public DetailHobbyHolder(View root) {
            super(root);
        }

        /**
         * The delete hint is kept hidden on this screen, and only the stored value text is shown.
         */
        @Override
        protected void onBind(HobbyDS hobby) {
            ivDeleteHint.setVisibility(View.GONE);
            tvHobbyValue.setText(hobby.value);
        }
    }

    /**
     * Returns 2 for a string longer than 16 characters and 4 otherwise; for example, a
     * 17-character entry gives 2 and a 16-character one gives 4.
     */
    private int setSpanSize(int position, List<String> list){
        if (list.get(position).length() > 16){
            return 2;
        } else {
            return 4;
        }
    }
}
