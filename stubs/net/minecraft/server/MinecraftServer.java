package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Stand-in for Minecraft's server: one overworld level, running from start until stop. */
public class MinecraftServer {

    private final ServerLevel overworld = new ServerLevel(new DimensionDataStorage());

    public static MinecraftServer start() {
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.handleServerStarted(server);
        return server;
    }

    public void stop() {
        ServerLifecycleHooks.handleServerStopped(this);
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld);
    }
}
