package com.hihonor.aipluginengine.voice.remote.translation;

/** Stand-in for the engine SDK data class TextDetectResult: holds the values its callers set and read. */
public class TextDetectResult {
    public TextDetectResult() {
    }

    public void getResult() {
    }

    public static class Possible {
        public Possible() {
        }

        private String language;
        private float score;

        public String getLanguage() {
            return language;
        }

        public float getScore() {
            return score;
        }
    }
}
