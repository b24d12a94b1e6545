/*
 * Retrofit converter factory that builds Moshi adapters for both request and response bodies. Each
 * converter gets an adapter looked up by the target type plus the annotations on the parameter or
 * method that are JSON qualifiers. The three flags are applied to every adapter in the same order,
 * each wrapping the previous one. Request adapters go to RequestBodyConverter and response
 * adapters go to JsonResponseConverter.
 */
package json.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class MoshiConverterFactory extends Converter.Factory {
    public final Moshi moshi;
    public final boolean lenient;
    public final boolean failOnUnknown;
    public final boolean serializeNulls;

    public MoshiConverterFactory(Moshi moshi, boolean lenient, boolean failOnUnknown, boolean serializeNulls) {
        this.moshi = moshi;
        this.lenient = lenient;
        this.failOnUnknown = failOnUnknown;
        this.serializeNulls = serializeNulls;
    }

    /**
     * Returns the annotations that are themselves annotated with {@link JsonQualifier}.
     */
    public static Set<? extends Annotation> jsonAnnotations(Annotation[] annotations) {
        // The set is created only when the first qualifier turns up, so the common case with no
        // qualifiers allocates nothing.
        Set<Annotation> result = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (result == null) {
                    result = new LinkedHashSet<>();
                }
                result.add(annotation);
            }
        }
        // The result is always non-null and read-only. LinkedHashSet keeps the annotations in
        // their declared order and drops duplicates.
        return result != null ? Collections.unmodifiableSet(result) : Collections.<Annotation>emptySet();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only parameter annotations pick the qualifier; method annotations are not used. The
        // third argument to moshi.adapter is a null field name.
        JsonAdapter<Object> adapter = moshi.adapter(type, jsonAnnotations(parameterAnnotations), null);
        // Each wrapper returns a new adapter around the previous one, so with all three flags set
        // the result is serializeNulls(failOnUnknown(lenient(base))).
        if (lenient) {
            adapter = adapter.lenient();
        }
        if (failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        if (serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        return new RequestBodyConverter<Object>(adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Mirrors requestBodyConverter, but the annotations come from the service method.
        JsonAdapter<Object> adapter = moshi.adapter(type, jsonAnnotations(annotations), null);
        if (lenient) {
            adapter = adapter.lenient();
        }
        if (failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        if (serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        return new JsonResponseConverter<>(adapter);
    }
}
