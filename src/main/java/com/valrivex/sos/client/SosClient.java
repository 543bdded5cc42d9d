/*
 * Opens the Oathstone or bulletin-board screen on the client, passing the message received from
 * the server straight to the new screen.
 */
package com.valrivex.sos.client;

import com.valrivex.sos.net.OpenBoardMsg;
import com.valrivex.sos.net.OpenOathstoneMsg;

import net.minecraft.client.Minecraft;

/** Client-only helpers for opening the mod's screens. */
public final class SosClient {
    private SosClient() {}
    public static void openOathstone(OpenOathstoneMsg msg) { Minecraft.getInstance().setScreen(new OathstoneScreen(msg)); }
    public static void openBoard(OpenBoardMsg msg) { Minecraft.getInstance().setScreen(new BulletinBoardScreen(msg)); }
}
