// Stand-in for the Baidu location SDK: what a location request should include.
package com.baidu.location;

public class LocationClientOption {

    private boolean needAddress;
    private boolean needNewVersionRgc;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedNewVersionRgc(boolean needNewVersionRgc) {
        this.needNewVersionRgc = needNewVersionRgc;
    }
}
