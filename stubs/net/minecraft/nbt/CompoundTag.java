/*
 * Named values where missing or mistyped keys read as an empty tag, false or 0, as in Minecraft.
 */
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for Minecraft's CompoundTag: named values; a missing key reads as empty, false or 0. */
public class CompoundTag {

    private final Map<String, Object> tags = new HashMap<>();

    public void m_128365_(String key, CompoundTag tag) {
        tags.put(key, tag);
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, value);
    }

    public boolean m_128471_(String key) {
        return tags.get(key) instanceof Boolean value && value;
    }

    public void m_128356_(String key, long value) {
        tags.put(key, value);
    }

    public long m_128454_(String key) {
        return tags.get(key) instanceof Long value ? value : 0L;
    }

    public void m_128347_(String key, double value) {
        tags.put(key, value);
    }

    public double m_128459_(String key) {
        return tags.get(key) instanceof Double value ? value : 0.0;
    }
}
