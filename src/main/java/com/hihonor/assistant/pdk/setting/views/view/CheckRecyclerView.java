/*
 * Adds no behavior of its own, only the two-argument constructor used for XML inflation.
 */
package com.hihonor.assistant.pdk.setting.views.view;

public class CheckRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public CheckRecyclerView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
