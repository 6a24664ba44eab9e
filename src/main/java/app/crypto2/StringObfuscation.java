package app.crypto2;

import android.util.Base64;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * 基于凯撒密码与Base64实现自定义的字符串混淆与逆向还原。
 */
public final class StringObfuscation {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * 将负数通过模运算转换为正数
         */
        public final int positiveMod(int n, int mod) {
            // Java's % keeps the sign of n, so -1 % 26 is -1, and adding mod turns it into 25.
            int remainder = n % mod;
            return remainder < 0 ? remainder + mod : remainder;
        }

        /**
         * 对字符串的字母和数字分别进行凯撒式偏移
         */
        public final String caesarShift(String input, int shift) {
            StringBuilder result = new StringBuilder();
            for (char c : input.toCharArray()) {
                if (Character.isLetter(c)) {
                    char base = Character.isUpperCase(c) ? 'A' : 'a';
                    // Example: 'y' with shift 3 gives 24 + 3 = 27, and 27 mod 26 is 1, so 'b'.
                    // Shift -3 on 'b' gives 1 - 3 = -2, which positiveMod turns into 24, back to
                    // 'y'.
                    result.append((char) (base + positiveMod(c - base + shift, 26)));
                } else if (Character.isDigit(c)) {
                    // Digits wrap mod 10: '8' shifted by 3 gives 11 mod 10 = 1, so '1'.
                    result.append((char) ('0' + positiveMod(c - '0' + shift, 10)));
                } else {
                    result.append(c);
                }
            }
            return result.toString();
        }

        public final String xorEncrypt(String text, String key) {
            int keyIndex = 0;
            StringBuilder result = new StringBuilder();
            byte[] keyBytes = key.getBytes(Charsets.UTF_8);
            for (int i = 0; i < text.length(); i++) {
                // Key bytes repeat in a cycle: with a 6-byte key, char 6 reuses byte 0. An empty
                // key makes keyIndex % 0 throw ArithmeticException.
                result.append((char) (text.charAt(i) ^ keyBytes[keyIndex % keyBytes.length]));
                keyIndex +=1;
            }
            // 转换为Base64
            byte[] encryptedBytes = result.toString().getBytes(Charsets.UTF_8);
            return android.util.Base64.encodeToString(encryptedBytes, android.util.Base64.DEFAULT);
        }

        public final String xorDecrypt(String obfuscated, String key) {
            // 先进行Base64解码
            byte[] decodedBytes = android.util.Base64.decode(obfuscated, android.util.Base64.DEFAULT);
            obfuscated = new String(decodedBytes, Charsets.UTF_8);

            int keyIndex = 0;
            StringBuilder result = new StringBuilder();
            byte[] keyBytes = key.getBytes(Charsets.UTF_8);
            for (int i = 0; i < obfuscated.length(); i++) {
                // XOR undoes itself, so applying the same cycled key bytes again cancels the XOR
                // done in xorEncrypt.
                result.append((char) (obfuscated.charAt(i) ^ keyBytes[keyIndex % keyBytes.length]));
                keyIndex +=1;
            }
            return result.toString();
        }

        public final String obfuscate(String  plainText) {
           // 1. 凯撒偏移（+3）
            String step1 = caesarShift(plainText, 3);
            // 2. Base64编码
            String base64 = Base64.encodeToString(step1.getBytes(Charsets.UTF_8), Base64.DEFAULT);
            // trim strips the trailing newline that Base64.DEFAULT adds to the encoded text.
            return StringsKt.trim((CharSequence) base64).toString();
        }

        public final String deobfuscate(String  obfuscated) {
            // 1. Base64解码
            byte[] base64Bytes = Base64.decode(StringsKt.trim((CharSequence) obfuscated).toString(), Base64.DEFAULT);
            // 2. 逆凯撒偏移（-3）
            return caesarShift(new String(base64Bytes, Charsets.UTF_8), -3);
        }

        public static String xorEncryptWithDefault(
                Companion companion,
                String text,
                String key,
                int mask,
                Object unused
        ) {
            // When this bit is set, the key passed in is discarded. text has no default, so bit 0
            // is never checked.
            if ((mask & 0x2) != 0) {  // 检查第二个参数是否使用默认值
                key = "secret";
            }
            return companion.xorEncrypt(text, key);
        }

        public static String xorDecryptWithDefault(
                Companion companion,
                String obfuscated,
                String key,
                int mask,
                Object unused
        ) {
            if ((mask & 0x2) != 0) {  // 检查第二个参数是否使用默认值
                key = "secret";
            }
            return companion.xorDecrypt(obfuscated, key);
        }

        public Companion() {
        }
    }
}
