package com.belvirex.ads.manager.display

/** The platform handlers of API splash ads, by platform name; other platforms have none. */
internal object SplashAdContentHandlerRegistry {
    private val handlers: Map<String, ISplashAdContentHandler> =
        listOf(ChenxingSplashAdContentHandler(), DuomengSplashAdContentHandler()).associateBy { it.platform }

    fun getHandler(platform: String?): ISplashAdContentHandler? = platform?.let { handlers[it] }
}
