package net.minecraft.world.effect;

/** Stand-in for Minecraft's MobEffectInstance: an effect as applied to an entity. */
public record MobEffectInstance(MobEffect effect) {

    public MobEffect m_19544_() {
        return effect;
    }
}
