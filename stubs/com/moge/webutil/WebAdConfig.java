// Stand-in for the moge web-ad SDK (com.moge.webutil.WebAdConfig): the type and company id given to
// WebAdSDK.init, built with WebAdConfig.Builder.
package com.moge.webutil;

public class WebAdConfig {
    private final int type;
    private final String companyId;

    private WebAdConfig(int type, String companyId) {
        this.type = type;
        this.companyId = companyId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public static class Builder {
        private int type;
        private String companyId;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setCompanyId(String companyId) {
            this.companyId = companyId;
            return this;
        }

        public WebAdConfig build() {
            return new WebAdConfig(type, companyId);
        }
    }
}
