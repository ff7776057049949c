/*
 * Two sections, each carrying a lowercase string: Hot gives "hot" and New gives "new".
 */
package com.zendenor.xuehu.model;

/**
 * 问答类型
 */

public enum QuestionSection {
    Hot("hot"),
    New("new");

    QuestionSection(String s) {
        value = s;
    }

    private String value;

    public String getValue() {
        return value;
    }
}
