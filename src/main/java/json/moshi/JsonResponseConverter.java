package json.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.j;
import com.squareup.moshi.n_2;

import dk.c0_2;

import java.io.IOException;

import qk.g_2;

import tk.f_2;

/**
 * Reads a response body as JSON into T and always closes the body.
 */
public final class JsonResponseConverter<T> implements f_2 {
    public static final g_2 UTF8_BOM = g_2.a_2.a("EFBBBF");
    public final JsonAdapter<T> adapter;

    public JsonResponseConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object a(Object o) throws IOException {
        c0_2 value = (c0_2) o;
        qk.f_2 source = value.source();
        try {
            // A leading UTF-8 byte order mark is skipped first so the JSON reader does not see it
            // as input.
            if (source.w(UTF8_BOM)) {
                source.skip(UTF8_BOM.c.length);
            }
            n_2 reader = new n_2(source);
            T result = adapter.fromJson(reader);
            // Trailing content after the first value is rejected instead of being ignored.
            if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw new j("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }
}
