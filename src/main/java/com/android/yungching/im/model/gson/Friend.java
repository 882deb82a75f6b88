/*
 * Describes a chat member as a Gson model that also serves as a RecyclerView row and can pass
 * between Android components either as Serializable or as Parcelable. Gson fills the exposed
 * fields from the JSON keys named in @SerializedName. The list adapter identifies rows by ClientID
 * and lays them out with the chat member item layout. The Parcel constructor and writeToParcel
 * must keep the same field order, or values land in the wrong fields when the object is rebuilt.
 */
package com.android.yungching.im.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.yungching.data.RecyclerViewBaseItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import veldedex.housefun.R;

import java.io.Serializable;
import java.util.Objects;

public class Friend extends RecyclerViewBaseItem<Friend> implements Serializable, Parcelable {

    @Expose
    @SerializedName("ClientID")
    private String ClientID;

    @Expose
    @SerializedName("Branch")
    private String Branch;

    @Expose
    @SerializedName("PhotoUrl")
    private String PhotoUrl;

    @Expose
    @SerializedName("MemberKey")
    private String MemberKey;

    @Expose
    @SerializedName("Name")
    private String Name;

    @Expose
    @SerializedName("ShopID")
    private String ShopID;

    @Expose
    @SerializedName("ShopName")
    private String ShopName;

    @Expose
    @SerializedName("FullShopName")
    private String FullShopName;

    /**
     * Kept as a string, unlike the int flags IsFirst and Role.
     */
    @Expose
    @SerializedName("IsFriend")
    private String IsFriend;

    @Expose
    @SerializedName("MobilePhone")
    private String MobilePhone;

    @Expose
    @SerializedName("OfficeMobile")
    private String OfficeMobile;

    @Expose
    @SerializedName("IsFirst")
    private int IsFirst;

    @Expose
    @SerializedName("Role")
    private int Role;

    @Expose
    @SerializedName("Brand")
    private String Brand;

    /**
     * Required by Parcelable: the platform calls createFromParcel to rebuild a Friend from the
     * data writeToParcel produced, and newArray to make typed arrays.
     */
    public static final Parcelable.Creator<Friend> CREATOR = new Parcelable.Creator<Friend>() {
        public Friend createFromParcel(Parcel pc) {
            return new Friend(pc);
        }

        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };


    /**
     * No-argument constructor used when Gson or callers create instances; all fields start as null
     * or 0.
     */
    public Friend() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: eleven strings from ClientID to
     * OfficeMobile, then the IsFirst and Role ints, then Brand. Adding a field means inserting it
     * at the same position in both methods.
     */
    public Friend(Parcel pc) {
        ClientID = pc.readString();
        Branch = pc.readString();
        PhotoUrl = pc.readString();
        MemberKey = pc.readString();
        Name = pc.readString();
        ShopID = pc.readString();
        ShopName = pc.readString();
        FullShopName = pc.readString();
        IsFriend = pc.readString();
        MobilePhone = pc.readString();
        OfficeMobile = pc.readString();
        IsFirst = pc.readInt();
        Role = pc.readInt();
        Brand = pc.readString();
    }

    /**
     * Relies on equals, which this class does not override itself, so the result depends on the
     * inherited implementation.
     */
    @Override
    public boolean areContentsSame(Friend friend) {
        return equals(friend);
    }

    /**
     * Two entries are the same row when their ClientID values match, and two null ids count as
     * equal. The argument must not be null, because its field is read directly.
     */
    @Override
    public boolean areItemsSame(Friend friend) {
        return Objects.equals(ClientID, friend.ClientID);
    }

    /**
     * Returns 0 because the parcel holds only strings and ints, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBranch() {
        return Branch;
    }

    public String getBrand() {
        return Brand;
    }

    public String getClientID() {
        return ClientID;
    }

    public String getFullShopName() {
        return FullShopName;
    }

    public int getIsFirst() {
        return IsFirst;
    }

    public String getIsFriend() {
        return IsFriend;
    }

    public String getMemberKey() {
        return MemberKey;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getName() {
        return Name;
    }

    public String getOfficeMobile() {
        return OfficeMobile;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    @Override
    public int getRecyclerViewItemLayout() {
        return R.layout.recyclerview_chat_member_item;
    }

    public int getRole() {
        return Role;
    }

    public String getShopID() {
        return ShopID;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setBranch(String value) {
        this.Branch = value;
    }

    public void setBrand(String value) {
        this.Brand = value;
    }

    public void setClientID(String value) {
        this.ClientID = value;
    }

    public void setFullShopName(String value) {
        this.FullShopName = value;
    }

    public void setIsFirst(int value) {
        this.IsFirst = value;
    }

    public void setIsFriend(String value) {
        this.IsFriend = value;
    }

    public void setMemberKey(String value) {
        this.MemberKey = value;
    }

    public void setMobilePhone(String value) {
        this.MobilePhone = value;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public void setOfficeMobile(String value) {
        this.OfficeMobile = value;
    }

    public void setPhotoUrl(String value) {
        this.PhotoUrl = value;
    }

    public void setRole(int value) {
        this.Role = value;
    }

    public void setShopID(String value) {
        this.ShopID = value;
    }

    public void setShopName(String value) {
        this.ShopName = value;
    }

    /**
     * Writes the strings and ints in the fixed order the Parcel constructor reads. Strings may be
     * null, since writeString accepts null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel pcl, int flags) {
        pcl.writeString(ClientID);
        pcl.writeString(Branch);
        pcl.writeString(PhotoUrl);
        pcl.writeString(MemberKey);
        pcl.writeString(Name);
        pcl.writeString(ShopID);
        pcl.writeString(ShopName);
        pcl.writeString(FullShopName);
        pcl.writeString(IsFriend);
        pcl.writeString(MobilePhone);
        pcl.writeString(OfficeMobile);
        pcl.writeInt(IsFirst);
        pcl.writeInt(Role);
        pcl.writeString(Brand);
    }
}
