// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.NetworkRegistry: the registered payload channels.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private NetworkRegistry() {}

    public record Channel(String version, PacketFlow flow, StreamCodec<? super RegistryFriendlyByteBuf, ? extends CustomPacketPayload> codec,
                          IPayloadHandler<? extends CustomPacketPayload> handler) {}

    public static final Map<ResourceLocation, Channel> CHANNELS = new LinkedHashMap<>();
}
