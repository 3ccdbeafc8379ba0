package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's MobEffect: a named effect, beneficial or harmful. */
public record MobEffect(String name, boolean beneficial) {

    public boolean m_19486_() {
        return beneficial;
    }

    public Component m_19482_() {
        return Component.m_237113_(name);
    }
}
