/*
 * Delegates to Retrofit's scalars converter only when the body type is exactly String; otherwise
 * it returns null, so Retrofit asks the next factory.
 */
package ir.dorravo.utils.moshi

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.lang.reflect.Type

/** Plain-text bodies for `String` requests and responses, ahead of the JSON converter. */
class StringConverterFactory : Converter.Factory() {
    private val scalars = ScalarsConverterFactory.create()

    /**
     * Retrofit uses the first factory that returns a converter, and the JSON converter accepts any
     * type, so this factory must be added before it.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        if (type == String::class.java) scalars.responseBodyConverter(type, annotations, retrofit) else null

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit,
    ): Converter<*, RequestBody>? =
        if (type == String::class.java) scalars.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit) else null
}
