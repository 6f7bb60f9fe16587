// Stand-in for the Baidu location SDK's BDLocation (not served by any registry): written from the app's calls.
// A location fix with its address.
package com.baidu.location;

public class BDLocation {
    private final String province, city;

    BDLocation(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
