package com.hihonor.intelligent.mmqa.request;

/** Stand-in for the engine SDK data class UploadRequest: holds the values its callers set and read. */
public class UploadRequest {
    public UploadRequest() {
    }
}
