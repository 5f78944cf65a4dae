package com.hihonor.uikit.hwrecyclerview.card.adapter;

import android.annotation.SuppressLint;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;

/** Stand-in for the device maker's UI-kit class HnCardPreferenceGroupAdapter: the preference list adapter of card-style settings screens. */
@SuppressLint("RestrictedApi")
public class HnCardPreferenceGroupAdapter extends PreferenceGroupAdapter {
    public HnCardPreferenceGroupAdapter(PreferenceGroup preferenceGroup) {
        super(preferenceGroup);
    }
}
