package com.hihonor.hm.networkkit.report;

import java.util.Map;

/** Stand-in for the network kit's IReportInfo: supplies extra fields for every report. */
public interface IReportInfo {
    Map<String, ?> getReportInfo();
}
