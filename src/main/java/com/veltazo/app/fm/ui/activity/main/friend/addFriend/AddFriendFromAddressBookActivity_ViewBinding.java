/*
 * Connects the address-book friend activity to its layout. The constructor finds each required
 * view by id under a source view, stores it in the activity's fields and wires the back row's
 * click to the activity's onClick. unbind reverses all of this. Butter Knife's required lookups
 * throw when an id is absent or the view has the wrong type.
 */
package com.veltazo.app.fm.ui.activity.main.friend.addFriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class AddFriendFromAddressBookActivity_ViewBinding implements Unbinder
{
    private AddFriendFromAddressBookActivity target;

    /**
     * Kept apart from target.rlBack so unbind can still detach the click listener after the
     * activity's field has been nulled.
     */
    private View rlBackView;

    @UiThread
    public AddFriendFromAddressBookActivity_ViewBinding(AddFriendFromAddressBookActivity target)
    {
        // The window's decor view is the search root, so ids are looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFriendFromAddressBookActivity_ViewBinding(final AddFriendFromAddressBookActivity target, View source)
    {
        this.target = target;

        target.tlTitle = Utils.findRequiredViewAsType(source, R.id.tlTitle, "field 'tlTitle'", TabLayout.class);
        target.vp_select_to_watch_dynamic = Utils.findRequiredViewAsType(source, R.id.vp_select_to_watch_dynamic, "field 'vp_select_to_watch_dynamic'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlBack' and method 'onClick'");
        target.rlBack = view;
        rlBackView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvAddressBookHint = Utils.findRequiredViewAsType(source, R.id.tvAddressBookHint, "field 'tvAddressBookHint'", TextView.class);
        target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        AddFriendFromAddressBookActivity target = this.target;
        // target also serves as the bound flag: clearing it makes a second unbind throw here
        // instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlTitle = null;
        target.vp_select_to_watch_dynamic = null;
        target.rlBack = null;
        target.tvAddressBookHint = null;
        target.tvTitleBackTxt = null;

        rlBackView.setOnClickListener(null);
        rlBackView = null;
    }
}
