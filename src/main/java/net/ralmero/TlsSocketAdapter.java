/*
 * Pluggable TLS setup for SSL sockets: it reports support and configurability, configures a socket
 * with a string and a protocol list, and reads the selected protocol.
 */
package net.ralmero;

import okhttp3.Protocol;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface TlsSocketAdapter {

    boolean isConfigurable(SSLSocket sSLSocket);

    boolean isSupported();

    String getSelectedProtocol(SSLSocket sSLSocket);

    void configureTls(SSLSocket sSLSocket, String str, List<? extends Protocol> list);
}
