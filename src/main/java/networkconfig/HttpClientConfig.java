/*
 * Holds two immutable timeouts that are set once through Builder, whose defaults are 10000 ms
 * each. Factory keeps a Builder and builds a new config from the builder's current values on each
 * create. Because of this, changes made to that builder before the manager calls apply still take
 * effect.
 */
package networkconfig;

/**
 * Timeouts of the app's HTTP client, in milliseconds.
 */
public class HttpClientConfig {
    public final long connectTimeout;
    public final long readTimeout;

    private HttpClientConfig(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public static class Builder {
        private long connectTimeout = 10000;
        private long readTimeout = 10000;

        public Builder connectTimeout(long millis) {
            this.connectTimeout = millis;
            return this;
        }

        public Builder readTimeout(long millis) {
            this.readTimeout = millis;
            return this;
        }

        /**
         * Values that are not set keep their defaults: Builder().connectTimeout(5000).build()
         * gives a connect timeout of 5000 and a read timeout of 10000.
         */
        public HttpClientConfig build() {
            return new HttpClientConfig(this);
        }
    }

    /** Makes the config from its builder when the manager applies it. */
    public static class Factory {
        private final Builder builder;

        public Factory(Builder builder) {
            this.builder = builder;
        }

        public HttpClientConfig create() {
            return builder.build();
        }
    }
}
