/*
 * Null checks for values entering the codecs: both throw SerializationException and differ only in
 * the message prefix, and both return the value so the check can sit inside an assignment.
 */
package com.hihonor.serialization.bytes.data;

public class Serialization {
    public static  <T> T requireArg(T obj,String msg){
        if (obj == null){
            throw new SerializationException("Argument cannot be null ["+msg+"]");
        }
        return obj;
    }

    public static <T>T requireNonNull(T obj, String msg){
        if (obj == null){
            throw new SerializationException("Value cannot be null ["+msg+"]");
        }
        return obj;
    }
}
