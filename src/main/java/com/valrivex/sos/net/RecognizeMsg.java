/*
 * Tells the server that the sending player recognized the player identified by actor. The record
 * carries only that UUID, and the server handler forwards it to Recognition.note with the sender's
 * UUID and the game time of the sender's level.
 */
package com.valrivex.sos.net;

import com.valrivex.sos.util.Recognition;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → server: the local player has recognized another player. */
public record RecognizeMsg(UUID actor) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<RecognizeMsg> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("sos", "recognize"));

    public static final StreamCodec<RegistryFriendlyByteBuf, RecognizeMsg> STREAM_CODEC =
            StreamCodec.ofMember(RecognizeMsg::write, RecognizeMsg::decode);

    public void write(RegistryFriendlyByteBuf buf) { buf.writeUUID(actor); }
    public static RecognizeMsg decode(RegistryFriendlyByteBuf buf) { return new RecognizeMsg(buf.readUUID()); }

    @Override public CustomPacketPayload.Type<RecognizeMsg> type() { return TYPE; }

    public static void handleServer(RecognizeMsg msg, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // Messages whose context has no ServerPlayer are dropped silently.
            if (ctx.player() instanceof ServerPlayer sp) {
                // Argument order is the recognized actor, then the recognizing sender, then the
                // level's game time in ticks.
                Recognition.note(msg.actor, sp.getUUID(), sp.level().getGameTime());
            }
        });
    }
}
