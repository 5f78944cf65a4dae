/*
 * Mirrors one scene push message as a tree of holders. Base info gives the message id and type,
 * and ext info gives the remind method and how the notification looks. PresentInfo holds texts,
 * icon URLs, colors, buttons and a common hot area. That hot area, and each button's hot area,
 * describe what a tap does: starting a service, opening an activity, adding a card or following
 * links. Every field has a getter, and only Parameters.userName also has a setter. Every class
 * carries @Keep so its names survive code shrinking.
 */
package com.hihonor.assistant.scene.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 场景推送消息（引擎下发的extras1数组的一项）：基础信息与展示信息
 */
@Keep
public class MsgInfo {
    /**
     * Either part may be null when the message lacks it, so reaching presentInfo through
     * getMsgExtInfo().getPresentInfo() needs a check at each step.
     */
    private MsgBaseInfo msgBaseInfo;
    private MsgExtInfo msgExtInfo;

    public MsgBaseInfo getMsgBaseInfo() {
        return msgBaseInfo;
    }

    public MsgExtInfo getMsgExtInfo() {
        return msgExtInfo;
    }

    /**
     * 消息基础信息
     */
    @Keep
    public static class MsgBaseInfo {
        private String msgId;
        /**
         * msgType is a free string, so any value can appear and callers must handle unknown ones.
         */
        private String msgType;

        public String getMsgId() {
            return msgId;
        }

        public String getMsgType() {
            return msgType;
        }
    }

    /**
     * 消息扩展信息：提醒方式与展示信息
     */
    @Keep
    public static class MsgExtInfo {
        /**
         * remindMethod is a primitive int, so a missing value reads as 0 rather than null and
         * cannot be told apart from an explicit 0.
         */
        private int remindMethod;
        private PresentInfo presentInfo;

        public int getRemindMethod() {
            return remindMethod;
        }

        public PresentInfo getPresentInfo() {
            return presentInfo;
        }
    }

    /**
     * 通知展示信息
     */
    @Keep
    public static class PresentInfo {
        private String title;
        private String subTitle;
        private String content;
        private String iconUrl;
        private String bigIconUrl;
        private String rightSmallIconUrl;
        /**
         * Colors stay as received strings; turning them into color values is left to callers,
         * which must handle null or malformed input.
         */
        private String backgroundColor;
        /**
         * Holds one subtitle color for light mode and one for dark mode.
         */
        private SubColorInfo subColor;
        /**
         * Null rather than empty when the message has no buttons, so check it before iterating.
         */
        private List<Button> buttons;
        private CommonHotArea commonHotArea;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getContent() {
            return content;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getBigIconUrl() {
            return bigIconUrl;
        }

        public String getRightSmallIconUrl() {
            return rightSmallIconUrl;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public SubColorInfo getSubColor() {
            return subColor;
        }

        public List<Button> getButtons() {
            return buttons;
        }

        public CommonHotArea getCommonHotArea() {
            return commonHotArea;
        }
    }

    /**
     * 副标题颜色（浅色/深色模式）
     */
    @Keep
    public static class SubColorInfo {
        private String light;
        private String dark;

        public String getLight() {
            return light;
        }

        public String getDark() {
            return dark;
        }
    }

    /**
     * 通知按钮
     */
    @Keep
    public static class Button {
        private String buttonDesc;
        private String buttonColor;
        private ButtonHotArea buttonHotArea;

        public String getButtonDesc() {
            return buttonDesc;
        }

        public String getButtonColor() {
            return buttonColor;
        }

        public ButtonHotArea getButtonHotArea() {
            return buttonHotArea;
        }
    }

    /**
     * 按钮热区
     */
    @Keep
    public static class ButtonHotArea {
        /**
         * A button's hot area carries only a card, unlike CommonHotArea, which can also carry
         * service, activity, add-card and link actions.
         */
        private CardInfo cardInfo;

        public CardInfo getCardInfo() {
            return cardInfo;
        }
    }

    /**
     * 通知主体热区：点击动作
     */
    @Keep
    public static class CommonHotArea {
        /**
         * Several action descriptions can be present at once. actionType is a plain string, and
         * nothing here checks that it matches a filled field.
         */
        private String actionType;
        private ServiceInfo serviceInfo;
        /**
         * Separate from CardInfo's own linkList; the two lists are read independently and may
         * differ.
         */
        private List<Link> linkList;
        private ActivityInfo activityInfo;
        private String addCardMethod;
        private AddCardInfo addCardInfo;
        private CardInfo cardInfo;

        public String getActionType() {
            return actionType;
        }

        public ServiceInfo getServiceInfo() {
            return serviceInfo;
        }

        public List<Link> getLinkList() {
            return linkList;
        }

        public ActivityInfo getActivityInfo() {
            return activityInfo;
        }

        public String getAddCardMethod() {
            return addCardMethod;
        }

        public AddCardInfo getAddCardInfo() {
            return addCardInfo;
        }

        public CardInfo getCardInfo() {
            return cardInfo;
        }
    }

    /**
     * 拉起服务的信息
     */
    @Keep
    public static class ServiceInfo {
        private String action;
        private String dstPlugin;

        public String getAction() {
            return action;
        }

        public String getDstPlugin() {
            return dstPlugin;
        }
    }

    /**
     * 拉起页面的信息
     */
    @Keep
    public static class ActivityInfo {
        private String pkg;
        private String clazz;
        private String action;

        public String getPkg() {
            return pkg;
        }

        public String getClazz() {
            return clazz;
        }

        public String getAction() {
            return action;
        }
    }

    /**
     * 加卡信息
     */
    @Keep
    public static class AddCardInfo {
        /**
         * Same two fields as CardInfo.ExtInfo but a distinct type, so values must be copied field
         * by field to move between them.
         */
        private String clientCode;
        private String cardSizeName;

        public String getClientCode() {
            return clientCode;
        }

        public String getCardSizeName() {
            return cardSizeName;
        }
    }

    /**
     * 卡片信息
     */
    @Keep
    public static class CardInfo {
        /**
         * Reached from both CommonHotArea and each ButtonHotArea, so one card description serves
         * both tap targets.
         */
        private String serviceId;
        private ExtInfo extInfo;
        private PlugScene plugScene;
        private OperateScene operateScene;
        private List<Link> linkList;
        private List<String> staticPic;

        public String getServiceId() {
            return serviceId;
        }

        public ExtInfo getExtInfo() {
            return extInfo;
        }

        public PlugScene getPlugScene() {
            return plugScene;
        }

        public OperateScene getOperateScene() {
            return operateScene;
        }

        public List<Link> getLinkList() {
            return linkList;
        }

        public List<String> getStaticPic() {
            return staticPic;
        }

        /**
         * 卡片扩展信息
         */
        @Keep
        public static class ExtInfo {
            private String clientCode;
            private String cardSizeName;

            public String getClientCode() {
                return clientCode;
            }

            public String getCardSizeName() {
                return cardSizeName;
            }
        }

        /**
         * 卡片所属插件场景
         */
        @Keep
        public static class PlugScene {
            private String business;

            public String getBusiness() {
                return business;
            }
        }

        /**
         * 卡片运营场景
         */
        @Keep
        public static class OperateScene {
            private String sceneId;

            public String getSceneId() {
                return sceneId;
            }
        }
    }

    /**
     * 跳转链接，linkType 1 h5、2 native、3 快应用、4 sdk、5 应用包
     */
    @Keep
    public static class Link {
        /**
         * linkType is a String here but an int in LinkInfo, so code moving between the two must
         * parse it and handle null or non-numeric text.
         */
        private String linkType;
        private H5Param h5Param;
        private NativeParam nativeParam;
        private QuickAppParam quickAppParam;
        private SdkParam sdkParam;
        private AppPkgParam appPkgParam;

        public String getLinkType() {
            return linkType;
        }

        public H5Param getH5Param() {
            return h5Param;
        }

        public NativeParam getNativeParam() {
            return nativeParam;
        }

        public QuickAppParam getQuickAppParam() {
            return quickAppParam;
        }

        public SdkParam getSdkParam() {
            return sdkParam;
        }

        public AppPkgParam getAppPkgParam() {
            return appPkgParam;
        }
    }

    /**
     * h5跳转参数
     */
    @Keep
    public static class H5Param {
        /**
         * Holds only a deep link, with no app name, unlike LinkInfo.H5Params.
         */
        private String deepLink;

        public String getDeepLink() {
            return deepLink;
        }
    }

    /**
     * native跳转参数
     */
    @Keep
    public static class NativeParam {
        private String appName;
        private String pkgName;
        private String deepLink;
        private String minVersionCode;
        /**
         * The minimum version and API level arrive as strings and must be parsed, with null
         * handled, before comparing them with the device.
         */
        private String minAndroidApiLevel;

        public String getAppName() {
            return appName;
        }

        public String getPkgName() {
            return pkgName;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public String getMinVersionCode() {
            return minVersionCode;
        }

        public String getMinAndroidApiLevel() {
            return minAndroidApiLevel;
        }
    }

    /**
     * 快应用跳转参数
     */
    @Keep
    public static class QuickAppParam {
        private String appName;
        private String pkgName;
        private String deepLink;
        private String minVersionCode;
        /**
         * Versions are strings here too, with the same parsing need as NativeParam.
         */
        private String minPlatformVersion;

        public String getAppName() {
            return appName;
        }

        public String getPkgName() {
            return pkgName;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public String getMinVersionCode() {
            return minVersionCode;
        }

        public String getMinPlatformVersion() {
            return minPlatformVersion;
        }
    }

    /**
     * sdk跳转参数
     */
    @Keep
    public static class SdkParam {
        private String pkgName;
        private String minVersionCode;
        private Parameters parameters;

        public String getPkgName() {
            return pkgName;
        }

        public String getMinVersionCode() {
            return minVersionCode;
        }

        public Parameters getParameters() {
            return parameters;
        }
    }

    /**
     * sdk跳转的小程序参数
     */
    @Keep
    public static class Parameters {
        private String appId;
        private String userName;
        private String path;
        private String type;

        public String getAppId() {
            return appId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }

        /**
         * userName can be replaced after parsing while the other three fields stay as received.
         */
        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * 应用包跳转参数
     */
    @Keep
    public static class AppPkgParam {
        /**
         * Read-only counterpart of LinkInfo.AppPkgParam, with the same two fields.
         */
        private String appName;
        private String pkgName;

        public String getAppName() {
            return appName;
        }

        public String getPkgName() {
            return pkgName;
        }
    }
}
