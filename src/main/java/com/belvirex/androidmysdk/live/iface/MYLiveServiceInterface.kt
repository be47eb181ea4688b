package com.belvirex.androidmysdk.live.iface

/**
 * The SDK's live service as LiveServiceFactory hands it out: playing devices and the options of
 * a running play.
 */
interface MYLiveServiceInterface : LiveServiceInterface, LiveOptionServiceInterface
