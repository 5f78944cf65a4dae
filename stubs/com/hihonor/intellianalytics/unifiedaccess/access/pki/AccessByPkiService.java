package com.hihonor.intellianalytics.unifiedaccess.access.pki;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.access.AbstractAccessService;

/** Stand-in for the intelligence SDK's AccessByPkiService: gateway requests authorised by the PKI token. */
public class AccessByPkiService extends AbstractAccessService {
    @Override
    public IntelligentAccessAuthType getAuthType() {
        return IntelligentAccessAuthType.PKI;
    }

    @Override
    protected String getLogTag() {
        return "AccessByPkiService";
    }
}
