/*
 * Search screen that wires a back button, a clear button, four category rows and a search box once
 * the layout is inflated and its views are bound. Typing toggles the clear button's visibility.
 * The keyboard's search action and each category row show a short toast containing the current
 * query. Back closes the keyboard and finishes the activity. onCreate fixes the order as layout,
 * data, binding, then listeners, because the listeners need the bound fields.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.ui.activity.BaseActivity;

public class SearchDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlTitleBack)
    View rl_title_back;
    @BindView(R.id.ll_search_criteria)
    View ll_search_criteria;
    @BindView(R.id.ll_search_link_man)
    View ll_search_link_man;
    @BindView(R.id.ll_search_group)
    View ll_search_group;
    @BindView(R.id.ll_search_chatting_records)
    View ll_search_chatting_records;
    @BindView(R.id.ll_search_circle_of_friends)
    View ll_search_circle_of_friends;
    /**
     * Supplies the query that every toast reads and that the cancel button clears.
     */
    @BindView(R.id.etSearchContent)
    EditText et_search_content;
    @BindView(R.id.iv_cancel_search)
    View iv_cancel_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initUI, because binding looks up views in the content set here.
        setContentView(R.layout.activity_search_detail);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {
        // These fields are non-null only after ButterKnife.bind in initUI, so this must not run
        // any earlier.
        rl_title_back.setOnClickListener(this);
        iv_cancel_search.setOnClickListener(this);
        ll_search_link_man.setOnClickListener(this);
        ll_search_group.setOnClickListener(this);
        ll_search_chatting_records.setOnClickListener(this);
        ll_search_circle_of_friends.setOnClickListener(this);

        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s, which holds the same text. Typing "a" shows the
                // clear button, and deleting back to empty hides it.
                if (SearchDetailActivity.this.et_search_content.getText().toString().length() > 0) {
                    iv_cancel_search.setVisibility(View.VISIBLE);
                } else {
                    iv_cancel_search.setVisibility(View.GONE);
                }
            }
        });

        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //TODO 去搜索内容
                    Toast.makeText(SearchDetailActivity.this, "全局搜索" + et_search_content.getText().toString(), Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the toast.
                return false;
            }
        });

    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                // Hides the keyboard tied to the search field before finishing the activity.
                KeyboardUtil.closeKeyboard(et_search_content, this);
                finish();
                break;
            case R.id.iv_cancel_search:
                // Setting empty text fires afterTextChanged, which in turn hides this clear
                // button.
                et_search_content.setText("");
                break;
            case R.id.ll_search_link_man:
                // Each category row only shows a fixed label followed by the current query; no
                // search is performed.
                Toast.makeText(SearchDetailActivity.this, "搜索联系人" + et_search_content.getText().toString(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_search_group:
                Toast.makeText(SearchDetailActivity.this, "搜索群组" + et_search_content.getText().toString(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_search_chatting_records:
                Toast.makeText(SearchDetailActivity.this, "搜做聊天记录" + et_search_content.getText().toString(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_search_circle_of_friends:
                Toast.makeText(SearchDetailActivity.this, "搜索朋友圈" + et_search_content.getText().toString(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void initData() {

    }
}
