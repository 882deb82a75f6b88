package com.android.yungching.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** AI-rendered photos of a case (GET /v1/Photo/Render). */
public class RawRenderPhoto {

    /**
     * Null when "RenderPhotoList" is absent. It is an ArrayList, which is Serializable, so it can
     * go straight into an intent extra.
     */
    @Expose
    @SerializedName("RenderPhotoList")
    private ArrayList<RenderPhoto> renderPhotoList;

    public ArrayList<RenderPhoto> getRenderPhotoList() {return renderPhotoList;}

    /** Serializable: the list goes to AiRenderPhotoViewPagerActivity as an intent extra. */
    public static class RenderPhoto implements Serializable {
        @Expose
        @SerializedName("PhotoUrl")
        private String photoUrl;
        @Expose
        @SerializedName("RoomType")
        private String roomType;

        public String getPhotoUrl() {return photoUrl;}

        public String getRoomType() {return roomType;}
    }
}
