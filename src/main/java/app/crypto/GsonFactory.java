/*
 * Builds a Gson that writes characters such as < and = unescaped.
 */
package app.crypto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonFactory {
    public static Gson createGson() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }

}
