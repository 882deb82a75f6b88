package com.android.yungching.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** AI-rendered photos of a case (GET /v1/Photo/Render). */
public class RawRenderPhoto {

    public static class RenderPhoto {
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
