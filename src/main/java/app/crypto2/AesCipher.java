/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS5 padding. The key is derived
 * from a fixed string, and each encryption uses a fresh random 16-byte IV. encrypt puts the IV in
 * front of the ciphertext and Base64-encodes the whole. decrypt reverses this by splitting the
 * first 16 decoded bytes off as the IV. Both methods wrap every failure in a RuntimeException that
 * carries the cause.
 */
package app.crypto2;

import android.util.Base64;

import kotlin.collections.ArraysKt;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * AES 加解密工具类
 * Java安全相关重点类
 * 1.java.security.SecureRandom 生成随机安全向量
 * 2.javax.crypto.Cipher AES加密相关类
 * 3.javax.crypto.spec.SecretKeySpec 根据字节数组生成密钥
 * 4.javax.crypto.spec.IvParameterSpec 初始化向量规范,提供向量
 */
public final class AesCipher {

    public static final String AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static final String AES_ALGORITHM = "AES";
    /**
     * AES block size. The CBC IV must be exactly this long, and decrypt uses it as the split point
     * between IV and ciphertext.
     */
    public static final int IV_LENGTH = 16;

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * 获取加密密钥
         */
        public final byte[] getSecretKey() {
            String keyStr = "YOUR_SECRET_KEY";
            // padEnd fills a shorter string with '0' up to 16 chars, and take cuts a longer one to
            // 16. For ASCII content that gives 16 bytes, an AES-128 key; non-ASCII chars would
            // give more UTF-8 bytes.
            byte[] keyBytes = StringsKt.take(StringsKt.padEnd(keyStr, 16, '0'), 16).getBytes(Charsets.UTF_8);
            return keyBytes;
        }

        /**
         * 生成随机 IV
         */
        public final byte[] generateIv() {
            byte[] iv = new byte[IV_LENGTH];
            // nextBytes fills all 16 bytes with new random data on each call, so the same
            // plaintext encrypts to different output each time.
            SecureRandom srand=new SecureRandom();// 做一个加密随机数
            srand.nextBytes(iv);
            return iv;
        }

        /**
         * 加密
         */
        public final String encrypt(String plainText) {
            try {
                SecretKeySpec secretKey = new SecretKeySpec(getSecretKey(), AES_ALGORITHM);
                byte[] iv = generateIv();
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                
                Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
                
                // PKCS5 padding rounds up to the next full block: a 5-byte input gives 16
                // ciphertext bytes, and a 16-byte input gives 32.
                byte[] encrypted = cipher.doFinal(plainText.getBytes(Charsets.UTF_8));
                // The layout is IV then ciphertext, e.g. 16 + 16 = 32 bytes, which decrypt splits
                // at IV_LENGTH.
                byte[] combined = ArraysKt.plus(iv, encrypted);
                
                return Base64.encodeToString(combined, Base64.DEFAULT);
            } catch (Exception e) {
                throw new RuntimeException("加密失败", e);
            }
        }

        /**
         * 解密
         */
        public final String decrypt(String encryptedText) {
            try {
                byte[] combined = Base64.decode(encryptedText, Base64.DEFAULT);
                // If the input decodes to fewer than 16 bytes, copyOfRange throws, and that ends
                // up as the RuntimeException below.
                byte[] iv = ArraysKt.copyOfRange(combined, 0, IV_LENGTH);
                byte[] encrypted = ArraysKt.copyOfRange(combined, IV_LENGTH, combined.length);
                
                SecretKeySpec secretKey = new SecretKeySpec(getSecretKey(), AES_ALGORITHM);
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                
                Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
                
                // A wrong key, altered bytes, or a ciphertext length that is not a multiple of 16
                // can throw here.
                byte[] decrypted = cipher.doFinal(encrypted);
                return new String(decrypted, Charsets.UTF_8);
            } catch (Exception e) {
                throw new RuntimeException("解密失败", e);
            }
        }

        public Companion() {
        }
    }
}
