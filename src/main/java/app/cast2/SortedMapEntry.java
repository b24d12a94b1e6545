/*
 * One key-value entry of an ArraySortedMap. Entries are ordered by key through compareTo and equal
 * any Map.Entry with an equal key and value. setValue passes the owning map's mutability check
 * before changing anything.
 */
package app.cast2;

import common.DeviceInfo;

import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable {
    public final ArraySortedMap map;
    public Object value;
    public final Comparable key;

    public SortedMapEntry(ArraySortedMap sortedMap, Comparable comparable, Object obj) {
        this.map = sortedMap;
        this.key = comparable;
        this.value = obj;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Casts without checking, so comparing with another type throws ClassCastException, and a
        // null key on this entry throws NullPointerException.
        return this.key.compareTo(((SortedMapEntry) obj).key);
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Comparable comparable = this.key;
        Object key = entry.getKey();
        // Nulls match only nulls, for the key and the value alike, as the Map.Entry contract
        // requires.
        if (comparable == null ? key == null : comparable.equals(key)) {
            Object obj2 = this.value;
            Object value = entry.getValue();
            if (obj2 == null ? value == null : obj2.equals(value)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        Comparable comparable = this.key;
        int i = 0;
        int hashCode = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        if (obj != null) {
            i = obj.hashCode();
        }
        // Follows the Map.Entry hash rule, with null counting as 0. For key "a" (hash 97) and a
        // null value the result is 97 ^ 0 = 97.
        return hashCode ^ i;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        ArraySortedMap sortedMap = this.map;
        int i = ArraySortedMap.maxArraySize;
        // The value is replaced only after checkMutable returns.
        sortedMap.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        // String.valueOf prints a null key or value as the text null.
        return DeviceInfo.concat(String.valueOf(this.key), "=", String.valueOf(this.value));
    }
}
