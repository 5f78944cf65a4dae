/*
 * Install request parameters, kept as a flat bean of strings. Numeric screen values are held as
 * text here too, so the caller formats them before setting them and the server parses them back.
 */
package com.norsabex.android.sdk.net.entity.c2s;

/**
 * Install request parameters: device model, brand, screen and system data of this phone.
 */
public class C2sInstall {
    /**
     * The openId is also present in the bind and card parameter classes. Each copy is set
     * separately, and nothing here ties them together.
     */
    public String openId;
    public String rmobtype;
    public String brand;
    public String manufacturer;
    public String product;
    /**
     * Screen, rscreen and screenHeight are three independent strings. No field is derived from
     * another, and none is checked against the others.
     */
    public String screen;
    public String rscreen;
    public String screenHeight;
    /**
     * The type fields are free text; no set of allowed values is enforced here.
     */
    public String ostype;
    public String mobileType;
    public String rdevicetoken;
    /**
     * The same id as the envelope's rcuuid in C2sBody, but a separate field. Both must be filled
     * in for each to be sent, since neither is copied from the other.
     */
    public String rcuuid;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getRmobtype() {
        return rmobtype;
    }

    public void setRmobtype(String rmobtype) {
        this.rmobtype = rmobtype;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getRscreen() {
        return rscreen;
    }

    public void setRscreen(String rscreen) {
        this.rscreen = rscreen;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getOstype() {
        return ostype;
    }

    public void setOstype(String ostype) {
        this.ostype = ostype;
    }

    public String getMobileType() {
        return mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public String getRdevicetoken() {
        return rdevicetoken;
    }

    public void setRdevicetoken(String rdevicetoken) {
        this.rdevicetoken = rdevicetoken;
    }

    public String getRcuuid() {
        return rcuuid;
    }

    public void setRcuuid(String rcuuid) {
        this.rcuuid = rcuuid;
    }
}
