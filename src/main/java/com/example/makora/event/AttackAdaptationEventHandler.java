/*
 * Passes each player attack on a living target to AdaptationManager.startAttackAdaptation with
 * attacker and target, unless the attacker's m_9236_().m_5776_() check returns true.
 */
package com.example.makora.event;

import com.example.makora.adaptation.AdaptationManager;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AttackAdaptationEventHandler {

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof LivingEntity)) return;

        Player attacker = event.getEntity();
        // Non-living targets end here; the pattern variable supplies the already-cast LivingEntity
        // used below.
        if (!(event.getTarget() instanceof LivingEntity target)) return;

        AdaptationManager.startAttackAdaptation(attacker, target);
    }
}
