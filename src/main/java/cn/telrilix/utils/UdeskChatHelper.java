/*
 * Opens the Udesk customer-service chat with an identity and a profile map read from
 * PreferenceStore. Each entry point saves Locale.CHINA as the chat language and fills sdk_token,
 * nick_name from the stored login JSON, and the app version as description. It then sets a white
 * title bar and calls entryChat with the same id used for sdk_token. startSupportChatWithUser
 * resolves and persists its own id and sets no agent. startProductChat always sets a fixed agent
 * id, while startProductChatWithAgent sets a different one only when a product is given.
 */
package cn.telrilix.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import app.common.PreferenceStore;

import cn.telrilix.entity.UserDataBean;
import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;

import config.ConfigKeys;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import udesk.core.LocalManageUtil;
import udesk.core.model.Product;

/**
 * Udesk 客服聊天入口工具类
 */
public class UdeskChatHelper {

    /**
     * 打开在线客服聊天
     *
     * @param context 上下文
     */
    public static void startSupportChat(Context context) {
        // A null product skips the product settings in startProductChat, but its fixed agent id is
        // still applied.
        startProductChat(context, null);
    }

    /**
     * 打开在线客服聊天
     *
     * @param context 上下文
     */
    public static void startSupportChatWithUser(Context context, String userid, String message) {
        LocalManageUtil.saveSelectLanguage(context, Locale.CHINA);
        Map<String, String> info = new HashMap<>();

        String id;
        // The id is resolved in this order: a non-empty userid; the saved USER_SDK_TOKEN; the
        // stored registrationID; otherwise a random UUID joined to the current millis. The last
        // two are saved under USER_SDK_TOKEN so later calls without userid reuse them, but a
        // passed userid is never saved.
        if (TextUtils.isEmpty(userid)) {
            String token = PreferenceStore.getInstance().getString("USER_SDK_TOKEN");
            if (TextUtils.isEmpty(token)) {
                String registrationId = PreferenceStore.getInstance().readString("registrationID");
                if (!TextUtils.isEmpty(registrationId)) {
                    id = registrationId;
                    PreferenceStore.getInstance().putString("USER_SDK_TOKEN", id);
                } else {
                    id = UUID.randomUUID() + "-" + System.currentTimeMillis();
                    PreferenceStore.getInstance().putString("USER_SDK_TOKEN", id);
                }
            } else {
                id = PreferenceStore.getInstance().getString("USER_SDK_TOKEN");
            }
        } else {
            id = userid;
        }

        info.put("sdk_token", id);



        String userInfoJson = PreferenceStore.getInstance().readString(ConfigKeys.USER_LOGIN_INFO);
        // Without stored login info this method sends the placeholder "临时用户", while both product
        // methods send an empty nick_name.
        if (!TextUtils.isEmpty(userInfoJson)) {
            UserDataBean userDataBean = new Gson().fromJson(userInfoJson, UserDataBean.class);
            info.put("nick_name", userDataBean.getNickName());
        } else {
            info.put("nick_name", "临时用户");
        }
        info.put("description", "当前App版本号：" + AppUtils.getAppVersionName());


        UdeskConfig.Builder builder = new UdeskConfig.Builder();
        builder.setUdeskTitlebarBgResId(android.R.color.white);
        builder.setDefaultUserInfo(info);
        UdeskSDKManager.getInstance().entryChat(context, builder.build(), id);
    }

    /**
     * 传递商品，咨询具体商品
     *
     * @param context 上下文
     */
    public static void startProductChat(Context context, Product product) {
        LocalManageUtil.saveSelectLanguage(context, Locale.CHINA);
        Map<String, String> info = new HashMap<>();

        // The id is read as stored and never generated here, so it depends on an earlier save
        // under ConfigKeys.USER_SDK_TOKEN.
        String id = PreferenceStore.getInstance().getString(ConfigKeys.USER_SDK_TOKEN);
        info.put("sdk_token", id);



        String userInfoJson = PreferenceStore.getInstance().readString(ConfigKeys.USER_LOGIN_INFO);
        if (!TextUtils.isEmpty(userInfoJson)) {
            UserDataBean userDataBean = new Gson().fromJson(userInfoJson, UserDataBean.class);
            info.put("nick_name", userDataBean.getNickName());
        } else {
            info.put("nick_name", "");
        }
        info.put("description", "当前App版本号：" + AppUtils.getAppVersionName());


        UdeskConfig.Builder builder = new UdeskConfig.Builder();
        // The agent is set before the product check, so every chat started here goes to that
        // agent, with or without a product.
        builder.setAgentId("81254", true);
        if (product != null) {
            builder.setProduct(product)
                    .setUdeskProductRightNameLinkColorResId(android.R.color.white);
        }
        builder.setUdeskTitlebarBgResId(android.R.color.white);
        builder.setDefaultUserInfo(info);
        UdeskSDKManager.getInstance().entryChat(context, builder.build(), id);
    }


    /**
     * 传递商品，咨询具体商品；仅在有商品时指定客服
     *
     * @param context 上下文
     */
    public static void startProductChatWithAgent(Context context, Product product) {
        LocalManageUtil.saveSelectLanguage(context, Locale.CHINA);
        Map<String, String> info = new HashMap<>();

        String id = PreferenceStore.getInstance().getString(ConfigKeys.USER_SDK_TOKEN);

        info.put("sdk_token", id);



        String userInfoJson = PreferenceStore.getInstance().readString(ConfigKeys.USER_LOGIN_INFO);
        if (!TextUtils.isEmpty(userInfoJson)) {
            UserDataBean userDataBean = new Gson().fromJson(userInfoJson, UserDataBean.class);
            info.put("nick_name", userDataBean.getNickName());
        } else {
            info.put("nick_name", "");
        }
        info.put("description", "当前App版本号：" + AppUtils.getAppVersionName());


        UdeskConfig.Builder builder = new UdeskConfig.Builder();
        // With a null product neither an agent nor a product is set, so only the title bar and
        // user info reach the config.
        if (product != null) {
            builder.setAgentId("83734", true);
            builder.setProduct(product)
                    .setUdeskProductRightNameLinkColorResId(android.R.color.white);
        }
        builder.setUdeskTitlebarBgResId(android.R.color.white);
        builder.setDefaultUserInfo(info);
        UdeskSDKManager.getInstance().entryChat(context, builder.build(), id);
    }
}
