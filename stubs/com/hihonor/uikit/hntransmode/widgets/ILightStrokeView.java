package com.hihonor.uikit.hntransmode.widgets;

import com.hihonor.uikit.hntransmode.TransEngineAdapter;
import com.hihonor.uikit.hntransmode.wrapper.HnMAGETransparencySenseEngineProxy;

import java.util.ArrayList;

/** Stand-in for the device maker's UI-kit interface ILightStrokeView: a view that draws the transparency engine's highlight stroke and inner shadows. */
public interface ILightStrokeView {
    void configInnerShadows(ArrayList<HnMAGETransparencySenseEngineProxy.HnMAGEInnerShadowParameter> innerShadows);

    void registerEngineAdapter(TransEngineAdapter adapter);

    void unRegisterEngineAdapter();
}
