package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceKey: the id of an entry of a registry of T. */
public record ResourceKey<T>(ResourceLocation location) {
}
