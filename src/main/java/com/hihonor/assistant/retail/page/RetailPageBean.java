/*
 * Mutable holder for one retail page's settings: a business key, an int backLocal value, an image
 * string, and two flags for a white status bar and full-screen display. Values are set through
 * either constructor and changed later through the setters; the class does no checking of its own.
 */
package com.hihonor.assistant.retail.page;

/**
 * RetailPageBean
 */
public class RetailPageBean {
    private int backLocal;

    private boolean isWhiteStatus;

    private boolean isFullScreen;

    private String image;

    private String business;

    /**
     * Full constructor; the argument order differs from the field order, so callers must pass
     * business, backLocal, image, then the two flags.
     */
    public RetailPageBean(String business, int backLocal, String image, boolean isWhiteStatus,
        boolean isFullScreen) {
        this.business = business;
        this.backLocal = backLocal;
        this.image = image;
        this.isWhiteStatus = isWhiteStatus;
        this.isFullScreen = isFullScreen;
    }

    /**
     * Short form for pages that need neither flag; isWhiteStatus and isFullScreen keep Java's
     * default of false.
     */
    public RetailPageBean(String business, int backLocal, String image) {
        this.business = business;
        this.backLocal = backLocal;
        this.image = image;
    }

    public int getBackLocal() {
        return backLocal;
    }

    public String getBusiness() {
        return business;
    }

    public String getImage() {
        return image;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isWhiteStatus() {
        return isWhiteStatus;
    }

    public void setBackLocal(int backLocal) {
        this.backLocal = backLocal;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setWhiteStatus(boolean whiteStatus) {
        isWhiteStatus = whiteStatus;
    }
}
