/*
 * Carries movie order data: order and cinema counts, cinema and merchant details, tracking numbers
 * and a list of MovieInfo entries. Everything is exposed through plain getters and setters with no
 * validation, copying or defaults beyond Java's zero and null.
 */
package com.hihonor.assistant.movie.model;

import java.util.List;

public class MovieData {
    private int orderNum;
    private int cinemaNum;
    private String movieMoreAppInfo;
    private String cinemaAddress;
    private String cinemaLocation;
    private String updateReason;
    private String merchantIcon;
    private List<String> trackNoList;
    private List<MovieInfo> movieInfos;

    /**
     * String fields are wrapped in single quotes, while ints and lists are left bare, so a null
     * string prints as 'null' but a null list as null. Lists use their own toString. Each
     * MovieInfo does not override toString, so it prints as its class name and hash. Example:
     * orderNum 2 with nothing else set gives {orderNum=2, cinemaNum=0, movieMoreAppInfo='null',
     * cinemaAddress='null', ...}.
     */
    @Override
    public String toString() {
        return "{" + "orderNum=" + orderNum + ", cinemaNum=" + cinemaNum + ", movieMoreAppInfo='"
            + movieMoreAppInfo + '\'' + ", cinemaAddress='" + cinemaAddress + '\''
            + ", cinemaLocation='" + cinemaLocation + '\'' + ", updateReason='" + updateReason
            + '\'' + ", merchantIcon='" + merchantIcon + '\'' + ", trackNoList=" + trackNoList
            + ", movieInfos=" + movieInfos + '}';
    }

    public String getCinemaAddress() {
        return cinemaAddress;
    }

    public String getCinemaLocation() {
        return cinemaLocation;
    }

    public int getCinemaNum() {
        return cinemaNum;
    }

    public String getMerchantIcon() {
        return merchantIcon;
    }

    public List<MovieInfo> getMovieInfos() {
        return movieInfos;
    }

    public String getMovieMoreAppInfo() {
        return movieMoreAppInfo;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public List<String> getTrackNoList() {
        return trackNoList;
    }

    public String getUpdateReason() {
        return updateReason;
    }

    public void setCinemaAddress(String cinemaAddress) {
        this.cinemaAddress = cinemaAddress;
    }

    public void setCinemaLocation(String cinemaLocation) {
        this.cinemaLocation = cinemaLocation;
    }

    public void setCinemaNum(int cinemaNum) {
        this.cinemaNum = cinemaNum;
    }

    public void setMerchantIcon(String merchantIcon) {
        this.merchantIcon = merchantIcon;
    }

    public void setMovieInfos(List<MovieInfo> movieInfos) {
        this.movieInfos = movieInfos;
    }

    public void setMovieMoreAppInfo(String movieMoreAppInfo) {
        this.movieMoreAppInfo = movieMoreAppInfo;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setTrackNoList(List<String> trackNoList) {
        this.trackNoList = trackNoList;
    }

    public void setUpdateReason(String updateReason) {
        this.updateReason = updateReason;
    }
}
