/*
 * Receives a device's video definition, mapped to one MYVideoDefinitionEnum value.
 */
package com.belvirex.androidmysdk.live.listener;

import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum;

import org.jetbrains.annotations.NotNull;

public interface MYGetVideoDefinitionListener {
    void getVideoDefinition(@NotNull MYVideoDefinitionEnum videoDefinitionEnum);
}
