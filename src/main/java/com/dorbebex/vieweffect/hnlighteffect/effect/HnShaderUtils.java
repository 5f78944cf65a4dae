/*
 * Reads a raw resource into a String for use as shader source. getShaderSource opens the resource
 * by id, decodes it as UTF-8 through a buffered reader and copies it in 32768-char chunks into a
 * StringWriter. closeStream then releases every object that was opened, from the finally block.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect;

import android.content.Context;

import com.dorbebex.vieweffect.hnlighteffect.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

class HnShaderUtils {
    private static final String TAG = "Utils";
    
    private static final int BUFFER_SIZE = 32768;   //32KB
    
    private static final int BUFFER_END = -1;
    
    /**
     * Constructor
     */
    public HnShaderUtils() {
    }
    
    /**
     * Get shader source code by shader resource
     *
     * @param context Context
     * @param shaderResId Shader resource id
     * @return Shader's source code
     */
    public static String getShaderSource(Context context, int shaderResId) {
        // A null context or null resources yields an empty string, whereas a failure after this
        // point yields null, so callers must handle both.
        if (context == null || context.getResources() == null) {
            return "";
        }
        
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        StringWriter stringWriter = null;
        
        // Stays null unless the whole resource is read; an exception or a null stream leaves it
        // null.
        String shaderSource = null;
        
        try {
            inputStream = context.getResources().openRawResource(shaderResId);
            if (inputStream != null) {
                inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                bufferedReader = new BufferedReader(inputStreamReader);
                char[] buffer = new char[BUFFER_SIZE];
                stringWriter = new StringWriter();
                // read returns up to BUFFER_SIZE chars, or -1 at end of stream; only the count
                // actually read is copied, so a short final chunk adds no stale chars.
                int charsRead = bufferedReader.read(buffer);
                while (charsRead != BUFFER_END) {
                    stringWriter.write(buffer, 0, charsRead);
                    charsRead = bufferedReader.read(buffer);
                }
                shaderSource = stringWriter.toString();
            }
        } catch (Exception ex) {
            // Every exception is caught here, including the not-found error openRawResource throws
            // for an unknown id, and it is only logged when debugging is enabled.
            if (Logger.isDebugable()) {
                Logger.error(TAG, "Cannot get InputStream from app's asset manager");
            }
        } finally {
            // Runs on success and on failure; any of these may still be null if opening stopped
            // early, which closeStream checks.
            closeStream(stringWriter, bufferedReader, inputStreamReader, inputStream);
        }
        
        return shaderSource;
    }
    
    /**
     * Closes the outermost object first, each close in its own try so that one IOException does
     * not stop the rest. Closing the BufferedReader already closes the wrapped reader and stream,
     * so the later closes act on objects that are already closed.
     */
    private static void closeStream(Writer writer, Reader bufferedReader, InputStreamReader inputStreamReader, InputStream inputStream) {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                if (Logger.isDebugable()) {
                    Logger.error(TAG, "writer close Error");
                }
            }
        }
        
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                if (Logger.isDebugable()) {
                    Logger.error(TAG, "reader close Error");
                }
            }
        }
        
        if (inputStreamReader != null) {
            try {
                inputStreamReader.close();
            } catch (IOException e) {
                if (Logger.isDebugable()) {
                    Logger.error(TAG, "inputStreamReader close Error");
                }
            }
        }
        
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                if (Logger.isDebugable()) {
                    Logger.error(TAG, "inputStream close Error");
                }
            }
        }
    }
}
