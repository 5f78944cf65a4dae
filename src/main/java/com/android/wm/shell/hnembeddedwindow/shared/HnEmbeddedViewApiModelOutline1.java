/*
 * Declares another empty final class, with no members and no behavior.
 */
package com.android.wm.shell.hnembeddedwindow.shared;

public final class HnEmbeddedViewApiModelOutline1 {

}
