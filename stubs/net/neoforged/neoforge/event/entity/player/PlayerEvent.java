// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.player.PlayerEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public abstract class PlayerEvent extends LivingEvent {
    protected PlayerEvent(Player player) { super(player); }

    @Override public Player getEntity() { return (Player) super.getEntity(); }

    /** Shapes the name a player is shown under. */
    public static class NameFormat extends PlayerEvent {
        private Component displayname;

        /**
         * Username only seeds the display name; NeoForge also keeps it for getUsername.
         */
        public NameFormat(Player player, Component username) {
            super(player);
            this.displayname = username;
        }

        public Component getDisplayname() { return displayname; }
        public void setDisplayname(Component displayname) { this.displayname = displayname; }
    }
}
