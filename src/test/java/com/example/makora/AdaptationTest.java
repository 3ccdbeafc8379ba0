package com.example.makora;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

class AdaptationTest {

    Host host;

    @BeforeEach
    void start() throws Exception {
        host = new Host();
    }

    @AfterEach
    void stop() {
        host.server.stop();
    }

    @Test
    void attackStartsOneRunOnlyForServerSideAttacksOnLivingTargets() {
        Player onClient = new Player(new EntityType("Player"), new Level(true));
        onClient.setUUID(host.player.m_20148_());
        host.attack(onClient, host.zombie);
        host.attack(host.player, new Entity(new EntityType("Item"), host.server.m_129783_()));
        host.attack(host.player, host.zombie);
        host.attack(host.player, host.zombie);

        assertEquals(List.of("§c[攻撃適応開始] 対象:Zombie"), host.player.messages);
    }

    @Test
    void onlyHarmfulEffectsStartAnEffectRun() {
        host.player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED));
        host.player.addEffect(new MobEffectInstance(MobEffects.POISON));

        assertEquals(List.of("§b[効果適応開始] Poison"), host.player.messages);
    }
}
