/*
 * Search screen for chat records: a text field above a set of category entries for group members,
 * dates, pictures and video, files, links, music and deals. Tapping a category, or using the
 * keyboard's search action, shows a toast with the category label and the typed text. A clear icon
 * is visible only while the field holds text and empties it when tapped, and the title-back view
 * closes the screen.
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
import com.veltazo.app.fm.ui.activity.BaseActivity;

public class WatchChattingRecordsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rlTitleBack)
    View rl_title_back;
    @BindView(R.id.ll_search_criteria)
    View ll_search_criteria;
    @BindView(R.id.ll_search_group_member)
    View ll_search_group_member;
    @BindView(R.id.ll_search_date)
    View ll_search_date;
    @BindView(R.id.ll_search_pic_video)
    View ll_search_pic_video;
    @BindView(R.id.ll_search_file)
    View ll_search_file;
    @BindView(R.id.ll_search_link)
    View ll_search_link;
    @BindView(R.id.ll_search_music)
    View ll_search_music;
    @BindView(R.id.ll_search_deal)
    View ll_search_deal;
    @BindView(R.id.etSearchContent)
    EditText et_search_content;
    @BindView(R.id.iv_cancel_search)
    View iv_cancel_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_chatting_records);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI() {
        // Binding must come before initEvent, which attaches listeners to the bound fields;
        // initEvent runs here and again from onCreate, and a view keeps one click listener, so a
        // later set replaces an earlier one.
        ButterKnife.bind(this);
        initEvent();
        // onCreate's later initEvent call replaces this anonymous listener with the activity's own
        // onClick; both finish the activity.
        findViewById(R.id.rlTitleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvent() {
        rl_title_back.setOnClickListener(this);
        ll_search_group_member.setOnClickListener(this);
        ll_search_date.setOnClickListener(this);
        ll_search_pic_video.setOnClickListener(this);
        ll_search_file.setOnClickListener(this);
        ll_search_link.setOnClickListener(this);
        ll_search_music.setOnClickListener(this);
        ll_search_deal.setOnClickListener(this);
        iv_cancel_search.setOnClickListener(this);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text shows the clear icon and an empty field hides it with GONE so it takes
                // no space; clearing through the icon also runs this check.
                if (et_search_content.getText().toString().length()>0){
                    iv_cancel_search.setVisibility(View.VISIBLE);
                }else {
                    iv_cancel_search.setVisibility(View.GONE);
                }
            }
        });
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action shows the toast. Returning false leaves the
                // action unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    Toast.makeText(WatchChattingRecordsActivity.this, "全局搜索" + et_search_content.getText().toString(), Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case reads the field's text at tap time, so an empty field gives the category label
        // alone.
        switch (v.getId()){
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.ll_search_group_member:
                Toast.makeText(this, "搜做群成员" +et_search_content.getText().toString(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_search_date:
                Toast.makeText(this, "搜索日期" +et_search_content.getText().toString(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_search_pic_video:
                Toast.makeText(this, "搜做图片及视频" +et_search_content.getText().toString(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_search_file:
                Toast.makeText(this, "搜索文件" +et_search_content.getText().toString(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_search_link:
                Toast.makeText(this, "搜索链接" +et_search_content.getText().toString(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_search_music:
                Toast.makeText(this, "搜索音乐" +et_search_content.getText().toString(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_search_deal:
                Toast.makeText(this, "搜索交易" +et_search_content.getText().toString(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_cancel_search:
                // Setting empty text fires afterTextChanged, which hides this icon.
                et_search_content.setText("");
                break;
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        // Returns true to BaseActivity's keyboard hook, where ViewChatLogActivity returns false.
        return true;
    }
}
