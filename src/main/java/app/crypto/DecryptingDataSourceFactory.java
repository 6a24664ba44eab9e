/*
 * Gives Media3 a new DecryptingDataSource for each request, each wrapping a new upstream source
 * and all sharing this factory's key and IV arrays.
 */
package app.crypto;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;

@UnstableApi
public  class DecryptingDataSourceFactory implements DataSource.Factory {
    public final DataSource.Factory upstreamFactory;
    public final byte[] key;
    public final byte[] iv;

    public DecryptingDataSourceFactory(DataSource.Factory upstreamFactory, byte[] key, byte[] iv) {
        this.upstreamFactory = upstreamFactory;
        this.key = key;
        this.iv = iv;
    }

    @Override
    public DataSource createDataSource() {
        return new DecryptingDataSource(upstreamFactory.createDataSource(), key, iv);
    }
}
