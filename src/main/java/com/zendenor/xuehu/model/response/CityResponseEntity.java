package com.zendenor.xuehu.model.response;

/**
 * Response of the city query; no data is read from it.
 */
public class CityResponseEntity extends BaseResponseEntity {
}
