/*
 * STAND-IN for the COS Android SDK, which no registry here serves: a small working replacement
 * that stores objects as files under the app's files folder (cos/<bucket>/<key>).
 */
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    /**
     * Region and https change nothing in this stub, unlike the real SDK, which builds its COS
     * endpoint from them.
     */
    private final String region;
    private final boolean https;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
    }

    public static class Builder {
        private String region;
        private boolean https;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
