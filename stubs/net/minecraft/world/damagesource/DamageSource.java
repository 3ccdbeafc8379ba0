package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's DamageSource: a damage type and the entity responsible, if any. */
public record DamageSource(ResourceKey<DamageType> type, Entity causingEntity) {

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.equals(key);
    }

    public Entity m_7639_() {
        return causingEntity;
    }
}
