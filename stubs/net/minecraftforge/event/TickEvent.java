package net.minecraftforge.event;

/** Stand-in for Forge's TickEvent. */
public class TickEvent {

    public enum Phase { START, END }

    /** Posted at the start and at the end of every server tick. */
    public static class ServerTickEvent {

        public final Phase phase;

        public ServerTickEvent(Phase phase) {
            this.phase = phase;
        }
    }
}
