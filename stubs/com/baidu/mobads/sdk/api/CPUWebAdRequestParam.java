// Stand-in for the Baidu feed SDK's request parameters: keeps what the builder is given.
package com.baidu.mobads.sdk.api;

public class CPUWebAdRequestParam {

    public final int lpFontSize;
    public final boolean lpDarkMode;
    public final String city;
    public final String customUserId;

    private CPUWebAdRequestParam(Builder builder) {
        lpFontSize = builder.lpFontSize;
        lpDarkMode = builder.lpDarkMode;
        city = builder.city;
        customUserId = builder.customUserId;
    }

    public static class Builder {
        private int lpFontSize;
        private boolean lpDarkMode;
        private String city;
        private String customUserId;

        public Builder setLpFontSize(int fontSize) {
            lpFontSize = fontSize;
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            lpDarkMode = darkMode;
            return this;
        }

        public Builder setCityIfLocalChannel(String cityName) {
            city = cityName;
            return this;
        }

        public Builder setCustomUserId(String userId) {
            customUserId = userId;
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam(this);
        }
    }
}
