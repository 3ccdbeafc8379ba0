package net.minecraft.world.level.entity;

/** Stand-in for Minecraft's LevelEntityGetter: the entities of a level. */
public interface LevelEntityGetter<T> {

    Iterable<T> m_142273_();
}
