/*
 * Maps template name strings to ITemplate implementations and keeps one instance per name. The
 * cache is a static map, so every factory instance shares it. getTemplate returns the cached
 * template, handing it a new handler when one is given. Otherwise it asks constructTemplate for a
 * new one and caches it. Unknown names get a fresh anonymous ITemplate that is never cached.
 */
package com.hihonor.assistant.globalreach.business.template;

import android.text.TextUtils;

import com.hihonor.assistant.globalreach.business.template.event.GlobalDeliverPickupTemplate;
import com.hihonor.assistant.globalreach.business.template.event.GlobalReachEventTicketCheckTemplate;
import com.hihonor.assistant.globalreach.business.template.event.GlobalReachNavigationTemplate;
import com.hihonor.assistant.globalreach.business.template.event.GlobalReachNodeProgressTemplate;
import com.hihonor.assistant.globalreach.business.template.event.GlobalReachNormalTemplate;
import com.hihonor.assistant.globalreach.business.template.event.GlobalReachPriceReductionTemplate;
import com.hihonor.assistant.globalreach.business.template.event.GlobalReachProgressLoadingTemplate;
import com.hihonor.assistant.globalreach.business.template.event.GlobalReachStaticNodeProgressTemplate;
import com.hihonor.assistant.globalreach.business.template.event.GlobalReachWeatherWarningTemplate;
import com.hihonor.assistant.globalreach.business.template.event.GlobalTicketEventTemplate;
import com.hihonor.assistant.globalreach.business.template.plan.GlobalReachPlanAITemplate;
import com.hihonor.assistant.globalreach.business.template.plan.GlobalReachPlanNormalTemplate;
import com.hihonor.assistant.globalreach.business.template.plan.GlobalReachTimerTemplate;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Template templateFactory
 */
public class TemplateFactory {
    /**
     * Keyed by template name. Because the map is static, a template built through one factory is
     * returned by every other factory.
     */
    public static ConcurrentHashMap<String, ITemplate> sTemplateMap = new ConcurrentHashMap<>();

    /**
     * 获取模板
     *
     * @param templateName 模板类型
     * @param cardOperateHandler 卡片操作处理器
     * @return 模板实例，不支持时返回空实现
     */
    public ITemplate getTemplate(String templateName, ICardOperateHandler cardOperateHandler) {
        // ConcurrentHashMap rejects null keys, so a null templateName throws here.
        if (sTemplateMap.get(templateName) != null) {
            ITemplate iTemplate = sTemplateMap.get(templateName);
            // A null handler keeps whatever handler the cached template already has. A non-null
            // one is set on the shared instance, which every holder of that template sees.
            if (cardOperateHandler != null) {
                iTemplate.setCardOperateHandler(cardOperateHandler);
            }
            return iTemplate;
        }
        // A newly built template gets the handler through its constructor rather than through
        // setCardOperateHandler.
        ITemplate constructedTemplate = constructTemplate(templateName, cardOperateHandler);
        if (constructedTemplate == null) {
            // Unsupported names get a new anonymous ITemplate with no overridden members on every
            // call, since it is not cached.
            return new ITemplate() {
            };
        }

        sTemplateMap.put(templateName, constructedTemplate);
        return constructedTemplate;
    }

    /**
     * 构建模板业务
     *
     * @param templateType 模板类型
     * @return 构建好的模板实例，不支持时返回 null
     */
    public static ITemplate constructTemplate(String templateType, ICardOperateHandler cardOperateHandler) {
        // TextUtils.equals handles null, so a null type matches nothing and returns null. Two
        // pairs share a class: "plan_normal_2" and "event_normal_2" build
        // GlobalReachPlanNormalTemplate, while "event_ticket" and "plan_ticket" build
        // GlobalTicketEventTemplate.
        if (TextUtils.equals(templateType, "event_progress")) {
            return new GlobalReachNodeProgressTemplate(cardOperateHandler);
        } else if (TextUtils.equals(templateType, "event_normal")) {
            return new GlobalReachNormalTemplate(cardOperateHandler);
        } else if (TextUtils.equals(templateType, "event_navigation")) {
            return new GlobalReachNavigationTemplate(cardOperateHandler);
        } else if (TextUtils.equals(templateType, "event_progress_loading")) {
            return new GlobalReachProgressLoadingTemplate(cardOperateHandler);
        } else if (TextUtils.equals(templateType, "event_progress_static")) {
            return new GlobalReachStaticNodeProgressTemplate(cardOperateHandler);
        } else if (TextUtils.equals(templateType, "plan_countdown")) {
            return new GlobalReachTimerTemplate(cardOperateHandler);
        } else if (TextUtils.equals(templateType, "plan_normal_2") ||
            TextUtils.equals(templateType, "event_normal_2")) {

            // 普通计划2.0
            return new GlobalReachPlanNormalTemplate(cardOperateHandler);
        } else if (TextUtils.equals(templateType, "event_ticket") ||
            TextUtils.equals(templateType, "plan_ticket")) {
            return new GlobalTicketEventTemplate(cardOperateHandler);
        } else if (TextUtils.equals(templateType, "event_weather_warning")) {
            return new GlobalReachWeatherWarningTemplate(cardOperateHandler);
        } else if (TextUtils.equals(templateType, "event_ticket_check")) {
            return new GlobalReachEventTicketCheckTemplate(cardOperateHandler);
        } else if (TextUtils.equals(templateType, "event_price_reduction")) {
            return new GlobalReachPriceReductionTemplate(cardOperateHandler);
        }   else if (TextUtils.equals(templateType, "event_pick_up")) {
            return new GlobalDeliverPickupTemplate(cardOperateHandler);
        } else if (TextUtils.equals(templateType, "plan_ai_intelligence")) {
            return new GlobalReachPlanAITemplate(cardOperateHandler);
        }
        // null tells getTemplate to fall back to the empty template.
        return null;
    }
}
