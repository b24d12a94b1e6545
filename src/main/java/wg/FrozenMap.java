/*
 * Read-only Map base class. Every mutator throws UnsupportedOperationException. The entry, key and
 * values views come from subclass factories, are built on first use and are kept in transient
 * caches. Equality goes through MediaContent.mapEquals, and the hash comes from the entry set.
 * copyOf packs entries into one array of alternating keys and values for PackedMap.create, while
 * an unsorted FrozenMap is returned as is after prepare(). Builder collects pairs in the same
 * layout.
 */
package wg;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.DoNotCall;
import com.google.errorprone.annotations.DoNotMock;
import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.j2objc.annotations.RetainedWith;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

import javax.annotation.CheckForNull;

@DoNotMock("Use ImmutableMap.of or another implementation")
public abstract class FrozenMap<K, V> implements Map<K, V>, Serializable {
    /**
     * The caches are transient, so after deserialization they start null and are rebuilt on
     * demand.
     */
    @RetainedWith
    @LazyInit
    @CheckForNull
    public transient SettingsFragment<Map.Entry<K, V>> entrySetCache;
    @RetainedWith
    @LazyInit
    @CheckForNull
    public transient SettingsFragment<K> keySetCache;
    @RetainedWith
    @LazyInit
    @CheckForNull
    public transient FrozenCollection<V> valuesCache;

    @Override // java.util.Map
    @Deprecated
    @DoNotCall("Always throws UnsupportedOperationException")
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    public final boolean containsKey(@CheckForNull Object obj) {
        // Absence is detected by get returning null, which holds because copyOf and Builder reject
        // null keys and values.
        return get(obj) != null;
    }

    @Override // java.util.Map
    public final boolean containsValue(@CheckForNull Object obj) {
        return values().contains(obj);
    }

    /**
     * The view factories are called from unsynchronized caching code, so two threads calling at
     * once may each build a view. Either view is returned.
     */
    public abstract PackedMap.EntrySetView createEntrySet();

    public abstract PackedMap.KeySetView createKeySet();

    public abstract PackedMap.ValuesView createValues();

    /**
     * copyOf calls this when it reuses an existing instance instead of copying it.
     */
    public abstract void prepare();

    @Override // java.util.Map
    public final Set<Map.Entry<K, V>> entrySet() {
        SettingsFragment<Map.Entry<K, V>> settingsFragment = this.entrySetCache;
        if (settingsFragment != null) {
            return settingsFragment;
        }
        SettingsFragment<Map.Entry<K, V>> createEntrySet = createEntrySet();
        this.entrySetCache = createEntrySet;
        return createEntrySet;
    }

    @Override // java.util.Map, java.lang.Object
    public final boolean equals(@CheckForNull Object obj) {
        return MediaContent.mapEquals(this, obj);
    }

    @Override // java.util.Map
    @CheckForNull
    public abstract V get(@CheckForNull Object obj);

    @Override // java.util.Map
    @CheckForNull
    public final V getOrDefault(@CheckForNull Object obj, @CheckForNull V v) {
        V v2 = get(obj);
        // Since values are never null, a null from get means the key is absent.
        return v2 != null ? v2 : v;
    }

    @Override // java.util.Map, java.lang.Object
    public final int hashCode() {
        // This shares entrySetCache with entrySet(), so hashing also builds and caches the entry
        // view.
        SettingsFragment<Map.Entry<K, V>> settingsFragment = this.entrySetCache;
        if (settingsFragment == null) {
            settingsFragment = createEntrySet();
            this.entrySetCache = settingsFragment;
        }
        return SetHelpers.hashCodeOf(settingsFragment);
    }

    @Override // java.util.Map
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override // java.util.Map
    public final Set<K> keySet() {
        SettingsFragment<K> settingsFragment = this.keySetCache;
        if (settingsFragment != null) {
            return settingsFragment;
        }
        SettingsFragment<K> createKeySet = createKeySet();
        this.keySetCache = createKeySet;
        return createKeySet;
    }

    @Override // java.util.Map
    @CheckForNull
    @CanIgnoreReturnValue
    @Deprecated
    @DoNotCall("Always throws UnsupportedOperationException")
    public final V put(K k, V v) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    @Deprecated
    @DoNotCall("Always throws UnsupportedOperationException")
    public final void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    @CheckForNull
    @CanIgnoreReturnValue
    @Deprecated
    public final V remove(@CheckForNull Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.lang.Object
    public final String toString() {
        int size = size();
        Composer.checkNonnegative(size, "size");
        // The capacity estimate is 8 characters per entry, capped at 2^30. For example, 3 entries
        // reserve 24 characters. The long multiply keeps a large size from overflowing.
        StringBuilder sb = new StringBuilder((int) Math.min(((long) size) * 8, 1073741824L));
        sb.append('{');
        boolean z = true;
        for (Map.Entry<K, V> entry : entrySet()) {
            if (!z) {
                sb.append(", ");
            }
            z = false;
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
        }
        sb.append('}');
        return sb.toString();
    }

    @Override // java.util.Map
    public final FrozenCollection<V> values() {
        FrozenCollection<V> cached = this.valuesCache;
        if (cached != null) {
            return cached;
        }
        FrozenCollection<V> createValues = createValues();
        this.valuesCache = createValues;
        return createValues;
    }

    public static <K, V> FrozenMap<K, V> copyOf(Map<? extends K, ? extends V> map) {
        // Any map that is not a FrozenMap, or is also a SortedMap, is copied. Any other FrozenMap
        // is reused.
        if (!(map instanceof FrozenMap) || (map instanceof SortedMap)) {
            Set<? extends Map.Entry<? extends K, ? extends V>> entrySet = map.entrySet();
            boolean z = entrySet instanceof Collection;
            // Each entry takes two slots, key then value. For example, 3 entries need 6 slots.
            Object[] objArr = new Object[(z ? entrySet.size() : 4) * 2];
            int i = 0;
            if (z) {
                int size = (entrySet.size() + 0) * 2;
                if (size > objArr.length) {
                    objArr = Arrays.copyOf(objArr, FrozenCollection.Builder.expandedCapacity(objArr.length, size));
                }
            }
            for (Map.Entry<? extends K, ? extends V> entry : entrySet) {
                K key = entry.getKey();
                V value = entry.getValue();
                // These are the slots needed once entry i is stored. The array grows if iteration
                // yields more entries than size() reported.
                int i2 = (i + 1) * 2;
                if (i2 > objArr.length) {
                    objArr = Arrays.copyOf(objArr, FrozenCollection.Builder.expandedCapacity(objArr.length, i2));
                }
                // A null key or value is rejected before anything is written.
                Composer.checkEntryNotNull(key, value);
                objArr[i * 2] = key;
                objArr[(i * 2) + 1] = value;
                i++;
            }
            // The count i is passed along because the array may have spare slots past 2i.
            return PackedMap.create(i, objArr);
        }
        FrozenMap<K, V> frozenMap2 = (FrozenMap) map;
        frozenMap2.prepare();
        return frozenMap2;
    }

    @DoNotMock
    public static final class Builder<K, V> {
        /**
         * The builder starts with 8 slots (4 pairs), and the constructor argument is ignored.
         */
        public Object[] entries = new Object[8];
        public int size = 0;

        public Builder(int i) {
        }

        @CanIgnoreReturnValue
        public final void put(K k, V v) {
            // For example, with size 4 a fifth pair needs 10 slots, which exceeds 8, so the array
            // grows.
            int i = (this.size + 1) * 2;
            Object[] objArr = this.entries;
            if (i > objArr.length) {
                this.entries = Arrays.copyOf(objArr, FrozenCollection.Builder.expandedCapacity(objArr.length, i));
            }
            // The null check runs after growth, so a rejected pair can leave a larger array behind
            // while size stays the same.
            Composer.checkEntryNotNull(k, v);
            Object[] objArr2 = this.entries;
            int i2 = this.size;
            objArr2[i2 * 2] = k;
            objArr2[(i2 * 2) + 1] = v;
            this.size = i2 + 1;
        }
    }
}
