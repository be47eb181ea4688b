package com.belvirex.common.bean.v2.pay;

/**
 * The payload of a package opening answer; the app reads only that the opening succeeded.
 */
public class VasOpenRespone {
}
