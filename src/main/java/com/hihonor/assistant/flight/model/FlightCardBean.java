/*
 * Stores the data for one flight card as a flat set of fields, almost all strings, each paired
 * with a getter and a setter that only read or write that field. No field is checked, parsed or
 * derived from another, so any text, including null or empty, is kept exactly as supplied. The
 * fields are also public, so direct writes and setter calls change the same state. Nothing is
 * synchronized, so an instance shared between threads needs outside locking.
 */
package com.hihonor.assistant.flight.model;

/**
 * Has only the implicit no-argument constructor, so a new instance has every String field null and
 * both long fields at 0 until something assigns them.
 */
public class FlightCardBean {
    /**
     * The airline fields are independent strings: airlineCode, airlineInter and airlineShortName
     * are not derived from airline, so each one has to be set on its own.
     */
    public String airline;
    public String airlineCode;
    public String airlineInter;
    /**
     * airlineLogoUrl is plain text, and nothing here checks that it is well formed before a reader
     * uses it.
     */
    public String airlineLogoUrl;
    public String airlineShortName;
    /**
     * The arr-prefixed fields mirror the dep-prefixed ones one for one, ten on each side: Airport,
     * CityCode, CityName, Code, Country, Date, Latitude, Longitude, Terminal and Zone.
     */
    public String arrAirport;
    public String arrCityCode;
    public String arrCityName;
    public String arrCode;
    public String arrCountry;
    /**
     * arrDate is a separate string from planArrTime, estimateArrTime and realArrTime, and the bean
     * never combines them.
     */
    public String arrDate;
    /**
     * Coordinates are strings, so the bean accepts any text; converting them to numbers and
     * handling null or malformed values is left to whoever reads them.
     */
    public String arrLatitude;
    public String arrLongitude;
    public String arrTerminal;
    public String arrZone;
    /**
     * boardingPass and eboardingPass are separate fields, and setting one leaves the other
     * unchanged.
     */
    public String boardingPass;
    public String boardingType;
    /**
     * Nothing in the bean requires businessId to be unique or non-null.
     */
    public String businessId;
    public String checkInInfo;
    public String checkInTime;
    /**
     * checkin, checkInInfo, checkInTime, ckiStatus and mobileCheckIn are unrelated strings as far
     * as this class goes, and no setter updates any of the others.
     */
    public String checkin;
    public String ckiStatus;
    public String depAirport;
    public String depCityCode;
    public String depCityName;
    public String depCode;
    public String depCountry;
    public String depDate;
    public String depLatitude;
    public String depLongitude;
    public String depTerminal;
    public String depZone;
    /**
     * detailType and detailUrl are stored independently, so a url can be present without a type,
     * or a type without a url.
     */
    public String detailType;
    public String detailUrl;
    public String eboardingPass;
    /**
     * The plan, estimate and real times for each side are three independent strings. The bean
     * keeps no order or consistency between them, so a reader must choose which one to use when
     * more than one is set.
     */
    public String estimateArrTime;
    public String estimateDepTime;
    public String flightNo;
    /**
     * flightStatus and flightSubStatus are free text, and no set of allowed values is enforced
     * here.
     */
    public String flightStatus;
    public String flightSubStatus;
    public String flyDuration;
    public String gate;
    /**
     * isShare is a String, not a boolean, so it may be null or any text and has to be compared as
     * a string; shareInfo is stored separately.
     */
    public String isShare;
    public String locationSystem;
    public String luggage;
    public String mobileCheckIn;
    /**
     * The old terminal fields are not filled automatically: setArrTerminal and setDepTerminal
     * overwrite the current terminal without copying its previous value into oldArrTerminal or
     * oldDepTerminal.
     */
    public String oldArrTerminal;
    public String oldDepTerminal;
    /**
     * The close and open estimates are each split into a date string and a time string, four
     * fields in all. Nothing here joins them or checks that open comes before close.
     */
    public String onlineCkiCloseDateEst;
    public String onlineCkiCloseTimeEst;
    public String onlineCkiOpenDateEst;
    public String onlineCkiOpenTimeEst;
    public String planArrTime;
    public String planDepTime;
    public String planeType;
    /**
     * punctualityRate is text, so any numeric use of it needs parsing outside the bean.
     */
    public String punctualityRate;
    public String realArrTime;
    public String realDepTime;
    public String responseCode;
    public String shareInfo;
    public String stopCityName;
    /**
     * suggestTime and toAirportTime are the only numeric fields. As primitive longs they read 0
     * when never set, so an explicit 0 cannot be told apart from an unset value.
     */
    public long suggestTime;
    public long toAirportTime;
    /**
     * updateTime is a string, unlike the two long fields above, so it cannot be compared
     * numerically without parsing.
     */
    public String updateTime;

    /**
     * Every String getter returns the stored reference as is, null included; none of them
     * substitutes a default or trims the value.
     */
    public String getAirline() {
        return airline;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getAirlineInter() {
        return airlineInter;
    }

    public String getAirlineLogoUrl() {
        return airlineLogoUrl;
    }

    public String getAirlineShortName() {
        return airlineShortName;
    }

    public String getArrAirport() {
        return arrAirport;
    }

    public String getArrCityCode() {
        return arrCityCode;
    }

    public String getArrCityName() {
        return arrCityName;
    }

    public String getArrCode() {
        return arrCode;
    }

    public String getArrCountry() {
        return arrCountry;
    }

    public String getArrDate() {
        return arrDate;
    }

    public String getArrLatitude() {
        return arrLatitude;
    }

    public String getArrLongitude() {
        return arrLongitude;
    }

    public String getArrTerminal() {
        return arrTerminal;
    }

    public String getArrZone() {
        return arrZone;
    }

    public String getBoardingPass() {
        return boardingPass;
    }

    public String getBoardingType() {
        return boardingType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getCheckInInfo() {
        return checkInInfo;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public String getCheckin() {
        return checkin;
    }

    public String getCkiStatus() {
        return ckiStatus;
    }

    public String getDepAirport() {
        return depAirport;
    }

    public String getDepCityCode() {
        return depCityCode;
    }

    public String getDepCityName() {
        return depCityName;
    }

    public String getDepCode() {
        return depCode;
    }

    public String getDepCountry() {
        return depCountry;
    }

    public String getDepDate() {
        return depDate;
    }

    public String getDepLatitude() {
        return depLatitude;
    }

    public String getDepLongitude() {
        return depLongitude;
    }

    public String getDepTerminal() {
        return depTerminal;
    }

    public String getDepZone() {
        return depZone;
    }

    public String getDetailType() {
        return detailType;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getEboardingPass() {
        return eboardingPass;
    }

    public String getEstimateArrTime() {
        return estimateArrTime;
    }

    public String getEstimateDepTime() {
        return estimateDepTime;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getFlightStatus() {
        return flightStatus;
    }

    public String getFlightSubStatus() {
        return flightSubStatus;
    }

    public String getFlyDuration() {
        return flyDuration;
    }

    public String getGate() {
        return gate;
    }

    public String getIsShare() {
        return isShare;
    }

    public String getLocationSystem() {
        return locationSystem;
    }

    public String getLuggage() {
        return luggage;
    }

    public String getMobileCheckIn() {
        return mobileCheckIn;
    }

    public String getOldArrTerminal() {
        return oldArrTerminal;
    }

    public String getOldDepTerminal() {
        return oldDepTerminal;
    }

    public String getOnlineCkiCloseDateEst() {
        return onlineCkiCloseDateEst;
    }

    public String getOnlineCkiCloseTimeEst() {
        return onlineCkiCloseTimeEst;
    }

    public String getOnlineCkiOpenDateEst() {
        return onlineCkiOpenDateEst;
    }

    public String getOnlineCkiOpenTimeEst() {
        return onlineCkiOpenTimeEst;
    }

    public String getPlanArrTime() {
        return planArrTime;
    }

    public String getPlanDepTime() {
        return planDepTime;
    }

    public String getPlaneType() {
        return planeType;
    }

    public String getPunctualityRate() {
        return punctualityRate;
    }

    public String getRealArrTime() {
        return realArrTime;
    }

    public String getRealDepTime() {
        return realDepTime;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public String getStopCityName() {
        return stopCityName;
    }

    /**
     * Returns 0 if neither setSuggestTime nor a direct field write ever assigned the field.
     */
    public long getSuggestTime() {
        return suggestTime;
    }

    public long getToAirportTime() {
        return toAirportTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Every setter stores its argument unchanged, accepting null and empty strings; a later call
     * overwrites an earlier one.
     */
    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public void setAirlineInter(String airlineInter) {
        this.airlineInter = airlineInter;
    }

    public void setAirlineLogoUrl(String airlineLogoUrl) {
        this.airlineLogoUrl = airlineLogoUrl;
    }

    public void setAirlineShortName(String airlineShortName) {
        this.airlineShortName = airlineShortName;
    }

    public void setArrAirport(String arrAirport) {
        this.arrAirport = arrAirport;
    }

    public void setArrCityCode(String arrCityCode) {
        this.arrCityCode = arrCityCode;
    }

    public void setArrCityName(String arrCityName) {
        this.arrCityName = arrCityName;
    }

    public void setArrCode(String arrCode) {
        this.arrCode = arrCode;
    }

    public void setArrCountry(String arrCountry) {
        this.arrCountry = arrCountry;
    }

    public void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }

    public void setArrLatitude(String arrLatitude) {
        this.arrLatitude = arrLatitude;
    }

    public void setArrLongitude(String arrLongitude) {
        this.arrLongitude = arrLongitude;
    }

    public void setArrTerminal(String arrTerminal) {
        this.arrTerminal = arrTerminal;
    }

    public void setArrZone(String arrZone) {
        this.arrZone = arrZone;
    }

    public void setBoardingPass(String boardingPass) {
        this.boardingPass = boardingPass;
    }

    public void setBoardingType(String boardingType) {
        this.boardingType = boardingType;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCheckInInfo(String checkInInfo) {
        this.checkInInfo = checkInInfo;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }

    public void setCkiStatus(String ckiStatus) {
        this.ckiStatus = ckiStatus;
    }

    public void setDepAirport(String depAirport) {
        this.depAirport = depAirport;
    }

    public void setDepCityCode(String depCityCode) {
        this.depCityCode = depCityCode;
    }

    public void setDepCityName(String depCityName) {
        this.depCityName = depCityName;
    }

    public void setDepCode(String depCode) {
        this.depCode = depCode;
    }

    public void setDepCountry(String depCountry) {
        this.depCountry = depCountry;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public void setDepLatitude(String depLatitude) {
        this.depLatitude = depLatitude;
    }

    public void setDepLongitude(String depLongitude) {
        this.depLongitude = depLongitude;
    }

    public void setDepTerminal(String depTerminal) {
        this.depTerminal = depTerminal;
    }

    public void setDepZone(String depZone) {
        this.depZone = depZone;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setEboardingPass(String eboardingPass) {
        this.eboardingPass = eboardingPass;
    }

    public void setEstimateArrTime(String estimateArrTime) {
        this.estimateArrTime = estimateArrTime;
    }

    public void setEstimateDepTime(String estimateDepTime) {
        this.estimateDepTime = estimateDepTime;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setFlightStatus(String flightStatus) {
        this.flightStatus = flightStatus;
    }

    public void setFlightSubStatus(String flightSubStatus) {
        this.flightSubStatus = flightSubStatus;
    }

    public void setFlyDuration(String flyDuration) {
        this.flyDuration = flyDuration;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public void setLocationSystem(String locationSystem) {
        this.locationSystem = locationSystem;
    }

    public void setLuggage(String luggage) {
        this.luggage = luggage;
    }

    public void setMobileCheckIn(String mobileCheckIn) {
        this.mobileCheckIn = mobileCheckIn;
    }

    public void setOldArrTerminal(String oldArrTerminal) {
        this.oldArrTerminal = oldArrTerminal;
    }

    public void setOldDepTerminal(String oldDepTerminal) {
        this.oldDepTerminal = oldDepTerminal;
    }

    public void setOnlineCkiCloseDateEst(String onlineCkiCloseDateEst) {
        this.onlineCkiCloseDateEst = onlineCkiCloseDateEst;
    }

    public void setOnlineCkiCloseTimeEst(String onlineCkiCloseTimeEst) {
        this.onlineCkiCloseTimeEst = onlineCkiCloseTimeEst;
    }

    public void setOnlineCkiOpenDateEst(String onlineCkiOpenDateEst) {
        this.onlineCkiOpenDateEst = onlineCkiOpenDateEst;
    }

    public void setOnlineCkiOpenTimeEst(String onlineCkiOpenTimeEst) {
        this.onlineCkiOpenTimeEst = onlineCkiOpenTimeEst;
    }

    public void setPlanArrTime(String planArrTime) {
        this.planArrTime = planArrTime;
    }

    public void setPlanDepTime(String planDepTime) {
        this.planDepTime = planDepTime;
    }

    public void setPlaneType(String planeType) {
        this.planeType = planeType;
    }

    public void setPunctualityRate(String punctualityRate) {
        this.punctualityRate = punctualityRate;
    }

    public void setRealArrTime(String realArrTime) {
        this.realArrTime = realArrTime;
    }

    public void setRealDepTime(String realDepTime) {
        this.realDepTime = realDepTime;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setStopCityName(String stopCityName) {
        this.stopCityName = stopCityName;
    }

    /**
     * Any long is accepted, including negative values, because no range check is made; the same
     * holds for setToAirportTime below.
     */
    public void setSuggestTime(long suggestTime) {
        this.suggestTime = suggestTime;
    }

    public void setToAirportTime(long toAirportTime) {
        this.toAirportTime = toAirportTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
