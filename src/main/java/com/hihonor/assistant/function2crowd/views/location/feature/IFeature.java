/*
 * A marker interface with no members, loaded and released by feature entries.
 */
package com.hihonor.assistant.function2crowd.views.location.feature;

public interface IFeature {
}
