/*
 * Server level whose addFreshEntity just appends, skipping Minecraft's join event and duplicate
 * check.
 */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** Stand-in for Minecraft's ServerLevel: a server-side level with its entities and saved data. */
public class ServerLevel extends Level {

    private final List<Entity> entities = new ArrayList<>();
    private final DimensionDataStorage dataStorage;

    public ServerLevel(DimensionDataStorage dataStorage) {
        super(false);
        this.dataStorage = dataStorage;
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public LevelEntityGetter<Entity> m_142646_() {
        return () -> entities;
    }
}
