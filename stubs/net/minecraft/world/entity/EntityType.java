package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's EntityType: a kind of entity with its display name. */
public record EntityType(String name) {

    public Component m_20676_() {
        return Component.m_237113_(name);
    }
}
