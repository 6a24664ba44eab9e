// Stand-in for JVerification (not served here): one agreement link (name, url, separator) on the
// sign-in page; with no sign-in page here it is only carried.
package cn.jiguang.verifysdk.api;

public class PrivacyBean {
    public PrivacyBean(String name, String url, String separator) {
    }
}
