/*
 * Parcelable holder of five strings, so it can travel in an Intent or Bundle. The no-arg
 * constructor and setters build it, and the parcel constructor rebuilds it.
 */
package com.zalravan.law.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CalculatorMode implements Parcelable {
    private String name;
    private String url;
    private String classCode;
    private String iconUrl;
    private String classUrl;

    public CalculatorMode() {
    }

    /**
     * Reads in the same order writeToParcel writes: name, url, classCode, iconUrl, classUrl.
     * Changing one order without the other puts values in the wrong fields.
     */
    protected CalculatorMode(Parcel in) {
        name = in.readString();
        url = in.readString();
        classCode = in.readString();
        iconUrl = in.readString();
        classUrl = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild objects and arrays from a parcel.
     */
    public static final Creator<CalculatorMode> CREATOR = new Creator<CalculatorMode>() {
        @Override
        public CalculatorMode createFromParcel(Parcel in) {
            return new CalculatorMode(in);
        }

        @Override
        public CalculatorMode[] newArray(int size) {
            return new CalculatorMode[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings pass through, since writeString and readString both handle null.
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(classCode);
        dest.writeString(iconUrl);
        dest.writeString(classUrl);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getClassUrl() {
        return classUrl;
    }

    public void setClassUrl(String classUrl) {
        this.classUrl = classUrl;
    }
}
