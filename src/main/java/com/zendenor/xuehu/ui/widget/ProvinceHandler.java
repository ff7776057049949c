/*
 * SAX handler that turns each province element into a Province with its id and name attributes,
 * ignoring other elements. Results accumulate in one list for as long as the handler is reused.
 */
package com.zendenor.xuehu.ui.widget;

import com.zendenor.xuehu.model.Province;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 assets/Provinces.xml：&lt;provinces&gt;&lt;province id="19" name="广东"/&gt;...&lt;/provinces&gt;
 */
public class ProvinceHandler extends DefaultHandler {
    private List<Province> list = new ArrayList<>();

    public List<Province> getList() {
        return list;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("province".equals(qName)) {
            Province province = new Province();
            // A missing attribute is stored as null.
            province.setProvinceId(attributes.getValue("id"));
            province.setName(attributes.getValue("name"));
            list.add(province);
        }
    }
}
