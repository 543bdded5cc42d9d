// Stand-in for the game's net.minecraft.network.codec.ByteBufCodecs.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Offers only three of the game's many codecs.
 */
public interface ByteBufCodecs {
    StreamCodec<FriendlyByteBuf, Boolean> BOOL = StreamCodec.ofMember((v, b) -> b.writeBoolean(v), FriendlyByteBuf::readBoolean);
    StreamCodec<FriendlyByteBuf, Long> VAR_LONG = StreamCodec.ofMember((v, b) -> b.writeVarLong(v), FriendlyByteBuf::readVarLong);
    StreamCodec<FriendlyByteBuf, String> STRING_UTF8 = StreamCodec.ofMember((v, b) -> b.writeUtf(v), FriendlyByteBuf::readUtf);
}
