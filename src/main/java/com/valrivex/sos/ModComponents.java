package com.valrivex.sos;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's item-stack data components. Each is saved with the stack and synchronised to clients, since
 * the client reads them.
 */
public final class ModComponents {
    private ModComponents() {}

    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, SecretOrders.MODID);

    /** The game time until which a Concealed Blade shows in hand after a strike. */
    public static final Supplier<DataComponentType<Long>> REVEALED_UNTIL = COMPONENTS.register("revealed_until",
            () -> DataComponentType.<Long>builder().persistent(Codec.LONG).networkSynchronized(ByteBufCodecs.VAR_LONG).build());

    /** The mark of a laced stack: poisoned food, or a Concealed Blade carrying a dose. */
    public static final Supplier<DataComponentType<Boolean>> POISONED = COMPONENTS.register("poisoned",
            () -> DataComponentType.<Boolean>builder().persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build());

    /** The scapegoat's name a Forged Signet bears. */
    public static final Supplier<DataComponentType<String>> FRAMED_NAME = COMPONENTS.register("framed_name",
            () -> DataComponentType.<String>builder().persistent(Codec.STRING).networkSynchronized(ByteBufCodecs.STRING_UTF8).build());
}
