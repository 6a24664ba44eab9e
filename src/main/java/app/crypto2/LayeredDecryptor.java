package app.crypto2;

import android.util.Base64;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * 负责按顺序解密多层加密
 */
public final class LayeredDecryptor {
    /**
     * 按顺序解密多层加密
     */
    public final String decryptLayers(String encryptedValue) {
        System.out.println("开始解密...");
        
        // 第一层：AES解密
        System.out.println("第一层 AES 解密");
        String aesDecrypted = AesCipher.Companion.decrypt(encryptedValue);
        
        // 第二层：Base64解码
        System.out.println("第二层 Base64 解码");
        // trim removes surrounding whitespace and line breaks from the AES output before it is
        // decoded.
        byte[] base64Bytes = Base64.decode(StringsKt.trim((CharSequence) aesDecrypted).toString(), Base64.DEFAULT);
        String base64Decoded = new String(base64Bytes, Charsets.UTF_8);
        
        // 第三层：解除反混淆
        System.out.println("第三层 反混淆");
        String finalResult = StringObfuscation.Companion.deobfuscate(base64Decoded);
        
        return finalResult;
    }

    /**
     * 解密占位字符串，出错时返回 defaultValue
     */
    public final String decryptSafely(String defaultValue) {
        try {
            // Mask 1 makes decryptLayersWithDefault use PLACEHOLDER in place of the null, so this
            // always decrypts that constant.
            return decryptLayersWithDefault(this, null, 1, null);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static final Companion Companion = new Companion();

    public static final String PLACEHOLDER = "你的加密字符串放在这里";

    // 带默认参数的调用
    public static String decryptLayersWithDefault(
            LayeredDecryptor layeredDecryptor,
            String encryptedValue,
            int mask,
            Object unused
    ) {
        // When bit 0 is set, the encryptedValue argument is ignored, whatever it holds.
        if ((mask & 0x1) != 0) {
            encryptedValue = PLACEHOLDER;
        }
        return layeredDecryptor.decryptLayers(encryptedValue);
    }

    public static String decryptSafelyWithDefault(
            LayeredDecryptor layeredDecryptor,
            String defaultValue,
            int mask,
            Object unused
    ) {
        if ((mask & 0x1) != 0) {
            defaultValue = "";
        }
        return layeredDecryptor.decryptSafely(defaultValue);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
