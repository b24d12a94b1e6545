package app.config;

import au.com.velsarex.network.model.Metadata;

import java.io.IOException;

/**
 * Provides access to store and retrieve [Metadata]s.
 */
public interface MetadataStore {
    Metadata fetch();

    Metadata fetchCached();

    /**
     * Only store declares IOException; the two fetch methods declare no checked exceptions.
     */
    void store(Metadata metadata) throws IOException;
}
