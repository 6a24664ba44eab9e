package app.crypto;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@UnstableApi
public class DecryptingDataSource implements DataSource {
    public final byte[] iv;
    public final SecretKeySpec keySpec;
    public final DataSource upstream;
    public long remaining;
    public Cipher cipher;
    public boolean opened;
    private byte[] pending;
    private int pendingPos;

    public DecryptingDataSource(DataSource upstream, byte[] key, byte[] iv) {
        this.upstream = upstream;
        this.keySpec = new SecretKeySpec(key, "AES");
        this.iv = iv;
    }

    @Override
    public void addTransferListener(TransferListener listener) {
        upstream.addTransferListener(listener);
    }

    @Override
    public void close() throws IOException {
        if (opened) {
            opened = false;
            try {
                if (remaining == 0 && pending == null) {
                    cipher.doFinal();
                }
            } catch (Exception e) {
                throw new IOException("Final decryption failed", e);
            } finally {
                upstream.close();
            }
        }
    }

    @Nullable
    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException |
                 InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new IOException("Failed to initialize cipher", e);
        }

        pending = null;
        pendingPos = 0;
        remaining = upstream.open(dataSpec);
        opened = true;
        return remaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (remaining == 0) {
            if (pending == null) {
                try {
                    pending = cipher.doFinal();
                } catch (Exception e) {
                    throw new IOException("Final decryption failed", e);
                }
            }
            if (pendingPos == pending.length) return -1;
            int n = Math.min(readLength, pending.length - pendingPos);
            System.arraycopy(pending, pendingPos, buffer, offset, n);
            pendingPos += n;
            return n;
        }

        int bytesToRead = (int) Math.min(readLength, remaining);
        int bytesRead = upstream.read(buffer, offset, bytesToRead);
        if (bytesRead == -1) {
            if (remaining > 0) throw new IOException("Unexpected end of stream");
            return -1;
        }

        remaining -= bytesRead;
        try {
            return cipher.update(buffer, offset, bytesRead, buffer, offset);
        } catch (Exception e) {
            throw new IOException("Decryption failed", e);
        }
    }
}
