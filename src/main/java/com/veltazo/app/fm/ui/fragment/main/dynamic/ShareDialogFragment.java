package com.veltazo.app.fm.ui.fragment.main.dynamic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.weibo.SinaWeibo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;
import com.veltazo.app.fm.ui.activity.main.info.ForwardMsgActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {
    TextView tvShareQQ;
    TextView tvShareWechat;
    TextView tvShareMoments;
    TextView tvCancelShare;
    private TextView tvShareWB;
    private OnShareClickListener shareClickListener;
    /**
     * Set in onAttach and used for the WeChat API, the "not installed" toast and in-app forwarding
     * of pictures and videos.
     */
    Context context;
    private DynamicDS dynamicDS;
    private String url;
    private String txt;
    // 1: dynamic post, 2: picture, 3: video
    private int toDoWhat;
    /**
     * Only the six-argument factory supplies this; with the other factories it reads back as null.
     */
    private String httpUrl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Packs the item into arguments so onCreateDialog can read them back. This variant stores no
     * httpUrl, so a later WeChat video share gets a null link.
     */
    public static ShareDialogFragment newInstance(String title, DynamicDS dynamic, int toDoWhat, String url, String txt) {
            ShareDialogFragment fragment = new ShareDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("url", url);
            args.putString("txt", txt);
            args.putInt("toDoWhat", toDoWhat);
            args.putSerializable("DynamicDS", dynamic);
            fragment.setArguments(args);
            return fragment;
        }

    public static ShareDialogFragment newInstance(String title, DynamicDS dynamic, int toDoWhat, String url, String httpUrl, String txt) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        args.putString("httpUrl", httpUrl);
        args.putString("txt", txt);
        args.putInt("toDoWhat", toDoWhat);
        args.putSerializable("DynamicDS", dynamic);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns a new instance on every call, with empty arguments.
     */
    public static ShareDialogFragment newInstance() {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_dialog, container, false);
        tvShareQQ = (TextView) view.findViewById(R.id.tv_share_qq);
        tvShareWechat = (TextView) view.findViewById(R.id.tv_share_wechat);
        tvShareMoments = (TextView) view.findViewById(R.id.tv_share_find_me);
        tvCancelShare = (TextView) view.findViewById(R.id.tv_cancel_share);
        tvShareWB = (TextView) view.findViewById(R.id.tv_share_wb);
        TextView tvShareWeChatMoment = (TextView) view.findViewById(R.id.tvShareWeChatMoment);
        TextView tvShareQQMoment = (TextView) view.findViewById(R.id.tvShareQQMoment);
        tvCancelShare.setOnClickListener(this);
        tvShareMoments.setOnClickListener(this);
        tvShareWechat.setOnClickListener(this);
        tvShareWB.setOnClickListener(this);
        tvShareQQ.setOnClickListener(this);
        tvShareWeChatMoment.setOnClickListener(this);
        tvShareQQMoment.setOnClickListener(this);
        if (toDoWhat == 3){
            tvShareWB.setVisibility(View.GONE);
            tvShareQQ.setVisibility(View.GONE);
            tvShareQQMoment.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the back key dismiss the sheet, just as a touch outside does through
        // setCanceledOnTouchOutside below.
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fields are filled here rather than in onCreate, and onClick, onCreateView and the
        // WeChat path all rely on them.
        dynamicDS = (DynamicDS) getArguments().getSerializable("DynamicDS");
        url = getArguments().getString("url");
        httpUrl = getArguments().getString("httpUrl");
        txt = getArguments().getString("txt");
        toDoWhat = getArguments().getInt("toDoWhat");
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // DialogFragment later sets the view returned by onCreateView as this dialog's content,
        // and the listeners are wired to that view.
        dialog.setContentView(R.layout.share_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Pins the window to the bottom edge at full width, so the dialog shows as a sheet.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // These parameters are used only by the QQ, QZone and Weibo paths; the WeChat paths build
        // their own request from the fields.
        ShareParams params = new ShareParams();
        switch (toDoWhat) {
            case 1:
                // Text and title are cut separately: a 50-character post sends its first 40
                // characters as text and its first 30 as title. Only null falls back to the fixed
                // strings, so an empty string is sent as is.
                if (dynamicDS.dynamicText != null) {
                    if (dynamicDS.dynamicText.length() > 40) {
                        params.setText(dynamicDS.dynamicText.substring(0, 40));
                    } else {
                        params.setText(dynamicDS.dynamicText);
                    }
                } else {
                    params.setText("动态分享");
                }
                params.setUrl("http://www.share-host.example/rice-main-business/query/wechat/user/circle/single/infos?id=" + dynamicDS.dynamicId);
                params.setShareType(3);
                if (dynamicDS.dynamicText != null) {
                    if (dynamicDS.dynamicText.length() > 30) {
                        params.setTitle(dynamicDS.dynamicText.substring(0, 30));
                    } else {
                        params.setTitle(dynamicDS.dynamicText);
                    }
                } else {
                    params.setTitle("饭米万能");
                }
                break;
            case 2:
                params.setShareType(2);
                params.setImagePath(url);
                params.setTitle("饭米万能");
                params.setText("图片分享");
                break;
            case 3:
                params.setTitle("饭米万能");
                params.setText("视频分享");
                params.setShareType(5);
                params.setUrl(url);
                break;
        }
        // Any id not listed here, such as the cancel button, builds the parameters but sends
        // nothing before the dismiss below.
        switch (v.getId()) {
            case R.id.tv_share_qq:
                toShare(params, QQ.Name);
                break;
            case R.id.tv_share_wechat:
                // Scene 0 is passed here, while the moments button passes the timeline constant.
                toShareByWeChat(0);
                break;
            case R.id.tvShareWeChatMoment:
                toShareByWeChat(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.tv_share_find_me:
                switch (toDoWhat) {
                    case 1:
                        // The custom message carries the post text as content and targets the
                        // current account as a one-to-one session; ForwardMsgActivity receives it
                        // to forward.
                        IMMessage message = MessageBuilder.createCustomMessage(FanMiCache.getAccount(),
                                SessionTypeEnum.P2P, dynamicDS.dynamicText, null);
                        Map<String, Object> map = new HashMap<>();
                        // The remote extension tags the message with type 13 and copies the post's
                        // media URLs, id, counts and date so the receiver can rebuild a card.
                        map.put("msg_type", 13);
                        map.put("dynamic_audio_url", dynamicDS.dynamicAudioUrl);
                        map.put("dynamic_video_url", dynamicDS.dynamicVideoUrl);
                        map.put("dynamic_picture_url", dynamicDS.dynamicImagesUrl);
                        map.put("dynamic_id", dynamicDS.dynamicId);
                        map.put("dynamic_like_num", dynamicDS.likeNum);
                        map.put("dynamic_comment_num", dynamicDS.commentNum);
                        map.put("dynamic_time", dynamicDS.dynamicDate);
                        message.setRemoteExtension(map);
                        ForwardMsgActivity.actionStar(getActivity(), message, "to_do_about_forward_msg");
                        break;
                    case 2:
                        // Pictures and videos are forwarded as a bare URL; the second argument is
                        // 0 for a picture and 1 for a video.
                        ForwardMsgActivity.actionStar(context, url, 0, "to_do_about_share_pic_or_video");
                        break;
                    case 3:
                        ForwardMsgActivity.actionStar(context, url, 1, "to_do_about_share_pic_or_video");
                        break;
                }
                break;
            case R.id.tvShareQQMoment:
                toShare(params, QZone.Name);
                break;
            case R.id.tv_share_wb:
                toShare(params, SinaWeibo.Name);
                break;
        }
        // Every click dismisses the sheet, including cancel. Pending Glide callbacks still send
        // their WeChat request because they capture req and api themselves.
        dismiss();
    }

    private void toShareByWeChat(int ShareTo) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = ShareTo;
        // Needs at least one stored AccountDS row for the current user id; with none, get(0)
        // throws before anything is sent.
        AccountDS accountDS = DataSupport.where("userId=?", FanMiCache.getAccount()).find(AccountDS.class).get(0);
        req.openId = accountDS.userWechatOpenId;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        switch (toDoWhat) {
            case 1:
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = "http://www.share-host.example/rice-main-business/query/wechat/user/circle/single/infos?id=" + dynamicDS.dynamicId;
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                // Title is capped at 100 characters and description at 500. A 120-character post
                // gives its first 100 as title and all 120 as description. Null and empty text
                // both fall back to the fixed strings.
                if (dynamicDS.dynamicText == null || dynamicDS.dynamicText.equals("")) {
                    msg.title = "饭米万能";
                } else if (dynamicDS.dynamicText.length() > 100) {
                    msg.title = dynamicDS.dynamicText.substring(0, 100);
                } else
                    msg.title = dynamicDS.dynamicText;
                if (dynamicDS.dynamicText == null || dynamicDS.dynamicText.equals("")) {
                    msg.description = "动态分享";
                } else if (dynamicDS.dynamicText.length() > 500) {
                    msg.description = dynamicDS.dynamicText.substring(0, 500);
                } else
                    msg.description = dynamicDS.dynamicText;
                // The transaction is the type plus the current time, so repeated shares get
                // distinct ids.
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                if (dynamicDS.dynamicImagesUrl != null && !dynamicDS.dynamicImagesUrl.equals("")) {
                    // only the first image is used as thumbnail
                    String thumbUrl = dynamicDS.dynamicImagesUrl;
                    // For "a.jpg,b.jpg" the split keeps "a.jpg"; a single URL with no comma is
                    // used unchanged.
                    if (thumbUrl.contains(",")) {
                        String[] split = thumbUrl.split(",");
                        thumbUrl = split[0];
                    }
                    // A post with images goes out after its 150x150 thumbnail has loaded, or
                    // without a thumbnail if loading fails.
                    Glide.with(getActivity()).asBitmap().load(thumbUrl).into(new SimpleTarget<Bitmap>(150, 150) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The thumbnail must be attached before sendReq, because the same msg
                            // object is already inside req.
                            msg.setThumbImage(resource);
                            LogUtil.d("ShareDialog", resource.getByteCount() + "");
                            LogUtil.d("ShareDialog", api.sendReq(req) + "");
                            Gson gson = new Gson();
                            LogUtil.d("ShareDialog", gson.toJson(req));
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            LogUtil.d("ShareDialog", api.sendReq(req) + "");
                        }
                    });
                } else if (dynamicDS.dynamicVideoUrl != null && !dynamicDS.dynamicVideoUrl.equals("")) {
                    // Posts with no images take a thumbnail from the video URL itself; a post with
                    // neither media sends at once with no thumbnail.
                    Glide.with(getActivity()).asBitmap().load(dynamicDS.dynamicVideoUrl).into(new SimpleTarget<Bitmap>(150, 150) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Glide treats the 150x150 size as a target for downsampling, so the
                            // bitmap is redrawn, stretched if needed, onto an exact 150x150 canvas
                            // before it is attached.
                            Bitmap thumb = Bitmap.createBitmap(150, 150, resource.getConfig());
                            Canvas cans = new Canvas(thumb);
                            cans.drawBitmap(resource, null, new Rect(0, 0, thumb.getWidth(), thumb.getHeight()), null);
                            LogUtil.d("ShareDialog", thumb.getByteCount() + "");
                            msg.setThumbImage(thumb);
                            LogUtil.d("ShareDialog", thumb.getByteCount() + "");
                            LogUtil.d("ShareDialog", api.sendReq(req) + "");
                            Gson gson = new Gson();
                            LogUtil.d("ShareDialog", gson.toJson(req));
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            LogUtil.d("ShareDialog", api.sendReq(req) + "");
                        }
                    });
                } else {
                    LogUtil.d("ShareDialog", api.sendReq(req) + "");
                }
                break;
            case 2:
                // The picture is passed as the local path held in url; unlike the other two cases
                // it is sent at once without a thumbnail.
                WXImageObject webpageImg = new WXImageObject();
                WXMediaMessage msgImg = new WXMediaMessage();
                msgImg.title = "饭米万能";
                msgImg.description = "图片分享";
                msgImg.mediaObject = webpageImg;
                webpageImg.setImagePath(url);
                req.transaction = buildTransaction("img");
                req.message = msgImg;
                LogUtil.d("ShareDialog", api.sendReq(req) + "");
                break;
            case 3:
                WXVideoObject video = new WXVideoObject();
                // The video link comes from httpUrl, but the thumbnail is loaded from url. The
                // request goes out once that thumbnail is ready, or without it if loading fails.
                video.videoUrl = httpUrl;
                final WXMediaMessage msgVideo = new WXMediaMessage(video);
                msgVideo.title = "饭米万能";
                msgVideo.description = "视频分享";
                req.transaction = buildTransaction("video");
                req.message = msgVideo;
                Glide.with(getActivity()).asBitmap().load(url).into(new SimpleTarget<Bitmap>(150, 150) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // As in the post case, the loaded frame is redrawn onto an exact 150x150
                        // bitmap before being attached to msgVideo.
                        Bitmap thumb = Bitmap.createBitmap(150, 150, resource.getConfig());
                        Canvas cans = new Canvas(thumb);
                        cans.drawBitmap(resource, null, new Rect(0, 0, thumb.getWidth(), thumb.getHeight()), null);
                        LogUtil.d("ShareDialog", thumb.getByteCount() + "");
                        msgVideo.setThumbImage(thumb);
                        LogUtil.d("ShareDialog", thumb.getByteCount() + "");
                        LogUtil.d("ShareDialog", api.sendReq(req) + "");
                        Gson gson = new Gson();
                        LogUtil.d("ShareDialog", gson.toJson(req));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        LogUtil.d("ShareDialog", api.sendReq(req) + "");
                    }
                });
                break;
        }
    }

    /**
     * Hands the prepared parameters to JShare for the named platform; results come back only
     * through the listener and are logged.
     */
    private void toShare(ShareParams params, String platform) {
        JShareInterface.share(platform, params, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtil.d("分享", "成功");
            }

            @Override
            public void onError(Platform platform, int i, int errorCode, Throwable throwable) {
                // Only error code 40009 shows a toast to the user; every error, including that
                // one, is also logged with its code.
                if (errorCode == 40009) {
                    Toast.makeText(context, "尚未安装客户端", Toast.LENGTH_SHORT).show();
                }
                LogUtil.d("分享", "分享失败:" + throwable.getMessage() + "---" + errorCode);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.d("分享", "取消");
            }
        });
    }

    public void setOnShareClickListener(OnShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public interface OnShareClickListener {
        void shareToWechat();

        void shareToFacebook();

        void shareToComments();
    }

    private String buildTransaction(final String type) {
        // Appends the current milliseconds to the type, so "img" at 12345 ms gives "img12345"; a
        // null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
