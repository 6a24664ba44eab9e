/*
 * Returns true if package info for com.tencent.mm can be read. It is the first check in
 * ToWxUtils.isWeChatInstalledByAnyCheck, and any exception means false.
 */
package cn.telrilix.utils;

import android.content.pm.PackageManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class WeChatPackageInfoCheck extends Lambda<Boolean> implements Function0<Boolean> {
    public final PackageManager packageManager;

    public  WeChatPackageInfoCheck(PackageManager packageManager) {
        super(0);
        this.packageManager = packageManager;
    }

    @Override
    @NotNull
    public final Boolean invoke() {
        try {
            // Flag 1 is GET_ACTIVITIES. A missing package throws NameNotFoundException, which the
            // catch turns into false.
            if (packageManager.getPackageInfo("com.tencent.mm", 1) != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
