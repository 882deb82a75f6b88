/*
 * Tells Gson to skip any class or field carrying the @Hidden annotation; DataProvider installs it
 * on the Gson used for both request and response conversion.
 */
package com.android.yungching.data.api.wapi;

import com.android.yungching.data.api.wapi.annotation.Hidden;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class HiddenExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return clazz.getAnnotation(Hidden.class) != null;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(Hidden.class) != null;
    }

}
