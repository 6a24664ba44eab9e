/*
 * Wraps another Media3 DataSource that holds AES-CBC ciphertext and returns plaintext, including
 * for reads that start at any byte position. open aligns the upstream request to a block boundary,
 * takes the IV for that block and records how many leading plain bytes to drop. read decrypts in
 * place with cipher.update. Once the upstream is drained, read serves the padding-stripped tail
 * from doFinal.
 */
package app.crypto;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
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
    /**
     * Ciphertext bytes still to pull from upstream; when it reaches 0, read switches to the
     * doFinal tail.
     */
    public long remaining;
    public Cipher cipher;
    public boolean opened;
    /**
     * doFinal output, served from pendingPos; null until the upstream has been drained.
     */
    private byte[] pending;
    private int pendingPos;
    /** Plain bytes still to drop before the opened position. */
    private int skip;

    public DecryptingDataSource(DataSource upstream, byte[] key, byte[] iv) {
        this.upstream = upstream;
        this.keySpec = new SecretKeySpec(key, "AES");
        this.iv = iv;
    }

    @Override
    public void addTransferListener(TransferListener listener) {
        upstream.addTransferListener(listener);
    }

    /**
     * Always closes the upstream while opened, even when the final decryption throws.
     */
    @Override
    public void close() throws IOException {
        if (opened) {
            opened = false;
            try {
                // Runs doFinal only when the upstream is drained and the tail was never taken, so
                // the padding is still checked.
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
        // CBC decrypts a block with the cipher block before it as its IV, so a read at a nonzero
        // position starts one block ahead of the position's block, takes that block as the IV and
        // drops the plain bytes before the position.
        long blockStart = dataSpec.position / 16 * 16;
        // Example: position 37 gives blockStart 32, ivStart 16 and skip 5. The upstream opens at
        // 16, bytes 16-31 become the IV, and the first 5 decrypted bytes are dropped.
        long ivStart = Math.max(0, blockStart - 16);
        pending = null;
        pendingPos = 0;
        skip = (int) (dataSpec.position - blockStart);
        remaining = upstream.open(dataSpec.buildUpon().setPosition(ivStart).setLength(dataSpec.length == C.LENGTH_UNSET
                ? C.LENGTH_UNSET : dataSpec.length + dataSpec.position - ivStart).build());
        byte[] blockIv = iv;
        // For a position inside the first block, ivStart is also 0 and the configured IV is used,
        // so nothing is read ahead.
        if (blockStart > 0) {
            blockIv = new byte[16];
            for (int n = 0; n < 16; ) {
                int read = upstream.read(blockIv, n, 16 - n);
                if (read == -1) throw new IOException("Unexpected end of stream");
                n += read;
            }
            remaining -= 16;
        }
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(blockIv));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException |
                 InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new IOException("Failed to initialize cipher", e);
        }
        opened = true;
        // The returned length leaves out the dropped bytes but still counts the padding that
        // doFinal will strip.
        return remaining - skip;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (remaining == 0) {
            if (pending == null) {
                try {
                    pending = cipher.doFinal();
                    // skip can still be nonzero when the dropped bytes fall inside the final
                    // block, so the same bytes are skipped in the doFinal output.
                    pendingPos = Math.min(skip, pending.length);
                    skip = 0;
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
        int decrypted;
        try {
            // update can buffer input until it has whole blocks and keeps back the last block for
            // doFinal, so decrypted need not equal bytesRead and can be 0.
            decrypted = cipher.update(buffer, offset, bytesRead, buffer, offset);
        } catch (Exception e) {
            throw new IOException("Decryption failed", e);
        }
        // Drops the plain bytes still owed from open and shifts the rest back to offset. For
        // example, skip 5 with 16 decrypted bytes returns 11.
        int dropped = Math.min(skip, decrypted);
        System.arraycopy(buffer, offset + dropped, buffer, offset, decrypted - dropped);
        skip -= dropped;
        return decrypted - dropped;
    }
}
