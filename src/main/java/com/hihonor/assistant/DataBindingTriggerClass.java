/*
 * Empty class whose @BindingBuildInfo annotation marks the module for data binding processing.
 */
package com.hihonor.assistant;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
