package com.zendenor.xuehu.model.response;

/**
 * Response of the province query; no data is read from it.
 */
public class ProvinceResponseEntity extends BaseResponseEntity {
}
