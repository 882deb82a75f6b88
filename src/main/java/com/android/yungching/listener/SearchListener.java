/*
 * Callback that receives a search's text, its result count and its query type.
 */
package com.android.yungching.listener;

public interface SearchListener {
    void onSearchResult(String searchText, int count, int queryType);
}
