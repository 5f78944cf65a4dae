/*
 * Describes the images a watch needs for a partner card: the url of one compressed bundle and a
 * list saying which image inside that bundle serves which purpose. Each entry pairs an id inside
 * the bundle with an image code and the url of the uncompressed original, so files in the bundle
 * can be matched to their uses by id.
 */
package com.hihonor.assistant.globalreach.model;

import java.util.List;

/**
 * Watch parameters of a partner card: the compressed image bundle and the images in it.
 */
public class WatchParamBean {
    /**
     * 手表图片压缩包url
     */
    private String compressedImageUrl;

    /**
     * 压缩包内的图片
     */
    private List<BitmapInfoBean> imageInfoList;

    public String getCompressedImageUrl() {
        return compressedImageUrl;
    }

    public void setCompressedImageUrl(String compressedImageUrl) {
        this.compressedImageUrl = compressedImageUrl;
    }

    public List<BitmapInfoBean> getImageInfoList() {
        return imageInfoList;
    }

    public void setImageInfoList(List<BitmapInfoBean> imageInfoList) {
        this.imageInfoList = imageInfoList;
    }

    /**
     * One entry of imageInfoList; any of its three strings may be null.
     */
    public static class BitmapInfoBean {
        /**
         * 图片在压缩包内的id
         */
        private String id;

        /**
         * 图片用途, e.g. cardLogo, capsuleLogo
         */
        private String imageCode;

        /**
         * 原图url
         */
        private String originalUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImageCode() {
            return imageCode;
        }

        public void setImageCode(String imageCode) {
            this.imageCode = imageCode;
        }

        public String getOriginalUrl() {
            return originalUrl;
        }

        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }

        /**
         * Prints all three fields, with a null field shown as the text null, which suits logging
         * the bundle contents.
         */
        @Override
        public String toString() {
            return "BitmapInfoBean{" + "id='" + id + '\'' + ", imageCode='" + imageCode + '\'' + ", originalUrl='" + originalUrl + '\'' + '}';
        }
    }
}
