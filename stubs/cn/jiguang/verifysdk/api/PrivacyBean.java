package cn.jiguang.verifysdk.api;

/**
 * Plain stand-in for the one-tap sign-in service's privacy link entry (name, address, separator).
 */
public class PrivacyBean {
    private final String name;
    private final String url;
    private final String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }
}
