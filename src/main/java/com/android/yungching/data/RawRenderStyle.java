package com.android.yungching.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** AI render styles of a case (GET /v1/Photo/RenderStyle). */
public class RawRenderStyle {

    @Expose
    @SerializedName("RenderAreaList")
    private List<RenderArea> renderAreaList;

    public List<RenderArea> getRenderAreaList() {return renderAreaList;}

    public static class RenderArea {
        @Expose
        @SerializedName("Id")
        private int id;
        @Expose
        @SerializedName("Name")
        private String name;

        public int getId() {return id;}

        public String getName() {return name;}

        public void setId(int id) {this.id = id;}

        public void setName(String name) {this.name = name;}
    }
}
