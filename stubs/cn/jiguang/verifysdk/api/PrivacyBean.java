// Stand-in for JVerification (not served here): one agreement link (name, url, separator) on the sign-in page.
package cn.jiguang.verifysdk.api;

public class PrivacyBean {
    private String name;
    private String url;
    private String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getSeparator() { return separator; }
    public void setSeparator(String separator) { this.separator = separator; }
}
