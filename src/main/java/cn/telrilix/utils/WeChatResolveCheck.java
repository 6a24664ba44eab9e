/*
 * Returns true if any activity in com.tencent.mm resolves an Intent that names only that package.
 * It is the last of the checks in ToWxUtils.isWeChatInstalledByAnyCheck, and any exception counts
 * as not installed.
 */
package cn.telrilix.utils;

import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class WeChatResolveCheck extends Lambda<Boolean> implements Function0<Boolean> {
    public final PackageManager packageManager;

    public  WeChatResolveCheck(PackageManager packageManager) {
        super(0);
        this.packageManager = packageManager;
    }

    @Override
    @NotNull
    public final Boolean invoke() {
        try {
            // The intent has no action, data or category, so resolution depends only on the
            // package name.
            Intent intent = new Intent();
            intent.setPackage("com.tencent.mm");
            // MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT, and any
            // single match counts as installed.
            List queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            Intrinsics.checkNotNullExpressionValue(queryIntentActivities, "queryIntentActivities(...)");
            if (!queryIntentActivities.isEmpty()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
