package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/** Stand-in for Forge's MobEffectEvent. */
public class MobEffectEvent {

    /** Posted when an effect is added to a living entity. */
    public record Added(LivingEntity entity, MobEffectInstance effectInstance) {

        public LivingEntity getEntity() {
            return entity;
        }

        public MobEffectInstance getEffectInstance() {
            return effectInstance;
        }
    }
}
