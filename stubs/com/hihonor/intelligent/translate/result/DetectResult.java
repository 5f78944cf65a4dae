package com.hihonor.intelligent.translate.result;

import com.hihonor.intelligent.bean.ExecuteResult;

import java.util.List;

/** Stand-in for the voice SDK's DetectResult: the detected language of a text and the candidates with scores. */
public class DetectResult extends ExecuteResult {
    private String language;
    private List<Possible> possible;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<Possible> getPossible() {
        return possible;
    }

    public void setPossible(List<Possible> possible) {
        this.possible = possible;
    }

    /** One candidate language. */
    public static class Possible {
        private String language;
        private float score;

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }
}
