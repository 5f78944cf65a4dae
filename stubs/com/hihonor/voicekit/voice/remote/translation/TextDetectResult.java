/*
 * Carries detected languages, each paired with a float score, through a Parcel. The no-argument
 * constructors pass a null Parcel, which leaves the fields at their defaults: a null list, a null
 * language and a score of zero. Possible writes its language before its score and reads them back
 * in that same order.
 */
package com.hihonor.voicekit.voice.remote.translation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** Stand-in for the translation engine's TextDetectResult parcel: detected languages with scores. */
public class TextDetectResult implements Parcelable {
    private List<Possible> result;

    public TextDetectResult() {
        this(null);
    }

    public TextDetectResult(Parcel in) {
        if (in != null) {
            result = in.createTypedArrayList(Possible.CREATOR);
        }
    }

    public static final Creator<TextDetectResult> CREATOR = new Creator<TextDetectResult>() {
        @Override
        public TextDetectResult createFromParcel(Parcel in) {
            return new TextDetectResult(in);
        }

        @Override
        public TextDetectResult[] newArray(int size) {
            return new TextDetectResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Possible> getResult() {
        return result;
    }

    public void setResult(List<Possible> result) {
        this.result = result;
    }

    /**
     * 语种结果结构
     */

    public static class Possible implements Parcelable {
        /**
         * 检测出来的语种
         */
        private String language;
        /**
         * 语种检测得分，参数表示此结果的可信度
         */
        private float score;

        public Possible() {
            this(null);
        }

        public Possible(Parcel in) {
            if (in != null) {
                language = in.readString();
                score = in.readFloat();
            }
        }


        public static final Creator<Possible> CREATOR = new Creator<Possible>() {
            @Override
            public Possible createFromParcel(Parcel in) {
                return new Possible(in);
            }

            @Override
            public Possible[] newArray(int size) {
                return new Possible[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.language);
            dest.writeFloat(this.score);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getLanguage() {
            return language;
        }

        public float getScore() {
            return score;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }
}
