package com.hihonor.assistant.pdk.setting.views.view;

public class CheckGridView extends android.widget.GridView {
    public CheckGridView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}
