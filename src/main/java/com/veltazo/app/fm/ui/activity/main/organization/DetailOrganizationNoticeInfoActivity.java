/*
 * Shows one organization notice read-only: its title, text, organization name, time, a horizontal
 * strip of pictures and an optional video thumbnail. Callers open it through actionStar with
 * either a CustomNotification or a ResultsBean plus a type code. onCreate then runs three steps in
 * order: initData copies the notice into string fields, initUI binds the views and renders those
 * fields, and initEvent wires the clicks. Those fields are the only state the steps share, and
 * each picture row reuses the list built in initUI.
 */
package com.veltazo.app.fm.ui.activity.main.organization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.QueryNoticeBean;
import com.veltazo.app.fm.common.album.PlayVideoActivity;
import com.veltazo.app.fm.common.album.ShowBigPictureActivity;
import com.veltazo.app.fm.common.util.AndroidDateFormate;
import com.veltazo.app.fm.common.util.glide.GlideRoundTransform;
import com.veltazo.app.fm.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.json.JSONObject;

/**
 * 组织公告详情
 */
public class DetailOrganizationNoticeInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by initData and read by initUI and onClick; each stays null if its key is absent or
     * parsing stops early, and msgImage holds comma-separated picture URLs.
     */
    private String infoName;
    private String msgText;
    private String msgDesc;
    private String msgVideo;
    private String msgImage;
    private String noticeTime;


    @BindView(R.id.rlTitleBack)
    View rlTitleBack;
    @BindView(R.id.tvTitleBackTxt)
    TextView tvTitleBackTxt;
    @BindView(R.id.tvNoticeTitle)
    TextView tvNoticeTitle;
    @BindView(R.id.tvNoticeTxt)
    TextView tvNoticeTxt;
    @BindView(R.id.rcvPicture)
    RecyclerView rcvPicture;
    @BindView(R.id.ivVideo)
    ImageView ivVideo;
    @BindView(R.id.tvOrganizationName)
    TextView tvOrganizationName;
    @BindView(R.id.tvNoticeTime)
    TextView tvNoticeTime;
    @BindView(R.id.rlVideo)
    View rlVideo;


    /**
     * Picture URLs split from msgImage, in their original order; set only when msgImage is
     * non-empty, and read by every row click.
     */
    private List<String> pictureUrlList;

    /**
     * Type 0 means the content nests the notice under value.requestBody.msgBody, and type 1 means
     * the fields sit at the top level; initData picks the parse by this code.
     */
    public static void actionStar(Context context, CustomNotification customNotification, int type) {
        Intent intent = new Intent(context, DetailOrganizationNoticeInfoActivity.class);
        intent.putExtra("customNotification", customNotification);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Pass type 2, since only that branch of initData reads the resultsBean extra.
     */
    public static void actionStar(Context context, QueryNoticeBean.MsgBean.ResultsBean resultsBean, int type) {
        Intent intent = new Intent(context, DetailOrganizationNoticeInfoActivity.class);
        intent.putExtra("resultsBean", resultsBean);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * initData must come first because initUI copies its fields into the views, and initEvent
     * needs the views that initUI binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_organization_notice_info);
        initData();
        initUI();
        initEvent();
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this);
        tvTitleBackTxt.setText("公告详情");
        tvNoticeTitle.setText(msgText);
        tvNoticeTxt.setText(msgDesc);
        tvNoticeTime.setText(noticeTime);
        tvOrganizationName.setText(infoName);


        // Shown only for a non-empty msgImage; for example "a.jpg,b.jpg" gives two entries and two
        // rows, and a trailing comma adds no empty entry because split drops trailing empty
        // strings.
        if (msgImage != null && !msgImage.equals("")) {
            rcvPicture.setVisibility(View.VISIBLE);
            String[] pictureArray = msgImage.split(",");

            pictureUrlList = new ArrayList<>();
            Collections.addAll(pictureUrlList, pictureArray);

            rcvPicture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            AlbumAdapter albumAdapter = new AlbumAdapter();
            albumAdapter.add(pictureUrlList);
            rcvPicture.setAdapter(albumAdapter);
        }

        // The thumbnail is loaded from the video URL itself, centre-cropped and rounded, with a
        // placeholder while loading and an error image on failure.
        if (msgVideo != null && !msgVideo.equals("")) {
            rlVideo.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(msgVideo)
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new GlideRoundTransform())
                            .error(R.drawable.load_error)
                            .placeholder(R.drawable.pic_loading2))
                    .into(ivVideo);
        }
    }

    @Override
    protected void initEvent() {
        rlTitleBack.setOnClickListener(this);
        rlVideo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra gives type 0; a value outside 0 to 2 sets no fields, so no notice text,
        // pictures or video appear.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                try {
                    CustomNotification customNotification = (CustomNotification) getIntent().getSerializableExtra("customNotification");

                    // Formatted before the content is parsed, so noticeTime survives malformed
                    // JSON.
                    noticeTime = AndroidDateFormate.JudgMentShowFormate(customNotification.getTime());

                    String content = customNotification.getContent();
                    // Any missing key throws JSONException into the catch below, which leaves the
                    // fields after that key null; here the video sits under msgVedio and the name
                    // under instituFrameWorkInfo.
                    JSONObject jsonObject = new JSONObject(content).getJSONObject("value").getJSONObject("requestBody").getJSONObject("msgBody");

                    infoName = jsonObject.getJSONObject("instituFrameWorkInfo").getString("infoName");
                    msgText = jsonObject.getString("msgText");
                    msgDesc = jsonObject.getString("msgDesc");
                    msgVideo = jsonObject.getString("msgVedio");
                    msgImage = jsonObject.getString("msgImage");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    CustomNotification customNotification = (CustomNotification) getIntent().getSerializableExtra("customNotification");
                    noticeTime = AndroidDateFormate.JudgMentShowFormate(customNotification.getTime());
                    String content = customNotification.getContent();

                    // Flat layout with the video under msgVideo; failures are caught the same way
                    // as in case 0.
                    JSONObject jsonObject = new JSONObject(content);
                    infoName = jsonObject.getString("infoName");
                    msgText = jsonObject.getString("msgText");
                    msgDesc = jsonObject.getString("msgDesc");
                    msgVideo = jsonObject.getString("msgVideo");
                    msgImage = jsonObject.getString("msgImage");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:

                // Copies straight from the bean's fields, with no JSON parsing and no catch.
                QueryNoticeBean.MsgBean.ResultsBean resultsBean = (QueryNoticeBean.MsgBean.ResultsBean) getIntent().getSerializableExtra("resultsBean");

                infoName = resultsBean.instituFrameWorkInfo.infoName;
                msgText = resultsBean.msgText;
                msgDesc = resultsBean.msgDesc;
                msgVideo = resultsBean.msgVedio;
                msgImage = resultsBean.msgImage;

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTitleBack:
                finish();
                break;
            case R.id.rlVideo:
                PlayVideoActivity.actionStar(this, msgVideo);
                break;
        }
    }

    /**
     * Returns one layout id for every picture, so all rows share one view type and each is wrapped
     * in an AlbumHolder.
     */
    private class AlbumAdapter extends RecyclerAdapter<String> {
        @Override
        protected ViewHolder<String> onCreateViewHolder(View root, int viewType) {
            return new AlbumHolder(root);
        }

        @Override
        protected int getItemViewType(int position, String title) {
            return R.layout.item_photo_show;
        }
    }

    class AlbumHolder extends RecyclerAdapter.ViewHolder<String> {

        @BindView(R.id.ivShowPicture)
        ImageView ivPicture;
        @BindView(R.id.ivDeleteSelectedMedia)
        ImageView ivDeleteSelectedMedia;

        public AlbumHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(String url) {
            // The shared photo layout has a delete button, which this screen hides.
            ivDeleteSelectedMedia.setVisibility(View.GONE);
            Glide.with(DetailOrganizationNoticeInfoActivity.this)
                    .load(url)
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(), new GlideRoundTransform())
                            .error(R.drawable.load_error)
                            .placeholder(R.drawable.pic_loading2))
                    .into(ivPicture);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up by value when the row is clicked, so if a URL appears
                    // twice, both rows open at its first position.
                    int index = pictureUrlList.indexOf(url);
                    ShowBigPictureActivity.actionStarUrl(DetailOrganizationNoticeInfoActivity.this, index, pictureUrlList);
                }
            });
        }
    }

    @Override
    protected boolean needKeyBoardAutoVisible() {
        return false;
    }
}
