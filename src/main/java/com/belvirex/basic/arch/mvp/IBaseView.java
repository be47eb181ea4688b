package com.belvirex.basic.arch.mvp;

/**
 * A view of the MVP screens.
 */
public interface IBaseView {
}
