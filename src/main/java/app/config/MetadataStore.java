package app.config;

import au.com.velsarex.network.model.Metadata;

import java.io.IOException;

/**
 * Provides access to store and retrieve [Metadata]s.
 */
public interface MetadataStore {
    Metadata loadBundledMetadata();

    Metadata loadCachedMetadata();

    /**
     * Only saveMetadata declares IOException; the two fetch methods declare no checked exceptions.
     */
    void saveMetadata(Metadata metadata) throws IOException;
}
