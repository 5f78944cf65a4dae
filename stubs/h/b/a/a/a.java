package h.b.a.a;

import android.content.Context;

import java.io.IOException;

/** Stand-in for an obfuscated class of the device maker's advertising-id SDK: the plain platform has no advertising-id service, so the query fails with IOException. */
public class a {
    /** An advertising id: a = id, b = limit-tracking flag. */
    public static class a_2 {
        public String a;

        public boolean b;
    }

    public static a_2 a(Context context) throws IOException {
        throw new IOException("advertising id service is not available");
    }
}
