/*
 * Prints a walk through the mod's messages and damage changes. Attacks and an added effect start
 * runs, and a tick before the runs' ends changes nothing. After a restart that passes the ends,
 * the same hits show the damage scaled by the stages reached.
 */
package com.example.makora;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/** The example: the mod on a stand-in server, printing what the player is told. */
public class Example {

    public static void main(String[] args) throws Exception {
        Host host = new Host();

        System.out.println("> the player attacks the zombie, twice");
        host.attack(host.player, host.zombie);
        // The second attack finds the run pending and prints no start.
        host.attack(host.player, host.zombie);
        System.out.println("> the player attacks an item on the ground");
        host.attack(host.player, new Entity(new EntityType("Item"), host.server.m_129783_()));
        System.out.println("> poison, then speed, is added to the player");
        host.player.addEffect(new MobEffectInstance(MobEffects.POISON));
        host.player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED));
        hits(host);

        System.out.println("> the server ticks before the runs' ends");
        host.tick();
        System.out.println("> the server stops, stays down until the runs' ends have passed, starts again and ticks");
        host.restart(true);
        host.tick();
        // The player's hit on the zombie is now raised, the zombie's hit and the fall are lowered
        // by their stages, and magic stays at 10.0.
        hits(host);

        host.server.stop();
    }

    static void hits(Host host) {
        hit(host, "the player hits the zombie", host.zombie, "player_attack", host.player);
        hit(host, "the zombie hits the player", host.player, "mob_attack", host.zombie);
        hit(host, "the player falls", host.player, "fall", null);
        hit(host, "magic hurts the player", host.player, "magic", null);
    }

    /**
     * attacker is null for damage with no entity, as for the fall and magic hits.
     */
    static void hit(Host host, String what, LivingEntity target, String damageType, Entity attacker) {
        System.out.println("> " + what + " for 10.0");
        System.out.println("  damage taken: " + host.hurt(target, damageType, attacker, 10.0F));
    }
}
