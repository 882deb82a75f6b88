package com.android.yungching.data.api.wapi.objects;

/** App version the user was last prompted about, and how many times. */
public class MyVersion {

    private String version;
    /**
     * Starts at 0 and changes only through setCount.
     */
    private int count;

    public int getCount() {return count;}

    public String getVersion() {return version;}

    public void setCount(int count) {this.count = count;}

    public void setVersion(String version) {this.version = version;}
}
