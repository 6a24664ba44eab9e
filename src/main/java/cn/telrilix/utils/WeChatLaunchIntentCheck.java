/*
 * Returns true if the PackageManager can build a launch intent for com.tencent.mm, meaning WeChat
 * has a launcher entry. Any exception counts as not installed. It is the second of the checks in
 * ToWxUtils.isWeChatInstalledByAnyCheck.
 */
package cn.telrilix.utils;

import android.content.pm.PackageManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class WeChatLaunchIntentCheck extends Lambda<Boolean> implements Function0<Boolean> {
    public final PackageManager packageManager;

    public  WeChatLaunchIntentCheck(PackageManager packageManager) {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
        this.packageManager = packageManager;
    }

    @Override
    @NotNull
    public final Boolean invoke() {
        try {
            if (packageManager.getLaunchIntentForPackage("com.tencent.mm") != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
