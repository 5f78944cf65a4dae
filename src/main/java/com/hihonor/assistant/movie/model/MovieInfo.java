/*
 * Describes one movie ticket entry: account, cinema, hall, seat, track numbers, long start and end
 * times and merchant, mostly as plain fields. The exception is getMerchantName, which rewrites the
 * stored merchant name on every read. A value from setMerchantName therefore survives a read
 * unchanged only when it is exactly STR_TAO_PIAO.
 */
package com.hihonor.assistant.movie.model;

import android.text.TextUtils;

import com.hihonor.assistant.utils.ContextUtils;

public class MovieInfo {
    /**
     * Merchant name that getMerchantName keeps; any stored name containing it is shortened to this
     * exact value.
     */
    private static final String STR_TAO_PIAO = "\u6dd8\u7968\u7968";

    private String accountId;
    private long endTime;
    private String cinemaId;
    private String displayType;
    private String headImg;
    private String channelId;
    private String hallName;
    private long startTime;
    private String movieOcrAppInfo;
    private String trackHashNo;
    private String movieName;
    private String trackNo;
    private String seatNo;
    private String merchantName;

    /**
     * Calls ContextUtils.getContext() whenever the name is empty or lacks STR_TAO_PIAO, so a
     * context must already be set, as MovieContentProvider.onCreate does. Example: a name with
     * text before and after STR_TAO_PIAO becomes just STR_TAO_PIAO, while null, an empty string or
     * any other name becomes string resource 2131821584. The result is written back to
     * merchantName, so the original value is gone after the first call.
     */
    public String getMerchantName() {
        if (TextUtils.isEmpty(merchantName) || !merchantName.contains(STR_TAO_PIAO)) {
            merchantName = ContextUtils.getContext().getString(2131821584);
        } else {
            merchantName = STR_TAO_PIAO;
        }
        return merchantName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public String getDisplayType() {
        return displayType;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getHallName() {
        return hallName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getMovieOcrAppInfo() {
        return movieOcrAppInfo;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTrackHashNo() {
        return trackHashNo;
    }

    public String getTrackNo() {
        return trackNo;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public void setMovieOcrAppInfo(String movieOcrAppInfo) {
        this.movieOcrAppInfo = movieOcrAppInfo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTrackHashNo(String trackHashNo) {
        this.trackHashNo = trackHashNo;
    }

    public void setTrackNo(String trackNo) {
        this.trackNo = trackNo;
    }
}
