package com.android.yungching.data;

/** One walk-through page: its index and theme. */
public class DataObject {

    /**
     * Both fields are 0 until set.
     */
    private int page;
    private int themeRes;

    public int getPage() {return page;}

    public int getThemeRes() {return themeRes;}

    public void setPage(int page) {this.page = page;}

    public void setThemeRes(int themeRes) {this.themeRes = themeRes;}
}
