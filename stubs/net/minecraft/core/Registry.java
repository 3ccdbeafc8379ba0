/*
 * Entries mapped by id and back, as MobEffects registers poison and speed.
 */
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's Registry: entries by id, and the id of each entry. */
public class Registry<T> {

    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public T register(String id, T entry) {
        ResourceLocation location = new ResourceLocation(id);
        byId.put(location, entry);
        ids.put(entry, location);
        return entry;
    }

    public ResourceLocation m_7981_(T entry) {
        return ids.get(entry);
    }

    public T m_7745_(ResourceLocation id) {
        return byId.get(id);
    }
}
