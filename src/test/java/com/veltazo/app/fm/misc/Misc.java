package com.veltazo.app.fm.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.FanMiCache;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.fragment.main.FriendFragment;
import com.veltazo.app.fm.ui.activity.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the misc part's tests. */
final class Misc {
    private Misc() {
    }

    static final String PW = "abc123456";

    /** A clean start: an empty backend, and no subscribers left on the event bus by the screens of earlier tests. */
    static void fresh() {
        TestApp.backend();
        opened.clear();
    }

    /** Registers and signs in a new user through the app's screens; returns the main screen. */
    static MainActivity login(String phone) {
        return TestApp.signUp(phone, PW);
    }

    /** Registers a user; returns its account id. */
    static String signUp(String phone) {
        TestApp.signUp(phone, PW);
        return FanMiCache.getAccount();
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens a screen as the system would, first destroying the screens that finished (as the system does). */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        for (ActivityController<?> c : new ArrayList<>(opened)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                opened.remove(c);
            }
        }
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        TestApp.settle();
        return c.get();
    }

    /** Opens the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Settles, waiting also for file uploads (the Qiniu stand-in's own HTTP client) to finish. */
    static void settle() {
        try {
            java.lang.reflect.Field f = com.qiniu.android.storage.UploadManager.class.getDeclaredField("client");
            f.setAccessible(true);
            okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) f.get(null)).dispatcher();
            do {
                TestApp.settle();
            } while (d.runningCallsCount() + d.queuedCallsCount() > 0 | uploading(d));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean uploading(okhttp3.Dispatcher d) {
        TestApp.wait(50);
        return d.runningCallsCount() + d.queuedCallsCount() > 0;
    }

    /** Clicks, then settles with uploads. */
    static void upload(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /** Asks the backend stand-in directly (test setup, as another client would); returns the body. */
    static String http(String path, String json) throws Exception {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(BackendServer.start() + "/rice-main-business" + path);
        if (json != null) b.post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json));
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(b.build()).execute()) {
            return r.body().string();
        }
    }

    static List<JsonObject> rows(String table) {
        return BackendServer.store.table(table);
    }

    /** Whether a toast with this text was shown. */
    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** A small picture file, as the camera or album would leave one. */
    static String picture(String name) throws Exception {
        return file(name, ".png");
    }

    static String file(String name, String suffix) throws Exception {
        File f = File.createTempFile(name, suffix);
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** The first text box of the dialog shown last. */
    static EditText input() {
        return (EditText) find(dialog().getWindow().getDecorView(), v -> v instanceof EditText);
    }

    /** Whether a service of this type was started (the started ones are taken off the list). */
    static boolean started(Class<?> service) {
        boolean found = false;
        for (Intent i; (i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            found |= i.getComponent().getClassName().equals(service.getName());
        }
        return found;
    }

    /** Whether a screen of this type was started since the last look (the started ones are taken off the list). */
    static boolean opened(Class<? extends Activity> type) {
        boolean found = false;
        for (Intent i; (i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            found |= i.getComponent().getClassName().equals(type.getName());
        }
        return found;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first view under root showing exactly this text. */
    static View text(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static View find(View v, java.util.function.Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the entry with this text in the dialog shown last. */
    static void tap(String text) {
        TestApp.click(text(dialog().getWindow().getDecorView(), text));
    }

    /** The i-th shown row of a list (from the end when negative). */
    static View child(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(i < 0 ? list.getChildCount() + i : i);
    }

    /** The row of a list that shows this text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; child(list, i) != null; i++) if (text(child(list, i), text) != null) return child(list, i);
        return null;
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The nearest view with this id around v (v itself or a parent). */
    static View up(View v, int id) {
        while (v != null && v.getId() != id) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }

    /** The Friends tab's list of own organizations (the header's organization entry); returns the row showing name. */
    static View organizationRow(MainActivity main, String name) {
        TestApp.click(main, R.id.ll_friends_page);
        View friends = fragment(main, FriendFragment.class).getView();
        TestApp.click(friends.findViewById(R.id.llMyLabelRoot));
        TestApp.wait(100);
        return up(text(friends, name), R.id.rl_item_root);
    }

    static View text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }
}
