package com.hihonor.support.common.bean;

import java.io.Serializable;
import java.util.Map;

/** Stand-in for the help SDK's UploadInfo: one shard's upload address and the headers to send with it (from the create-file answer). */
public class UploadInfo implements Serializable {
    private String uploadUrl;
    private Map<String, Object> headers;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }
}
