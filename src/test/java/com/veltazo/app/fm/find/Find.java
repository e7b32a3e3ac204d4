package com.veltazo.app.fm.find;

import android.app.Activity;
import android.app.Service;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veltazo.app.fm.R;
import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.ChooseTaskTypeActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.ServiceActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.myNeed.PostTaskActivity;
import com.veltazo.app.fm.ui.activity.main.find.service.mySkill.PostSkillActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the find tab's tests. */
final class Find {
    private Find() {
    }

    /** A new account signed up at the given place, with the services the app started run as the system would; on the find tab. */
    static MainActivity user(String phone, double lat, double lng) {
        System.setProperty("fanmi.lat", "" + lat);
        System.setProperty("fanmi.lng", "" + lng);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        MainActivity main = TestApp.signUp(phone, "secret1");
        // the place is reported once; then the services stop, as they would on logging out
        for (ServiceController<? extends Service> c : services()) c.destroy();
        TestApp.click(main, R.id.rlHome);
        return main;
    }

    /** Creates and starts, as the system would, the services the app asked to start. */
    static List<ServiceController<? extends Service>> services() {
        return TestApp.services("");
    }

    /** From the find tab: services, then the post-skill or post-need row, then a type from the first group. */
    static <T extends Activity> T chooseType(MainActivity main, int row, int position) {
        TestApp.click(main, R.id.rlServiceRoot);
        ServiceActivity service = TestApp.next(main);
        TestApp.click(service, row);
        ChooseTaskTypeActivity types = TestApp.next(service);
        TestApp.click(row(types.findViewById(R.id.rcvGameServiceType), position));
        return TestApp.next(types);
    }

    /** Posts a skill of the given entertainment type with one weekday, an offline price and, if asked, a recorded voice introduction. */
    static PostSkillActivity postSkill(MainActivity main, int type, String text, boolean voice) {
        PostSkillActivity post = chooseType(main, R.id.rlPostSkillsRoot, type);
        int toasts = ShadowToast.shownToastCount();
        TestApp.type(post, R.id.etSkillDesc, text);
        TestApp.click(row(post.findViewById(R.id.rcvChooseServiceTime), 0));
        TestApp.type(post, R.id.etThirdMoney, "50");
        if (voice) {
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
            TestApp.click(post, R.id.ivAudioHint);
            View hold = post.findViewById(R.id.civ_chat_audio);
            hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            TestApp.wait(3000);
            hold.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 10, 10, 0));
            TestApp.settle();
        }
        TestApp.click(post, R.id.btnPostSkill);
        until(() -> post.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return post;
    }

    /** Posts a need of the given entertainment type (start now, 3 days, a typed 8.2 yuan, any sex, by voice) and pays its deposit of 0. */
    static PostTaskActivity postNeed(MainActivity main, int type, String text) {
        PostTaskActivity post = chooseType(main, R.id.rlPostTaskRoot, type);
        TestApp.click(post, R.id.rlStartTime);
        pickNow();
        TestApp.click(post, R.id.rlOrderTimeRoot);
        pickNow();
        TestApp.click(row(post.findViewById(R.id.rcvEndTime), 0).findViewById(R.id.tvTime));
        TestApp.type(post, R.id.etTaskDesc, text);
        View price = post.findViewById(R.id.etUserMoney);
        price.requestFocus();
        TestApp.type(post, R.id.etUserMoney, "8.2");
        price.clearFocus();
        TestApp.click(row(post.findViewById(R.id.rcvChooseSex), 0));
        TestApp.click(row(post.findViewById(R.id.rcvServiceType), 0));
        TestApp.click(post, R.id.btnPostTask);
        Activity pay = TestApp.next(post);
        if (pay != null) {
            for (JsonObject u : BackendServer.store.table("user")) u.addProperty("userPayWord", "111111");
            for (int i = 0; i < 6; i++) TestApp.click(row(pay.findViewById(R.id.rcvKey), 0));
        }
        return post;
    }

    /** Runs the app until the condition holds (uploads go through their own client), at most 10 s. */
    static void until(java.util.function.BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) TestApp.wait(50);
    }

    /** Submits the open time picker at its initial time (now). */
    static void pickNow() {
        LinearLayout picker = (LinearLayout) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        TestApp.click(((ViewGroup) picker.getChildAt(0)).getChildAt(2));
    }

    /** The list's row at the given position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
