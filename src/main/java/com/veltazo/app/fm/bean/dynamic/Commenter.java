/*
 * Runs the comment, like and delete actions for posts ("dynamics") and their comments. Each talks
 * to the backend through OkGo and mirrors a success into the local LitePal tables and the screen.
 * showCommentInputLayout stores the activity, post, comment and placeType in fields, then opens a
 * bottom popup whose send button posts a text comment on the post (placeType 1) or a reply to the
 * comment (placeType 2). The same popup holds a press-and-hold record button driving the NIM SDK
 * AudioRecorder, whose callbacks on this object either show the loading dialog or open
 * VoiceAuditionActivity to preview the clip. upLoadFileToQiNiuYunServer fetches an upload token,
 * stores a voice file with Qiniu and then calls one of the two post methods with the file URL. The
 * like methods skip items already liked; likes and deletes update the cached DynamicDS or
 * CommentDS objects, then refresh a passed adapter or post a CircleOfFriendsDynamicEvent on
 * EventBus for screens that passed none.
 */
package com.veltazo.app.fm.bean.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.common.util.GeneralUtil;
import com.veltazo.app.fm.common.util.KeyboardUtil;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.SingletonUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.CommentDS;
import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;
import com.veltazo.app.fm.common.util.db.entity.ds.RoleInfoDS;
import com.veltazo.app.fm.common.widget.dialog.detailDialog.LoadingDialog;
import com.veltazo.app.fm.eventBus.CircleOfFriendsDynamicEvent;
import com.veltazo.app.fm.ui.activity.main.dynamic.PersonalDynamicActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.ShowDetailDynamicInfoActivity;
import com.veltazo.app.fm.ui.activity.main.info.VoiceAuditionActivity;
import com.veltazo.app.fm.ui.fragment.main.dynamic.CircleOfFriendsFragment;
import com.veltazo.app.fm.ui.fragment.main.dynamic.HotNewsFragment;
import com.veltazo.app.fm.ui.fragment.main.dynamic.NearTheNewsFragment;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 评论者
 */
public class Commenter implements IAudioRecordCallback {

    /**
     * Send button and text field of the popup built by showInputComment; each new popup rebinds
     * them, so they point at the most recently built popup.
     */
    private Button postCommentButton;
    private EditText input;

    /**
     * Becomes true in onStartAudioRecord and is read by onRecordFail, so the failure toast appears
     * only after a recording has been started on this instance.
     */
    private boolean started = false;
    /**
     * Captured by showCommentInputLayout; the recorder, Glide and the recording callbacks all use
     * it, so it must be set before the record button is pressed.
     */
    private Activity activity;
    private LoadingDialog loadingDialog;
    /**
     * Post and comment targeted by the open popup; the send button and the recording callbacks
     * read them, and the reply path needs commentDS to be non-null.
     */
    private DynamicDS dynamicDS;
    private CommentDS commentDS;
    /**
     * Chooses the send action: 1 posts a comment on the post, 2 posts a reply to commentDS, and
     * any other value makes the send button only dismiss the popup. It also picks the scroll
     * offset used when the popup appears.
     */
    private int placeType;
    /**
     * True between the press and the release of the record button.
     */
    private boolean touched;
    /**
     * Press position and latest move position on the record button, in the button's own
     * coordinates; the release handler compares the two Y values to choose cancel, preview or
     * send.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;
    /**
     * Created lazily by initAudioRecord and set back to null after a cancelled recording, so the
     * next press builds a new recorder.
     */
    private AudioRecorder audioMessageHelper;
    /**
     * Recording widgets from the popup layout, rebound each time a popup is built.
     */
    private Chronometer timer;
    private ImageView recordingBg;
    private TextView topHint;
    private TextView bottomHint;
    private View audioRoot;
    private View startRecord;
    private ImageView audioComment;
    private ImageView faceComment;
    private View clickPlace;
    /**
     * Set by the release handler before completeRecord is called, so that onRecordSuccess knows
     * whether the clip should be sent at once (true) or previewed (false).
     */
    private boolean commentRightNow;
    private View civ_chat_audio;

    /**
     * Opens the comment popup for a post or a comment. The arguments are copied into fields first
     * because the popup's listeners and the recording callbacks read them later instead of taking
     * parameters. recyclerView may be null; then no position is measured and the list is not
     * scrolled when the popup appears.
     */
    public void showCommentInputLayout(
            final Activity activity,
            final RecyclerView recyclerView,
            View clickPlace,
            final DynamicDS dynamicDS,
            LoadingDialog loadingDialog,
            int placeType,
            CommentDS commentDS) {
        this.activity = activity;
        this.dynamicDS = dynamicDS;
        this.loadingDialog = loadingDialog;
        this.placeType = placeType;
        this.commentDS = commentDS;
        this.clickPlace = clickPlace;


        // Screen position of the tapped view, filled now while the list still shows it where the
        // user tapped; onShow later compares its top with the top of the input row.
        final int[] coord = new int[2];
        if (recyclerView != null) {
            clickPlace.getLocationOnScreen(coord);
        }
        // The listener's onShow runs 300 ms after the popup is shown, with the input row's screen
        // position; the hint argument passed here is empty.
        showInputComment(
                activity,
                "",
                dynamicDS,
                new CommentDialogListener() {
                    @Override
                    public void onClickPublish(Dialog dialog,
                                               EditText mInputCommentEt,
                                               TextView mSendOutTv) {
                        // Text that is blank after trimming is refused, so a comment made only of
                        // spaces gets the same empty-comment toast as no text at all.
                        String commentContent = mInputCommentEt.getText().toString().trim();
                        if (commentContent.equals("")) {
                            Toast.makeText(activity, "评论不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Disabling the send label stops further taps on it before the dialog is
                        // dismissed.
                        mSendOutTv.setClickable(false);
                        String objectId = "";
                        if (dynamicDS != null) {
                            objectId = dynamicDS.dynamicId;
                        }

                        dialog.dismiss();
                    }

                    @Override
                    public void onShow(int[] location) {
                        // Scrolls the list so the tapped view's bottom edge lines up with the top
                        // of the input row. Example: tapped view top at y=800 and 120 px tall,
                        // input row top at y=1100: 120 + 800 - 1100 = -180, so over 1000 ms the
                        // list moves the tapped view 180 px down, to just above the input.
                        if (recyclerView != null) {
                            int offset = 0;
                            // placeType 1, 2 and 3 all add the tapped view's height, aligning its
                            // bottom edge; any other value leaves offset at 0, which aligns the
                            // view's top edge with the input row instead.
                            switch (placeType) {
                                case 1:
                                    offset = clickPlace.getHeight();
                                    break;
                                case 2:
                                    offset = clickPlace.getHeight();
                                    break;
                                case 3:
                                    offset = clickPlace.getHeight();
                                    break;
                                default:
                                    break;
                            }
                            recyclerView.smoothScrollBy(offset + coord[1] - location[1], 1000);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // Closes the keyboard attached to the current popup's input field.
                        KeyboardUtil.closeKeyboard(input, activity);
                    }
                });
    }

    /**
     * Builds the bottom popup, binds its widgets into the shared fields, wires the send, voice,
     * emoji and record controls, opens the keyboard and shows the popup anchored to clickPlace.
     * The popup is returned for callers that want to dismiss it. Inside this method and its
     * listeners the dynamicDS parameter shadows the field of the same name.
     */
    private PopupWindow showInputComment(
            final Activity activity,
            CharSequence hint,
            DynamicDS dynamicDS,
            final CommentDialogListener listener) {
        // Inflated with no parent because the popup supplies its own container through
        // setContentView.
        View commentInputView = LayoutInflater.from(activity).inflate(R.layout.view_input_comment, null);
        final PopupWindow commentPopupWindow = new PopupWindow(activity);
        commentPopupWindow.setContentView(commentInputView);
        // Full width with content height keeps the popup a strip across the bottom of the screen,
        // where showAtLocation places it.
        commentPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        commentPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable lets the popup take keyboard input and be closed by
        // touches outside it; the background drawable is what lets that outside dismissal work on
        // older platform versions.
        commentPopupWindow.setOutsideTouchable(true);
        commentPopupWindow.setFocusable(true);
        commentPopupWindow.setTouchable(true);
        commentPopupWindow.setBackgroundDrawable(new PaintDrawable());
        commentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Binding into fields rather than locals lets initAudioRecordButton and the recorder
        // callbacks reach these widgets later.
        postCommentButton = (Button) commentInputView.findViewById(R.id.btn_post_comment);
        input = (EditText) commentInputView.findViewById(R.id.et_input_content);
        audioComment = (ImageView) commentInputView.findViewById(R.id.iv_dynamic_big_audio_icon);
        faceComment = (ImageView) commentInputView.findViewById(R.id.iv_comment_by_face);

        audioRoot = commentInputView.findViewById(R.id.rl_audio_root_layout);
        recordingBg = (ImageView) commentInputView.findViewById(R.id.iv_audio_start);
        timer = (Chronometer) commentInputView.findViewById(R.id.timer);
        topHint = (TextView) commentInputView.findViewById(R.id.tv_audio_hint_top);
        bottomHint = (TextView) commentInputView.findViewById(R.id.tv_audio_hint_bottom);
        final View view = commentInputView.findViewById(R.id.input_comment_dialog_container);
        // The record button is kept in startRecord; initAudioRecordButton installs its touch
        // handling.
        startRecord = commentInputView.findViewById(R.id.civ_chat_audio);

        // Any key event delivered to the container dismisses the popup, and the back key also
        // shows a short toast first. Returning false leaves the event to other handlers.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    Toast.makeText(activity,"呵呵",Toast.LENGTH_SHORT).show();
                }
                commentPopupWindow.dismiss();
                return false;
            }
        });

        // Touches outside the popup close the keyboard and dismiss it; returning false lets every
        // touch, inside or outside, continue to its normal handling.
        commentPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    KeyboardUtil.closeKeyboard(input, activity);
                    commentPopupWindow.dismiss();
                }
                return false;
            }
        });

        // Opens the soft keyboard on the input field right away, so typing can start without
        // another tap.
        KeyboardUtil.openKeyboard(input, activity);

        postCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is refused with a toast and the popup stays open
                // for editing.
                if (input.getText().toString().trim().equals("")) {
                    Toast.makeText(activity, "评论不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The popup is dismissed before the request is built; input still holds the text
                // after dismissal and is read again below.
                commentPopupWindow.dismiss();
                switch (placeType) {
                    case 1:
                        // Top-level comment: content type "1" with empty voice and video URLs and
                        // a null voice length. The loading dialog is not shown on this path,
                        // because toPostOneCommentForDynamic only dismisses it.
                        toPostOneCommentForDynamic(
                                activity,
                                loadingDialog,
                                dynamicDS.dynamicId,
                                input.getText().toString(),
                                "1",
                                "",
                                "",
                                null
                        );
                        break;
                    case 2:
                        // Reply: the comment's id goes in the prevUserId slot and its dynamicId as
                        // circleId, with k = -1 and the popup's dynamicDS, whose comment count the
                        // reply method increments. commentDS must be non-null here, and the reply
                        // method shows the loading dialog itself.
                        toPostOneCommentForTheComment(
                                activity,
                                loadingDialog,
                                commentDS.commentId + "",
                                commentDS.dynamicId + "",
                                input.getText().toString(),
                                "1",
                                "",
                                "",
                                -1,
                                dynamicDS,
                                null
                        );
                        break;
                    default:
                        break;
                }
            }
        });

        // Switching to voice hides the keyboard and reveals the recording panel; the text field
        // stays in the layout.
        audioComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.closeKeyboard(input, activity);
                audioRoot.setVisibility(View.VISIBLE);
            }
        });

        // The emoji button only hides the keyboard.
        faceComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.closeKeyboard(input, activity);
            }
        });
        // Record-button handling is attached after the recording widgets above are bound, because
        // its touch handler uses them.
        initAudioRecordButton();
        // showAtLocation takes its window token from clickPlace, so clickPlace must be attached to
        // a window when this runs.
        commentPopupWindow.showAtLocation(clickPlace, Gravity.BOTTOM, 0, 0);
        // Waits 300 ms before measuring the input row so the popup has been placed on screen; the
        // measured top is what onShow scrolls against.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    int[] location = new int[2];
                    commentInputView.findViewById(R.id.rl_bottom_input_root).getLocationOnScreen(location);
                    listener.onShow(location);
                }
            }
        }, 300);
        return commentPopupWindow;
    }

    /**
     * Creates the recorder once, using the UI kit's configured record type and maximum duration,
     * and registers this object as its callback receiver. An existing recorder is reused, so one
     * recorder serves every press until the cancel path sets it to null.
     */
    private void initAudioRecord() {
        if (audioMessageHelper == null) {
            UIKitOptions uiKitOptions = NimUIKitImpl.getOptions();
            audioMessageHelper = new AudioRecorder(
                    activity,
                    uiKitOptions.audioRecordType,
                    uiKitOptions.audioRecordMaxTime,
                    this);
        }
    }

    //按下开始录音；松开时上滑取消，下滑试听，否则立即发送
    private void initAudioRecordButton() {
        // Returning true for every event keeps the move and release events of a press coming to
        // this handler.
        startRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press: shows the recording image, restarts the timer, creates the recorder if
                // needed and starts recording. The press point is stored as both start and current
                // position, so a release with no move counts as zero travel and sends the clip.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touched = true;
                    // Glide loads the recording drawable into the indicator image that is made
                    // visible next.
                    Glide.with(activity)
                            .load(R.drawable.recording)
                            .into(recordingBg);
                    recordingBg.setVisibility(View.VISIBLE);
                    topHint.setText("手指向上滑动取消");
                    bottomHint.setVisibility(View.VISIBLE);
                    timer.setVisibility(View.VISIBLE);
                    // The chronometer shows the time since its base, so setting the base to now
                    // makes each press count from zero.
                    timer.setBase(SystemClock.elapsedRealtime());
                    timer.start();
                    initAudioRecord();
                    onStartAudioRecord();
                    mPosX = event.getX();
                    mPosY = event.getY();
                    mCurPosX = mPosX;
                    mCurPosY = mPosY;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    // A system cancel is handled like a release and is classified by the last
                    // recorded position.
                    touched = false;
                    //触摸的Y轴有变化 且滑动大于一个范围
                    if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                        LogUtil.d("新滑动方向", "下");
                        topHint.setText("按住说话");
                        bottomHint.setVisibility(View.GONE);
                        timer.setBase(SystemClock.elapsedRealtime());
                        // commentRightNow is set before completeRecord, so onRecordSuccess opens
                        // the preview screen for this clip.
                        commentRightNow = false;
                        onEndAudioRecord(false);
                    }
                    //触摸的Y轴有变化 且滑动大于一个范围
                    else if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                        LogUtil.d("新滑动方向", "向上");
                        topHint.setText("按住说话");
                        bottomHint.setVisibility(View.GONE);
                        //取消操作
                        onEndAudioRecord(true);
                        // After cancelling, the recorder is destroyed and set to null, so the next
                        // press creates a fresh one through initAudioRecord.
                        audioMessageHelper.destroyAudioRecorder();
                        audioMessageHelper = null;
                    } else {
                        LogUtil.d("新滑动方向", "释放立即发送");
                        topHint.setText("按住说话");
                        bottomHint.setVisibility(View.GONE);
                        //放开手指 发送
                        commentRightNow = true;
                        onEndAudioRecord(false);
                    }
                    // In all three release cases the timer and recording image are hidden and the
                    // timer base is moved to now.
                    timer.setVisibility(View.INVISIBLE);
                    recordingBg.setVisibility(View.INVISIBLE);
                    timer.setBase(SystemClock.elapsedRealtime());
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Moves only record the latest position; the choice waits for the release.
                    mCurPosX = event.getX();
                    mCurPosY = event.getY();
                }
                return true;
            }
        });
    }

    /**
     * Called from the release handler with true only for the upward-swipe cancel; it needs the
     * recorder created at press time.
     */
    private void onEndAudioRecord(boolean cancel) {
        audioMessageHelper.completeRecord(cancel);
    }

    private void onStartAudioRecord() {
        // The flag is raised before starting, so a failure reported during the start still
        // produces the error toast.
        started = true;
        audioMessageHelper.startRecord();
    }

    // 录音结束，回调
    @Override
    public void onRecordSuccess(File audioFile, long audioLengthMs, RecordType recordType) {
        // commentRightNow, set at release, decides the outcome: true shows the loading dialog,
        // false opens VoiceAuditionActivity with the file path and the current post for preview.
        if (commentRightNow) {
            loadingDialog.show();
        } else {
            VoiceAuditionActivity.actionStar(activity, audioFile.getPath(), dynamicDS);
        }
    }

    @Override
    public void onRecordFail() {
        // Failures produce a toast only after onStartAudioRecord has run on this instance.
        if (started) {
            Toast.makeText(activity, R.string.recording_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecordCancel() {
    }

    @Override
    public void onRecordReady() {
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
    }

    public boolean isRecording() {
        // Null-safe: reports false when no recorder has been created or the last one was destroyed
        // after a cancel.
        return audioMessageHelper != null && audioMessageHelper.isRecording();
    }


    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        // When the recorder reaches its maximum length, an OK/Cancel dialog asks the user; OK
        // passes true and the reached length to handleEndRecord, Cancel does nothing.
        EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                audioMessageHelper.handleEndRecord(true, maxTime);
            }
        };
        EasyAlertDialogHelper.createOkCancelDiolag(activity,
                "", activity.getString(R.string.recording_max_time), false, listener).show();
    }

    /**
     * Callbacks for the comment popup: onShow receives the input row's screen position 300 ms
     * after the popup appears, onClickPublish receives the dialog, input field and send label for
     * publishing, and onDismiss closes the keyboard.
     */
    public interface CommentDialogListener {
        void onClickPublish(Dialog dialog,
                            EditText mInputCommentEt,
                            TextView mSendOutTv);

        void onShow(int[] location);

        void onDismiss();
    }

    /**
     * Uploads a recorded voice clip, then posts it as a comment. Order: show the loading dialog,
     * fetch an upload token, put the file under a unique key, and only after a successful upload
     * post the file host plus key as the voice URL. commentContentType becomes thumbType and
     * audioTime the voice length.
     */
    public void upLoadFileToQiNiuYunServer(
            final String filePath,
            final LoadingDialog loadingDialog,
            final Activity activity,
            final String dynamicId,
            final String commentId,
            final String commentContentType,
            final String audioTime,
            final String extra
    ) {

        loadingDialog.show();

        // Requests in this class are tagged with this Commenter instance, so OkGo can cancel them
        // together by tag.
        OkGo.<String>get("http://api.socialapp.example/rice-main-business/qiniu/uptoken")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The token response must be a JSON object holding an "uptoken"
                            // string; a parse failure is only printed.
                            JSONObject jsonObject = new JSONObject(response.body());
                            String uptoken = jsonObject.getString("uptoken");
                            // The key places the nanoTime value between a fixed folder and the
                            // file name, so uploading the same file twice gives different keys.
                            // Example: file /x/a.aac at nanoTime 123 becomes <folder>/123/a.aac.
                            String key = "fanmi/dynamic_audio/" + System.nanoTime() + "/" + new File(filePath).getName();
                            // The shared upload manager from SingletonUtil does the upload, and
                            // the completion handler picks the next step from info.isOK().
                            SingletonUtil.getInstance().uploadManager.put(filePath, key, uptoken, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()) {
                                        // A commentId of "0" means a comment on the post itself;
                                        // any other value, null included, is sent as a reply
                                        // target in the prevUserId slot.
                                        if (!"0".equals(commentId)) {
                                            //上传评论语音成功
                                            toPostOneCommentForTheComment(
                                                    activity,
                                                    loadingDialog,
                                                    commentId + "",
                                                    dynamicId + "",
                                                    "",
                                                    commentContentType,
                                                    "http://files.socialapp.example/" + key,
                                                    "",
                                                    -1,
                                                    dynamicDS,
                                                    audioTime + "");
                                        } else {
                                            toPostOneCommentForDynamic(
                                                    activity,
                                                    loadingDialog,
                                                    dynamicId,
                                                    "",
                                                    commentContentType,
                                                    "http://files.socialapp.example/" + key,
                                                    "",
                                                    audioTime);
                                        }
                                    } else {
                                        // Upload failure moves to the UI thread before dismissing
                                        // the dialog and showing the toast.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingDialog.dismiss();
                                                Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }, new UploadOptions(null, null, true, null, null));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed token request ends the flow here; nothing is uploaded.
                        loadingDialog.dismiss();
                        Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //点赞动态评论通用
    public void toLikeTheDynamicComment(
            final Context context,
            final CommentDS commentDS,
            final LoadingDialog mLoadingDialog,
            ShowDetailDynamicInfoActivity.AllCommentAdapter allCommentAdapter,
            ShowDetailDynamicInfoActivity.AllCommentDetailInfoAdapter allCommentDetailInfoAdapter,
            int position,
            int placeType
    ) {
        // Likes a comment once: nothing is sent when isLike already holds the string "true". The
        // body carries the current account, the role id parsed from the third element of
        // User.getRelationshipRole, the comment id as sayId and sayType 2; the post-like methods
        // send the post id with sayType 1 instead.
        LogUtil.d("commentDS", commentDS.commentId + "");
        if (!"true".equals(commentDS.isLike)) {
            mLoadingDialog.show();
            Map<String, Object> commentFreeStyle = new HashMap<>();
            commentFreeStyle.put("userId", FanMiCache.getAccount());
            List<Object> relationshipRole = User.getRelationshipRole("", FanMiCache.getAccount());
            int relation = (Integer) relationshipRole.get(0);
            Object relationType = relationshipRole.get(1);
            RoleInfoDS roleInfoDS = (RoleInfoDS) relationshipRole.get(2);
            // Integer.parseInt throws NumberFormatException if roleId is not a decimal number,
            // before any request is sent.
            int roleId = Integer.parseInt(roleInfoDS.roleId);
            commentFreeStyle.put("roleId", roleId);

            commentFreeStyle.put("sayId", commentDS.commentId);
            commentFreeStyle.put("sayType", 2);

            Gson gson = new Gson();
            String commentFreeStyleStr = gson.toJson(commentFreeStyle);
            OkGo.<String>post("http://api.socialapp.example/rice-main-business/user/circle/thumb/count")
                    .tag(this)
                    .upJson(commentFreeStyleStr)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtil.d("response", response.body());
                            try {
                                JSONObject object = new JSONObject(response.body());
                                int code = object.getInt("code");
                                // Only code 200 in the JSON body counts as success. The cached
                                // comment is then marked liked and its count raised; a null or
                                // empty likeNum is read as 0, so "" becomes "1" and "7" becomes
                                // "8".
                                if (code == 200) {
                                    //点赞成功
                                    mLoadingDialog.dismiss();
                                    commentDS.isLike = "true";
                                    if (commentDS.likeNum == null || commentDS.likeNum.equals("")) {
                                        commentDS.likeNum = "0";
                                    }
                                    int likeNum = Integer.parseInt(commentDS.likeNum);
                                    likeNum++;
                                    commentDS.likeNum = String.valueOf(likeNum);
                                    // A fresh CommentDS carrying only isLike and likeNum makes
                                    // LitePal's updateAll write just those columns, for every row
                                    // with this commentId.
                                    CommentDS ds = new CommentDS();
                                    ds.isLike = commentDS.isLike;
                                    ds.likeNum = commentDS.likeNum;
                                    ds.updateAll("commentId = ?", commentDS.commentId + "");

                                    // If the top-level comment adapter is passed, the detail
                                    // screen is told through an EventBus event; if the reply
                                    // adapter is passed it is refreshed directly. Both can happen
                                    // for one like.
                                    if (allCommentAdapter != null) {
                                        CircleOfFriendsDynamicEvent event = new CircleOfFriendsDynamicEvent();
                                        event.eventType = CircleOfFriendsDynamicEvent.LIKE_A_BASE_COMMENT_SUCCEED_IN_DETAIL_UI;
                                        EventBus.getDefault().post(event);
                                    }

                                    if (allCommentDetailInfoAdapter != null) {
                                        allCommentDetailInfoAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mLoadingDialog.dismiss();
                            Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    //发表对动态的评论
    public void toPostOneCommentForDynamic(
            final Context context,
            final LoadingDialog mLoadingDialog,
            final String dynamicId,
            final String thumbText,
            final String thumbType,
            final String thumbVoice,
            final String thumbRadio,
            final String thumbVoiceLength) {

        // Posts a comment on a post. Unlike the reply variant it never shows mLoadingDialog, only
        // dismisses it, and it accepts null for it. prevUserId is fixed at "0", the same value the
        // upload method uses to choose this method over the reply.
        NewDynamicComment newComment = new NewDynamicComment();
        newComment.circleId = dynamicId;
        newComment.prevUserId = "0";
        // The timestamp is taken on the device at send time; the date stored locally comes back
        // from the server response.
        newComment.thumbDate = GeneralUtil.dataToStringForLineTypeSecond(new Date());
        newComment.thumbType = thumbType;
        newComment.thumbVoice = thumbVoice;
        newComment.thumbRadio = thumbRadio;
        newComment.thumbText = thumbText;
        newComment.userId = FanMiCache.getAccount();
        // String concatenation turns a null thumbVoiceLength into the text "null", which is what
        // text comments from the popup send.
        newComment.thumbVoiceLength = thumbVoiceLength + "";
        Gson gson = new Gson();
        String commentBookStr = gson.toJson(newComment);
        // Creating and deleting comments both post to this endpoint; toDeleteMyComment sends an id
        // with isDeleted instead of a new comment.
        OkGo.<String>post("http://api.socialapp.example/rice-main-business/user/circle/thumb")
                .tag(this)
                .upJson(commentBookStr)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("response", response.body());
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            // On code 200 the "msg" object holds the stored comment. It is copied
                            // into a new CommentDS and saved locally, then an event with the post
                            // id lets screens refresh.
                            if (code == 200) {
                                JSONObject data = object.getJSONObject("msg");
                                //本地保存评论并通知刷新界面
                                CommentDS savedComment = new CommentDS();
                                savedComment.commentId = data.getInt("id");
                                savedComment.dynamicId = data.getInt("circleId");
                                savedComment.prevUserId = data.getInt("prevUserId");
                                savedComment.commentDate = data.getString("thumbDate");
                                savedComment.commentType = data.getInt("thumbType");
                                savedComment.commentAudio = data.getString("thumbVoice");
                                savedComment.commentVideo = data.getString("thumbRadio");
                                savedComment.commentText = data.getString("thumbText");
                                savedComment.userId = data.getInt("userId");
                                savedComment.save();
                                CircleOfFriendsDynamicEvent event = new CircleOfFriendsDynamicEvent();
                                event.dynamicId = dynamicId;
                                event.eventType = CircleOfFriendsDynamicEvent.COMMENT_A_DYNAMIC_SUCCEED;
                                EventBus.getDefault().post(event);
                                Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();

                                if (mLoadingDialog != null) {
                                    mLoadingDialog.dismiss();
                                }
                                // A preview screen used as context is finished once the server has
                                // answered, so the user leaves the preview after sending.
                                if (context instanceof VoiceAuditionActivity) {
                                    ((Activity) context).finish();
                                }

                            } else {
                                if (mLoadingDialog != null) {
                                    mLoadingDialog.dismiss();
                                }
                                // A server rejection also finishes a preview screen, before the
                                // failure toast.
                                if (context instanceof VoiceAuditionActivity) {
                                    ((Activity) context).finish();
                                }
                                Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        // A transport error finishes a preview screen as well, so each answered or
                        // failed request closes it.
                        if (context instanceof VoiceAuditionActivity) {
                            ((Activity) context).finish();
                        }
                        Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Posts a reply. prevUserId receives the parent comment's id and circleId the post id; k
     * travels unchanged in the success event for the receiving screen. This method shows
     * mLoadingDialog itself, so it must be non-null, and dynamicDS must be non-null on success
     * because its comment count is updated.
     */
    public void toPostOneCommentForTheComment(
            final Context context,
            final LoadingDialog mLoadingDialog,
            final String prevUserId,
            final String circleId,
            final String thumbText,
            final String thumbType,
            final String thumbVoice,
            final String thumbRadio,
            final int k,
            final DynamicDS dynamicDS,
            final String thumbVoiceLength) {

        mLoadingDialog.show();

        NewDynamicComment newComment = new NewDynamicComment();
        newComment.circleId = circleId;
        newComment.prevUserId = prevUserId;
        newComment.thumbDate = GeneralUtil.dataToStringForLineTypeSecond(new Date());
        newComment.thumbType = thumbType;
        newComment.thumbVoice = thumbVoice;
        newComment.thumbRadio = thumbRadio;
        newComment.thumbText = thumbText;
        newComment.userId = FanMiCache.getAccount();
        newComment.thumbVoiceLength = thumbVoiceLength;
        Gson gson = new Gson();
        String commentBookStr = gson.toJson(newComment);
        OkGo.<String>post("http://api.socialapp.example/rice-main-business/user/circle/thumb")
                .tag(this)
                .upJson(commentBookStr)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("response", response.body());
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            if (code == 200) {
                                JSONObject data = object.getJSONObject("msg");
                                //本地保存评论并通知刷新界面
                                CommentDS savedComment = new CommentDS();
                                savedComment.commentId = data.getInt("id");
                                savedComment.dynamicId = data.getInt("circleId");
                                savedComment.prevUserId = data.getInt("prevUserId");
                                savedComment.commentDate = data.getString("thumbDate");
                                savedComment.commentType = data.getInt("thumbType");
                                savedComment.commentAudio = data.getString("thumbVoice");
                                savedComment.commentVideo = data.getString("thumbRadio");
                                savedComment.commentText = data.getString("thumbText");
                                savedComment.userId = data.getInt("userId");
                                savedComment.save();
                                // The comment count increments from the cached string: null, ""
                                // and "null" all restart at "1", while "4" becomes "5". A value
                                // that is not a number makes Integer.valueOf throw
                                // NumberFormatException.
                                if (dynamicDS.commentNum != null && !dynamicDS.commentNum.equals("") && !dynamicDS.commentNum.equals("null")) {
                                    int commentNumInt = Integer.valueOf(dynamicDS.commentNum);
                                    commentNumInt++;
                                    dynamicDS.commentNum = commentNumInt + "";
                                } else {
                                    dynamicDS.commentNum = "1";
                                }
                                // Only commentNum is set on the fresh DynamicDS, so updateAll
                                // changes that column alone in the rows with this dynamicId.
                                DynamicDS ds = new DynamicDS();
                                ds.commentNum = dynamicDS.commentNum;
                                ds.updateAll("dynamicId = ?", dynamicDS.dynamicId);
                                // Listeners receive the locally saved comment, carrying the
                                // server-assigned id and date, together with k.
                                CircleOfFriendsDynamicEvent event = new CircleOfFriendsDynamicEvent();
                                event.commentDS = savedComment;
                                event.eventType = CircleOfFriendsDynamicEvent.COMMENT_A_COMMENT_SUCCEED;
                                event.k = k;
                                EventBus.getDefault().post(event);
                                Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                                mLoadingDialog.dismiss();
                            } else {
                                mLoadingDialog.dismiss();
                                Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mLoadingDialog.dismiss();
                        Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //删除动态
    public void toDeleteTheDynamic(
            final Context context,
            final DynamicDS dynamicDS,
            final LoadingDialog mLoadingDialog,
            CircleOfFriendsFragment.DynamicAdapter dynamicAdapter,
            PersonalDynamicActivity.PersonalDynamicAdapter personalDynamicAdapter,
            List<DynamicDS> allDynamicList
    ) {
        // Deletes a post on the server by id through a GET request; local cleanup runs only after
        // the body reports code 200. dynamicAdapter takes precedence over personalDynamicAdapter,
        // and when allDynamicList is null an event tells the detail screen instead.
        mLoadingDialog.show();
        OkGo.<String>get("http://api.socialapp.example/rice-main-business/user/circle/delete")
                .tag(this)
                .params("id", dynamicDS.dynamicId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("response", response.body());
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            if (code == 200) {
                                //删除数据库以及本地存储的音频、视频
                                List<DynamicDS> list = DataSupport
                                        .where("dynamicId = ?", dynamicDS.dynamicId)
                                        .find(DynamicDS.class);
                                // The first local row for this id supplies the stored media paths;
                                // each path is deleted only if it names an existing regular file.
                                if (list.size() > 0) {
                                    DynamicDS ds = list.get(0);
                                    if (ds.dynamicImagesLocalResource != null && !ds.dynamicImagesLocalResource.equals("")) {
                                    }
                                    if (ds.dynamicAudioLocalResource != null && !ds.dynamicAudioLocalResource.equals("")) {
                                        File file = new File(ds.dynamicAudioLocalResource);
                                        if (file.exists() && file.isFile()) {
                                            file.delete();
                                        }
                                    }
                                    if (ds.dynamicVideoLocalResource != null && !ds.dynamicVideoLocalResource.equals("")) {
                                        File file = new File(ds.dynamicVideoLocalResource);
                                        if (file.exists() && file.isFile()) {
                                            file.delete();
                                        }
                                    }
                                }

                                // Only DynamicDS rows are removed here; the hot and nearby delete
                                // methods also remove the post's CommentDS rows.
                                DataSupport.deleteAll(DynamicDS.class, "dynamicId = ?", dynamicDS.dynamicId);
                                if (allDynamicList != null) {
                                    // List.remove matches with equals on DynamicDS. An emptied
                                    // list clears the adapter, otherwise the shorter list replaces
                                    // its data; personalDynamicAdapter must be non-null whenever
                                    // dynamicAdapter is null.
                                    allDynamicList.remove(dynamicDS);
                                    if (allDynamicList.size() == 0) {
                                        if (dynamicAdapter != null) {
                                            dynamicAdapter.clear();
                                        } else {
                                            personalDynamicAdapter.clear();
                                        }
                                    } else {
                                        if (dynamicAdapter != null) {
                                            dynamicAdapter.replace(allDynamicList);
                                        } else {
                                            personalDynamicAdapter.replace(allDynamicList);
                                        }
                                    }
                                } else {
                                    CircleOfFriendsDynamicEvent event = new CircleOfFriendsDynamicEvent();
                                    event.dynamicId = dynamicDS.dynamicId;
                                    event.eventType = CircleOfFriendsDynamicEvent.DELETE_A_DYNAMIC_IN_DETAIL_UI;
                                    EventBus.getDefault().post(event);
                                }
                                mLoadingDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mLoadingDialog.dismiss();
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Likes a post once; a post already marked isLike sends nothing. On success the refresh goes
     * to dynamicAdapter, else to personalDynamicAdapter, else to the detail screen through an
     * event carrying the new count.
     */
    public void toLikeTheCircleOfFriendsDynamic(
            final Context context,
            final DynamicDS dynamicDS,
            CircleOfFriendsFragment.DynamicAdapter dynamicAdapter,
            PersonalDynamicActivity.PersonalDynamicAdapter personalDynamicAdapter,
            final LoadingDialog mLoadingDialog) {
        if (!dynamicDS.isLike) {
            mLoadingDialog.show();
            Map<String, Object> commentFreeStyle = new HashMap<>();
            commentFreeStyle.put("userId", FanMiCache.getAccount());
            List<Object> relationshipRole = User.getRelationshipRole("", FanMiCache.getAccount());
            int relation = (Integer) relationshipRole.get(0);
            Object relationType = relationshipRole.get(1);
            RoleInfoDS roleInfoDS = (RoleInfoDS) relationshipRole.get(2);
            int roleId = Integer.parseInt(roleInfoDS.roleId);
            commentFreeStyle.put("roleId", roleId);

            // sayType 1 goes with a post id, while the comment like sends 2 with a comment id.
            commentFreeStyle.put("sayId", dynamicDS.dynamicId);
            commentFreeStyle.put("sayType", 1);

            Gson gson = new Gson();
            String commentFreeStyleStr = gson.toJson(commentFreeStyle);
            OkGo.<String>post("http://api.socialapp.example/rice-main-business/user/circle/thumb/count")
                    .tag(this)
                    .upJson(commentFreeStyleStr)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtil.d("response", response.body());
                            try {
                                JSONObject object = new JSONObject(response.body());
                                int code = object.getInt("code");
                                if (code == 200) {
                                    //点赞成功
                                    dynamicDS.isLike = true;
                                    // A null or empty count is read as 0 before incrementing, so
                                    // "" becomes "1" and "12" becomes "13".
                                    if (dynamicDS.likeNum == null || dynamicDS.likeNum.equals("")) {
                                        dynamicDS.likeNum = "0";
                                    }
                                    int likeNum = Integer.parseInt(dynamicDS.likeNum);
                                    likeNum++;
                                    dynamicDS.likeNum = String.valueOf(likeNum);
                                    // Only isLike and likeNum are set on the fresh DynamicDS, so
                                    // updateAll writes those two columns for every row with this
                                    // dynamicId; isLike is true here, a non-default value, so it
                                    // is written.
                                    DynamicDS ds = new DynamicDS();
                                    ds.isLike = dynamicDS.isLike;
                                    ds.likeNum = dynamicDS.likeNum;
                                    ds.updateAll("dynamicId = ?", dynamicDS.dynamicId);
                                    // The rows are read back only to log their state after the
                                    // update.
                                    List<DynamicDS> updatedDynamics = DataSupport.where("dynamicId = ?", dynamicDS.dynamicId).find(DynamicDS.class);
                                    LogUtil.d("ceshiId", new Gson().toJson(updatedDynamics));
                                    if (dynamicAdapter != null) {
                                        dynamicAdapter.notifyDataSetChanged();
                                    } else if (personalDynamicAdapter != null) {
                                        personalDynamicAdapter.notifyDataSetChanged();
                                    } else {
                                        // With no adapter passed, the event carries the new count
                                        // and the post id so the detail screen can update its own
                                        // display.
                                        CircleOfFriendsDynamicEvent event = new CircleOfFriendsDynamicEvent();
                                        event.eventType = CircleOfFriendsDynamicEvent.LIKE_A_DYNAMIC_SUCCEED_IN_DETAIL_UI;
                                        event.likeNum = ds.likeNum;
                                        event.dynamicId = dynamicDS.dynamicId;
                                        EventBus.getDefault().post(event);
                                    }
                                    mLoadingDialog.dismiss();
                                } else {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mLoadingDialog.dismiss();
                            Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Same once-only like flow for the nearby list: one adapter is refreshed if given, otherwise
     * the detail-screen event is posted.
     */
    public void toLikeTheNearTheNewsDynamic(
            final Context context,
            final DynamicDS dynamicDS,
            NearTheNewsFragment.DynamicAdapter dynamicAdapter,
            final LoadingDialog mLoadingDialog) {

        if (!dynamicDS.isLike) {
            mLoadingDialog.show();
            Map<String, Object> commentFreeStyle = new HashMap<>();
            commentFreeStyle.put("userId", FanMiCache.getAccount());
            List<Object> relationshipRole = User.getRelationshipRole("", FanMiCache.getAccount());
            int relation = (Integer) relationshipRole.get(0);
            Object relationType = relationshipRole.get(1);
            RoleInfoDS roleInfoDS = (RoleInfoDS) relationshipRole.get(2);
            int roleId = Integer.parseInt(roleInfoDS.roleId);
            commentFreeStyle.put("roleId", roleId);
            commentFreeStyle.put("sayId", dynamicDS.dynamicId);
            commentFreeStyle.put("sayType", 1);

            Gson gson = new Gson();
            String commentFreeStyleStr = gson.toJson(commentFreeStyle);
            OkGo.<String>post("http://api.socialapp.example/rice-main-business/user/circle/thumb/count")
                    .tag(this)
                    .upJson(commentFreeStyleStr)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtil.d("response", response.body());
                            try {
                                JSONObject object = new JSONObject(response.body());
                                int code = object.getInt("code");
                                if (code == 200) {
                                    //点赞成功
                                    dynamicDS.isLike = true;
                                    // Same count rule as the other likes: null or "" counts as 0,
                                    // so "3" becomes "4" and "" becomes "1".
                                    if (dynamicDS.likeNum == null || dynamicDS.likeNum.equals("")) {
                                        dynamicDS.likeNum = "0";
                                    }
                                    int likeNum = Integer.parseInt(dynamicDS.likeNum);
                                    likeNum++;
                                    dynamicDS.likeNum = String.valueOf(likeNum);
                                    DynamicDS ds = new DynamicDS();
                                    ds.isLike = dynamicDS.isLike;
                                    ds.likeNum = dynamicDS.likeNum;
                                    // The fresh DynamicDS with only isLike and likeNum limits the
                                    // update to those columns.
                                    ds.updateAll("dynamicId = ?", dynamicDS.dynamicId);
                                    if (dynamicAdapter != null) {
                                        dynamicAdapter.notifyDataSetChanged();
                                    } else {
                                        CircleOfFriendsDynamicEvent event = new CircleOfFriendsDynamicEvent();
                                        event.eventType = CircleOfFriendsDynamicEvent.LIKE_A_DYNAMIC_SUCCEED_IN_DETAIL_UI;
                                        event.likeNum = ds.likeNum;
                                        event.dynamicId = dynamicDS.dynamicId;
                                        EventBus.getDefault().post(event);
                                    }
                                    mLoadingDialog.dismiss();
                                } else {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mLoadingDialog.dismiss();
                            Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Same once-only like flow for the hot list: one adapter is refreshed if given, otherwise the
     * detail-screen event is posted.
     */
    public void toLikeTheHotNewsDynamic(
            final Context context,
            final DynamicDS dynamicDS,
            HotNewsFragment.DynamicAdapter dynamicAdapter,
            final LoadingDialog mLoadingDialog) {

        if (!dynamicDS.isLike) {
            mLoadingDialog.show();
            Map<String, Object> commentFreeStyle = new HashMap<>();
            commentFreeStyle.put("userId", FanMiCache.getAccount());
            List<Object> relationshipRole = User.getRelationshipRole("", FanMiCache.getAccount());
            int relation = (Integer) relationshipRole.get(0);
            Object relationType = relationshipRole.get(1);
            RoleInfoDS roleInfoDS = (RoleInfoDS) relationshipRole.get(2);
            int roleId = Integer.parseInt(roleInfoDS.roleId);
            commentFreeStyle.put("roleId", roleId);
            commentFreeStyle.put("sayId", dynamicDS.dynamicId);
            commentFreeStyle.put("sayType", 1);

            Gson gson = new Gson();
            String commentFreeStyleStr = gson.toJson(commentFreeStyle);
            OkGo.<String>post("http://api.socialapp.example/rice-main-business/user/circle/thumb/count")
                    .tag(this)
                    .upJson(commentFreeStyleStr)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtil.d("response", response.body());
                            try {
                                JSONObject object = new JSONObject(response.body());
                                int code = object.getInt("code");
                                if (code == 200) {
                                    //点赞成功
                                    dynamicDS.isLike = true;
                                    // Null or "" counts as 0 before the increment; a value that is
                                    // not a number makes Integer.parseInt throw.
                                    if (dynamicDS.likeNum == null || dynamicDS.likeNum.equals("")) {
                                        dynamicDS.likeNum = "0";
                                    }
                                    int likeNum = Integer.parseInt(dynamicDS.likeNum);
                                    likeNum++;
                                    dynamicDS.likeNum = String.valueOf(likeNum);
                                    DynamicDS ds = new DynamicDS();
                                    ds.isLike = dynamicDS.isLike;
                                    ds.likeNum = dynamicDS.likeNum;
                                    ds.updateAll("dynamicId = ?", dynamicDS.dynamicId);
                                    if (dynamicAdapter != null) {
                                        dynamicAdapter.notifyDataSetChanged();
                                    } else {
                                        CircleOfFriendsDynamicEvent event = new CircleOfFriendsDynamicEvent();
                                        event.eventType = CircleOfFriendsDynamicEvent.LIKE_A_DYNAMIC_SUCCEED_IN_DETAIL_UI;
                                        event.likeNum = ds.likeNum;
                                        event.dynamicId = dynamicDS.dynamicId;
                                        EventBus.getDefault().post(event);
                                    }
                                    mLoadingDialog.dismiss();
                                } else {
                                    mLoadingDialog.dismiss();
                                    Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mLoadingDialog.dismiss();
                            Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Deletes a post from the hot list with the same GET as toDeleteTheDynamic, but also clears
     * the post's local comments. dynamicAdapter must be non-null whenever allDynamicList is
     * passed.
     */
    public void deleteMyHotNewsDynamic(
            final Context context,
            final DynamicDS dynamicDS,
            final LoadingDialog mLoadingDialog,
            HotNewsFragment.DynamicAdapter dynamicAdapter,
            List<DynamicDS> allDynamicList) {
        mLoadingDialog.show();
        OkGo.<String>get("http://api.socialapp.example/rice-main-business/user/circle/delete")
                .tag(this)
                .params("id", dynamicDS.dynamicId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("response", response.body());
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            if (code == 200) {
                                //删除数据库以及本地存储的音频、视频
                                List<DynamicDS> list = DataSupport
                                        .where("dynamicId = ?", dynamicDS.dynamicId)
                                        .find(DynamicDS.class);
                                // With no local row, an empty DynamicDS is used; its null paths
                                // skip all file deletion.
                                DynamicDS ds = list.size() > 0 ? list.get(0) : new DynamicDS();
                                if (ds.dynamicImagesLocalResource != null && !ds.dynamicImagesLocalResource.equals("")) {
                                }
                                if (ds.dynamicAudioLocalResource != null && !ds.dynamicAudioLocalResource.equals("")) {
                                    File file = new File(ds.dynamicAudioLocalResource);
                                    if (file.exists() && file.isFile()) {
                                        file.delete();
                                    }
                                }
                                if (ds.dynamicVideoLocalResource != null && !ds.dynamicVideoLocalResource.equals("")) {
                                    File file = new File(ds.dynamicVideoLocalResource);
                                    if (file.exists() && file.isFile()) {
                                        file.delete();
                                    }
                                }

                                DataSupport.deleteAll(DynamicDS.class, "dynamicId = ?", dynamicDS.dynamicId);
                                // The post's local comments are removed with it, matched by
                                // dynamicId.
                                DataSupport.deleteAll(CommentDS.class, "dynamicId = ?", dynamicDS.dynamicId);
                                if (allDynamicList != null) {
                                    // Removing the post from the caller's list and then clearing
                                    // or replacing the adapter keeps the screen in step with the
                                    // list; with no list, the detail screen gets the delete event.
                                    allDynamicList.remove(dynamicDS);
                                    if (allDynamicList.size() == 0) {
                                        dynamicAdapter.clear();
                                    } else {
                                        dynamicAdapter.replace(allDynamicList);
                                    }
                                } else {
                                    CircleOfFriendsDynamicEvent event = new CircleOfFriendsDynamicEvent();
                                    event.dynamicId = dynamicDS.dynamicId;
                                    event.eventType = CircleOfFriendsDynamicEvent.DELETE_A_DYNAMIC_IN_DETAIL_UI;
                                    EventBus.getDefault().post(event);
                                }
                                mLoadingDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mLoadingDialog.dismiss();
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Deletes a post from the nearby list; same steps as the hot-list delete, including removal of
     * local comments, and dynamicAdapter must be non-null whenever allDynamicList is passed.
     */
    public void deleteMyNearTheNewsDynamic(
            final Context context,
            final DynamicDS dynamicDS,
            final LoadingDialog mLoadingDialog,
            NearTheNewsFragment.DynamicAdapter dynamicAdapter,
            List<DynamicDS> allDynamicList) {
        mLoadingDialog.show();
        OkGo.<String>get("http://api.socialapp.example/rice-main-business/user/circle/delete")
                .tag(this)
                .params("id", dynamicDS.dynamicId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("response", response.body());
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            if (code == 200) {
                                //删除数据库以及本地存储的音频、视频
                                List<DynamicDS> list = DataSupport
                                        .where("dynamicId = ?", dynamicDS.dynamicId)
                                        .find(DynamicDS.class);
                                // With no local row, an empty DynamicDS is used, so no media file
                                // is touched.
                                DynamicDS ds = list.size() > 0 ? list.get(0) : new DynamicDS();
                                if (ds.dynamicImagesLocalResource != null && !ds.dynamicImagesLocalResource.equals("")) {
                                }
                                if (ds.dynamicAudioLocalResource != null && !ds.dynamicAudioLocalResource.equals("")) {
                                    File file = new File(ds.dynamicAudioLocalResource);
                                    if (file.exists() && file.isFile()) {
                                        file.delete();
                                    }
                                }
                                if (ds.dynamicVideoLocalResource != null && !ds.dynamicVideoLocalResource.equals("")) {
                                    File file = new File(ds.dynamicVideoLocalResource);
                                    if (file.exists() && file.isFile()) {
                                        file.delete();
                                    }
                                }

                                DataSupport.deleteAll(DynamicDS.class, "dynamicId = ?", dynamicDS.dynamicId);
                                // Local comments of the post go with it, matched by dynamicId.
                                DataSupport.deleteAll(CommentDS.class, "dynamicId = ?", dynamicDS.dynamicId);
                                if (allDynamicList != null) {
                                    allDynamicList.remove(dynamicDS);
                                    if (allDynamicList.size() == 0) {
                                        dynamicAdapter.clear();
                                    } else {
                                        dynamicAdapter.replace(allDynamicList);
                                    }
                                } else {
                                    CircleOfFriendsDynamicEvent event = new CircleOfFriendsDynamicEvent();
                                    event.dynamicId = dynamicDS.dynamicId;
                                    event.eventType = CircleOfFriendsDynamicEvent.DELETE_A_DYNAMIC_IN_DETAIL_UI;
                                    EventBus.getDefault().post(event);
                                }
                                mLoadingDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mLoadingDialog.dismiss();
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //删除自己的评论
    public void toDeleteMyComment(
            final Context context,
            final CommentDS commentDS,
            final LoadingDialog loadingDialog) {
        // Asks the server to mark the comment deleted by posting its id with isDeleted "1" to the
        // same endpoint used for creating comments; the map holds strings, so both values go out
        // as JSON strings. On code 200 the local row is removed and an event lets the detail
        // screen drop the comment.
        loadingDialog.show();
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("id", commentDS.commentId + "");
        map.put("isDeleted", "1");
        String commentDSMapStr = gson.toJson(map);
        OkGo.<String>post("http://api.socialapp.example/rice-main-business/user/circle/thumb")
                .tag(this)
                .upJson(commentDSMapStr)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("response", response.body());
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            if (code == 200) {
                                if (commentDS.commentAudioLocalResource != null && !commentDS.commentAudioLocalResource.equals("")) {
                                }
                                // Local rows are matched by commentId converted to text, the same
                                // form used when liking a comment.
                                DataSupport.deleteAll(CommentDS.class, "commentId = ?", commentDS.commentId + "");
                                CircleOfFriendsDynamicEvent event = new CircleOfFriendsDynamicEvent();
                                // The event carries the cached CommentDS that was passed in, not a
                                // reloaded copy, so listeners can find it by identity or id.
                                event.commentDS = commentDS;
                                event.eventType = CircleOfFriendsDynamicEvent.DELETE_A_COMMENT_IN_DETAIL_UI;
                                EventBus.getDefault().post(event);
                                loadingDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingDialog.dismiss();
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
