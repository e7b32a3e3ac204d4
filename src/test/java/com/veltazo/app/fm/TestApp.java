package com.veltazo.app.fm;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.veltazo.app.fm.ui.activity.guide.GuideActivity;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.splash.WelcomeActivity;
import com.veltazo.app.fm.ui.fragment.Guide.DynamicGuidePagerFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app in tests: the backend stand-in, the main looper, screens opened by the app. */
public final class TestApp {

    private TestApp() {
    }

    /**
     * Starts the backend stand-in (once) and clears what earlier tests stored; screens of earlier
     * tests are forgotten, and so is the event bus they subscribed to; the app's static count of
     * started screens, the screens' foreground flags and the device's place start over, as in a new process.
     */
    public static void backend() {
        BackendServer.start();
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher(); // requests an earlier test left are answered from its data
        for (long end = System.currentTimeMillis() + 5000; d.runningCallsCount() + d.queuedCallsCount() > 0 && System.currentTimeMillis() < end; ) Thread.yield();
        BackendServer.store.clear();
        leave(false);
        for (ServiceController<? extends Service> s : services) {
            try {
                s.destroy(); // an earlier test's service stops with its timer (its receivers went with that test's application)
            } catch (IllegalArgumentException gone) {
            }
        }
        services.clear();
        for (String k : System.getProperties().stringPropertyNames()) if (k.startsWith("fanmi.") && !k.equals("fanmi.backend")) System.clearProperty(k);
        try {
            java.lang.reflect.Field count = com.veltazo.app.fm.FanMiApplication.class.getDeclaredField("mActivityCount");
            count.setAccessible(true);
            count.setInt(null, 0);
            for (String c : new String[]{"activity.main.info.ChattingActivity", "activity.main.info.TeamChattingActivity", "activity.main.find.lightning.LightningTalkingActivity",
                    "fragment.main.FriendFragment", "fragment.main.RoleFragment", "fragment.main.FindFragment", "fragment.main.infomation.NewInformationFragment", "fragment.main.DynamicFragment"}) {
                Class.forName("com.veltazo.app.fm.ui." + c).getField("isForeground").setBoolean(null, false);
            }
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            org.greenrobot.eventbus.EventBus.getDefault().register(org.robolectric.RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until no request is in flight and nothing is left to run now. */
    public static void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = d.runningCallsCount() + d.queuedCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 20 : 5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the app's clock run on by the given time (delayed posts run), then settles. */
    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Lets real time pass (for the app's sleeping threads, e.g. MainActivity's 3 s and 6 s hold-back of notifications and messages), then settles. */
    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** Services started through TestApp, destroyed when the next test starts (their timers would report into it). */
    private static final List<ServiceController<? extends Service>> services = new ArrayList<>();

    /** Creates and starts, as the system would, the services the app asked to start whose class name ends with name ("" all), passing over the others. */
    public static List<ServiceController<? extends Service>> services(String name) {
        List<ServiceController<? extends Service>> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (!i.getComponent().getClassName().endsWith(name)) continue;
            try {
                started.add(Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().startCommand(0, 1));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            settle();
        }
        services.addAll(started);
        return started;
    }

    /** Opens, as the system would, the screen that the given one started last; null if none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent;
        do { // intents for other apps (no component here) are passed over
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) intent = shadowOf(from.getApplication()).getNextStartedActivity();
            if (intent == null) return null;
        } while (intent.getComponent() == null);
        try {
            return (T) start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return type.cast(start(type, intent));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    public static void click(View view) {
        view.performClick();
        settle();
    }
    /** The screens opened through TestApp in this test, closed when the app starts again (a new user leaves none of the former's behind). */
    private static final List<ActivityController<? extends Activity>> flow = new ArrayList<>();

    /**
     * Registers a new account through the app's screens from the launcher: chooser, phone, the SMS
     * code the backend received, password twice, profile (avatar photo from the camera, random nickname,
     * sex, default birth date); returns the MainActivity it lands on.
     */
    public static MainActivity signUp(String phone, String password) {
        Activity a = launch();
        click(a, R.id.btn_register);
        a = step(a);
        type(a, R.id.et_phoneNumber, phone);
        click(a, R.id.btn_continue);
        a = step(a);
        type(a, R.id.etPassword, a.getIntent().getStringExtra("msg_code"));
        a = step(a);
        type(a, R.id.et_register_password, password);
        type(a, R.id.et_register_password_confirm, password);
        click(a, R.id.btn_password_setting_continue);
        a = step(a);
        click(a, R.id.rlEditHead);
        photo(a);
        click(a, R.id.tv_random_nick_name);
        click(a, R.id.ll_girl);
        click(a, R.id.rl_select_birth_date);
        LinearLayout picker = (LinearLayout) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        click(((ViewGroup) picker.getChildAt(0)).getChildAt(2));
        click(a, R.id.btn_edit_finish_login);
        return (MainActivity) step(a);
    }

    /** The account's own (default) role row at the backend. */
    public static com.google.gson.JsonObject role(String userId) {
        for (com.google.gson.JsonObject r : BackendServer.store.table("role"))
            if (r.get("userId").getAsString().equals(userId) && r.get("roleCategory").getAsInt() == 0) return r;
        throw new AssertionError("no role of " + userId);
    }

    /** Makes two accounts friends at the backend through their own roles (one row a side), as an accepted request leaves them. */
    public static void befriend(String a, String b) {
        for (String[] p : new String[][]{{a, b}, {b, a}}) {
            com.google.gson.JsonObject f = new com.google.gson.JsonObject();
            f.addProperty("id", BackendServer.store.nextId());
            f.addProperty("userId", p[0]);
            f.add("roleId", role(p[0]).get("id"));
            f.addProperty("accid", p[1]);
            f.add("accidRoleId", role(p[1]).get("id"));
            f.addProperty("isDeleted", 0);
            BackendServer.store.table("friend").add(f);
        }
    }

    /** Logs in through the chooser, the phone screen and the password screen; returns MainActivity. */
    public static MainActivity logIn(String phone, String password) {
        Activity a = launch();
        click(a, R.id.btn_login);
        a = step(a);
        type(a, R.id.et_phoneNumber, phone);
        click(a, R.id.btn_continue);
        a = step(a);
        type(a, R.id.et_password, password);
        click(a, R.id.btn_login_password_continue);
        return (MainActivity) step(a);
    }

    /** Leaves any account (its token is dropped, as on logout), starts the app and passes the guide: returns the chooser. */
    public static Activity launch() {
        com.veltazo.app.fm.config.preference.Preferences.saveUserToken(null);
        Activity a = splash();
        return a instanceof GuideActivity ? step(guide(a)) : a;
    }

    /**
     * A later start of the app's process: its static state as after FanMiApplication.onCreate (the
     * account in memory when an account and token are saved), then the launcher; returns the screen
     * the splash opens (guide, chooser or main).
     */
    public static Activity splash() {
        leave(true);
        String account = com.veltazo.app.fm.config.preference.Preferences.getUserAccount();
        String token = com.veltazo.app.fm.config.preference.Preferences.getUserToken();
        com.veltazo.app.fm.FanMiCache.setAccount(android.text.TextUtils.isEmpty(account) || android.text.TextUtils.isEmpty(token) ? null : account.toLowerCase());
        try {
            java.lang.reflect.Field f = WelcomeActivity.class.getDeclaredField("firstEnter");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.RECORD_AUDIO,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.SYSTEM_ALERT_WINDOW,
                        android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        Activity a = start(WelcomeActivity.class, null);
        wait(1500);
        return step(a);
    }

    /**
     * Forgets the screens opened so far, closing them if asked (those of an earlier test are left as they are); a main screen
     * drops the notifications and messages it still holds back, so that its waiting threads bring none into a later flow.
     */
    private static void leave(boolean close) {
        for (ActivityController<? extends Activity> c : flow) {
            for (String held : c.get() instanceof MainActivity ? new String[]{"imMessageList", "customNotificationList"} : new String[0]) {
                try {
                    java.lang.reflect.Field f = MainActivity.class.getDeclaredField(held);
                    f.setAccessible(true);
                    ((List<?>) f.get(c.get())).clear();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (close && !c.get().isDestroyed()) c.close();
        }
        flow.clear();
    }

    /** Swipes the intro guide to its last slide and presses its open button; returns the guide. */
    public static Activity guide(Activity guide) {
        pager(guide.getWindow().getDecorView()).setCurrentItem(3, false);
        settle();
        for (Fragment f : ((GuideActivity) guide).getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicGuidePagerFragment) click(f.getView().findViewById(R.id.btnOpen));
        }
        return guide;
    }

    private static ViewPager pager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager p = pager(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /** Opens the screen the given one started last (as next() does) and destroys the finished ones. */
    public static Activity step(Activity from) {
        for (ActivityController<? extends Activity> c : flow) if (c.get().isFinishing() && !c.get().isDestroyed()) c.close();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(from.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing opened from " + from.getClass().getSimpleName());
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity start(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        flow.add(c);
        settle();
        return c.get();
    }

    /** Takes a photo through the NIM picker stand-in (camera) for a screen that asked for one, hands its result back and waits for the upload. */
    public static void photo(Activity a) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ActivityController<? extends Activity> picker = Robolectric.buildActivity(
                com.netease.nim.uikit.common.media.picker.activity.PickImageActivity.class, pick).setup();
        Intent camera = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF8352D9);
        shadowOf(picker.get()).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        int files = BackendServer.store.files.size();
        shadowOf(a).receiveResult(pick, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        picker.pause().stop().destroy();
        while (shadowOf(a).getNextStartedActivity() != null) ; // the picker's and the camera's intents are handled
        for (long end = System.currentTimeMillis() + 10000; BackendServer.store.files.size() == files && System.currentTimeMillis() < end; ) {
            settle();
        }
        wait(100);
    }

    /** A content provider standing in for the device's (contacts, media store): subclasses answer query(), and take nothing in. */
    public abstract static class Provider extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
