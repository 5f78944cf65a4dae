package com.hihonor.hm.remoteconfig.utils;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the remote config hosts from the asset remote_config_host.xml: one element per environment host
 * (uat_host, dr1_host … dr4_host), the request path (path), and optional alternate IPs per host
 * (&lt;alternate_ip host="name"&gt;address&lt;/alternate_ip&gt;).
 */
public final class XMLUtil {
    private static final String TAG = "XMLUtil";
    private static final String HOST_FILE = "remote_config_host.xml";
    private static final String TAG_ALTERNATE_IP = "alternate_ip";

    private XMLUtil() {
    }

    /**
     * The text of the first element with this name, or "" when the asset or the element is missing.
     */
    public static String parseXmlFromAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(HOST_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && name.equals(parser.getName())) {
                    return parser.nextText().trim();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseXmlFromAssets " + name + ": " + e.getMessage());
        }
        return "";
    }

    /**
     * Alternate IPs by host name; empty when none are declared.
     */
    public static Map<String, Collection<String>> getAlternateIps(Context context) {
        Map<String, Collection<String>> result = new HashMap<>();
        try (InputStream in = context.getAssets().open(HOST_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && TAG_ALTERNATE_IP.equals(parser.getName())) {
                    String host = parser.getAttributeValue(null, "host");
                    String ip = parser.nextText().trim();
                    if (host != null && !ip.isEmpty()) {
                        result.computeIfAbsent(host, k -> new ArrayList<>()).add(ip);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getAlternateIps: " + e.getMessage());
        }
        return result;
    }
}
