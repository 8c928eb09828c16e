// Stand-in for Minecraft (not its code): the client's connection; records the commands sent.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClientPacketListener {
    public final List<String> sentCommands = new CopyOnWriteArrayList<>();

    public void sendCommand(String command) { sentCommands.add(command); }
}
