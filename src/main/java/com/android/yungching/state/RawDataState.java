/*
 * Caches the county list and MRT data loaded through Utils behind a lazily built shared instance.
 * Both static getters go through getInstance, which rebuilds the instance and reloads the data
 * whenever the previous one has been garbage collected.
 */
package com.android.yungching.state;

import android.content.Context;

import com.android.yungching.data.RawDataCounty;
import com.android.yungching.data.RawDataMrt;
import com.android.yungching.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RawDataState {
    private static WeakReference<RawDataState> mInstance;
    private ArrayList<RawDataCounty> mCountyArray;
    private RawDataMrt mMrtArray;

    private RawDataState(Context context) {
        init(context);
    }

    public static ArrayList<RawDataCounty> getCounty(Context context) {
        return getInstance(context).mCountyArray;
    }

    public static RawDataState getInstance(Context context) {
        // The instance is null both before the first call and after the weak referent is
        // collected; either case leads to a fresh load below.
        RawDataState instance = mInstance == null ? null : mInstance.get();
        if (instance == null) {
            instance = new RawDataState(context);
            mInstance = new WeakReference<>(instance);
        }
        return instance;
    }

    public static RawDataMrt getMrt(Context context) {
        return getInstance(context).mMrtArray;
    }

    /**
     * Called only from the constructor, so each new instance reads both data sets exactly once.
     */
    private void init(Context context) {
        mCountyArray = Utils.getCountyRawData(context);
        mMrtArray = Utils.getMrtRawData(context);
    }
}
