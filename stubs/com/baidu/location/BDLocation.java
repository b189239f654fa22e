// Stand-in for the Baidu location SDK: a location result with its administrative area.
package com.baidu.location;

public class BDLocation {

    private String adCode;
    private String province;
    private String city;
    private String district;

    public String getAdCode() {
        return adCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
