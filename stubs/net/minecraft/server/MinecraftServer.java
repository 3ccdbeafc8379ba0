package net.minecraft.server;

import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Stand-in for Minecraft's server: one overworld level, running from start until stop. */
public class MinecraftServer {

    private final ServerLevel overworld;

    private MinecraftServer(Map<String, CompoundTag> savedData) {
        overworld = new ServerLevel(new DimensionDataStorage(savedData));
    }

    /** Starts a server with the data that an earlier one saved when it stopped. */
    public static MinecraftServer start(Map<String, CompoundTag> savedData) {
        MinecraftServer server = new MinecraftServer(savedData);
        ServerLifecycleHooks.handleServerStarted(server);
        return server;
    }

    /** Stops the server, which saves its data, and returns what it saved. */
    public Map<String, CompoundTag> stop() {
        ServerLifecycleHooks.handleServerStopped(this);
        return overworld.m_8895_().save();
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld);
    }
}
