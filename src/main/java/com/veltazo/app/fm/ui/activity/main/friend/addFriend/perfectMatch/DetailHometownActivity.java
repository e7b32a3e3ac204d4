/*
 * Second-level list that shows either the cities of one province or the list of nations, depending
 * on type, and turns a tapped row into an AccurateSearchConditionEvent. Type 3 fills the rows from
 * the nations string array; any other type takes the title and rows from the ProvincesBean in the
 * intent. A tap sets key and value on the intent's AccurateSearchCondition. It then posts the
 * event, with SELECT_NATION_CONDITION for nations or through postOrgin with SELECT_ORGIN_CONDITION
 * for cities, and finishes. HometownActivity also calls postOrgin for its stored-location
 * shortcut.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend.perfectMatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.jsonBean.CityForBirthplace;
import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;
import com.veltazo.app.fm.eventBus.AccurateSearchConditionEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.Arrays;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 二级选择：type 2 为某省份下的城市（家乡），type 3 为民族
 */
public class DetailHometownActivity extends BaseActivity implements View.OnClickListener {

    View rlTitleBack;
    TextView tvTitleBackTxt;
    RecyclerView rcvShowCity;

    /**
     * If the extra is missing it defaults to 3, the nation list. HometownActivity passes 2 for
     * cities.
     */
    private int type;
    private AccurateSearchCondition accurateSearchCondition;
    /**
     * Read only when type is not 3, so the nation mode can be started with a null bean.
     */
    private CityForBirthplace.ProvincesBean provincesBean;

    public static void actionStar(Context context, int type, AccurateSearchCondition accurateSearchCondition, CityForBirthplace.ProvincesBean provincesBean) {
        Intent intent = new Intent(context, DetailHometownActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("AccurateSearchCondition", accurateSearchCondition);
        intent.putExtra("provinces_bean", provincesBean);
        context.startActivity(intent);
    }

    /**
     * 发出选中的家乡
     */
    static void postOrgin(AccurateSearchCondition accurateSearchCondition, String provinces, String city) {
        // Static and package-private, and HometownActivity calls it too. The value joins province
        // and city with a hyphen, so 广东 and 广州 give "广东-广州". The posted event also reaches
        // HometownActivity, which finishes on this type.
        accurateSearchCondition.key = "家乡";
        accurateSearchCondition.value = provinces + "-" + city;
        AccurateSearchConditionEvent event = new AccurateSearchConditionEvent();
        event.eventType = AccurateSearchConditionEvent.SELECT_ORGIN_CONDITION;
        event.accurateSearchCondition = accurateSearchCondition;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_hometown);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 3);
        accurateSearchCondition = (AccurateSearchCondition) getIntent().getSerializableExtra("AccurateSearchCondition");
        provincesBean = (CityForBirthplace.ProvincesBean) getIntent().getSerializableExtra("provinces_bean");
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        rcvShowCity.setLayoutManager(new LinearLayoutManager(this));
        NameAdapter nameAdapter = new NameAdapter();
        rcvShowCity.setAdapter(nameAdapter);
        // The title and the rows come from the same branch, so the header always matches the list
        // shown.
        if (type == 3) {
            tvTitleBackTxt.setText("民族");
            nameAdapter.add(Arrays.asList(getResources().getStringArray(R.array.nations)));
        } else {
            tvTitleBackTxt.setText(provincesBean.name);
            // Each city name string becomes one row, in the order the bean lists them.
            nameAdapter.add(provincesBean.citys);
        }
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlTitleBack) {
            finish();
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }

    private class NameAdapter extends RecyclerAdapter<String> {
        @Override
        protected int getItemViewType(int position, String name) {
            return R.layout.item_hometown;
        }

        @Override
        protected ViewHolder<String> onCreateViewHolder(View root, int viewType) {
            return new NameHolder(root);
        }
    }

    class NameHolder extends RecyclerAdapter.ViewHolder<String> {
        TextView tvName;

        public NameHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }

        @Override
        protected void onBind(final String name) {
            tvName.setText(name);
            // The listener is set again on every bind, so a recycled row always sends the name it
            // is showing now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reads the activity's type, not anything on the row, so every row on one
                    // page takes the same branch.
                    if (type == 3) {
                        accurateSearchCondition.key = "民族";
                        accurateSearchCondition.value = name;
                        AccurateSearchConditionEvent event = new AccurateSearchConditionEvent();
                        event.eventType = AccurateSearchConditionEvent.SELECT_NATION_CONDITION;
                        event.accurateSearchCondition = accurateSearchCondition;
                        EventBus.getDefault().post(event);
                    } else {
                        postOrgin(accurateSearchCondition, provincesBean.name, name);
                    }
                    // Both branches finish after posting. In the city branch HometownActivity
                    // closes on the same event, so the user leaves both pages at once.
                    finish();
                }
            });
        }
    }
}
