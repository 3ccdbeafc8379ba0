package com.example.makora;

import net.minecraftforge.fml.common.Mod;

/**
 * The mod's class, created once by Forge when it loads the mod. Its event handlers register
 * themselves on the Forge bus through @Mod.EventBusSubscriber.
 */
@Mod("makora")
public class MakoraMod {
}
