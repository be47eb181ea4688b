package com.qq.e.comm.constants;

/** Stand-in for the Tencent GDT / YLH ad SDK (not served): load options. */
public class LoadAdParams {
}
