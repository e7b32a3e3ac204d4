package com.veltazo.app.fm.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.GroupDS;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.fragment.main.FriendFragment;

import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the group tests. Accounts: 1 owner, 2 and 3 its friends, 4 a stranger. */
final class G {
    static final String OWNER = "13900000001", B = "13900000002", C = "13900000003", D = "13900000004";

    private G() {
    }

    /** Starts each test on an empty backend, with no screen of an earlier test still listening for events. */
    static void reset() throws Exception {
        TestApp.backend();
    }

    static JsonObject user(String phone) {
        for (JsonObject u : rows("user")) if (phone.equals(u.get("phone").getAsString())) return u;
        throw new AssertionError(phone);
    }

    static String id(String phone) {
        return user(phone).get("id").getAsString();
    }

    static MainActivity signUp(String phone) {
        return TestApp.signUp(phone, "abc12345");
    }

    static MainActivity logIn(String phone) {
        return TestApp.logIn(phone, "abc12345");
    }

    /** Makes two accounts friends on the backend (each with its own role), as an accepted request leaves them. */
    static void befriend(String p1, String p2) {
        JsonObject a = user(p1), b = user(p2);
        for (JsonObject[] s : new JsonObject[][]{{a, b}, {b, a}}) {
            JsonObject f = new JsonObject();
            f.addProperty("id", BackendServer.store.nextId());
            f.add("userId", s[0].get("id"));
            f.add("roleId", s[0].get("defalutRoleId"));
            f.add("accid", s[1].get("id"));
            f.add("accidRoleId", s[1].get("defalutRoleId"));
            f.addProperty("isDeleted", 0);
            f.addProperty("createDate", "2026-01-01 10:00:00");
            rows("friend").add(f);
        }
    }

    /** Signs up B, C (and D when withD), then the owner, befriends it with the given accounts and signs it in. */
    static MainActivity owner(boolean withD, String... friends) {
        signUp(B);
        signUp(C);
        if (withD) signUp(D);
        signUp(OWNER);
        for (String f : friends) befriend(OWNER, f);
        return logIn(OWNER);
    }

    /** The add-friend hub on its group page, from the contacts tab's "+". */
    static Activity groupHub(MainActivity main) {
        TestApp.click(main, R.id.ll_friends_page);
        TestApp.click(frag(main, FriendFragment.class).getView().findViewById(R.id.ivTitleEndIcon));
        Activity hub = TestApp.next(main);
        TestApp.click(hub, R.id.rl_search_group);
        return hub;
    }

    /** Ticks the first n friends in the member picker (all of them when n < 0), then taps 完成. */
    static void pickFriends(Activity choose, int n) {
        ExpandableListView elv = choose.findViewById(R.id.elv_grouping);
        for (int g = 0; g < elv.getExpandableListAdapter().getGroupCount(); g++) elv.expandGroup(g);
        layout(elv);
        for (int i = 0; i < elv.getChildCount(); i++) {
            View row = elv.getChildAt(i).findViewById(R.id.rl_item_root);
            if (row != null && n != 0) { TestApp.click(row); n--; }
        }
        TestApp.click(choose, R.id.tvTitleEndTxt);
    }

    /** Creates a group of all the owner's friends from the hub, with this label (else skipping the form); returns its chat screen. */
    static Activity createGroup(MainActivity main, String label) {
        return createGroup(main, label, -1);
    }

    /** As createGroup, with the first n friends of the picker only. */
    static Activity createGroup(MainActivity main, String label, int n) {
        Activity hub = groupHub(main);
        TestApp.click(hub, R.id.tv_create_group);
        Activity choose = TestApp.next(hub);
        pickFriends(choose, n);
        Activity setting = TestApp.next(choose);
        if (label != null) {
            TestApp.click(setting, R.id.rl_group_label);
            Activity labels = TestApp.next(setting);
            tap(labels, label);
            TestApp.click(labels, R.id.tvTitleEndTxt);
            shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivityForResult().intent,
                    shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        }
        TestApp.click(setting, label != null ? R.id.btn_confirm : R.id.tvTitleEndTxt);
        TestApp.click(dialog().findViewById(R.id.tvConfirm));
        return TestApp.next(setting);
    }

    /** The account's first role on the backend (the one signing up made its default). */
    static JsonObject role(String phone) {
        for (JsonObject r : rows("role")) if (r.get("userId").getAsString().equals(id(phone))) return r;
        throw new AssertionError(phone);
    }

    /** The id of the account's role of this category (0 its own, 1 情缘). */
    static String roleId(String phone, int category) {
        for (JsonObject r : rows("role"))
            if (r.get("userId").getAsString().equals(id(phone)) && r.get("roleCategory").getAsInt() == category) return r.get("id").getAsString();
        throw new AssertionError(phone);
    }

    /** The group chat, opened from the group's row in the contacts tab. */
    static Activity chatFromContacts(MainActivity main) {
        TestApp.click(main, R.id.ll_friends_page);
        TestApp.click(frag(main, FriendFragment.class).getView().findViewById(R.id.llGroupChattingRoot));
        GroupDS g = group();
        tap(main, g.groupName == null || g.groupName.isEmpty() ? g.defaultGroupName : g.groupName);
        return TestApp.next(main);
    }

    /** The screen that from opened, as the system restores it in a new process: its class's static intent is not set. */
    static Activity nextInNewProcess(Activity from, Class<? extends Activity> type) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField("intent");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return TestApp.next(from);
    }

    /** The group profile, opened from the group chat's title icon. */
    static Activity profile(Activity chat) {
        TestApp.click(chat, R.id.ivTitleEndIcon);
        return TestApp.next(chat);
    }

    static String groupId() {
        return DataSupport.findAll(GroupDS.class).get(0).groupId;
    }

    static GroupDS group() {
        return DataSupport.where("groupId=? and userId=?", groupId(), FanMiCache.getAccount()).find(GroupDS.class).get(0);
    }

    /** The backend's group row. */
    static JsonObject crowd(String gid) {
        for (JsonObject c : rows("crowd")) if (gid.equals(c.get("id").getAsString())) return c;
        return null;
    }

    /** The user ids of the backend's members of the group. */
    static List<String> members(String gid) {
        List<String> ids = new ArrayList<>();
        for (JsonObject m : rows("crowd_user")) if (gid.equals(m.get("crowdId").getAsString())) ids.add(m.get("userId").getAsString());
        return ids;
    }

    static List<JsonObject> rows(String table) {
        return BackendServer.store.table(table);
    }

    static <T extends Fragment> T frag(FragmentActivity a, Class<T> type) {
        T f = frag(a.getSupportFragmentManager(), type);
        if (f == null) throw new AssertionError("no " + type.getSimpleName());
        return f;
    }

    /** The fragment of this type in the manager or in its fragments' own (child) managers; null if none. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T frag(android.support.v4.app.FragmentManager m, Class<T> type) {
        for (Fragment f : m.getFragments()) if (type.isInstance(f)) return (T) f;
        for (Fragment f : m.getFragments()) {
            T c = f.getHost() == null ? null : frag(f.getChildFragmentManager(), type);
            if (c != null) return c;
        }
        return null;
    }

    /** Lays a view out tall enough that every row of its lists is built. */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        TestApp.settle();
    }

    /** The first shown view under root whose text is text (null if none). */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static TextView find(Activity a, String text) {
        layout(a.getWindow().getDecorView());
        return find(a.getWindow().getDecorView(), text);
    }

    /** Taps the view showing text, or the nearest parent that takes taps. */
    static void tap(Activity a, String text) {
        layout(a.getWindow().getDecorView());
        tap(a.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        TestApp.click(v);
    }

    /** Taps the head of the member tile named name in the group profile. */
    static void tapHead(Activity data, String name) {
        TestApp.click(((View) find(data, name).getParent()).findViewById(R.id.civHead));
    }

    @SuppressWarnings("unchecked")
    static Class<Activity> activityOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the button of the open dialog that shows text. */
    static void answer(String text) {
        View v = find(dialog().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text);
        TestApp.click(v);
    }

    /** The backend's membership row of the account in the group. */
    static JsonObject membership(String gid, String userId) {
        for (JsonObject m : rows("crowd_user"))
            if (m.get("crowdId").getAsString().equals(gid) && m.get("userId").getAsString().equals(userId)) return m;
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Answers the picture picker that a tap opened with a new picture file. */
    static void pickPicture(Activity a) throws Exception {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File f = File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("file_path", f.getAbsolutePath()));
        int files = BackendServer.store.files.size();
        for (long end = System.currentTimeMillis() + 10000; BackendServer.store.files.size() == files && System.currentTimeMillis() < end; ) {
            TestApp.settle();
        }
        TestApp.settle();
    }
}
