package com.zendenor.xuehu.model;

/**
 * 缓存的“我的资料”信息（SP：Constant.SP.information）
 */
public class InformationEntity {
}
