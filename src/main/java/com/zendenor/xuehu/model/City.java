/*
 * Plain holder for three strings: a province id, a city id and a name. The fields keep their
 * mixed-case spellings (ProvinceID, NAME), and the getters and setters follow them.
 */
package com.zendenor.xuehu.model;

public class City {
    private String ProvinceID;
    private String cityId;
    private String NAME;

    public String getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(String provinceID) {
        ProvinceID = provinceID;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
