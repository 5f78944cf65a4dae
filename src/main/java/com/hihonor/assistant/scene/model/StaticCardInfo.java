/*
 * Data model for a static card, where one outer object wraps a single MaterialContent.
 * MaterialContent holds the card's texts, colour strings, image URLs, an int type and a boolean
 * result, plus an optional ConfirmButtonAction whose AddCardAction carries a main card string and
 * an extra card string. Every class is a plain holder with getters and setters, and the two action
 * classes also print themselves through toString. The androidx @Keep annotation on the outer class
 * and on MaterialContent tells code shrinking to leave those classes in place.
 */
package com.hihonor.assistant.scene.model;

import androidx.annotation.Keep;

@Keep
public class StaticCardInfo {


    /**
     * Null until setMaterialContent is called, so callers of the getter must handle a missing
     * content object.
     */
    private MaterialContent materialContent;

    /**
     * Returns the stored reference, so changes made to the returned content alter this card.
     */
    public MaterialContent getMaterialContent() {
        return materialContent;
    }

    public void setMaterialContent(MaterialContent materialContent) {
        this.materialContent = materialContent;
    }

    /**
     * Each field defaults to null, except result (false) and type (0), and no setter checks or
     * converts its value.
     */
    @Keep
    public static class MaterialContent {
        private String aodImg;
        private String aodText;
        /**
         * Colour fields are stored as the given strings; nothing here parses or checks their
         * format.
         */
        private String buttonBgColor;
        private String buttonText;

        private String buttonTextColor;
        private String capsuleBgColor;
        private String capsuleFontColor;
        private String capsuleLogo;

        /**
         * capsuleShieldApp is a plain string; this class does not split or interpret it.
         */
        private String capsuleShieldApp;
        private String capsuleText;
        /**
         * Optional nested action; it is null unless set, and the getter below then returns null.
         */
        private ConfirmButtonAction confirmButtonAction;
        private String confirmButtonText;

        private String content;
        private String examplePicUrl;
        private String guideCopy;
        private String illustrationUrl;

        private String imgUrl;
        /**
         * This boolean is read through isResult rather than a get-prefixed accessor.
         */
        private boolean result;
        private String subTitle;
        private String title;

        private String topTitle;
        /**
         * Plain int with no defined set of values in this class; 0 when never set.
         */
        private int type;

        public String getAodImg() {
            return aodImg;
        }

        public String getAodText() {
            return aodText;
        }

        public String getButtonBgColor() {
            return buttonBgColor;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getButtonTextColor() {
            return buttonTextColor;
        }

        public String getCapsuleBgColor() {
            return capsuleBgColor;
        }

        public String getCapsuleFontColor() {
            return capsuleFontColor;
        }

        public String getCapsuleLogo() {
            return capsuleLogo;
        }

        public String getCapsuleShieldApp() {
            return capsuleShieldApp;
        }

        public String getCapsuleText() {
            return capsuleText;
        }

        public ConfirmButtonAction getConfirmButtonAction() {
            return confirmButtonAction;
        }

        public String getConfirmButtonText() {
            return confirmButtonText;
        }

        public String getContent() {
            return content;
        }

        public String getExamplePicUrl() {
            return examplePicUrl;
        }

        public String getGuideCopy() {
            return guideCopy;
        }

        public String getIllustrationUrl() {
            return illustrationUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getTopTitle() {
            return topTitle;
        }

        public int getType() {
            return type;
        }

        public boolean isResult() {
            return result;
        }

        public void setAodImg(String aodImg) {
            this.aodImg = aodImg;
        }

        public void setAodText(String aodText) {
            this.aodText = aodText;
        }

        public void setButtonBgColor(String buttonBgColor) {
            this.buttonBgColor = buttonBgColor;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setButtonTextColor(String buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
        }

        public void setCapsuleBgColor(String capsuleBgColor) {
            this.capsuleBgColor = capsuleBgColor;
        }

        public void setCapsuleFontColor(String capsuleFontColor) {
            this.capsuleFontColor = capsuleFontColor;
        }

        public void setCapsuleLogo(String capsuleLogo) {
            this.capsuleLogo = capsuleLogo;
        }

        public void setCapsuleShieldApp(String capsuleShieldApp) {
            this.capsuleShieldApp = capsuleShieldApp;
        }

        public void setCapsuleText(String capsuleText) {
            this.capsuleText = capsuleText;
        }

        public void setConfirmButtonAction(ConfirmButtonAction confirmButtonAction) {
            this.confirmButtonAction = confirmButtonAction;
        }

        public void setConfirmButtonText(String confirmButtonText) {
            this.confirmButtonText = confirmButtonText;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setExamplePicUrl(String examplePicUrl) {
            this.examplePicUrl = examplePicUrl;
        }

        public void setGuideCopy(String guideCopy) {
            this.guideCopy = guideCopy;
        }

        public void setIllustrationUrl(String illustrationUrl) {
            this.illustrationUrl = illustrationUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopTitle(String topTitle) {
            this.topTitle = topTitle;
        }

        public void setType(int type) {
            this.type = type;
        }


        /**
         * Pairs an action type string with an optional AddCardAction; nothing here ties the type
         * value to whether addCardAction is set.
         */
        public static class ConfirmButtonAction {
            private String actionType;
            private AddCardAction addCardAction;

            /**
             * Quotes actionType and prints addCardAction through its own toString, so with
             * actionType "a" and no add action the result is ConfirmButtonAction{actionType='a',
             * addCardAction=null}.
             */
            @Override
            public String toString() {
                return "ConfirmButtonAction{" + "actionType='" + actionType + '\''
                        + ", addCardAction=" + addCardAction + '}';
            }

            public String getActionType() {
                return actionType;
            }

            public AddCardAction getAddCardAction() {
                return addCardAction;
            }

            public void setActionType(String actionType) {
                this.actionType = actionType;
            }

            public void setAddCardAction(AddCardAction addCardAction) {
                this.addCardAction = addCardAction;
            }

            /**
             * Holds two card strings, main and extra, with no check that either is present.
             */
            public static class AddCardAction {
                private String extraCard;
                private String mainCard;

                /**
                 * Prints mainCard before extraCard, the reverse of the field order, so with
                 * mainCard "m" and extraCard "e" the result is AddCardAction{mainCard='m',
                 * extraCard='e'}.
                 */
                @Override
                public String toString() {
                    return "AddCardAction{" + "mainCard='" + mainCard + '\''
                            + ", extraCard='" + extraCard + '\'' + '}';
                }

                public String getExtraCard() {
                    return extraCard;
                }

                public String getMainCard() {
                    return mainCard;
                }

                public void setExtraCard(String extraCard) {
                    this.extraCard = extraCard;
                }

                public void setMainCard(String mainCard) {
                    this.mainCard = mainCard;
                }
            }

        }

    }

}
