/*
 * Extension-style helpers on PermissionRequester that return its request as a Flowable or an
 * Observable. Each overload null-checks its arguments, calls request with the Activity or Context,
 * and passes the result to gt.k_2 with the fixed arguments null, 1, null.
 */
package rx.ext;

import android.app.Activity;
import android.content.Context;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import permission.PermissionRequester;
import permission.PermissionResult;

/**
 * Rx wrappers around the requests of a {@link PermissionRequester}.
 */
public final class RxLifecycleKt {
    @NotNull
    public static final Flowable<PermissionResult> requestFlowable(@NotNull PermissionRequester permissionRequester, @NotNull Activity activity) {
        // A null requester fails here under the parameter name "<this>", the name Kotlin gives an
        // extension receiver.
        Intrinsics.checkNotNullParameter(permissionRequester, "<this>");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The result type comes from gt.k_2.e; the request call is the same one the Observable
        // overloads make.
        return gt.k_2.e(permissionRequester.request(activity), null, 1, null);
    }

    @NotNull
    public static final Flowable<PermissionResult> requestFlowable(@NotNull PermissionRequester permissionRequester, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(permissionRequester, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        return gt.k_2.e(permissionRequester.request(context), null, 1, null);
    }

    @NotNull
    public static final Observable<PermissionResult> requestObservable(@NotNull PermissionRequester permissionRequester, @NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(permissionRequester, "<this>");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Same request as the Flowable overload for Activity, but handed to gt.k_2.h to get an
        // Observable.
        return gt.k_2.h(permissionRequester.request(activity), null, 1, null);
    }

    @NotNull
    public static final Observable<PermissionResult> requestObservable(@NotNull PermissionRequester permissionRequester, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(permissionRequester, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        return gt.k_2.h(permissionRequester.request(context), null, 1, null);
    }
}
