package com.hihonor.assistant.scene.setting.moment;

/**
 * yoyo gallery card info bean
 */
public class SmartPhotoBean {
    /**
     * enable is kept as an int, not a boolean. The field names match the YOYO_GALLERY_*_COLUMN
     * names in MomentConstants.
     */
    private int enable;

    private String cardType;

    /**
     * WonderfulMomentSettingActivity calls contains("story") and contains("previous") on this
     * value, so it must be non-null whenever a bean is cached.
     */
    private String dataType;

    private String position;

    /**
     * construct for smart photo bean class
     *
     * @param enable value of the enable
     * @param cardType value of card type
     * @param dataType value of data type
     * @param position value of position
     */
    public SmartPhotoBean(int enable, String cardType, String dataType, String position) {
        // Values are stored exactly as given, with no null or range check.
        this.enable = enable;
        this.cardType = cardType;
        this.dataType = dataType;
        this.position = position;
    }

    /**
     * get cardType
     *
     * @return String
     */
    public String getCardType() {
        return cardType;
    }

    /**
     * get dataType
     *
     * @return String
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * get enable
     *
     * @return int
     */
    public int getEnable() {
        return enable;
    }

    /**
     * get position
     *
     * @return String
     */
    public String getPosition() {
        return position;
    }

    /**
     * set function
     *
     * @param cardType cardType
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * set function
     *
     * @param dataType dataType
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * set function
     *
     * @param enable enable
     */
    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * set function
     *
     * @param position position
     */
    public void setPosition(String position) {
        this.position = position;
    }
}
