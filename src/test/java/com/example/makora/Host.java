package com.example.makora;

import java.util.HashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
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
        ServerLevel overworld = server.m_129783_();
        player = new ServerPlayer(overworld);
        zombie = new LivingEntity(new EntityType("Zombie"), overworld);
        overworld.addFreshEntity(player);
        overworld.addFreshEntity(zombie);
    }

    public void attack(Player attacker, Entity target) {
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(attacker, target));
    }
}
