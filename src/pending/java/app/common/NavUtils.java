/*
 * Navigation helpers that take a Fragment, resolve its NavController from the fragment's view and
 * do nothing when the fragment is null.
 */
package app.common;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

public class NavUtils {
    public static void popBackOrFinish(Fragment fragment) {
        if (fragment == null)
            return;
        try {
            // If L0 returns false, or anything in resolving the controller throws, the hosting
            // activity is finished instead.
            if (!Navigation.findNavController(fragment.getView()).L0())// 无法返回时结束activity
                fragment.getActivity().finish();
        } catch (Exception e) {
            fragment.getActivity().finish();
        }
    }

    public static void navigateTo(Fragment fragment, int resId) {
        if (fragment == null)
            return;
        // Unlike popBackOrFinish, exceptions from resolving the controller or navigating reach the
        // caller here.
        Navigation.findNavController(fragment.getView()).j0(resId);
    }

    public static void navigateTo(Fragment fragment, int resId, Bundle args) {
        if (fragment == null)
            return;
        Navigation.findNavController(fragment.getView()).k0(resId, args);
    }
}
