/*
 * Three paging directions, each mapped to a string code: Up is "0", Down is "1" and AllTheRest is
 * "2".
 */
package com.zendenor.xuehu.model;

public enum PageRoll {
    Up("0"),
    Down("1"),
    AllTheRest("2");

    PageRoll(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }
}
