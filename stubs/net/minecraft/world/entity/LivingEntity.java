/*
 * Living entity with a fixed 20 health cap and an effect map.
 */
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobEffectEvent;

/** Stand-in for Minecraft's LivingEntity: health up to 20 and active effects. */
public class LivingEntity extends Entity {

    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private float health = 20.0F;

    public LivingEntity(EntityType type, Level level) {
        super(type, level);
    }

    /** Makes the effect active, then posts MobEffectEvent.Added on the Forge bus. */
    public void addEffect(MobEffectInstance instance) {
        activeEffects.put(instance.m_19544_(), instance);
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, instance));
    }

    public boolean hasEffect(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    public float getHealth() {
        return health;
    }

    /**
     * Only the top is capped, unlike Minecraft, which also clamps at 0.
     */
    public void setHealth(float health) {
        this.health = Math.min(health, 20.0F);
    }

    public void m_5634_(float amount) {
        setHealth(health + amount);
    }
}
