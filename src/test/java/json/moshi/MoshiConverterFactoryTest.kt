/*
 * Checks the app's Retrofit converter factory, which is built on the app's own Moshi instance.
 * Responses read through it skip a leading byte-order mark and fail when content follows the JSON
 * value. Request bodies are written as UTF-8 JSON. The Retrofit instance only satisfies the
 * factory's method signatures, and no request is sent.
 */
package json.moshi

import android.app.Application
import app.di3.AppModule
import app.di3.MoshiFactory
import au.com.velsarex.network.model.deviceflow.RateLimit
import com.squareup.moshi.JsonEncodingException
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** The Retrofit converter that reads server responses and writes request bodies through Moshi. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoshiConverterFactoryTest {

    /**
     * All three flags are passed as false, and the expectations below hold for that setting.
     */
    private val factory = MoshiConverterFactory(MoshiFactory(AppModule(RuntimeEnvironment.getApplication())).get(), false, false, false)
    private val retrofit = Retrofit.Builder().baseUrl("http://localhost/").addConverterFactory(factory).build()
    /**
     * One RateLimit value is both the expected read result and the written body, which ties both
     * directions to the field names heading, text and ctaOkay.
     */
    private val rateLimit = RateLimit("Slow down", "Too many tries", "OK")

    @Test
    fun responseSkipsByteOrderMarkAndRejectsTrailingContent() {
        val converter = factory.responseBodyConverter(RateLimit::class.java, arrayOf(), retrofit)!!
        val json = """{"heading":"Slow down","text":"Too many tries","ctaOkay":"OK"}"""
        assertEquals(rateLimit, converter.convert("\uFEFF$json".toResponseBody()))
        // A second value " {}" after the object must fail. The check compares exact classes, so
        // the error must be JsonEncodingException itself, not a subclass.
        val error = runCatching { converter.convert("$json {}".toResponseBody()) }.exceptionOrNull()
        assertEquals(JsonEncodingException::class.java, error?.javaClass)
    }

    @Test
    fun requestBodyIsUtf8Json() {
        // The factory returns a converter typed for any input. The unchecked cast lets the test
        // pass a RateLimit.
        @Suppress("UNCHECKED_CAST")
        val converter = factory.requestBodyConverter(RateLimit::class.java, arrayOf(), arrayOf(), retrofit)
            as retrofit2.Converter<RateLimit, okhttp3.RequestBody>
        val body = converter.convert(rateLimit)!!
        val buffer = Buffer().also { body.writeTo(it) }
        // The header names UTF-8 explicitly, and the expected string fixes the field order of the
        // output.
        assertEquals("application/json; charset=UTF-8", body.contentType().toString())
        assertEquals("""{"heading":"Slow down","text":"Too many tries","ctaOkay":"OK"}""", buffer.readUtf8())
    }
}
