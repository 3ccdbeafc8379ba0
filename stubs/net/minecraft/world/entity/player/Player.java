package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Player, on either side. */
public class Player extends LivingEntity {

    public Player(EntityType type, Level level) {
        super(type, level);
    }
}
