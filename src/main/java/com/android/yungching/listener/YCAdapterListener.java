/*
 * Callback through which an adapter asks for more data or reports a click on an object, together
 * with the click's kind.
 */
package com.android.yungching.listener;

import com.android.yungching.data.enum_.ClickType;

public interface YCAdapterListener {
    void onLoadMore();

    void onObjectClick(Object object, ClickType clickType);
}
