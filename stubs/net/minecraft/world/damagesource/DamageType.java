package net.minecraft.world.damagesource;

/** Stand-in for Minecraft's DamageType: only named through the keys of its registry. */
public class DamageType {
}
