package com.belvirex.biz_vas.callback;

/**
 * The presenter of the package buying screen (the screens hold it by this type).
 */
public interface IBuyCloudPresenter {
}
