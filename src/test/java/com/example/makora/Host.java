package com.example.makora;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * Does the host's part for the tests and the example: the mod loaded as Forge loads it, a running
 * stand-in server with a player and a zombie in the overworld, and the events that Minecraft posts.
 */
public class Host {

    public MinecraftServer server;
    public final ServerPlayer player;
    public final LivingEntity zombie;

    public Host() throws Exception {
        ModLoader.loadMods();
        server = MinecraftServer.start(new HashMap<>());
        player = new ServerPlayer(server.m_129783_());
        zombie = new LivingEntity(new EntityType("Zombie"), server.m_129783_());
        join();
    }

    private void join() {
        ServerLevel overworld = server.m_129783_();
        overworld.addFreshEntity(player);
        overworld.addFreshEntity(zombie);
    }

    public void attack(Player attacker, Entity target) {
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(attacker, target));
    }

    /** Posts the hurt and returns the damage that the entity then takes. */
    public float hurt(LivingEntity target, String damageType, Entity attacker, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(target, new DamageSource(DamageTypes.key(damageType), attacker), amount);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getAmount();
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /**
     * Stops the server and starts it again with what it saved; the player and the zombie join
     * again. With endsPassed, the server stays down until every adaptation run's end has passed.
     */
    public void restart(boolean endsPassed) {
        Map<String, CompoundTag> saved = server.stop();
        if (endsPassed) {
            CompoundTag data = saved.get("makora_adaptation");
            for (String kind : data.m_128431_()) {
                CompoundTag byEntity = data.m_128469_(kind);
                for (String entity : byEntity.m_128431_()) {
                    CompoundTag records = byEntity.m_128469_(entity);
                    for (String key : records.m_128431_()) records.m_128469_(key).m_128356_("EndTime", 0L);
                }
            }
        }
        server = MinecraftServer.start(saved);
        join();
    }
}
