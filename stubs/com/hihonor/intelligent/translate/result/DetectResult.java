package com.hihonor.intelligent.translate.result;

/** Stand-in for the engine SDK data class DetectResult: holds the values its callers set and read. */
public class DetectResult {
    public DetectResult() {
    }

    private String code;
    private String message;
    private java.util.List possible;

    public void setCode(String arg0) {
        this.code = arg0;
    }

    public void setLanguage(Object arg0) {
    }

    public void setMessage(String arg0) {
        this.message = arg0;
    }

    public void setPossible(java.util.List arg0) {
        this.possible = arg0;
    }

    public static class Possible {
        public Possible() {
        }

        private String language;
        private float score;

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String arg0) {
            this.language = arg0;
        }

        public void setScore(float arg0) {
            this.score = arg0;
        }
    }
}
