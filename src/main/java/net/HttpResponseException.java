/*
 * Wraps a failure during an HTTP request as an IOException that carries the response headers; the
 * request, URI and length arguments are accepted but not kept.
 */
package net;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class HttpResponseException extends IOException {
	public final Map<String, List<String>> responseHeaders;

	public HttpResponseException(DataSpec request, Uri uri, Map<String, List<String>> responseHeaders, long length, Exception exception) {
		super(exception);
		this.responseHeaders = responseHeaders;
	}
}
