package com.hihonor.intelligent.mmqa.result;

/** Stand-in for the engine SDK data class UploadResult: holds the values its callers set and read. */
public class UploadResult {
    public UploadResult() {
    }
}
