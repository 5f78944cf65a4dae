/*
 * Mutable value holder for a fetch-url result: the same status fields as the analyze result
 * wrapping a Data payload with app package, platform name and type, and a web URL. Data's string
 * getters turn null or empty into "", so callers always get a non-null string, while toString
 * shows the raw fields. isShowDown takes a platform type and answers from a fixed set of
 * FetchUrlEnum values rather than from the stored flag.
 */
package com.hihonor.assistant.magictext.model;

import android.text.TextUtils;

import com.hihonor.assistant.magictext.util.FetchUrlEnum;

public class TKLFetchUrlResultBean {

    private int clientVersion;
    private int code;
    private Data data;
    private String msg;
    private long requestId;
    private boolean suc;

    public int getClientVersion() {
        return clientVersion;
    }

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public long getRequestId() {
        return requestId;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setClientVersion(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    @Override
    public String toString() {
        return "TKLFetchUrlResultBean{" + "code=" + code + ", msg='" + msg + '\'' + ", clientVersion=" + clientVersion + ", requestId=" + requestId + ", suc="
                + suc + ", data=" + data + '}';
    }

    public static class Data {

        private String appPackageName;
        private String platformName;
        private int platformType;
        private String webUrl;
        private boolean isShowDown;

        public String getAppPackageName() {
            // TextUtils.isEmpty is true for both null and length zero, so either case returns ""
            // and this getter never returns null; the same pattern holds for platformName and
            // webUrl.
            if (TextUtils.isEmpty(appPackageName)) {
                return "";
            } else {
                return appPackageName;
            }
        }

        public String getPlatformName() {
            if (TextUtils.isEmpty(platformName)) {
                return "";
            } else {
                return platformName;
            }
        }

        public int getPlatformType() {
            // Returned raw with no default substitution; it is 0 until set.
            return platformType;
        }

        public String getWebUrl() {
            if (TextUtils.isEmpty(webUrl)) {
                return "";
            } else {
                return webUrl;
            }
        }

        /**
         * The answer depends only on the argument. It returns false when platform equals the
         * platform type of any of the ten listed FetchUrlEnum constants, for example
         * FetchUrlEnum.TAOBAO.getPlatformType(), and true for any other value. The stored
         * isShowDown field is not read here.
         */
        public boolean isShowDown(int platform) {
            if (platform == FetchUrlEnum.TAOBAO.getPlatformType() || platform == FetchUrlEnum.KUAISHOU_VIDEO.getPlatformType()
                    || platform == FetchUrlEnum.KUAISHOU_JISU_VIDEO.getPlatformType() || platform == FetchUrlEnum.XIANYU.getPlatformType()
                    || platform == FetchUrlEnum.XUNLEI.getPlatformType() || platform == FetchUrlEnum.KUAISHOU_MALL.getPlatformType()
                    || platform == FetchUrlEnum.KUAISHOU_JISU_MALL.getPlatformType() || platform == FetchUrlEnum.MEITUAN.getPlatformType()
                    || platform == FetchUrlEnum.ELEME.getPlatformType() || platform == FetchUrlEnum.SHANGOU.getPlatformType()) {
                return false;
            }
            return true;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public void setPlatformType(int platformType) {
            this.platformType = platformType;
        }

        /**
         * Only toString reads the stored flag; isShowDown(int) ignores it.
         */
        public void setShowDown(boolean showDown) {
            isShowDown = showDown;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        @Override
        public String toString() {
            // Prints raw fields, so an unset string shows as 'null' here even though its getter
            // returns "".
            return "Data{" + "appPackageName='" + appPackageName + '\'' + ", platformName='" + platformName + '\'' + ", platformType=" + platformType
                    + ", webUrl='" + webUrl + '\'' + ", isShowDown=" + isShowDown + '}';
        }
    }
}
