/*
 * Routes a back press through fragments: it walks the manager's fragment list from last to first,
 * giving each visible one that implements HandleBackInterface the chance to consume it, and
 * otherwise pops the manager's back stack. It returns true whenever the press was handled, so the
 * caller should run its own default back behaviour only on false.
 */
package com.veltazo.app.fm.common.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.veltazo.app.fm.common.Iinterface.HandleBackInterface;

import java.util.List;

/**
 * 把返回键交给可见的、实现了 HandleBackInterface 的 Fragment
 */
public class HandleBackUtil {

    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            if (child != null && child.isVisible() && child instanceof HandleBackInterface
                    && ((HandleBackInterface) child).onBackPressed()) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
