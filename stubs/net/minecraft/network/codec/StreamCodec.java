// Stand-in for the game's net.minecraft.network.codec.StreamCodec.
package net.minecraft.network.codec;

/**
 * Here only ofMember builds codecs; the game's composite is absent.
 */
public interface StreamCodec<B, V> {
    V decode(B buf);
    void encode(B buf, V value);

    static <B, V> StreamCodec<B, V> ofMember(StreamMemberEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
        return new StreamCodec<>() {
            @Override public V decode(B buf) { return decoder.decode(buf); }
            @Override public void encode(B buf, V value) { encoder.encode(value, buf); }
        };
    }

    @FunctionalInterface
    interface StreamMemberEncoder<B, V> { void encode(V value, B buf); }

    @FunctionalInterface
    interface StreamDecoder<B, V> { V decode(B buf); }
}
