package com.hihonor.assistant.model;

/**
 * The brand (data source) of an app info entry: its name, the card provider's brand, slogan,
 * additional info (such as the vendor's name) and its icons. Icon and IconElement are inner classes,
 * created through a BrandInfo instance.
 */
public class BrandInfo {
    private String name;

    private String cpBrand;

    private String slogan;

    private AdditionalInfo additionalInfo;

    private Icon icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCpBrand() {
        return cpBrand;
    }

    public void setCpBrand(String cpBrand) {
        this.cpBrand = cpBrand;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(AdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "BrandInfo{name='" + name + "', cpBrand='" + cpBrand + "', icon=" + icon + '}';
    }

    /**
     * Extra brand details; vendorName names the card's vendor.
     */
    public static class AdditionalInfo {
        private ValueElement vendorName;

        public ValueElement getVendorName() {
            return vendorName;
        }

        public void setVendorName(ValueElement vendorName) {
            this.vendorName = vendorName;
        }
    }

    /**
     * One text value of the additional info.
     */
    public static class ValueElement {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * The brand's icons, small and large.
     */
    public class Icon {
        private IconElement small;

        private IconElement large;

        public IconElement getSmall() {
            return small;
        }

        public void setSmall(IconElement small) {
            this.small = small;
        }

        public IconElement getLarge() {
            return large;
        }

        public void setLarge(IconElement large) {
            this.large = large;
        }

        @Override
        public String toString() {
            return "Icon{small=" + small + ", large=" + large + '}';
        }
    }

    /**
     * One icon: the address of its image.
     */
    public class IconElement {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "IconElement{url='" + url + "'}";
        }
    }
}
