/*
 * Holds a city-service description: a name, cpBrand, an icon with large and small variants that
 * each carry a url and integritySign, and a list of cities with a name and adCode. It has only
 * getters and setters with no validation, so citys and icon stay null until set.
 */
package com.hihonor.assistant.qrcode.model;

import java.util.List;

public class CityServiceInfo {
    private String name;

    private String cpBrand;

    private Icon icon;

    private List<City> citys;

    public List<City> getCitys() {
        return citys;
    }

    public String getCpBrand() {
        return cpBrand;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setCitys(List<City> citys) {
        this.citys = citys;
    }

    public void setCpBrand(String cpBrand) {
        this.cpBrand = cpBrand;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Icon, IconElement and City are non-static inner classes, so every instance is tied to an
     * enclosing CityServiceInfo and cannot be created without one.
     */
    public class Icon {
        private IconElement large;

        private IconElement small;

        public IconElement getLarge() {
            return large;
        }

        public IconElement getSmall() {
            return small;
        }

        public void setLarge(IconElement large) {
            this.large = large;
        }

        public void setSmall(IconElement small) {
            this.small = small;
        }
    }

    public class IconElement {
        private String integritySign;

        private String url;

        public String getIntegritySign() {
            return integritySign;
        }

        public String getUrl() {
            return url;
        }

        public void setIntegritySign(String integritySign) {
            this.integritySign = integritySign;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public class City {
        private String name;

        private String adCode;

        public String getAdCode() {
            return adCode;
        }

        public String getName() {
            return name;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
