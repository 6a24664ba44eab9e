// Stand-in for the Udesk chat SDK (not served here): chat options (agent, product card, user info,
// title bar). With no chat screen here only the product card is kept, for the chat request.
package cn.udesk.config;

import java.util.Map;

import udesk.core.model.Product;

public class UdeskConfig {
    public final Product product;

    private UdeskConfig(Builder b) {
        product = b.product;
    }

    public static class Builder {
        private Product product;

        public Builder setAgentId(String agentId, boolean reentry) {
            return this;
        }

        public Builder setProduct(Product product) {
            this.product = product;
            return this;
        }

        public Builder setUdeskProductRightNameLinkColorResId(int resId) {
            return this;
        }

        public Builder setUdeskTitlebarBgResId(int resId) {
            return this;
        }

        public Builder setDefaultUserInfo(Map<String, String> info) {
            return this;
        }

        public UdeskConfig build() {
            return new UdeskConfig(this);
        }
    }
}
