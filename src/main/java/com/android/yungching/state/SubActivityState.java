/*
 * Holds sub-screen state on top of the base state model: an image loader with its display options,
 * a display mode code, and flags for shop favourite and map list visibility. Each is read and
 * written directly, with no defaults beyond Java's (null, false, 0).
 */
package com.android.yungching.state;

import com.android.yungching.mvvm.BaseStateModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SubActivityState extends BaseStateModel {

    /**
     * The loader and options are held by reference and stay null until set, so callers that read
     * them first must handle null.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;
    private boolean isShopAddFav;
    private boolean isMapListShow;
    private int mCurrentDisplayMode;

    public int getCurrentDisplayMode() {
        return mCurrentDisplayMode;
    }

    public DisplayImageOptions getDisplayImageOptions() {
        return displayImageOptions;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean getIsMapListShow() {
        return isMapListShow;
    }

    public boolean getIsShopAddFav() {
        return isShopAddFav;
    }

    public void setCurrentDisplayMode(int displayMode) {
        mCurrentDisplayMode = displayMode;
    }
    public void setDisplayImageOptions(DisplayImageOptions options) {displayImageOptions = options;}
    public void setImageLoader(ImageLoader imageLoader) {this.imageLoader = imageLoader;}

    public void setIsMapListShow (boolean isMapListShow) {this.isMapListShow = isMapListShow;}
    public void setIsShopAddFav(boolean isAddFav) {this.isShopAddFav = isAddFav;}

}
