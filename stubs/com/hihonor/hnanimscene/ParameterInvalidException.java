package com.hihonor.hnanimscene;

/** Stand-in for the device maker's animation-scene SDK exception: a scene or parameter is missing or of the wrong type. */
public class ParameterInvalidException extends Exception {
    public ParameterInvalidException(String message) {
        super(message);
    }
}
