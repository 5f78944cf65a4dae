/*
 * Carries one movie entry: account, channel and cinema ids, display type, start and end times,
 * head image, merchant and movie names, seat and track numbers, each behind a plain accessor. Only
 * getMerchantName does more than return its field. On each call it rewrites merchantName to either
 * the TAO_PIAO_PIAO constant or a localized default string, so the value stored by setMerchantName
 * is not what the getter hands back.
 */
package com.hihonor.assistant.retail.business.movie.model;

import android.text.TextUtils;

import com.hihonor.assistant.utils.ContextUtils;

public class MovieInfo {
    private static final String TAO_PIAO_PIAO = "\u6dd8\u7968\u7968";

    /**
     * Used only as the string resource id passed to Context.getString in getMerchantName; an id
     * absent from the app's resources makes that call throw Resources.NotFoundException.
     */
    private static final int DEFAULT_MOVIE_NAME = 2131821584;

    private String accountId;
    private String channelId;
    private String cinemaId;
    private String displayType;
    private long endTime;
    private String headImg;
    private String merchantName;
    private String movieName;
    private String movieOcrAppInfo;
    private String seatNo;
    private long startTime;
    private String trackHashNo;
    private String trackNo;

    public String getMerchantName() {
        // A name that contains the TAO_PIAO_PIAO text anywhere, for example with other text before
        // and after it, is cut down to exactly the constant. Every other value, null and empty
        // included, is replaced with the default string. The field itself is overwritten, so a
        // later call sees the already normalized value. The default branch needs
        // ContextUtils.getContext() to return a context.
        if (!TextUtils.isEmpty(merchantName) && merchantName.contains(TAO_PIAO_PIAO)) {
            merchantName = TAO_PIAO_PIAO;
        } else {
            merchantName = ContextUtils.getContext().getString(DEFAULT_MOVIE_NAME);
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
