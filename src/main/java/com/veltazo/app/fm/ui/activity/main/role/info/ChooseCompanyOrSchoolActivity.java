/*
 * Lets the user pick a company or school name, either the text they typed or a name returned by a
 * server search, and hands it on. The launch extras decide both the mode (work or education, from
 * the to-do string) and the destination: with an AccurateSearchCondition the chosen name is
 * written into it and posted on EventBus before the screen closes; otherwise an edit screen for a
 * work or education entry is started with the role data. Typing rebuilds a one-entry list holding
 * the text with a new-company or new-school suffix, the query button appends server matches, and
 * the shared resultList feeds the adapter each time. Rows colour the typed keyword.
 */
package com.veltazo.app.fm.ui.activity.main.role.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.perfect.AccurateSearchCondition;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.eventBus.AccurateSearchConditionEvent;
import com.veltazo.app.fm.eventBus.EditRoleEvent;
import com.veltazo.app.fm.ui.activity.BaseActivity;
import com.veltazo.app.fm.ui.activity.main.role.position.EditEducationExperienceActivity;
import com.veltazo.app.fm.ui.activity.main.role.position.EditWorkExperienceActivity;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCompanyOrSchoolActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    // 输入的内容
    @BindView(R.id.etInputContent)
    EditText etInputContent;
    // 搜索结果
    @BindView(R.id.rcvResult)
    RecyclerView rcvResult;
    // 查询按钮
    @BindView(R.id.tvQuery)
    TextView tvQuery;


    /**
     * These two strings are the mode values passed as the to-do extra; any value other than the
     * work one is handled as education throughout.
     */
    public static String CREATE_WORK_EXPERIENCE = "create_work_experience";
    public static String CREATE_EDUCATION_EXPERIENCE = "create_education_experience";
    // 结果搜索列表的 适配器
    private SearchHintAdapter searchHintAdapter;
    // 默认搜索结果列表
    private List<String> defaultResultList;
    // 实际搜索结果列表
    private List<String> resultList;
    // 模糊搜索关键词
    private String keyWord = "";
    // 本次要做什么，创建工作经历？还是创建教育经历？
    private String toDoWhat;


    /**
     * Set only when launched with the AccurateSearchCondition overload; when non-null, a picked
     * row is written into it and posted instead of opening an edit screen.
     */
    private AccurateSearchCondition accurateSearchCondition;
    /**
     * Set only by the RoleInfoDS overload and forwarded unchanged to the edit screen.
     */
    private RoleInfoDS roleInfoDS;

    /**
     * Starts the screen for the role-editing flow; the condition extra stays absent, so a picked
     * name opens an edit screen.
     */
    public static void actionStar(Context context, RoleInfoDS roleInfoDS, String toDoWhat) {
        Intent intent = new Intent(context, ChooseCompanyOrSchoolActivity.class);
        intent.putExtra("role_info_ds", roleInfoDS);
        intent.putExtra("want_to_do_what", toDoWhat);
        context.startActivity(intent);
    }

    /**
     * Starts the screen for search-condition use; the role extra stays absent, so a picked name
     * comes back as an event and this screen closes.
     */
    public static void actionStar(Context context, AccurateSearchCondition accurateSearchCondition, String toDoWhat) {
        Intent intent = new Intent(context, ChooseCompanyOrSchoolActivity.class);
        intent.putExtra("AccurateSearchCondition", accurateSearchCondition);
        intent.putExtra("want_to_do_what", toDoWhat);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_company_or_school);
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
        // Binding has to happen before any view field is touched below.
        ButterKnife.bind(this);
        if (toDoWhat.equals(CREATE_WORK_EXPERIENCE)) {
            tvTitleBackTxt.setText("公司");
        } else {
            etInputContent.setHint("请输入学校名称");
            tvTitleBackTxt.setText("学校");
        }
        rcvResult.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with resultList, which initData leaves empty, so no rows show until
        // text is typed.
        searchHintAdapter = new SearchHintAdapter();

        //初始化匹配的资源
        searchHintAdapter.add(resultList);

        rcvResult.setAdapter(searchHintAdapter);
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        tvQuery.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so disabling the button has to come after it;
        // the button is enabled again only while the input is non-empty.
        tvQuery.setClickable(false);

        //输入变化时生成默认结果
        etInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example in work mode: typing abc leaves one row, abc（新公司）, replacing any earlier
                // rows, so each edit discards the previous query's server names.
                if (!s.toString().equals("")) {
                    tvQuery.setClickable(true);
                    defaultResultList.clear();
                    resultList.clear();
                    keyWord = s.toString();
                    if (toDoWhat.equals(CREATE_WORK_EXPERIENCE)) {
                        defaultResultList.add(keyWord + "（新公司）");
                    } else {
                        defaultResultList.add(keyWord + "（新学校）");
                    }
                    //先添加默认的结果
                    resultList.addAll(defaultResultList);
                    searchHintAdapter.replace(resultList);
                } else {
                    // Emptied input blanks the list and disables the query; keyWord keeps the last
                    // non-empty text.
                    tvQuery.setClickable(false);
                    resultList.clear();
                    searchHintAdapter.clear();
                }
            }
        });

        // Registered here and unregistered in onDestroy, so the EditRoleEvent subscriber below is
        // active for the whole life of the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        accurateSearchCondition = (AccurateSearchCondition) getIntent().getSerializableExtra("AccurateSearchCondition");
        roleInfoDS = (RoleInfoDS) getIntent().getSerializableExtra("role_info_ds");
        toDoWhat = getIntent().getStringExtra("want_to_do_what");
        defaultResultList = new ArrayList<>();
        resultList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        if (v == rlTitleBack) {
            finish();
        } else if (v == tvQuery) {
            getMatchResource();
        }
    }

    /**
     * 点击查询
     */
    private void getMatchResource() {
        // The dialog is closed in the success callback's finally block or in onError, so it is
        // dismissed whether the body parses or not.
        loadingDialog.show();

        String url = "";
        if (toDoWhat.equals(CREATE_WORK_EXPERIENCE)) {
            url = "http://www.app-server.example/rice-main-business/system/bussiss/query";
        } else {
            url = "http://www.app-server.example/rice-main-business/system/school/query";
        }

        // keyWord, the last non-empty input, is sent as the shortName parameter; the endpoint
        // depends only on the mode.
        OkGo.<String>get(url)//
                .tag(this)//
                .params("shortName", keyWord)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // getInt and getJSONArray throw if the key is missing or holds another
                            // type, landing in the catch below.
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            // Server names are appended after the suffixed entry, which stays
                            // first. A non-200 code or bad JSON leaves the list unchanged.
                            // Each query rebuilds the list from the suffixed entry first.
                            if (code == 200) {
                                JSONArray msg = jsonObject.getJSONArray("msg");
                                resultList.clear();
                                resultList.addAll(defaultResultList);
                                // Example: input abc with msg [abc Ltd, xabc] gives rows abc（新公司）,
                                // abc Ltd, xabc.
                                for (int i = 0; i < msg.length(); i++) {
                                    resultList.add(msg.getString(i));
                                }
                                searchHintAdapter.replace(resultList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Any EditRoleEvent posted while this screen is registered closes it, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditRoleEvent event) {
        finish();
    }

    // 结果搜搜的列表
    private class SearchHintAdapter extends RecyclerAdapter<String> {

        /**
         * Every row returns the same layout id as its view type, so all rows share one holder
         * kind.
         */
        @Override
        protected int getItemViewType(int position, String s) {
            return R.layout.item_search_conpany_or_school;
        }

        @Override
        protected ViewHolder<String> onCreateViewHolder(View root, int viewType) {
            return new SearchHintHolder(root);
        }
    }

    class SearchHintHolder extends RecyclerAdapter.ViewHolder<String> {


        @BindView(R.id.tvSearchResult)
        TextView tvSearchResult;

        public SearchHintHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(String item) {
            Spanned spanned = null;
            // Only the first occurrence of keyWord is coloured, and each of the three pieces is
            // HTML-escaped so characters such as < or & in a name show literally. Example: item
            // abc（新公司） with keyWord abc splits at 0 and 3 into an empty prefix, a coloured abc and
            // the suffix.
            if (item != null && item.contains(keyWord)) {
                int startIndex = item.indexOf(keyWord);
                int keyWordLength = keyWord.length();
                spanned = Html.fromHtml(
                        TextUtils.htmlEncode(item.substring(0, startIndex))
                                + "<font color=#8353d9>" + TextUtils.htmlEncode(item.substring(startIndex, (startIndex + keyWordLength))) + "</font>"
                                + TextUtils.htmlEncode(item.substring(startIndex + keyWordLength, item.length())));
            }
            // spanned stays null when item is null or lacks keyWord, and the plain text is shown
            // instead.
            if (spanned != null) {
                tvSearchResult.setText(spanned);
            } else {
                tvSearchResult.setText(item);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Four cases: the mode, times whether the row is the typed entry. The typed
                    // entry loses its suffix, so abc（新公司） yields abc; server rows pass through as
                    // they are.
                    if (toDoWhat.equals(CREATE_WORK_EXPERIENCE)) {
                        if (item.contains("（新公司）")) {
                            String companyName = item.substring(0, item.length() - "（新公司）".length());
                            // With a search condition, the name is stored in that shared object,
                            // posted, and the screen closes; without one, an edit screen is
                            // started with the role data, the name and the mode, and this screen
                            // stays open until an EditRoleEvent arrives.
                            if (accurateSearchCondition != null) {
                                KeyboardUtil.closeKeyboard(etInputContent, ChooseCompanyOrSchoolActivity.this);
                                AccurateSearchConditionEvent customEvent = new AccurateSearchConditionEvent();
                                accurateSearchCondition.value = companyName;
                                customEvent.accurateSearchCondition = accurateSearchCondition;
                                EventBus.getDefault().post(customEvent);
                                finish();
                            } else {
                                EditWorkExperienceActivity.actionStar(ChooseCompanyOrSchoolActivity.this, roleInfoDS, null, companyName, CREATE_WORK_EXPERIENCE);
                            }
                        } else {
                            if (accurateSearchCondition != null) {
                                KeyboardUtil.closeKeyboard(etInputContent, ChooseCompanyOrSchoolActivity.this);
                                AccurateSearchConditionEvent customEvent = new AccurateSearchConditionEvent();
                                accurateSearchCondition.value = item;
                                customEvent.accurateSearchCondition = accurateSearchCondition;
                                EventBus.getDefault().post(customEvent);
                                finish();
                            } else {
                                EditWorkExperienceActivity.actionStar(ChooseCompanyOrSchoolActivity.this, roleInfoDS, null, item, CREATE_WORK_EXPERIENCE);
                            }
                        }
                    } else {
                        // The school branch mirrors the work branch with the new-school suffix and
                        // the education edit screen.
                        if (item.contains("（新学校）")) {
                            String companyName = item.substring(0, item.length() - "（新学校）".length());
                            if (accurateSearchCondition != null) {
                                AccurateSearchConditionEvent customEvent = new AccurateSearchConditionEvent();
                                accurateSearchCondition.value = companyName;
                                customEvent.accurateSearchCondition = accurateSearchCondition;
                                EventBus.getDefault().post(customEvent);
                                finish();
                            } else {
                                EditEducationExperienceActivity.actionStar(ChooseCompanyOrSchoolActivity.this, roleInfoDS, null, companyName, CREATE_EDUCATION_EXPERIENCE);
                            }
                        } else {
                            if (accurateSearchCondition != null) {
                                AccurateSearchConditionEvent customEvent = new AccurateSearchConditionEvent();
                                accurateSearchCondition.value = item;
                                customEvent.accurateSearchCondition = accurateSearchCondition;
                                EventBus.getDefault().post(customEvent);
                                finish();
                            } else {
                                EditEducationExperienceActivity.actionStar(ChooseCompanyOrSchoolActivity.this, roleInfoDS, null, item, CREATE_EDUCATION_EXPERIENCE);
                            }
                        }
                    }
                }
            });
        }
    }
}
