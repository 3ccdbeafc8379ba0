package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;

/** Stand-in for Minecraft's BuiltInRegistries: the registry of effects. */
public class BuiltInRegistries {

    public static final Registry<MobEffect> f_256974_ = new Registry<>();
}
