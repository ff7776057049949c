/*
 * SAX handler that collects one City for each city element, reading its id, name and provinceId
 * attributes. Any other element is ignored, and the list keeps growing across every document
 * parsed with the same handler.
 */
package com.zendenor.xuehu.ui.widget;

import com.zendenor.xuehu.model.City;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 assets/Citys.xml：&lt;citys&gt;&lt;city id="109" name="广州" provinceId="19"/&gt;...&lt;/citys&gt;
 */
public class CityHandler extends DefaultHandler {
    private List<City> list = new ArrayList<>();

    public List<City> getList() {
        return list;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("city".equals(qName)) {
            City city = new City();
            // A missing attribute is stored as null.
            city.setCityId(attributes.getValue("id"));
            city.setNAME(attributes.getValue("name"));
            city.setProvinceID(attributes.getValue("provinceId"));
            list.add(city);
        }
    }
}
