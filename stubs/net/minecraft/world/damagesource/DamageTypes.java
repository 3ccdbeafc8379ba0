package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's DamageTypes: the keys of fall, lava, in-fire and drowning damage. */
public class DamageTypes {

    public static final ResourceKey<DamageType> f_268671_ = key("fall");
    public static final ResourceKey<DamageType> f_268546_ = key("lava");
    public static final ResourceKey<DamageType> f_268631_ = key("in_fire");
    public static final ResourceKey<DamageType> f_268722_ = key("drown");

    public static ResourceKey<DamageType> key(String id) {
        return new ResourceKey<>(new ResourceLocation(id));
    }
}
