package com.veltazo.app.fm.chat;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.bean.User;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.fragment.main.FriendFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import stub.backend.BackendServer;

/** Shared steps of the chat tests. */
public final class Chat {
    static final String PW = "abc12345";
    /** The accounts made by meAndFriend. */
    static String me, friend;
    static String[] friends;

    Chat() {
    }

    /** Signs an account up through the app's screens; returns its account id. */
    static String signUp(String phone) {
        TestApp.signUp(phone, PW);
        return FanMiCache.getAccount();
    }

    static JsonObject user(String id) {
        for (JsonObject u : BackendServer.store.table("user")) if (u.get("id").getAsString().equals(id)) return u;
        throw new AssertionError("no user " + id);
    }

    /** Me and friends, all signed up; logged in as me (whose login sync brings the friends); returns the main screen. */
    static MainActivity meAndFriend(String myPhone, String... friendPhones) {
        forgetScreens();
        TestApp.backend();
        friends = new String[friendPhones.length];
        for (int i = 0; i < friends.length; i++) friends[i] = signUp(friendPhones[i]);
        friend = friends[0];
        me = signUp(myPhone);
        for (String f : friends) TestApp.befriend(me, f);
        return TestApp.logIn(myPhone, PW);
    }

    static String nick(String userId) {
        return TestApp.role(userId).get("roleNickName").getAsString();
    }

    /** Taps the first shown view with this text (or its nearest clickable parent). */
    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" shown");
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        TestApp.click(v);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Lays the list out and returns its rows' views. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null) rows.add(h.itemView);
        }
        return rows;
    }

    /** What each message row of a chat shows (its texts but the time, joined by "|"), oldest first. */
    static List<String> messages(Activity chat) {
        List<String> shown = new ArrayList<>();
        for (View row : rows((RecyclerView) chat.findViewById(R.id.rcl_msg))) {
            StringBuilder b = new StringBuilder();
            texts(row, b);
            shown.add(b.length() == 0 ? "" : b.substring(1));
        }
        return shown;
    }

    private static void texts(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE || v.getId() == R.id.rlTime || v.getId() == R.id.tvMsgTime) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append('|').append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
    }

    /** Lets the main screen's start-up hold-back of incoming messages (6 s) pass. */
    static void ready() {
        try {
            Thread.sleep(6300);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        TestApp.settle();
    }

    /** Holds the record button for the given time, moving by dy before letting go. */
    static void record(Activity chat, int millis, float dy) {
        View button = chat.findViewById(R.id.civ_chat_audio);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        TestApp.wait(millis);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_MOVE, 50, 50 + dy, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 50, 50 + dy, 0));
        TestApp.settle();
    }

    /** The messages of the chat with the friend kept on this device (up to 20), oldest first. */
    static List<IMMessage> stored() {
        List<IMMessage> list = new User().readMsgFromDB(friend, 10);
        list.addAll(new User().readMsgFromDB(friend, 0));
        return list;
    }

    /** Drops the event subscriptions that screens of earlier tests (never destroyed) left in the process-wide EventBus. */
    private static void forgetScreens() {
        try {
            for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
                Field f = EventBus.class.getDeclaredField(name);
                f.setAccessible(true);
                ((Map<?, ?>) f.get(EventBus.getDefault())).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        errors.clear();
        EventBus.getDefault().register(new Chat());
    }

    /** Exceptions thrown by the app's event subscribers (EventBus swallows them) since the test began. */
    static final List<Throwable> errors = new ArrayList<>();

    @Subscribe
    public void onEvent(SubscriberExceptionEvent e) {
        errors.add(e.throwable);
    }

    /** The phone's media store: a picture and a 20 s video in the camera folder. */
    public static class Media extends ContentProvider {
        static File dir;

        /** Fills the camera folder and installs this provider as the media store. */
        static void install() throws IOException {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
            dir.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF3CB371);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "a.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            File clip = new File(dir, "clip.mp4");
            try (FileOutputStream out = new FileOutputStream(clip)) {
                out.write(new byte[64]);
            }
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(20000, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), info);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                    RuntimeEnvironment.getApplication(), Uri.fromFile(clip)), info);
            Robolectric.buildContentProvider(Media.class).create("media");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            boolean video = uri.toString().contains("video");
            MatrixCursor c = new MatrixCursor(new String[]{"_data", "_display_name"});
            for (File f : dir.listFiles()) if (f.getName().endsWith(".mp4") == video) c.addRow(new Object[]{f.getAbsolutePath(), f.getName()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The album screen the given one opened, once its scan is done. */
    static <T extends Activity> T album(Activity from) {
        T album = TestApp.next(from);
        RecyclerView grid = album.findViewById(R.id.rcv_show_media);
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) TestApp.wait(50);
        return album;
    }

    static View tile(Activity album, int position) {
        return rows((RecyclerView) album.findViewById(R.id.rcv_show_media)).get(position);
    }

    /** Creates a group of all my friends from the contacts tab's "+" (group page, create, pick all, confirm); returns its chat. */
    static <T extends Activity> T createGroup(MainActivity main) {
        TestApp.click(main, R.id.ll_friends_page);
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof FriendFragment) TestApp.click(f.getView().findViewById(R.id.ivTitleEndIcon));
        Activity hub = TestApp.next(main);
        TestApp.click(hub, R.id.rl_search_group);
        TestApp.click(hub, R.id.tv_create_group);
        Activity choose = TestApp.next(hub);
        ExpandableListView elv = choose.findViewById(R.id.elv_grouping);
        for (int g = 0; g < elv.getExpandableListAdapter().getGroupCount(); g++) elv.expandGroup(g);
        elv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        elv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < elv.getChildCount(); i++) {
            View row = elv.getChildAt(i).findViewById(R.id.rl_item_root);
            if (row != null) TestApp.click(row);
        }
        TestApp.click(choose, R.id.tvTitleEndTxt);
        Activity setting = TestApp.next(choose);
        TestApp.click(setting, R.id.tvTitleEndTxt);
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        return TestApp.next(setting);
    }

    /** Long-presses the given view of the message row at position, then taps the menu item. */
    static void menu(Activity chat, int position, int viewId, String item) {
        View row = rows((RecyclerView) chat.findViewById(R.id.rcl_msg)).get(position);
        row.findViewById(viewId).performLongClick();
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(pop.getContentView(), item);
    }

    /** Taps the button with this text in the dialog shown last. */
    static void dialog(String button) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    /** Opens the chat with a friend from the contacts tab. */
    static <T extends Activity> T openFromContacts(MainActivity main, String name) {
        TestApp.click(main, R.id.ll_friends_page);
        tap(main, name);
        return TestApp.next(main);
    }
}
