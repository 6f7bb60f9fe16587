/*
 * Request codes are offsets from BASE_CODE; for example, DC_SEARCH_REQUEST_CODE is 10000 + 101 =
 * 10101.
 */
package com.beldaren.app.constant;

public class ConstantStatus {

    //基础数字
    public static final int BASE_CODE = 10000;

    public static final int DC_SEARCH_REQUEST_CODE = BASE_CODE + 101;

}
