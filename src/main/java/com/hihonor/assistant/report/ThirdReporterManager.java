/*
 * Keeps one reporter per business name and forwards card display, disappear and click events to
 * the reporter registered for the card's business, passing the source string along. Reporters must
 * be registered before events arrive; an event whose business has no reporter is dropped silently.
 * One shared instance is reached through getInstance.
 */
package com.hihonor.assistant.report;

import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ThirdReporterManager {

    private Map<String, AbstractThirdEventReporter> reportServiceMap = new HashMap<>();

    private ThirdReporterManager() {
    }

    public void registerReporter(String businessName, AbstractThirdEventReporter eventReporter) {
        // A second registration under the same name is ignored, so a reporter cannot be replaced
        // once registered.
        if (!reportServiceMap.containsKey(businessName)) {
            reportServiceMap.put(businessName, eventReporter);
        }
    }


    public static ThirdReporterManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    public void reportEventDisplay(CardDisplayRequestArg argument, @ReportConstant.Source String source) {
        getReportService(argument).ifPresent(it -> it.reportEventDisplay(argument, source));
    }

    public void reportEventDisappeared(CardDisplayRequestArg argument,
        @ReportConstant.Source String source) {
        getReportService(argument).ifPresent(it -> it.reportEventDisappeared(argument, source));
    }

    public void reportEventOnclick(CardDisplayRequestArg argument, @ReportConstant.Source String source) {
        getReportService(argument).ifPresent(it -> it.reportEventOnclick(argument, source));
    }

    /**
     * Looks up argument.getBusiness(); a business with no reporter gives an empty Optional, which
     * makes the three report methods do nothing.
     */
    private Optional<AbstractThirdEventReporter> getReportService(CardDisplayRequestArg argument) {
        if (reportServiceMap.containsKey(argument.getBusiness())) {
            return Optional.of(reportServiceMap.get(argument.getBusiness()));
        }
        return Optional.empty();
    }

    /**
     * HOLDER is created when this class is first initialized, on the first getInstance call, and
     * the JVM runs class initialization only once across threads.
     */
    public static final class InstanceHolder {

        private static final ThirdReporterManager HOLDER = new ThirdReporterManager();

        private InstanceHolder() {
        }
    }
}
