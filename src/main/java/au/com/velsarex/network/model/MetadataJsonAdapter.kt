/*
 * Reads and writes Metadata as a JSON object with five keys, delegating each value to its own
 * adapter obtained from Moshi. While reading, fromJson clears one bit of a mask for each key it
 * sees. If all five appear it calls the Metadata constructor directly; otherwise it calls Kotlin's
 * defaults constructor, looked up by reflection once and cached, so that absent fields take their
 * declared defaults. toJson always writes the five keys in the same order, using base_urls for
 * baseUrls.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * [JsonAdapter] for JSON deserialization for [Metadata].
 */
class MetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Metadata>() {

    /**
     * Index n here corresponds to bit n of the mask in fromJson; the JSON key base_urls differs
     * from the property name baseUrls.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "base_urls",
        "versions",
        "features",
        "trailers",
        "rateUs"
    )

    private val nullableBaseUrlsAdapter: JsonAdapter<BaseUrls?> =
        moshi.adapter(BaseUrls::class.java, emptySet(), "baseUrls")
    private val nullableVersionsAdapter: JsonAdapter<Versions?> =
        moshi.adapter(Versions::class.java, emptySet(), "versions")
    private val nullableFeaturesAdapter: JsonAdapter<Features?> =
        moshi.adapter(Features::class.java, emptySet(), "features")
    private val nullableTrailersAdapter: JsonAdapter<Trailers?> =
        moshi.adapter(Trailers::class.java, emptySet(), "trailers")
    private val nullableRateUsAdapter: JsonAdapter<RateUs?> =
        moshi.adapter(RateUs::class.java, emptySet(), "rateUs")

    /**
     * Volatile so a constructor found by one thread is visible to others; two threads racing just
     * both perform the lookup and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Metadata>? = null

    override fun fromJson(reader: JsonReader): Metadata {
        var baseUrls: BaseUrls? = null
        var versions: Versions? = null
        var features: Features? = null
        var trailers: Trailers? = null
        var rateUs: RateUs? = null

        // Starts with every bit set, meaning "use the default" for every parameter; each key read
        // clears its own bit (base_urls bit 0, versions 1, features 2, trailers 3, rateUs 4), even
        // when the JSON value is null.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    baseUrls = nullableBaseUrlsAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    versions = nullableVersionsAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    features = nullableFeaturesAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    trailers = nullableTrailersAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    rateUs = nullableRateUsAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown keys are consumed whole and leave the mask untouched.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, i.e. every key was present; JSON
        // holding only "versions" leaves mask 0xfffffffd, which fails this test and takes the
        // reflective path with the other four defaulted.
        return if (mask == 0xffffffe0.toInt()) {
            Metadata(
                baseUrls = baseUrls,
                versions = versions,
                features = features,
                trailers = trailers,
                rateUs = rateUs
            )
        } else {
            // The parameter list must be Metadata's constructor parameters in order, then the Int
            // mask and DefaultConstructorMarker; adding a property to Metadata means updating this
            // list, options, the when branches and the full-mask constant together.
            val constructorRef = this.constructorRef ?: Metadata::class.java.getDeclaredConstructor(
                BaseUrls::class.java,
                Versions::class.java,
                Features::class.java,
                Trailers::class.java,
                RateUs::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it }

            // Values passed for absent fields are ignored because their mask bits are still set;
            // the trailing null fills the marker parameter.
            constructorRef.newInstance(
                baseUrls,
                versions,
                features,
                trailers,
                rateUs,
                mask,
                null
            )
        }
    }

    /**
     * A null Metadata is rejected instead of written as JSON null; wrap this adapter in nullSafe()
     * for nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: Metadata?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()

        // Written as base_urls so the output matches the key fromJson expects.
        writer.name("base_urls")
        nullableBaseUrlsAdapter.toJson(writer, value_.baseUrls)
        writer.name("versions")
        nullableVersionsAdapter.toJson(writer, value_.versions)
        writer.name("features")
        nullableFeaturesAdapter.toJson(writer, value_.features)
        writer.name("trailers")
        nullableTrailersAdapter.toJson(writer, value_.trailers)
        writer.name("rateUs")
        nullableRateUsAdapter.toJson(writer, value_.rateUs)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Metadata)"
}
