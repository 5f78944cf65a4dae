package com.hihonor.aipluginengine.nlu.analyzer.utils.json;

/** Stand-in for the NLU SDK's InnerJsonException: thrown when a JSON text can't be read. */
public class InnerJsonException extends Exception {
    public InnerJsonException() {
    }

    public InnerJsonException(String message) {
        super(message);
    }
}
