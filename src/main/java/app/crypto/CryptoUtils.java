/*
 * Static helpers for AES file encryption and decryption, plus the hex, Base64 and key conversions
 * they need. The file methods turn a hex hash into a 32-byte key and a 16-byte IV through
 * deriveKeyAndIv, build a CBC cipher with createCipher, and write the result to dir/toFileName.
 * decryptFile and encryptFile pass every byte through the cipher. The strict variants transform
 * only a leading chunk of up to CHUNK_THRESHOLD plain bytes and copy the rest unchanged, so a file
 * must be decrypted with the variant that matches its encryption. I/O and cipher exceptions caught
 * inside the try blocks are logged or dropped, and the caller gets null.
 */
package app.crypto;

import android.util.Base64;

import cn.telrilix.base.App;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.digests.SHA256Digest;

import app.common.PreferenceStore;

import org.bouncycastle.crypto.generators.HKDFBytesGenerator;

import org.bouncycastle.crypto.params.HKDFParameters;

public class CryptoUtils {
    public static final String ALGORITHM = "AES";
    public static final String CBC_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Plain bytes the strict variants encrypt. Their encrypted head is this size after paddedSize,
     * so 1600 becomes 1616.
     */
    public static final int CHUNK_THRESHOLD = 1600;
    public static final String ECB_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * In bytes; 32 bytes selects AES-256.
     */
    public static final int KEY_LENGTH = 32;
    public static final String PAD_CHAR = "0";
    public static final String logTag = "cryptotag";

    public static final int BLOCK_SIZE = 16;
    public static final Charset UTF8 = StandardCharsets.UTF_8;

    /**
     * Right-pads the string with PAD_CHAR up to 32 characters and uses the UTF-8 bytes as the key.
     * Longer strings are kept whole. AES accepts only 16, 24 or 32 byte keys, so other lengths
     * fail later, at cipher init.
     */
    public static SecretKeySpec buildKeySpec(String secretKey) {
        return new SecretKeySpec(padKey(secretKey, KEY_LENGTH, PAD_CHAR).getBytes(UTF8), ALGORITHM);
    }

    /**
     * The key must be 16, 24 or 32 bytes and the IV 16 bytes. Any failure is logged and null is
     * returned, so callers have to check the result.
     */
    public static Cipher createCipher(byte[] secretKey, byte[] secretKeyIndex, int cipherMode) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey, ALGORITHM);
            Cipher instance = Cipher.getInstance(CBC_TRANSFORMATION);
            instance.init(cipherMode, secretKeySpec, new IvParameterSpec(secretKeyIndex));
            return instance;
        } catch (Exception e) {
            logError(e);
            return null;
        }
    }

    /**
     * Same as createCipher, but the key and IV come as hex. An odd length or a non-hex character
     * makes hexToBytesStrict throw, which is caught here and gives null.
     */
    public static Cipher createCipherFromHex(String secretKey, String secretKeyIndex, int cipherMode) {
        try {
            byte[] keyBytes = hexToBytesStrict(secretKey);
            Cipher instance = Cipher.getInstance(CBC_TRANSFORMATION);
            instance.init(cipherMode, new SecretKeySpec(keyBytes, ALGORITHM), new IvParameterSpec(hexToBytesStrict(secretKeyIndex)));
            return instance;
        } catch (Exception e) {
            logError(e);
            return null;
        }
    }

    public static byte[] decodeBase64(String data) {
        // Flag 2 is Base64.NO_WRAP, so no line breaks are inserted or expected.
        return Base64.decode(data, 2);
    }

    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, 2);
    }

    /**
     * A null argument is ignored, and a failing close is logged rather than thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                logError(e);
            }
        }
    }

    /**
     * Decrypts the whole source through a CipherOutputStream, creating missing parent directories
     * and the target file. Closing the cipher stream runs the final block and padding check, so
     * the last plaintext block is written only at that point.
     */
    public static File decryptFile(File sourceFile, String dir, String toFileName, String md5) {
        new StringBuilder().append("decryptFile: dir").append(dir).append("toFileName").append(toFileName);
        // Runs outside the try, so a malformed md5 string throws instead of producing null.
        byte[][] deriveKeyAndIv = deriveKeyAndIv(hexToBytes(md5));
        try {
            File targetFile = new File(dir, toFileName);
            new StringBuilder().append("decryptFile:decryptFile ").append(targetFile.getPath());
            if (!targetFile.exists()) {
                if (!targetFile.getParentFile().exists()) {
                    targetFile.getParentFile().mkdirs();
                }
                targetFile.createNewFile();
            }
            Cipher createCipher = createCipher(deriveKeyAndIv[0], deriveKeyAndIv[1], Cipher.DECRYPT_MODE);
            try (FileInputStream fileInputStream = new FileInputStream(sourceFile);
                 CipherOutputStream cipherOutputStream = new CipherOutputStream(new FileOutputStream(targetFile), createCipher)) {
                byte[] buffer = new byte[2048];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    cipherOutputStream.write(buffer, 0, read);
                    cipherOutputStream.flush();
                }
                cipherOutputStream.close();
                closeQuietly(fileInputStream);
            }
            return targetFile;
        } catch (IOException e) {
            logError(e);
            return null;
        }
    }

    // Only the leading encrypted chunk is decrypted; the remainder is copied unchanged.
    public static File decryptFileStrict(File sourceFile, String dir, String toFileName, String md5) {
        // Layout: the encrypted head, then plain bytes. The hex hash must match the one used for
        // encryption, because the key and IV are derived from it alone.
        byte[][] deriveKeyAndIv = deriveKeyAndIv(hexToBytes(md5));
        File targetFile;
        try {
            targetFile = new File(dir, toFileName);
            new StringBuilder().append("decryptFile:decryptFile ").append(targetFile.getPath());
            if (!targetFile.exists()) {
                if (!targetFile.getParentFile().exists()) {
                    targetFile.getParentFile().mkdirs();
                }
                targetFile.createNewFile();
            }
        } catch (IOException e) {
            logError(e);
            return null;
        }
        try (FileInputStream inputStream = new FileInputStream(sourceFile);
             FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
            byte[] buffer;
            long length = sourceFile.length();
            // A 5000-byte file gives min 1600, which pads to 1616 bytes to decrypt. A file
            // encrypted from 20 plain bytes is 32 bytes long, and paddedSize(32) is 48, so the
            // check below clamps the head to the whole 32-byte file.
            int blockSize = paddedSize((int) Math.min(length, CHUNK_THRESHOLD));
            if (length < blockSize) {
                blockSize = (int) length;
            }

            buffer = new byte[blockSize];
            // One read must fill the head completely; a short read returns null.
            int read = inputStream.read(buffer);
            if (read != blockSize) {
                new StringBuilder().append("Failed to read encrypted data: ").append(read).append("/").append(blockSize);
                return null;
            }
            // doFinal removes the PKCS5 padding, so the plaintext written is shorter than
            // blockSize.
            fileOutputStream.write(createCipher(deriveKeyAndIv[0], deriveKeyAndIv[1], Cipher.DECRYPT_MODE).doFinal(buffer));
            if (length > blockSize) {
                buffer = new byte[4096];
                while (true) {
                    read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            }
            new StringBuilder().append("File decrypted successfully. New file size: ").append(targetFile.length());
            return targetFile;
        } catch (Exception e) {
            new StringBuilder().append("Decryption failed: ").append(e.getMessage());
            return null;
        }
    }

    // Derives a 32-byte key followed by a 16-byte IV from the given hash.
    public static byte[][] deriveKeyAndIv(byte[] md5Hash) {
        // HKDF-SHA256 with the hash as input key material and no salt or info. The same hash
        // always yields the same key and IV.
        HKDFBytesGenerator generator = new HKDFBytesGenerator(new SHA256Digest());
        generator.init(new HKDFParameters(md5Hash, null, null));
        byte[] derived = new byte[48];
        generator.generateBytes(derived, 0, derived.length);
        byte[] key = new byte[KEY_LENGTH];
        byte[] iv = new byte[BLOCK_SIZE];
        System.arraycopy(derived, 0, key, 0, KEY_LENGTH);
        System.arraycopy(derived, KEY_LENGTH, iv, 0, BLOCK_SIZE);
        return new byte[][]{key, iv};
    }

    /**
     * Only the target file is created here, not its parent directory. If dir does not exist,
     * createNewFile throws and the method returns null.
     */
    public static File encryptFile(File sourceFile, String dir, String toFileName, String md5) {
        byte[][] deriveKeyAndIv = deriveKeyAndIv(hexToBytes(md5));
        try {
            File cacheDir = new File(App.getInstance().getExternalFilesDir(null), "cache/cache/app/data/sampleapp");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File targetFile = new File(dir, toFileName);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            Cipher cipher = createCipher(deriveKeyAndIv[0], deriveKeyAndIv[1], Cipher.ENCRYPT_MODE);
            try (FileOutputStream outputStream = new FileOutputStream(targetFile);
                 CipherInputStream cipherInputStream = new CipherInputStream(new FileInputStream(sourceFile), cipher)) {
                byte[] buffer = new byte[2048];
                while (true) {
                    int read = cipherInputStream.read(buffer);
                    if (read == -1 && !PreferenceStore.getInstance().getFlag("encryptFile")) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                    outputStream.flush();
                }
                cipherInputStream.close();
                closeQuietly(outputStream);
            }
            return targetFile;
        } catch (Exception e) {
            logError(e);
            return null;
        }
    }

    // Only the leading chunk is encrypted; the remainder is copied unchanged.
    public static File encryptFileStrict(File sourceFile, String dir, String toFileName, String md5) {
        // Encrypts the first min(length, 1600) bytes in one doFinal call, so 1600 plain bytes
        // become 1616, then appends the rest unchanged. decryptFileStrict depends on exactly this
        // layout.
        byte[][] deriveKeyAndIv = deriveKeyAndIv(hexToBytes(md5));
        File targetFile;
        try {
            File cacheDir = new File(App.getInstance().getExternalFilesDir(null), "cache/cache/app/data/sampleapp");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            targetFile = new File(dir, toFileName);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
        } catch (IOException e) {
            logError(e);
            return null;
        }
        try (FileInputStream inputStream = new FileInputStream(sourceFile);
             FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
            long length = sourceFile.length();
            // An empty source gives a zero-length buffer that reads as 0 bytes. doFinal still
            // outputs one 16-byte padding block for it.
            int min = (int) Math.min(length, (long) CHUNK_THRESHOLD);
            byte[] buffer = new byte[min];
            int read = inputStream.read(buffer);
            if (read != min) {
                new StringBuilder().append("Failed to read data: ").append(read).append("/").append(min);
                return null;
            }
            fileOutputStream.write(createCipher(deriveKeyAndIv[0], deriveKeyAndIv[1], Cipher.ENCRYPT_MODE).doFinal(buffer));
            // Compared with the plain threshold, not the padded size, because the source here is
            // plaintext.
            if (length > ((long) CHUNK_THRESHOLD)) {
                buffer = new byte[4096];
                while (true) {
                    read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            }
            new StringBuilder().append("File encrypted successfully. New file size: ").append(targetFile.length());
            return targetFile;
        } catch (IOException | IllegalBlockSizeException | BadPaddingException e) {
            new StringBuilder().append("Encryption failed: ").append(e.getMessage());
            return null;
        }
    }

    public static void logError(Exception exception) {
        exception.printStackTrace();
        new StringBuilder().append(logTag).append(exception);
    }

    /**
     * Appends text (length - keyLength) times, so a multi-character text overshoots the target
     * length. Example: "abc" padded to 5 with "0" gives "abc00".
     */
    public static String padKey(String secretKey, int length, String text) {
        int keyLength = secretKey.length();
        if (keyLength < length) {
            StringBuilder stringBuilder = new StringBuilder(secretKey);
            for (int i = 0; i < length - keyLength; i++) {
                stringBuilder.append(text);
            }
            secretKey = stringBuilder.toString();
        }
        return secretKey;
    }

    /**
     * Size of the PKCS5 output. Padding is always 1 to 16 bytes for non-negative input: 1600 gives
     * 1616 and 20 gives 32.
     */
    public static int paddedSize(int originalSize) {
        int padding = BLOCK_SIZE - (originalSize % BLOCK_SIZE);
        return originalSize + (padding != 0 ? padding : BLOCK_SIZE);
    }

    /**
     * Accepts upper and lower case. Null input, odd length and characters outside 0-9, a-f and A-F
     * throw IllegalArgumentException.
     */
    public static byte[] hexToBytesStrict(String hex) {
        if (hex == null) throw new IllegalArgumentException("输入字符串不能为null");

        int len = hex.length();
        if (len % 2 != 0) throw new IllegalArgumentException("十六进制字符串长度必须是偶数");

        // 预计算十六进制字符查找表（ASCII码）
        byte[] hexMap = new byte[128];
        // 用-1初始化（标记非法字符）
        Arrays.fill(hexMap, (byte) -1);
        // 数字0-9
        hexMap['0'] = 0; hexMap['1'] = 1; hexMap['2'] = 2; hexMap['3'] = 3; hexMap['4'] = 4;
        hexMap['5'] = 5; hexMap['6'] = 6; hexMap['7'] = 7; hexMap['8'] = 8; hexMap['9'] = 9;
        // 小写字母a-f
        hexMap['a'] = 10; hexMap['b'] = 11; hexMap['c'] = 12; hexMap['d'] = 13; hexMap['e'] = 14; hexMap['f'] = 15;
        // 大写字母A-F
        hexMap['A'] = 10; hexMap['B'] = 11; hexMap['C'] = 12; hexMap['D'] = 13; hexMap['E'] = 14; hexMap['F'] = 15;

        byte[] result = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            char high = hex.charAt(i);
            char low = hex.charAt(i + 1);

            // 校验高位/低位字符合法性（避免数组越界）
            if (high >= 128 || low >= 128 || hexMap[high] == -1 || hexMap[low] == -1) {
                throw new IllegalArgumentException("包含非十六进制字符");
            }

            // 按位运算拼接字节（高效）
            result[i / 2] = (byte) ((hexMap[high] << 4) + hexMap[low]);
        }
        return result;
    }

    /**
     * Looser than hexToBytesStrict: each pair goes through Integer.parseInt, so a non-hex pair
     * throws NumberFormatException and null input throws from length().
     */
    public static byte[] hexToBytes(final String str) {
        final int stringLength = str.length();
        if ((stringLength & 0x1) != 0x0) {
            throw new IllegalArgumentException("Hex string length must be even");
        }
        final byte[] bytes = new byte[stringLength / 2];
        int i = 0;
        int j = 0;
        while (i < stringLength) {
            bytes[j] = (byte) Integer.parseInt(str.substring(i, i + 2), 16);
            i += 2;
            ++j;
        }
        return bytes;
    }
}
