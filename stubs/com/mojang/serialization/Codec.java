// Stand-in for DataFixerUpper's com.mojang.serialization.Codec: the stand-in host saves no codec data, so a codec only names its type.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Boolean> BOOL = new Codec<>() {};
    Codec<Long> LONG = new Codec<>() {};
    Codec<String> STRING = new Codec<>() {};
}
