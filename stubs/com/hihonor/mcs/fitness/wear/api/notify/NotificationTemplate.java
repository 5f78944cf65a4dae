package com.hihonor.mcs.fitness.wear.api.notify;

/** Stand-in for the wear kit's NotificationTemplate: notification layouts with zero to three buttons (ids 50 to 53). */
public enum NotificationTemplate {
    NOTIFICATION_TEMPLATE_NO_BUTTON(NotificationConstants.NOTIFY_NO_BUTTON),
    NOTIFICATION_TEMPLATE_ONE_BUTTON(NotificationConstants.NOTIFY_ONE_BUTTON),
    NOTIFICATION_TEMPLATE_TWO_BUTTONS(NotificationConstants.NOTIFY_TWO_BUTTON),
    NOTIFICATION_TEMPLATE_THREE_BUTTONS(NotificationConstants.NOTIFY_THREE_BUTTON);

    private final int templateId;

    NotificationTemplate(int templateId) {
        this.templateId = templateId;
    }

    public int getTemplateId() {
        return templateId;
    }

    /** @return the template with that id, or null */
    public static NotificationTemplate getTemplateForTemplateId(int templateId) {
        for (NotificationTemplate template : values()) {
            if (template.templateId == templateId) {
                return template;
            }
        }
        return null;
    }
}
