package com.veltazo.app.fm.moments;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.common.util.db.entity.ds.DynamicDS;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.dynamic.CreateDynamicActivity;
import com.veltazo.app.fm.ui.fragment.main.dynamic.CircleOfFriendsFragment;
import com.veltazo.app.fm.ui.fragment.main.dynamic.HotNewsFragment;
import com.veltazo.app.fm.ui.fragment.main.dynamic.NearTheNewsFragment;

import net.qiujuer.italker.common.widget.recycler.RecyclerAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** What the moments tests share: a signed-in user on the moments tab, the location device, the feeds. */
final class Moments {
    private Moments() {
    }

    /** A clean start for a test: an empty backend, and no subscribers left on the event bus by the screens of earlier tests. */
    static void fresh() {
        TestApp.backend();
        main = null;
    }

    /** Signs a new user up through the app's screens and opens the moments tab (friend circle page). */
    static MainActivity user(String phone) {
        Context app = RuntimeEnvironment.getApplication();
        // An install-time permission once the manifest asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main = TestApp.signUp(phone, "abc12345");
        TestApp.click(main, R.id.ll_dynamic_page);
        later();
        return main;
    }

    static String me() {
        return FanMiCache.getAccount();
    }

    /** Runs the location services that the app started (the device reports its fix). */
    static void locate() {
        TestApp.services("MyLocationService");
        later();
    }

    /** Lets the app's background waits (threads sleeping before they post to the main thread) run out. */
    static void later() {
        sleep(600);
        TestApp.wait(600);
    }

    static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Another user as the backend keeps one (account and default role, as registering stores them), unknown to this device. */
    static String stranger(String nick) {
        long id = BackendServer.store.nextId(), role = BackendServer.store.nextId();
        add("user", "{id:'%d',defalutRoleId:%d}", id, role);
        add("role", "{id:%d,userId:'%d',roleName:'个人',roleNickName:'%s',roleHeadUrl:'http://files.example/head.png',birthDate:'1990-05-01',"
                + "sex:2,roleCategory:0,isDeleted:0,roleNumber:'%d',roleEmotionalFriendShip:{id:%d,userId:'%d',roleId:%d},"
                + "userHobbies:[],userTeachHistories:[],userWorkHistories:[]}", role, id, nick, 10000000 + id, role + 1000, id, role);
        return "" + id;
    }

    static JsonObject add(String table, String json, Object... args) {
        JsonObject o = JsonParser.parseString(String.format(json, args)).getAsJsonObject();
        BackendServer.store.table(table).add(o);
        return o;
    }

    /** Makes the signed-in user and a new one friends at the backend, then logs in again so the app syncs them; returns the friend's id. */
    static String friend(String phone, String nick) {
        String other = stranger(nick), myRole = null;
        for (JsonObject u : BackendServer.store.table("user")) if (u.get("id").getAsString().equals(me())) myRole = u.get("defalutRoleId").getAsString();
        String otherRole = BackendServer.store.table("user").get(BackendServer.store.table("user").size() - 1).get("defalutRoleId").getAsString();
        String row = "{id:%d,userId:'%s',roleId:'%s',accid:'%s',accidRoleId:'%s',isDeleted:0}";
        add("friend", row, BackendServer.store.nextId(), me(), myRole, other, otherRole);
        add("friend", row, BackendServer.store.nextId(), other, otherRole, me(), myRole);
        main = TestApp.logIn(phone, "abc12345");
        TestApp.click(main, R.id.ll_dynamic_page);
        later();
        return other;
    }

    static MainActivity main;

    /** What another user's device sends to the backend: a JSON request to the given path. */
    static void send(String path, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(BackendServer.start() + "/rice-main-business" + path).openConnection(java.net.Proxy.NO_PROXY);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes("UTF-8"));
            if (c.getResponseCode() != 200) throw new AssertionError(path + " answered " + c.getResponseCode());
            c.getInputStream().close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        TestApp.settle();
    }

    /** Settles until the condition holds (uploads run on their own client, which settle() does not watch); at most 10 s. */
    static void until(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            sleep(20);
            TestApp.settle();
        }
    }

    /** A post of the given user, stored at the backend as the create path stores it. */
    static JsonObject post(String userId, String text, String lat, String lng) {
        return add("moment", "{id:%d,userId:%s,showRules:1,sayText:'%s',sayDate:'2026-01-01 10:00:00',sayAddress:'天安门',latitude:'%s',longitude:'%s'}",
                BackendServer.store.nextId(), userId, text, lat, lng);
    }

    /** A text comment of the given user on a post, stored at the backend as the comment path stores it. */
    static JsonObject comment(JsonObject post, String userId, String text) {
        return add("moment_comment", "{id:%d,userId:'%s',prevUserId:'0',circleId:%s,thumbType:'1',thumbText:'%s',thumbDate:'2026-01-01 11:00:00'}",
                BackendServer.store.nextId(), userId, post.get("id"), text);
    }

    /** Opens the post editor the way the camera icon of the moments tab does (text post), with the location fix in. */
    static CreateDynamicActivity create(MainActivity main) {
        TestApp.click(main, R.id.iv_camera);
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_text));
        CreateDynamicActivity create = TestApp.next(main);
        locate();
        return create;
    }

    /** Shows a page of the moments tab (0 friend circle, 1 nearby, 2 hot). */
    static void page(Activity main, int index) {
        ((ViewPager) main.findViewById(R.id.vp_select_to_watch_dynamic)).setCurrentItem(index);
        later();
    }

    /** The feed list of the page shown. */
    static RecyclerView feed(Activity main) {
        int i = ((ViewPager) main.findViewById(R.id.vp_select_to_watch_dynamic)).getCurrentItem();
        android.support.v4.app.Fragment f = i == 0 ? CircleOfFriendsFragment.getInformationFragment()
                : i == 1 ? NearTheNewsFragment.getInformationFragment() : HotNewsFragment.getInformationFragment();
        return f.getView().findViewById(R.id.rcv_dynamic_content);
    }

    /** The texts of the posts a feed holds, top first. */
    @SuppressWarnings("unchecked")
    static List<String> texts(RecyclerView feed) {
        List<String> texts = new ArrayList<>();
        for (DynamicDS d : ((RecyclerAdapter<DynamicDS>) feed.getAdapter()).getItems()) texts.add(d.dynamicText);
        return texts;
    }

    /** The card the feed shows at the given position, laid out. */
    static View card(RecyclerView feed, int position) {
        feed.scrollToPosition(position);
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The window shown last (a popup menu). */
    @SuppressWarnings("unchecked")
    static View popup() {
        try {
            Object global = android.view.WindowManagerGlobal.getInstance();
            java.lang.reflect.Field f = global.getClass().getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> views = (List<View>) f.get(global);
            return views.get(views.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the view under root that shows the given text. */
    static void clickText(View root, String text) {
        TestApp.click(find(root, text));
    }

    /** Clicks the list row (the child of a RecyclerView) under root that shows the given text. */
    static void clickItem(View root, String text) {
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        TestApp.click(v);
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Drags the list up past its end, as a finger asking for the next page does. */
    static void swipeUp(RecyclerView feed) {
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        TestApp.settle();
        View layout = (View) feed.getParent();
        long t = SystemClock.uptimeMillis();
        int h = layout.getHeight();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, h * 9 / 10}, {MotionEvent.ACTION_MOVE, h / 2}, {MotionEvent.ACTION_MOVE, h / 10}, {MotionEvent.ACTION_UP, h / 10}}) {
            MotionEvent ev = MotionEvent.obtain(t, t, e[0], 10, e[1], 0);
            layout.dispatchTouchEvent(ev);
            ev.recycle();
        }
        TestApp.settle();
    }
}
