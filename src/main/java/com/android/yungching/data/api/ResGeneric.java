package com.android.yungching.data.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper that adds a typed Data payload to the inherited Error fields. Data is read from
 * either "Data" or "data" and written as "Data".
 */
public class ResGeneric<T> extends com.android.yungching.im.model.gson.Error {

	@Expose
	@SerializedName(value = "Data", alternate = { "data" })
	private T Data;

	public T getData() {
		return Data;
	}

	public void setData(T data) {
		Data = data;
	}
}
