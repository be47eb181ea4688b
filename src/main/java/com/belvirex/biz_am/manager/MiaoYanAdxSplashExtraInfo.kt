package com.belvirex.biz_am.manager

/** How a MiaoYan ADX splash ended, as its listeners get it (no callers read its details). */
class MiaoYanAdxSplashExtraInfo
