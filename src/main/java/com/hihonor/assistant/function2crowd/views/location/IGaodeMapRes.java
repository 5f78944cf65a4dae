package com.hihonor.assistant.function2crowd.views.location;

import com.hihonor.assistant.function2crowd.views.location.feature.IFeature;

/**
 *
 * Interface for the gaode map result feature
 *
 */
public interface IGaodeMapRes extends IFeature {
    /**
     * get gaode map feature
     */
    void getRes();
}
