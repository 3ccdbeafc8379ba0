package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;

/** Stand-in for Minecraft's MobEffects: the registered effects that the mod is run with. */
public class MobEffects {

    public static final MobEffect POISON =
            BuiltInRegistries.f_256974_.register("poison", new MobEffect("Poison", false));
    public static final MobEffect MOVEMENT_SPEED =
            BuiltInRegistries.f_256974_.register("speed", new MobEffect("Speed", true));
}
