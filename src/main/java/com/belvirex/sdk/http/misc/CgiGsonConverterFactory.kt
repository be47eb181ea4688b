/*
 * Delegates to a Gson converter factory for every request body and for every response type except
 * String. A String response is read whole as text instead of being parsed.
 */
package com.belvirex.sdk.http.misc

import com.google.gson.Gson
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * Converter of the device's CGI replies: a String return type gets the body as text, anything else
 * is read as JSON.
 */
class CgiGsonConverterFactory private constructor(private val gson: GsonConverterFactory) : Converter.Factory() {

    /**
     * Matches only the exact String class; it.string() reads the whole body and closes it.
     */
    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit,
    ): Converter<ResponseBody, *>? =
        if (type == String::class.java) Converter<ResponseBody, String> { it.string() }
        else gson.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? = gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    companion object {
        // Builds the delegate on a default Gson with no custom adapters.
        @JvmStatic
        fun create(): CgiGsonConverterFactory = CgiGsonConverterFactory(GsonConverterFactory.create(Gson()))
    }
}
