// Stand-in for the Baidu location SDK: a location result; without a fix its administrative area is unknown (null).
package com.baidu.location;

public class BDLocation {

    public String getAdCode() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }
}
