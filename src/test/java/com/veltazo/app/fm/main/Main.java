package com.veltazo.app.fm.main;

import android.view.View;
import android.widget.TextView;

import com.veltazo.app.fm.TestApp;
import com.veltazo.app.fm.ui.activity.main.MainActivity;

/** Helpers for the main screen's tests. */
final class Main {
    private Main() {
    }

    /** A new account signed up through the app's screens, on MainActivity. */
    static MainActivity signUp(String phone) {
        TestApp.backend();
        return TestApp.signUp(phone, "abc123");
    }

    static void settle() {
        TestApp.settle();
    }

    /** Lets the start-up hold-back of messages (6 s) and notifications (3 s) pass. */
    static void ready() {
        TestApp.sleep(6300);
    }

    /** The list's row at the given position, laid out. */
    static View row(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list's row that shows the given text. */
    static View row(android.support.v7.widget.RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            row.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) if (name.equals(((TextView) v).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    static java.util.List<android.app.Notification> notifications() {
        android.app.NotificationManager nm = (android.app.NotificationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        return org.robolectric.Shadows.shadowOf(nm).getAllNotifications();
    }

    /** The text of the system notification with the given title; null if none. */
    static String notified(String title) {
        for (android.app.Notification n : notifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))) {
                return String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
            }
        }
        return null;
    }

    static String text(View root, int id) {
        TextView v = root.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }
}
