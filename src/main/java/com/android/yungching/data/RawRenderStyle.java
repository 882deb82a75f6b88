package com.android.yungching.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** AI render styles of a case (GET /v1/Photo/RenderStyle). */
public class RawRenderStyle {

    public static class RenderArea {
        @Expose
        @SerializedName("Name")
        private String name;

        public String getName() {return name;}
    }
}
