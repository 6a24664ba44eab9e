package app.permission

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission

/**
 * Asks for runtime permissions through XXPermissions. onGranted runs only when every permission
 * is granted; otherwise onDenied runs, when one is given.
 */
object PermissionUtils {

    fun requestFromActivity(
        activity: Activity,
        permissions: List<IPermission>,
        onDenied: (() -> Unit)? = null,
        onGranted: () -> Unit
    ) {
        XXPermissions.with(activity).permissions(permissions).request { _, deniedList ->
            if (deniedList.isEmpty()) {
                onGranted()
            } else {
                onDenied?.invoke()
            }
        }
    }

    /** A fragment that is not attached has no activity to ask from, so nothing happens. */
    fun requestFromAndroidxFragment(
        fragment: Fragment,
        permissions: List<IPermission>,
        onDenied: (() -> Unit)? = null,
        onGranted: () -> Unit
    ) {
        val activity = fragment.activity ?: return
        requestFromActivity(activity, permissions, onDenied, onGranted)
    }
}
