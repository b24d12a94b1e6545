package registry;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class RegistryEntryCleanup implements StateRegistry.Entry {

    public final Registry registry;

    public final String key;

    public final Function0<Object> factory;

    // Detaches the factory from its key and drops the key once nothing is left under it.
    @Override
    public final void remove() {
        // The key is removed first and put back only while its list still holds factories. An
        // emptied list never stays in entries.
        List list = (List) this.registry.entries.remove(this.key);
        if (list != null) {
            list.remove(this.factory);
        }
        if (list != null && !list.isEmpty()) {
            this.registry.entries.put(this.key, list);
        }
    }

    public RegistryEntryCleanup(Registry registry, String key, ValueFactory factory) {
        this.registry = registry;
        this.key = key;
        this.factory = factory;
    }
}
