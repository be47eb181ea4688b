package com.belvirex.biz_am.manager

/** The shown MiaoYan ADX ad, as its listeners get it (no callers read its details). */
class MiaoYanAdxAdInfo
