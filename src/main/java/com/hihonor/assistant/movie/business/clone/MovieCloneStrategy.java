/*
 * Supplies the clone framework with the URIs to back up and restore for the movie business. Both
 * methods build the same single shared-preferences URI through CloneUriUtil, so backup and restore
 * address one store; arg and extras are only logged.
 */
package com.hihonor.assistant.movie.business.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

public class MovieCloneStrategy implements BusinessCloneStrategy {

    public static final String TAG = "MovieCloneStrategy";

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getBackupUris arg: %s ,extras:%s", arg,
                extras == null ? "NULL" : extras.toString());
        ArrayList<String> uris = new ArrayList<>();
        String spUri = new CloneUriUtil()
                .setBusiness("movie")
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build();
        // Exactly one URI is returned, so the movie backup covers only this preferences file.
        uris.add(spUri);
        return uris;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: %s ,extras:%s", arg,
                extras == null ? "NULL" : extras.toString());
        ArrayList<String> uris = new ArrayList<>();
        // This has to match getBackupUris so that restored data lands in the same preferences file
        // that was backed up.
        String spUri = new CloneUriUtil()
                .setBusiness("movie")
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build();
        uris.add(spUri);
        return uris;
    }

}
