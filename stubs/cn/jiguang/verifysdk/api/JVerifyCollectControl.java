// Stand-in for JVerification (not served here): which device identifiers the SDK may collect;
// with no SDK here nothing is collected, so the choice is only accepted.
package cn.jiguang.verifysdk.api;

public class JVerifyCollectControl {
    private JVerifyCollectControl() {
    }

    public static class Builder {
        public Builder imei(boolean enable) { return this; }
        public Builder mac(boolean enable) { return this; }
        public Builder imsi(boolean enable) { return this; }
        public Builder cell(boolean enable) { return this; }

        public JVerifyCollectControl build() {
            return new JVerifyCollectControl();
        }
    }
}
