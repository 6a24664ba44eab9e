// Stand-in for the Udesk chat SDK (not served here): chat options (agent, product card, user info, title bar).
package cn.udesk.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import udesk.core.model.Product;

public class UdeskConfig {
    public final String agentId;
    public final boolean agentIdReentry;
    public final Product product;
    public final int udeskProductRightNameLinkColorResId;
    public final int udeskTitlebarBgResId;
    public final Map<String, String> defaultUserInfo;

    private UdeskConfig(Builder b) {
        agentId = b.agentId;
        agentIdReentry = b.agentIdReentry;
        product = b.product;
        udeskProductRightNameLinkColorResId = b.udeskProductRightNameLinkColorResId;
        udeskTitlebarBgResId = b.udeskTitlebarBgResId;
        defaultUserInfo = Collections.unmodifiableMap(new HashMap<>(b.defaultUserInfo));
    }

    public static class Builder {
        private String agentId;
        private boolean agentIdReentry;
        private Product product;
        private int udeskProductRightNameLinkColorResId;
        private int udeskTitlebarBgResId;
        private Map<String, String> defaultUserInfo = new HashMap<>();

        public Builder setAgentId(String agentId, boolean reentry) {
            this.agentId = agentId;
            this.agentIdReentry = reentry;
            return this;
        }

        public Builder setProduct(Product product) {
            this.product = product;
            return this;
        }

        public Builder setUdeskProductRightNameLinkColorResId(int resId) {
            this.udeskProductRightNameLinkColorResId = resId;
            return this;
        }

        public Builder setUdeskTitlebarBgResId(int resId) {
            this.udeskTitlebarBgResId = resId;
            return this;
        }

        public Builder setDefaultUserInfo(Map<String, String> info) {
            this.defaultUserInfo = info != null ? info : new HashMap<>();
            return this;
        }

        public UdeskConfig build() {
            return new UdeskConfig(this);
        }
    }
}
