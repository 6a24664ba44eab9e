/*
 * Turns a map into an OkHttp request body, either as multipart form data or as a JSON object. Each
 * key is converted with toString().
 */
package cn.telrilix.utils;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestBodies {
    /**
     * 将Map参数转换为表单格式的RequestBody
     */
    @NotNull
    public static final RequestBody toMultipartBody(@NotNull Map<Object, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(map, "map");
        // The FORM type makes the body multipart/form-data.
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // 遍历Map添加表单数据
        for (Object key : map.keySet()) {
            // Values go through String.valueOf, so a null value is sent as the text "null".
            requestBody.addFormDataPart(key.toString(), String.valueOf(map.get(key)));
        }

        // OkHttp's multipart builder throws if no parts were added, so an empty map fails here.
        return requestBody.build();
    }

    /**
     * 将Map转换为JSON格式的RequestBody
     */
    @NotNull
    public static final RequestBody toJsonBody(@NotNull Map<Object, ? extends Object> map) throws JSONException {
        Intrinsics.checkNotNullParameter(map, "map");
        JSONObject json = new JSONObject();
        for (Object key : map.keySet()) {
            // JSONObject.put with a null value removes the key rather than storing JSON null.
            json.put(key.toString(), map.get(key));
        }
        String string = json.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        // The media type has no charset parameter, so OkHttp encodes the string as UTF-8.
        return RequestBody.Companion.create(string, MediaType.Companion.get("application/json"));
    }
}
