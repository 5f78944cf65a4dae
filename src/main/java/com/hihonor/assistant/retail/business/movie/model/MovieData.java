/*
 * Holds the data for one movie card: cinema count, address and location, update reason, merchant
 * icon, an order count, track numbers and a list of MovieInfo entries. Each field has a plain
 * getter and setter that neither validates nor copies. Nothing here ties orderNum or cinemaNum to
 * the sizes of the two lists, so callers fill and read each field on their own.
 */
package com.hihonor.assistant.retail.business.movie.model;

import java.util.List;

public class MovieData {
    private int cinemaNum;
    private String movieMoreAppInfo;
    private String cinemaAddress;
    private String cinemaLocation;
    private String updateReason;
    private String merchantIcon;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * a change made through either side is seen by every holder; it stays null until set.
     */
    private List<MovieInfo> movieInfos;
    private int orderNum;
    private List<String> trackNoList;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and lists print through their own toString,
        // so an unset string shows as 'null' in quotes and an unset list as bare null.
        return "{orderNum=" + orderNum + ", cinemaNum=" + cinemaNum + ", movieMoreAppInfo='" +
                movieMoreAppInfo + "', cinemaAddress='" + cinemaAddress + "', " +
                "cinemaLocation='" + cinemaLocation
                + "', updateReason='" + updateReason + "', merchantIcon='" + merchantIcon +
                "', trackNoList=" + trackNoList
                + ", movieInfos=" + movieInfos + "}";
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
