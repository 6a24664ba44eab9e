/*
 * Sends named events to the Umeng analytics SDK through MobclickAgent and adds a "userId" entry to
 * each event's attribute map. Use it through the INSTANCE singleton. trackEventWithUser takes the
 * user ID from the caller, while trackEvent reads it from PreferenceStore under
 * ConfigKeys.USER_ID. Both write the ID into the caller's own map and swallow every exception
 * inside the try, so a failed tracking call never reaches the caller.
 */
package cn.telrilix.utils;

import app.common.PreferenceStore;

import com.umeng.analytics.MobclickAgent;
import com.zy.base_view.base.BaseApp;

import config.ConfigKeys;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 事件跟踪统计工具类
 * 用于处理应用中的事件跟踪和统计，支持友盟移动统计平台
 */
public final class AnalyticsTracker {

    @NotNull
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    // 追踪事件
    public final void trackEventWithUser(@NotNull String userId, @NotNull String event, @NotNull Map<String ,Object> dataMap) {
        // These null checks run before the try, so a null argument throws to the caller instead of
        // being swallowed.
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(dataMap, "dataMap");

        // A map that rejects put, such as an immutable one, or an SDK failure ends in the catch,
        // and no event is sent.
        try {
            // 向数据Map中添加用户ID
            dataMap.put("userId", userId);
            new StringBuilder().append("trackingEvent:-- ").append(event);

            // 调用友盟统计接口记录事件

            MobclickAgent.onEventObject(BaseApp.instance, event, dataMap);
        } catch (Exception e) {
            String message = e.getMessage();
            new StringBuilder().append("trackingEvent: ").append(message);
        }
    }

    // 追踪事件，用户ID取自本地存储
    public final void trackEvent(@NotNull String event, @NotNull Map<String, Object> dataMap) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(dataMap, "dataMap");
        try {

            String userId = PreferenceStore.getInstance().getString(ConfigKeys.USER_ID);
            // If nothing is stored under USER_ID this check throws, the catch absorbs it, and the
            // event is dropped.
            Intrinsics.checkNotNullExpressionValue(userId, "get_xiancheng_string(...)");
            dataMap.put("userId", userId);
            new StringBuilder().append("trackingEvent:-- ").append(event);
            MobclickAgent.onEventObject(BaseApp.instance, event, dataMap);
        } catch (Exception e) {
            String message = e.getMessage();
            new StringBuilder().append("trackingEvent: ").append(message);
        }
    }
}
