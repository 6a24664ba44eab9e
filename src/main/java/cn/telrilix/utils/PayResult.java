/*
 * Models a payment outcome as one of three immutable subclasses, each tagged "alipay" or "wechat":
 * Success with a string map, Error with a numeric code and message, and Cancel. The Companion
 * factories fix the tag and, for common failures, pair a CODE_ constant with a fixed Chinese
 * message. Each subclass has value equality over all its fields, copy, componentN accessors and a
 * static copy$default that keeps a field from the original when its bit in mask is set.
 */
package cn.telrilix.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.MapsKt;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
/**
 * 支付结果
 */
public abstract class PayResult {
    /**
     * The Error presets below pair CODE_NETWORK_ERROR, CODE_UNKNOWN_RESULT, CODE_REPEAT_REQUEST,
     * CODE_FAILED and CODE_PROCESSING with "alipay", and the two negative codes with "wechat".
     */
    public static final int CODE_SUCCESS = 9000;
    public static final int CODE_CANCEL = 6001;
    public static final int CODE_PROCESSING = 8000;
    public static final int CODE_FAILED = 4000;
    public static final int CODE_REPEAT_REQUEST = 5000;
    public static final int CODE_NETWORK_ERROR = 6002;
    public static final int CODE_UNKNOWN_RESULT = 6004;
    public static final int CODE_WECHAT_NOT_INSTALLED = -1;
    public static final int CODE_WECHAT_PAY_FAILED = -2;
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * The marker is ignored; this only delegates to the no-argument constructor.
     */
    public PayResult(DefaultConstructorMarker marker) {
        this();
    }

    public PayResult() {
    }
    
    public static final class Success extends PayResult {
        public final String type;  // "alipay" 或 "wechat"
        public final Map<String, String> data;
        
        // 带默认参数的构造：mask 含 2 时 data 取空 Map
        public Success(String type, Map data, int mask, DefaultConstructorMarker marker) {
            // Bit 1 is not tested, so type is always taken as passed. For example, mask 2 replaces
            // data with an empty map even when data is non-null, while mask 0 keeps it.
            this(type, (mask & 2) != 0 ? MapsKt.emptyMap() : data);
        }
        
        public Success(@NotNull String type, @NotNull Map<String, String> data) {
            super();
            this.type = type;
            this.data = data;
        }
        
        public static Success copy$default(Success success, String type, Map data, int mask, Object obj) {
            // Bit 1 keeps the original type and bit 2 the original data, so mask 3 returns a copy
            // equal to success and mask 0 uses both arguments.
            return success.copy((mask & 1) != 0 ? success.type : type, (mask & 2) != 0 ? success.data : data);
        }
        
        @NotNull
        public final String getType() {
            return type;
        }
        
        @NotNull
        public final Map<String, String> getData() {
            return data;
        }
        
        @NotNull
        public final Success copy(@NotNull String type, @NotNull Map<String, String> data) {
            return new Success(type, data);
        }
        
        @NotNull
        public final Map<String, String> component2() {
            return data;
        }
        
        @NotNull
        public final String component1() {
            return type;
        }
        
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Success)) return false;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.type, ((Success) obj).type)) return false;
            // type is compared through the null-safe Intrinsics.areEqual and data through
            // Map.equals, so two results match when their maps hold the same entries, whatever the
            // map class.
            return this.data.equals(((Success) obj).data);
        }
        
        @Override
        public int hashCode() {
            // Combines the same fields equals compares, so equal results hash alike. For example,
            // a type hash of 7 and a data hash of 0 give 7*31 + 0 = 217.
            return this.type.hashCode() * 31 + this.data.hashCode();
        }
        
        @NotNull
        @Override
        public String toString() {
            return "Success(type=" + this.type + ", data=" + this.data + ")";
        }
    }
    
    public static final class Error extends PayResult {
        public final String type;
        public final int code;
        public final String message;
        
        public Error(@NotNull String type, int code, @NotNull String message) {
            super();
            this.type = type;
            this.code = code;
            this.message = message;
        }
        
        public static Error copy$default(Error error, String type, int code, String message, int mask, Object obj) {
            // Bits 1, 2 and 4 keep type, code and message from error. For example, mask 6 keeps
            // code and message and replaces only type.
            return error.copy((mask & 1) != 0 ? error.type : type, (mask & 2) != 0 ? error.code : code, (mask & 4) != 0 ? error.message : message);
        }
        
        @NotNull
        public final String getType() {
            return type;
        }
        
        public final int getCode() {
            return code;
        }
        
        @NotNull
        public final String getMessage() {
            return message;
        }
        
        @NotNull
        public final Error copy(@NotNull String type, int code, @NotNull String message) {
            return new Error(type, code, message);
        }
        
        public final int component2() {
            return code;
        }
        
        @NotNull
        public final String component3() {
            return message;
        }
        
        @NotNull
        public final String component1() {
            return type;
        }
        
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Error)) return false;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.type, ((Error) obj).type)) return false;
            if (this.code != ((Error) obj).code) return false;
            // Equal only when type, code and message all match; code is compared as a plain int.
            return kotlin.jvm.internal.Intrinsics.areEqual(this.message, ((Error) obj).message);
        }
        
        @Override
        public int hashCode() {
            // With a type hash of 1, code 2 and a message hash of 3, the result is (1*31 + 2)*31 +
            // 3 = 1026.
            return (this.type.hashCode() * 31 + this.code) * 31 + this.message.hashCode();
        }
        
        @NotNull
        @Override
        public String toString() {
            return "Error(type=" + this.type + ", code=" + this.code + ", message=" + this.message + ")";
        }
    }
    
    public static final class Cancel extends PayResult {
        public final String type;
        
        public Cancel(@NotNull String type) {
            super();
            this.type = type;
        }
        
        public static Cancel copy$default(Cancel cancel, String type, int mask, Object obj) {
            return cancel.copy((mask & 1) != 0 ? cancel.type : type);
        }
        
        @NotNull
        public final String getType() {
            return type;
        }
        
        @NotNull
        public final Cancel copy(@NotNull String type) {
            return new Cancel(type);
        }
        
        @NotNull
        public final String component1() {
            return type;
        }
        
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Cancel)) return false;
            // Cancel carries only its tag, so two cancels from the same provider are equal.
            return kotlin.jvm.internal.Intrinsics.areEqual(this.type, ((Cancel) obj).type);
        }
        
        @Override
        public int hashCode() {
            return this.type.hashCode();
        }
        
        @NotNull
        @Override
        public String toString() {
            return "Cancel(type=" + this.type + ")";
        }
    }
    
    public static final class Companion {
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        @NotNull
        public final Success alipaySuccess(@NotNull Map<String, String> data) {
            return new Success("alipay", data);
        }
        
        @NotNull
        public final Success wechatSuccess(@NotNull Map<String, String> data) {
            return new Success("wechat", data);
        }
        
        /**
         * Only bit 1 is tested; when it is set, the passed map is discarded and an empty one is
         * used.
         */
        @NotNull
        public static Success wechatSuccess$default(Companion companion, Map data, int mask, Object obj) {
            // Bit 1 replaces data with the default from MapsKt.emptyMap().
            if ((mask & 1) != 0) {
                data = MapsKt.emptyMap();
            }
            return companion.wechatSuccess(data);
        }
        
        @NotNull
        public final Error alipayError(int code, @NotNull String message) {
            return new Error("alipay", code, message);
        }
        
        @NotNull
        public final Error wechatError(int code, @NotNull String message) {
            return new Error("wechat", code, message);
        }
        
        @NotNull
        public final Cancel alipayCancel() {
            return new Cancel("alipay");
        }
        
        @NotNull
        public final Cancel wechatCancel() {
            return new Cancel("wechat");
        }
        
        /**
         * Each preset fixes both the tag and the code, so a handler can branch on getCode()
         * without reading the message.
         */
        @NotNull
        public final Error alipayNetworkError() {
            return new Error("alipay", CODE_NETWORK_ERROR, "网络连接出错");
        }
        
        @NotNull
        public final Error alipayUnknownResult() {
            return new Error("alipay", CODE_UNKNOWN_RESULT, "支付结果未知");
        }
        
        @NotNull
        public final Error alipayRepeatRequest() {
            return new Error("alipay", CODE_REPEAT_REQUEST, "重复请求");
        }
        
        @NotNull
        public final Error alipayFailure() {
            return new Error("alipay", CODE_FAILED, "支付失败");
        }
        
        @NotNull
        public final Error alipayProcessing() {
            return new Error("alipay", CODE_PROCESSING, "支付处理中，请稍后查询");
        }
        
        /**
         * The WeChat presets use negative codes, so they never overlap the positive Alipay codes
         * above.
         */
        @NotNull
        public final Error wechatNotInstalled() {
            return new Error("wechat", CODE_WECHAT_NOT_INSTALLED, "未安装微信");
        }
        
        @NotNull
        public final Error wechatPayFailed() {
            return new Error("wechat", CODE_WECHAT_PAY_FAILED, "发起支付失败");
        }
        
        public Companion() {
        }
    }
}
