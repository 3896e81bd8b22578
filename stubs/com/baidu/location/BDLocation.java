// Stand-in for the Baidu location and map SDK (not served by any registry): only the members this app calls. No fix is ever reported.
package com.baidu.location;

/** A location fix with its address parts. */
public class BDLocation {
    private String province;
    private String city;
    private String district;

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
