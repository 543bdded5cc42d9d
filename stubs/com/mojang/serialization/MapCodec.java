// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: names the type a block's codec builds.
package com.mojang.serialization;

import java.util.function.Supplier;

public class MapCodec<A> {
    private final Supplier<A> factory;

    public MapCodec(Supplier<A> factory) { this.factory = factory; }

    /** Builds a value as decoding empty input would. */
    public A create() { return factory.get(); }
}
