package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Entity: a UUID, a type and the level it is in. */
public class Entity {

    private UUID uuid = UUID.randomUUID();
    private final EntityType type;
    private final Level level;

    public Entity(EntityType type, Level level) {
        this.type = type;
        this.level = level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public EntityType m_6095_() {
        return type;
    }
}
