package com.example.makora.event;

import com.example.makora.adaptation.AdaptationManager;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge bus, so every hurt starts defense adaptation against a living attacker,
 * or environment adaptation to anything else, and its damage is scaled by the stages reached.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HurtAdaptationEventHandler {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();
        double amount;

        if (source.m_7639_() instanceof LivingEntity attacker) {
            AdaptationManager.startDefenseAdaptation(target, attacker);
            amount = AdaptationManager.modifyOutgoingDamage(attacker, target, event.getAmount());
            amount = AdaptationManager.modifyIncomingDamage(target, attacker, amount);
        } else {
            AdaptationManager.startEnvironmentAdaptation(target, source);
            amount = AdaptationManager.modifyEnvironmentDamage(target, source, event.getAmount());
        }
        event.setAmount((float) amount);
    }
}
