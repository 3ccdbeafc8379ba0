package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Forge's AttackEntityEvent: posted when a player attacks an entity. */
public record AttackEntityEvent(Player player, Entity target) {

    public Player getEntity() {
        return player;
    }

    public Entity getTarget() {
        return target;
    }
}
