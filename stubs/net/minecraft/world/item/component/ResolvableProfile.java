// Stand-in for the game's net.minecraft.world.item.component.ResolvableProfile.
package net.minecraft.world.item.component;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

/**
 * The game's record also holds a property map; this one does not.
 */
public record ResolvableProfile(Optional<String> name, Optional<UUID> id, GameProfile gameProfile) {
    public ResolvableProfile(GameProfile profile) {
        this(Optional.ofNullable(profile.getName()), Optional.ofNullable(profile.getId()), profile);
    }
}
