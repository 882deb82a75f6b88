/*
 * Retrofit interface for a multipart upload: it POSTs one file part with the caller's
 * Authorization header and maps the JSON reply to ResAWSUpload.
 */
package com.android.yungching.data.api.wapi;

import com.android.yungching.data.api.ResAWSUpload;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IMAwsAPI {

    @Multipart
    @POST("/api/v1/upload")
    Call<ResAWSUpload> uploadFile(
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part file);
}
