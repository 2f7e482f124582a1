/*
 * Lists the search_keywords strings as rows and reports a tapped row's keyword to the listener, if
 * one is set.
 */
package com.pribevo.gulgram.ui.unsplash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pribevo.gulgram.R;

/**
 * The keywords of search_keywords to pick from while the search field has focus. A pick goes to
 * the OnKeywordListener.
 */
public class SearchMenu extends ListView {

    public interface OnKeywordListener {
        void onKeyword(String keyword);
    }

    private OnKeywordListener mListener;

    public SearchMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The array is final so the click handler can index the same array the adapter shows.
        final String[] keywords = getResources().getStringArray(R.array.search_keywords);
        setAdapter(new ArrayAdapter<String>(context, R.layout.view_search_menu_item, keywords));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The row position indexes keywords directly because the adapter holds that
                    // array unchanged and in order.
                    mListener.onKeyword(keywords[position]);
                }
            }
        });
    }

    /**
     * A later call replaces the listener, and null stops reports.
     */
    public void setOnKeywordListener(OnKeywordListener listener) {
        mListener = listener;
    }
}
