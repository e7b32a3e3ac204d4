/*
 * Runs the chat input bar: a rich text editor with @-mentions, a five-page emoji picker, a
 * hold-to-talk voice button and buttons that open the camera, album, red packet, location and
 * business card flows. Text and audio messages are built with MessageBuilder for container.account
 * and container.sessionType and passed to container.proxy.sendMessage; the other actions start
 * activities or post ChattingEvent and RedBagEvent on the EventBus. The emoji pager and the audio
 * layout are exclusive panels, switched through setViewGone, which also hides the soft keyboard
 * before opening one. Recording goes through a lazily created AudioRecorder whose callbacks,
 * implemented here, either send the audio at once or open an audition screen, depending on the
 * sendRightNow flag set when the finger is released.
 */
package com.veltazo.app.fm.ui.activity.main.info;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.adapter.FaceViewPagerAdapter;
import com.veltazo.app.fm.common.Iinterface.AtGroupMemberListener;
import com.veltazo.app.fm.common.album.ShootActivity;
import com.veltazo.app.fm.common.album.ShowAlbumActivity;
import com.veltazo.app.fm.common.util.DensityUtils;
import com.veltazo.app.fm.common.util.LogUtil;
import com.veltazo.app.fm.common.util.db.entity.ds.AccountDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupMemberDS;
import com.veltazo.app.fm.common.widget.AtEditText.InsertModel;
import com.veltazo.app.fm.common.widget.AtEditText.RichEditor;
import com.veltazo.app.fm.eventBus.ChattingEvent;
import com.veltazo.app.fm.eventBus.RedBagEvent;
import com.veltazo.app.fm.ui.activity.main.dynamic.SelectSomebodyToDoSomethingActivity;
import com.veltazo.app.fm.ui.activity.main.friend.group.SameGroupListActivity;
import com.veltazo.app.fm.ui.activity.main.role.purse.MyPurseActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;
import net.qiujuer.italker.face.Face;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * Acts as its own recorder callback and as the receiver of the chosen group member for a mention.
 */
public class AtInputPanel implements IAudioRecordCallback, AtGroupMemberListener, Serializable {

    protected View view;
    protected MyContainer container;
    private TextView audioHintTop;
    private TextView audioHintBottom;
    private ImageView audioStartBg;
    private View rootAudioLayout;
    /**
     * Created on the first touch-down of the record button; until then it is null, which onPause,
     * onDestroy and isRecording check for.
     */
    protected AudioRecorder audioMessageHelper;
    private Chronometer time;
    private Button sendContent;
    private RichEditor inputContent;
    private ImageView audio;
    private ImageView face;
    private ImageView camera;
    private ImageView picture;
    private ImageView redBag;
    private ImageView location;
    private ImageView businessCard;
    private View startAudio;
    private ViewPager vpFace;
    /**
     * mPosX/mPosY hold the touch-down point and mCurPosX/mCurPosY the latest move point; their
     * vertical difference decides, on release, whether the recording is sent, auditioned or
     * cancelled.
     */
    private float mCurPosX;
    private float mCurPosY;
    private float mPosX;
    private float mPosY;
    /**
     * Read by onRecordSuccess after completeRecord finishes: true sends the audio message straight
     * away, false opens the audition screen first.
     */
    private boolean sendRightNow = true;
    /**
     * Set by onRecordStart; onRecordFail shows its toast only once this is true.
     */
    private boolean started = false;
    private boolean touched = false;
    /**
     * Cleared by hideInputMethod; showInputMethod uses it to move the cursor to the end only on
     * the first show after a hide.
     */
    private boolean isKeyboardShowed = true;
    private File soundFile;
    private File audioFile;
    private long fileTime;
    private IMMessage audioMessage;

    /**
     * Builds the whole panel at once, so the given view must already contain every id looked up in
     * initViews.
     */
    public AtInputPanel(MyContainer container, View view) {
        this.container = container;
        this.view = view;
        init();
    }

    public void onPause() {
        if (audioMessageHelper != null) {
            onEndAudioRecord(true);
        }
    }

    /**
     * Releases the recorder if one was ever created.
     */
    public void onDestroy() {
        if (audioMessageHelper != null) {
            audioMessageHelper.destroyAudioRecorder();
        }
    }

    /**
     * initViews must run first, because the other steps use the fields it assigns;
     * restoreText(false) changes nothing.
     */
    private void init() {
        initViews();
        initInputBarListener();
        initTextEdit();
        initAudioRecordButton();
        restoreText(false);
    }

    private void initViews() {
        audioStartBg = view.findViewById(R.id.iv_audio_start);
        time = view.findViewById(R.id.timer);
        vpFace = view.findViewById(R.id.vpFace);
        // Only the first face tab is used, so Face.all must return at least one tab.
        Face.FaceTab faceTab = Face.all(container.activity).get(0);
        List<View> pageViews = new ArrayList<>();
        // Pages 0 to 3 take 14 faces each (indices 0–13, 14–27, 28–41, 42–55) and page 4 takes
        // 56–60, so the tab needs at least 61 faces or subList throws. With the delete cell added,
        // a full page has 15 cells, three rows in the five-column grid.
        for (int i = 0; i < 5; i++) {
            View faceLayout = LayoutInflater.from(container.activity).inflate(R.layout.face_layout, null);
            RecyclerView rcvFace = faceLayout.findViewById(R.id.rcvFace);
            rcvFace.setLayoutManager(new GridLayoutManager(container.activity, 5));
            AtInputPanel.FaceAdapter faceAdapter = new AtInputPanel.FaceAdapter();
            // Recognised by FaceHolder.onBind through its "delete" key; it is appended after the
            // faces so it is the last cell of each page.
            Face.Bean deleteBean = new Face.Bean("delete", -999);
            if (i == 0) {
                faceAdapter.add(faceTab.faces.subList(0, 14));
            } else if (i == 1) {
                faceAdapter.add(faceTab.faces.subList(14, 28));
            } else if (i == 2) {
                faceAdapter.add(faceTab.faces.subList(28, 42));
            } else if (i == 3) {
                faceAdapter.add(faceTab.faces.subList(42, 56));
            } else if (i == 4) {
                faceAdapter.add(faceTab.faces.subList(56, 61));
            }
            faceAdapter.add(deleteBean);
            rcvFace.setAdapter(faceAdapter);
            pageViews.add(faceLayout);
        }
        FaceViewPagerAdapter adapter = new FaceViewPagerAdapter(pageViews, vpFace);
        vpFace.setAdapter(adapter);
        // The plain EditText is hidden and the RichEditor shown in its place, so typing, faces and
        // mentions all go into the rich editor.
        View editText = view.findViewById(R.id.et_input_content);
        editText.setVisibility(View.GONE);
        inputContent = view.findViewById(R.id.et_input_content_rich);
        inputContent.setVisibility(View.VISIBLE);
        sendContent = view.findViewById(R.id.btn_send_content);
        audio = view.findViewById(R.id.iv_audio);
        face = view.findViewById(R.id.iv_face);
        camera = view.findViewById(R.id.iv_camera);
        picture = view.findViewById(R.id.iv_picture);
        redBag = view.findViewById(R.id.iv_red_bag);
        location = view.findViewById(R.id.iv_location);
        businessCard = view.findViewById(R.id.ivBusinessCard);
        rootAudioLayout = view.findViewById(R.id.rl_audio_root_layout);
        startAudio = view.findViewById(R.id.civ_chat_audio);
        audioHintTop = view.findViewById(R.id.tv_audio_hint_top);
        audioHintBottom = view.findViewById(R.id.tv_audio_hint_bottom);
    }

    private void initInputBarListener() {
        // setOnClickListener makes a view clickable, so the setClickable(false) after it is what
        // leaves the send button disabled until the text watcher sees text.
        sendContent.setOnClickListener(clickListener);
        sendContent.setClickable(false);
        audio.setOnClickListener(clickListener);
        face.setOnClickListener(clickListener);
        camera.setOnClickListener(clickListener);
        redBag.setOnClickListener(clickListener);
        picture.setOnClickListener(clickListener);
        location.setOnClickListener(clickListener);
        businessCard.setOnClickListener(clickListener);
    }

    /**
     * One cell of the emoji grid; its two view fields are filled by the generated ViewBinding.
     */
    class FaceHolder extends RecyclerAdapter.ViewHolder<Face.Bean> implements Serializable {

        @BindView(R.id.tvFaceName)
        TextView tvFaceName;
        @BindView(R.id.ivFace)
        ImageView ivFace;

        public FaceHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final Face.Bean bean) {
            // bean.key must be non-null here; the delete cell shows a fixed icon and sets no name
            // text.
            if (bean.key.equals("delete")) {
                Glide.with(container.activity).load(R.drawable.delete_face).into(ivFace);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Feeds a full delete key press, down then up, to the editor's own key
                        // handlers, as the soft keyboard's delete key would.
                        KeyEvent keyDownEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                        KeyEvent keyUpEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                        inputContent.onKeyDown(KeyEvent.KEYCODE_DEL, keyDownEvent);
                        inputContent.onKeyUp(KeyEvent.KEYCODE_DEL, keyUpEvent);
                    }
                });
            } else {
                tvFaceName.setText(bean.desc);
                Glide.with(container.activity).load(bean.preview).into(ivFace);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Inline face size: 25 dp converted to pixels for the current screen
                        // density.
                        int faceSizePx = DensityUtils.dp2px(container.activity, 25);
                        // Inserting into the editor's Editable fires the text watcher, which
                        // enables the send button.
                        Face.inputFace(container.activity, inputContent.getEditableText(), bean, faceSizePx);
                    }
                });
            }
        }
    }

    /**
     * Every item uses the same layout, so the viewType passed to onCreateViewHolder is always that
     * layout id.
     */
    private class FaceAdapter extends RecyclerAdapter<Face.Bean> implements Serializable {

        @Override
        protected int getItemViewType(int position, Face.Bean bean) {
            return R.layout.detail_face_layout;
        }

        @Override
        protected ViewHolder<Face.Bean> onCreateViewHolder(View root, int viewType) {
            return new FaceHolder(root);
        }
    }

    private void initTextEdit() {
        inputContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inputContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down closes the emoji and audio panels; returning false lets the editor
                // still handle the touch itself (focus, cursor, keyboard).
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    switchToTextLayout(true);
                }
                return false;
            }
        });
        inputContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs on both gaining and losing focus, so the hint is gone after the first focus
                // change.
                inputContent.setHint("");
            }
        });
        inputContent.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
                // The send button is enabled only while the text is non-empty; afterTextChanged
                // repeats the same check.
                if (s.toString().length() > 0) {
                    sendContent.setClickable(true);
                    sendContent.setBackgroundResource(R.drawable.shape_bg_button_has_content_to_send);
                } else {
                    sendContent.setClickable(false);
                    sendContent.setBackgroundResource(R.drawable.shape_bg_button_no_content_to_send);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    // Only the last character of the whole text is checked, not the cursor
                    // position, so any edit that leaves the text ending in "@" posts the event;
                    // deleting the "b" from "hi @b" does so too.
                    String currentStr = String.valueOf(s.toString().charAt(s.toString().length() - 1));
                    if (currentStr.equals("@")) {
                        ChattingEvent event = new ChattingEvent();
                        event.eventType = "want_to_at_one_group_member";
                        // The member picked in response comes back through AtSomeOne, which
                        // completes the mention.
                        EventBus.getDefault().post(event);
                    }
                    sendContent.setClickable(true);
                    sendContent.setBackgroundResource(R.drawable.shape_bg_button_has_content_to_send);
                } else {
                    sendContent.setClickable(false);
                    sendContent.setBackgroundResource(R.drawable.shape_bg_button_no_content_to_send);
                }
            }
        });
    }

    /**
     * One listener serves every bar button and picks the action by comparing the clicked view's
     * identity.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == inputContent) {
                // 输入框
                setViewGone(-1);
            }

            if (v == sendContent) {
                // 发送
                onTextMessageSendButtonPressed();
            } else if (v == audio) {
                audio.setBackgroundResource(R.drawable.select_audio_button);
                // Resets the chronometer so the audio panel opens showing zero.
                time.setBase(SystemClock.elapsedRealtime());
                // A toggle: a second tap on the audio button closes the panel again.
                setViewGone(0);
            } else if (v == face) {
                face.setBackgroundResource(R.drawable.select_chat_face);
                setViewGone(1);
            } else if (v == camera) {
                Intent shootIntent = new Intent(container.activity, ShootActivity.class);
                // The extra tells ShootActivity which screen opened it.
                shootIntent.putExtra("from_activity", "ChattingActivity");
                container.activity.startActivity(shootIntent);
            } else if (v == redBag) {
                // Reads the current account's stored row; get(0) needs a row for
                // FanMiCache.getAccount(). The red packet flow starts only when a pay password is
                // set, otherwise the purse screen opens with a toast asking for one.
                if (!TextUtils.isEmpty(DataSupport.where("userId =?", FanMiCache.getAccount()).find(AccountDS.class).get(0).userPayPassWord)) {
                    RedBagEvent redBagEvent = new RedBagEvent();
                    redBagEvent.eventType = 0;
                    EventBus.getDefault().post(redBagEvent);
                } else {
                    container.activity.startActivity(new Intent(container.activity, MyPurseActivity.class));
                    Toast.makeText(container.activity, "请先设置支付密码", Toast.LENGTH_SHORT).show();
                }
            } else if (v == picture) {
                ShowAlbumActivity.actionStar(container.activity, "open_album_to_create_dynamic_from_feed_back_activity");
            } else if (v == location) {
                //定位
                NimUIKitImpl.getLocationProvider().requestLocation(container.activity, new LocationProvider.Callback() {
                    @Override
                    public void onSuccess(double longitude, double latitude, String address) {
                        // Coordinates and address from the location provider are forwarded as a
                        // ChattingEvent rather than sent from here.
                        ChattingEvent chattingEvent = new ChattingEvent();
                        chattingEvent.longitude = longitude;
                        chattingEvent.latitude = latitude;
                        chattingEvent.address = address;
                        chattingEvent.eventType = "want_to_post_a_location_address";
                        EventBus.getDefault().post(chattingEvent);
                    }
                });
            } else if (v == businessCard) {
                // Each item's tag equals its text, and the switch below matches on that tag.
                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(container.activity);
                builder.addItem("发送个人名片", "发送个人名片")
                        .addItem("发送群组名片", "发送群组名片")
                        .addItem("取消", "取消")
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                switch (tag) {
                                    case "发送个人名片":
                                        // Opens the member picker in card-sharing mode for a
                                        // personal card.
                                        SelectSomebodyToDoSomethingActivity.actionStart(container.activity, "to_init_share_some_card", true, true, true, -1000);
                                        break;
                                    case "发送群组名片":
                                        ArrayList<GroupDS> groupList = new ArrayList<>();
                                        // Opens the group list in group-card mode, starting from
                                        // an empty list.
                                        SameGroupListActivity.actionStar(container.activity, groupList, "to_do_about_init_group_card");
                                        break;
                                    case "取消":
                                        break;
                                }
                                // The sheet is dismissed for every item, the cancel item included.
                                dialog.dismiss();
                            }
                        })
                        .build().show();
            }
        }
    };

    /**
     * -1 hides both panels, 0 toggles the audio panel and 1 toggles the emoji panel; 0 and 1 hide
     * the keyboard first so an opened panel is not covered by it. Any other value does nothing.
     */
    private void setViewGone(int type) {
        switch (type) {
            case -1:
                hideEmojiLayout();       //隐藏表情布局
                hideAudioLayout();        //隐藏语音布局
                break;
            case 0:
                hideInputMethod();    //隐藏输入法
                hideEmojiLayout();       //隐藏表情布局
                toggleAudioLayout();            //显示语音布局
                break;
            case 1:
                hideInputMethod();    //隐藏输入法
                hideAudioLayout();        //隐藏语音布局
                toggleEmojiLayout();             //显示表情布局
                break;
        }
    }

    private void switchToTextLayout(boolean needShowInput) {
        hideEmojiLayout();       //隐藏表情布局
        setViewGone(-1);        //隐藏语音布局
        inputContent.setVisibility(View.VISIBLE);
    }

    /**
     * The message text is the editor's plain text. If mentions exist, their user ids are joined
     * with a trailing comma under key "@" in the remote extension, e.g. ids "a" and "b" give
     * "a,b,". The editor is cleared only when sendMessage returns true, so a refused send keeps
     * the text and its mentions.
     */
    private void onTextMessageSendButtonPressed() {
        IMMessage textMessage = createTextMessage(inputContent.getText().toString());
        if (inputContent.insertModelList.size() > 0) {
            Map<String, Object> payloadMap = new HashMap<>();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < inputContent.insertModelList.size(); i++) {
                stringBuilder.append((inputContent.insertModelList.get(i)).getUserId());
                stringBuilder.append(",");
            }
            payloadMap.put("@", stringBuilder.toString());
            textMessage.setRemoteExtension(payloadMap);
        }
        if (container.proxy.sendMessage(textMessage)) {
            restoreText(true); // 清空文本编辑框
        }
    }

    /**
     * Addresses the message to the container's account and session type.
     */
    protected IMMessage createTextMessage(String content) {
        return MessageBuilder.createTextMessage(container.account, container.sessionType, content);
    }

    /**
     * 互斥型布局
     */
    private void toggleEmojiLayout() {

        // Visible or invisible becomes GONE; GONE becomes VISIBLE, reset to the first page.
        if (vpFace != null && vpFace.getVisibility() != View.GONE) {
            vpFace.setVisibility(View.GONE);
        } else {
            vpFace.setVisibility(View.VISIBLE);
            vpFace.setCurrentItem(0);
        }
    }


    private void toggleAudioLayout() {
        // The timer is reset in both branches, so the panel always shows zero when it opens or
        // closes.
        if (rootAudioLayout != null && rootAudioLayout.getVisibility() != View.GONE) {
            audio.setBackgroundResource(R.drawable.un_select_audio_button);
            rootAudioLayout.setVisibility(View.GONE);
            time.setBase(SystemClock.elapsedRealtime());
        } else {
            rootAudioLayout.setVisibility(View.VISIBLE);
            audio.setBackgroundResource(R.drawable.select_audio_button);
            time.setBase(SystemClock.elapsedRealtime());
        }
    }

    private void hideEmojiLayout() {
        face.setBackgroundResource(R.drawable.un_select_chat_face);
        if (vpFace != null) {
            vpFace.setVisibility(View.GONE);
            face.setBackgroundResource(R.drawable.un_select_chat_face);
        }
    }

    private void hideInputMethod() {
        // Records that the keyboard is down so the next showInputMethod moves the cursor to the
        // end.
        isKeyboardShowed = false;
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputContent.getWindowToken(), 0);
        // Clearing focus also fires the focus listener, which empties the hint.
        inputContent.clearFocus();
    }

    private void hideAudioLayout() {
        audio.setBackgroundResource(R.drawable.un_select_audio_button);
        rootAudioLayout.setVisibility(View.GONE);
    }

    private void showEmojiLayout() {
        hideInputMethod();
        hideAudioLayout();
        inputContent.requestFocus();
        container.proxy.onInputPanelExpand();
    }

    /**
     * Focuses the given editor, moves the cursor to the end only when coming back from a hidden
     * keyboard, shows the keyboard and tells the proxy the panel expanded.
     */
    private void showInputMethod(EditText editTextMessage) {
        editTextMessage.requestFocus();
        if (!isKeyboardShowed) {
            editTextMessage.setSelection(editTextMessage.getText().length());
            isKeyboardShowed = true;
        }
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTextMessage, 0);
        container.proxy.onInputPanelExpand();
    }

    /**
     * 文本框设置
     */
    private void restoreText(boolean clear) {
        // Clearing also empties insertModelList, so mentions from a sent message are not attached
        // to the next one's "@" extension.
        if (clear) {
            inputContent.setText("");
            inputContent.insertModelList.clear();
        }
    }

    /**
     * **************************** 语音 ***********************************
     */
    private void initAudioRecordButton() {
        // Returning true for every event keeps this view receiving the move and release events of
        // the same gesture.
        startAudio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touch-down shows the recording UI, starts the chronometer from zero, creates the
                // recorder if needed and starts recording, then remembers where the finger went
                // down.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    touched = true;
                    Glide.with(container.activity).load(R.drawable.recording).into(audioStartBg);
                    audioStartBg.setVisibility(View.VISIBLE);
                    audioHintTop.setText("手指向上滑动取消");
                    audioHintBottom.setVisibility(View.VISIBLE);
                    time.setVisibility(View.VISIBLE);
                    time.setBase(SystemClock.elapsedRealtime());
                    time.start();
                    startAudio.setBackgroundResource(R.drawable.record_ing);
                    initAudioRecord();
                    onStartAudioRecord();
                    mPosX = motionEvent.getX();
                    mPosY = motionEvent.getY();
                    // The current point starts equal to the start point, so a release without any
                    // move counts as no swipe.
                    mCurPosX = mPosX;
                    mCurPosY = mPosY;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    touched = false;
                    // Screen Y grows downward: a release more than 25 px below the start point is
                    // a swipe down. For example, down at y=300 and up at y=340 gives 40 > 25, so
                    // the recording is completed with sendRightNow false and onRecordSuccess opens
                    // the audition screen.
                    if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                        //向下滑动
                        LogUtil.d("新滑动方向", "下");
                        audioHintTop.setText("按住说话");
                        audioHintBottom.setVisibility(View.GONE);
                        time.setBase(SystemClock.elapsedRealtime());
                        sendRightNow = false;
                        onEndAudioRecord(false);
                    } else if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                        //向上滑动
                        LogUtil.d("新滑动方向", "向上");
                        audioHintTop.setText("按住说话");
                        audioHintBottom.setVisibility(View.GONE);
                        startAudio.setBackgroundResource(R.drawable.record_init);
                        onEndAudioRecord(true);
                    } else {
                        com.netease.nim.uikit.common.util.log.LogUtil.d("新滑动方向", "释放立即发送");
                        audioHintTop.setText("按住说话");
                        audioHintBottom.setVisibility(View.GONE);
                        sendRightNow = true;
                        onEndAudioRecord(false);
                        startAudio.setBackgroundResource(R.drawable.record_init);
                    }
                    // Reset shared by all three branches: hide the timer and recording image and
                    // restore the button.
                    time.setVisibility(View.INVISIBLE);
                    audioStartBg.setVisibility(View.INVISIBLE);
                    time.setBase(SystemClock.elapsedRealtime());
                    startAudio.setBackgroundResource(R.drawable.record_init);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // X is tracked too, but only the Y difference decides the outcome.
                    mCurPosX = motionEvent.getX();
                    mCurPosY = motionEvent.getY();
                }
                return true;
            }
        });
    }

    /**
     * Created only once, using the record type and maximum length from the UIKit options, with
     * this panel as its callback.
     */
    private void initAudioRecord() {
        if (audioMessageHelper == null) {
            UIKitOptions options = NimUIKitImpl.getOptions();
            audioMessageHelper = new AudioRecorder(container.activity, options.audioRecordType, options.audioRecordMaxTime, this);
        }
    }

    private void onStartAudioRecord() {
        audioMessageHelper.startRecord();
    }

    /**
     * cancel=true discards the recording; false completes it so that onRecordSuccess can build the
     * message.
     */
    private void onEndAudioRecord(boolean cancel) {
        audioMessageHelper.completeRecord(cancel);
    }

    @Override
    public void onRecordReady() {
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        started = true;
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        // Stored in audioMessage, then either sent at once or handed to the audition screen
        // together with the file path, according to sendRightNow.
        audioMessage = MessageBuilder.createAudioMessage(container.account, container.sessionType, audioFile, audioLength);
        if (sendRightNow) {
            container.proxy.sendMessage(audioMessage);
        } else {
            VoiceAuditionActivity.actionStar(container.activity, audioFile.getPath(), audioMessage);
        }
    }

    @Override
    public void onRecordFail() {
        // A failure reported before any recording start shows no toast.
        if (started) {
            Toast.makeText(container.activity, R.string.recording_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecordCancel() {
    }

    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        // Asks the user what to do at the time limit; OK ends the recording through
        // handleEndRecord with the limit passed in, and cancel does nothing.
        final EasyAlertDialog tipsDialog = EasyAlertDialogHelper
                .createOkCancelDiolag(container.activity, "", container.activity.getString(R.string.recording_max_time), false,
                        new EasyAlertDialogHelper.OnDialogActionListener() {
                            @Override
                            public void doCancelAction() {
                            }

                            @Override
                            public void doOkAction() {
                                audioMessageHelper.handleEndRecord(true, maxTime);
                            }
                        });
        tipsDialog.show();
    }

    public boolean isRecording() {
        // False while no recorder has been created yet.
        return audioMessageHelper != null && audioMessageHelper.isRecording();
    }


    @Override
    public void AtSomeOne(GroupMemberDS groupMemberDS) {
        String etContent = inputContent.getText().toString();
        if (etContent.length() > 0) {
            String currentStr = String.valueOf(etContent.charAt(etContent.length() - 1));
            if (currentStr.equals("@")) {
                inputContent.setText(etContent.substring(0, etContent.length() - 1));
            }
        }
        // The mention is added to insertModelList, whose user ids go into the "@" extension when
        // the message is sent.
        inputContent.insertSpecialStr(new InsertModel("@", groupMemberDS.userId, groupMemberDS.roleNickName, "#8352d9"));
    }
}
