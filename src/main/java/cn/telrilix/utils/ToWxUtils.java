/*
 * Checks whether WeChat (package com.tencent.mm) is installed and, if it is, opens a WeChat mini
 * program through the WeChat Open SDK. isWeChatAvailable first tries a package-info lookup, then a
 * query for activities that handle a text SEND in that package. Only on Huawei devices does it
 * fall back to isWeChatInstalledByAnyCheck, which runs three check objects in turn and stops at
 * the first positive. Each launch method checks availability first and shows an install toast if
 * WeChat is missing. It then sends a WXLaunchMiniProgram request whose path carries a URL-encoded
 * parameter, and any exception shows a failure toast.
 */
package cn.telrilix.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import config.AppUrls;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import app.common.ToastUtils;
/**
 * 微信安装检测及跳转微信小程序工具类
 */
public final class ToWxUtils {
    @NotNull
    public static final ToWxUtils INSTANCE = new ToWxUtils();

    public final boolean isWeChatInstalledViaIntent(Context context) {
        boolean installed = false;
        // Any exception from the PackageManager query leaves the result false.
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.setPackage("com.tencent.mm");
            // MATCH_DEFAULT_ONLY limits the result to activities that declare CATEGORY_DEFAULT.
            List list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            Intrinsics.checkNotNullExpressionValue(list, "queryIntentActivities(...)");
            if (!list.isEmpty()) {
                installed = true;
            }
        } catch (Exception e) {
        }
        return installed;
    }

    public final boolean isWeChatInstalledByPackageInfo(Context context) {
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for a missing package rather than
            // returning null. Only that exception is caught here, so other exceptions reach the
            // catch in isWeChatAvailable.
            if (context.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }

    public final boolean hasWeChatLaunchIntent(Context context) {
        boolean installed = false;
        try {
            // A non-null launch intent means the package has an entry the launcher can start.
            if (context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm") != null) {
                installed = true;
            }
        } catch (Exception e) {
        }
        return installed;
    }

    public final boolean isHuaweiDevice() {
        // Matches "HUAWEI" ignoring case in the manufacturer or brand, or as a substring of the
        // upper-cased model. For example, the model "huawei P30" becomes "HUAWEI P30" and matches.
        return StringsKt.equals(Build.MANUFACTURER, "HUAWEI", true) || StringsKt.equals(Build.BRAND, "HUAWEI", true) || StringsKt.contains(Build.MODEL.toUpperCase(Locale.ROOT), "HUAWEI", false);
    }

    public final boolean isWeChatAvailable(@NotNull Context context) {
        boolean installed;
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // The || short-circuits, so the intent query runs only when the package-info lookup
            // reports false.
            if (isWeChatInstalledByPackageInfo(context) || isWeChatInstalledViaIntent(context)) {
                installed = true;
            } else {
                installed = false;
                // 华为设备上再用多种方式检测
                if (isHuaweiDevice() && isWeChatInstalledByAnyCheck(context)) {
                    installed = true;
                }
            }
            return installed;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean isWeChatInstalledByAnyCheck(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            PackageManager packageManager = context.getPackageManager();
            // The checks run in this order, all sharing one PackageManager: package info, then
            // launch intent, then intent resolution.
            Iterable<Function0> checks = CollectionsKt.listOf(new Function0[]{new WeChatPackageInfoCheck(packageManager), new WeChatLaunchIntentCheck(packageManager), new WeChatResolveCheck(packageManager)});
            boolean installed = false;
            // 任一方式检测到微信即视为已安装
            if (!(checks instanceof Collection) || !((Collection) checks).isEmpty()) {
                for (Function0 check : checks) {
                    if (((Boolean) check.invoke()).booleanValue()) {
                        installed = true;
                        break;
                    }
                }
            }
            return installed;
        } catch (Exception e) {
            return false;
        }
    }

    public final void launchMiniProgramWithImage(@NotNull Context context, @NotNull String imgUrl, @NotNull String type) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(imgUrl, "imgUrl");
        Intrinsics.checkNotNullParameter(type, "type");
        try {
            if (!isWeChatAvailable(context)) {
                ToastUtils.show("请安装微信");
                return;
            }
            // The API object is created on every launch, using the app ID from AppUrls.
            IWXAPI api = WXAPIFactory.createWXAPI(context, AppUrls.WX_APP_ID);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // In the SDK, userName holds the ID of the target mini program.
            req.userName = "YOUR_MINI_PROGRAM_ID";
            req.path = "pages/index/index?imgurl=" + URLEncoder.encode(imgUrl, "UTF-8") + "&type=" + type;
            // In the SDK, 0 selects the released version of the mini program.
            req.miniprogramType = 0;
            api.sendReq(req);
        } catch (Exception e) {
            // Covers exceptions from both the SDK and the encoding step.
            ToastUtils.show("跳转微信失败");
        }
    }

    public final void launchMiniProgramWithUrl(@NotNull Context context, @NotNull String url) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            if (!isWeChatAvailable(context)) {
                ToastUtils.show("请安装微信");
                return;
            }
            IWXAPI api = WXAPIFactory.createWXAPI(context, AppUrls.WX_APP_ID);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";
            // Opens the details page and passes the encoded url as its only parameter.
            req.path = "pages/details/details?url=" + URLEncoder.encode(url, "UTF-8");
            req.miniprogramType = 0;
            api.sendReq(req);
        } catch (Exception e) {
            ToastUtils.show("跳转微信失败");
        }
    }

    public final void launchMiniProgramWithOrigin(@NotNull Context context, @NotNull String originId, @NotNull String url) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(originId, "originId");
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            if (!isWeChatAvailable(context)) {
                ToastUtils.show("请安装微信");
                return;
            }
            IWXAPI api = WXAPIFactory.createWXAPI(context, AppUrls.WX_APP_ID);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // Both the literal text "null" and an empty originId fall back to the default mini
            // program ID.
            if (Intrinsics.areEqual(originId, "null")) {
                originId = "YOUR_MINI_PROGRAM_ID";
            } else if (originId.length() == 0) {
                originId = "YOUR_MINI_PROGRAM_ID";
            }
            req.userName = originId;
            req.path = "pages/details/details?url=" + URLEncoder.encode(url, "UTF-8");
            req.miniprogramType = 0;
            api.sendReq(req);
        } catch (Exception e) {
            ToastUtils.show("跳转微信失败");
        }
    }
}
