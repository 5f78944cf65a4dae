package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the device maker's UI widget SearchView: a plain android.widget.SearchView. */
public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The text field the query is typed into. */
    public android.widget.EditText getSearchSrcTextView() {
        int id = getResources().getIdentifier("search_src_text", "id", "android");
        android.view.View view = id == 0 ? null : findViewById(id);
        return view instanceof android.widget.EditText ? (android.widget.EditText) view : null;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        super.setOnQueryTextListener(listener);
    }

    /** Listener for query text changes and submits. */
    public interface OnQueryTextListener extends android.widget.SearchView.OnQueryTextListener {
        @Override
        boolean onQueryTextSubmit(String query);

        @Override
        boolean onQueryTextChange(String newText);
    }
}
