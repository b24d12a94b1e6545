/*
 * Turns a value into a JSON request body by writing it through its Moshi adapter into an in-memory
 * buffer.
 */
package json.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import retrofit2.Converter;

/**
 * Writes a request value as a UTF-8 JSON body through its Moshi adapter.
 */
final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    private final JsonAdapter<T> adapter;

    RequestBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        adapter.toJson(JsonWriter.of(buffer), value);
        // The whole buffer is read into a ByteString, so the body has a known length, and it is
        // sent with the JSON UTF-8 media type.
        return RequestBody.create(buffer.readByteString(), MEDIA_TYPE);
    }
}
