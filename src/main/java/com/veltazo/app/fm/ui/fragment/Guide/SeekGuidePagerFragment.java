/*
 * Builds the search page of the guide pager. onCreateView inflates the shared guide layout and
 * calls initData, initUI and initEvent in that order. initUI binds the views, then sets a fixed
 * topic, the common hint and the seek picture. The page has no controls, so its event and click
 * methods do nothing.
 */
package com.veltazo.app.fm.ui.fragment.Guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.ui.fragment.BaseFragment;

public class SeekGuidePagerFragment extends BaseFragment {

    @BindView(R.id.ivPic)
    ImageView ivPic;

    @BindView(R.id.tvGuideTopic)
    TextView tvGuideTopic;

    @BindView(R.id.tvGuideHint)
    TextView tvGuideHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_first_guide,null);
        initData();
        initUI(view);
        initEvent();
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI(View view) {
        // Binding fills the view fields; any use of them before this line meets null.
        ButterKnife.bind(this,view);
        tvGuideTopic.setText("精确查找");

        tvGuideHint.setText("让生活更绚丽缤纷");

        // The picture goes in as the view's background, matching the other guide pages.
        ivPic.setBackgroundResource(R.drawable.seek_guide);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onDestroy() {
        // Only the superclass cleanup runs; the page holds nothing else to release.
        super.onDestroy();

    }
}
