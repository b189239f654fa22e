// Stand-in for RongCloud IMLib's MessageContent: the body of a message, with the sender's user info attached; each kind names its object name.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    protected MessageContent() {
    }

    /** Reads what {@link #writeToParcel} wrote first. */
    protected MessageContent(Parcel in) {
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The type name stored with the message, such as "RC:TxtMsg". */
    protected abstract String objectName();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(userInfo, flags);
    }
}
