package permission

import com.hjq.permissions.OnPermissionInterceptor

/**
 * The interceptor of the app's permission requests: the library's default handling, with no
 * explanation screen of its own.
 */
class PermissionObserver : OnPermissionInterceptor
