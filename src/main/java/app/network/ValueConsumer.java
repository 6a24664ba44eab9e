/*
 * Callback that receives one value and may throw IOException.
 */
package app.network;

import java.io.IOException;

public interface ValueConsumer<T> {
    void accept(T t) throws IOException;
}
