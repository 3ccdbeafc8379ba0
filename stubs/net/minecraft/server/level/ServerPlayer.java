package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's ServerPlayer: keeps and prints each chat message it is shown. */
public class ServerPlayer extends Player {

    public final List<String> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level) {
        super(new EntityType("Player"), level);
    }

    public void m_213846_(Component message) {
        messages.add(message.getString());
        System.out.println("[chat] " + message.getString());
    }
}
