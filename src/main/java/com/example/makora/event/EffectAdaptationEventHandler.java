/*
 * Passes each newly added mob effect, with the entity receiving it, to
 * AdaptationManager.applyEffectAdaptation, except effects whose type answers true to m_19486_.
 */
package com.example.makora.event;

import com.example.makora.adaptation.AdaptationManager;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EffectAdaptationEventHandler {

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        MobEffectInstance inst = event.getEffectInstance();
        // The test reads the effect type from m_19544_, so it skips an instance whatever its
        // duration or amplifier.
        if (inst.m_19544_().m_19486_()) return;
        AdaptationManager.applyEffectAdaptation(event.getEntity(), inst);
    }
}
