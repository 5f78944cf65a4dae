/*
 * Serializable description of a prompt dialog: title, content, example picture URL, button labels,
 * an optional file, a business id and the action to run on confirm. ConfirmButtonAction names an
 * action type and may carry an AddCardAction, which maps raw card names to card types, and an
 * AuthorizeInfo with a business code. Every nested class is Serializable too, so the whole bean
 * can travel as one Serializable value. The two guide classes each hold a confirm-button label and
 * content text.
 */
package com.hihonor.assistant.scene.bean;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 弹框提示
 */
public class DialogNotifyBean implements Serializable {
    private String title;
    private String content;
    private String examplePicUrl;

    private String confirmButtonText;
    private String cancelButtonText;
    /**
     * java.io.File implements Serializable, so this field does not block serialization of the
     * bean.
     */
    private File file;
    /**
     * Null when the dialog has no confirm action; callers must check before reading its nested
     * parts.
     */
    private ConfirmButtonAction confirmButtonAction;

    private CollectCenterPickupGuide collectCenterPickupGuide;
    private String businessId;

    public String getBusinessId() {
        return businessId;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public CollectCenterPickupGuide getCollectCenterPickupGuide() {
        return collectCenterPickupGuide;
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

    public File getFile() {
        return file;
    }

    public String getTitle() {
        return title;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
    }

    public void setCollectCenterPickupGuide(CollectCenterPickupGuide collectcenterPickupGuide) {
        this.collectCenterPickupGuide = collectcenterPickupGuide;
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

    public void setFile(File file) {
        this.file = file;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 按钮操作后续参数
     */
    public static class ConfirmButtonAction implements Serializable {
        /**
         * Either nested part may be null; actionType alone tells which one the caller should read.
         */
        private AddCardAction addCardAction;
        private String actionType;
        private AuthorizeInfo authorizeInfo;

        public String getActionType() {
            return actionType;
        }

        public AddCardAction getAddCardAction() {
            return addCardAction;
        }

        public AuthorizeInfo getAuthorizeInfo() {
            return authorizeInfo;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public void setAddCardAction(AddCardAction addCardAction) {
            this.addCardAction = addCardAction;
        }

        public void setAuthorizeInfo(AuthorizeInfo authorizeInfo) {
            this.authorizeInfo = authorizeInfo;
        }

        /**
         * 添加卡片操作
         */
        public static class AddCardAction implements Serializable {
            private String mainCard;
            private String extraCard;

            /**
             * Leaves both names null, so both getters return an empty string until a setter runs.
             */
            public AddCardAction() {}

            /**
             * Stores the raw names; the translation to card types happens only in the getters.
             */
            public AddCardAction(String mainCard, String extraCard) {
                this.mainCard = mainCard;
                this.extraCard = extraCard;
            }

            /**
             * Returns the translated card type, not the stored name: "YOYO_CARD" gives "CARD_SET",
             * "APP_SUGGEST" gives "APP_SUGGESTION_2X2". Any other value, null or empty gives "".
             * Passing a getter's result back to the setter therefore does not round-trip;
             * "CARD_SET" stored this way then reads as "".
             */
            public String getMainCard() {
                if (TextUtils.isEmpty(mainCard)) {
                    return "";
                }

                if ("YOYO_CARD".equals(mainCard)) {
                    return "CARD_SET";
                } else if ("APP_SUGGEST".equals(mainCard)) {
                    return "APP_SUGGESTION_2X2";
                } else {
                    return "";
                }
            }

            /**
             * Same mapping as getMainCard applied to extraCard: for example, "APP_SUGGEST" returns
             * "APP_SUGGESTION_2X2", and an unknown name returns "".
             */
            public String getExtraCard() {
                if (TextUtils.isEmpty(extraCard)) {
                    return "";
                }
                if ("YOYO_CARD".equals(extraCard)) {
                    return "CARD_SET";
                } else if ("APP_SUGGEST".equals(extraCard)) {
                    return "APP_SUGGESTION_2X2";
                } else {
                    return "";
                }
            }

            /**
             * Takes the raw name, such as "YOYO_CARD", not the translated card type.
             */
            public void setExtraCard(String extraCard) {
                this.extraCard = extraCard;
            }

            public void setMainCard(String mainCard) {
                this.mainCard = mainCard;
            }
        }

        /**
         * 授权弹窗参数实体
         */
        public static class AuthorizeInfo implements Serializable {
            /**
             * Business code passed along with the authorization prompt; null until set.
             */
            private String bizCode;

            public String getBizCode() {
                return bizCode;
            }

            public void setBizCode(String bizCode) {
                this.bizCode = bizCode;
            }
        }
    }

    /**
     * 收藏中心取件引导
     */
    public static class CollectCenterPickupGuide implements Serializable {
        /**
         * Confirm-button label and text for the pickup guide; this class is the type of
         * DialogNotifyBean's collectCenterPickupGuide field.
         */
        private String confirmButtonText;
        private String content;

        public String getConfirmButtonText() {
            return confirmButtonText;
        }

        public String getContent() {
            return content;
        }

        public void setConfirmButtonText(String confirmButtonText) {
            this.confirmButtonText = confirmButtonText;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * 收藏中心的引导
     */
    public static class CollectcenterGuide implements Serializable {
        /**
         * Same two fields as CollectCenterPickupGuide, held in a separate class.
         */
        private String confirmButtonText;
        private String content;

        public String getConfirmButtonText() {
            return confirmButtonText;
        }

        public String getContent() {
            return content;
        }

        public void setConfirmButtonText(String confirmButtonText) {
            this.confirmButtonText = confirmButtonText;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
