// Stand-in for the game's net.minecraft.server.MinecraftServer: one overworld, its players and a tick.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final RecipeManager recipeManager = new RecipeManager();
    private final ServerLevel overworld = new ServerLevel(this, registryAccess);
    private final PlayerList playerList = new PlayerList(this);
    private final GameProfileCache profileCache = new GameProfileCache();

    /** The newest server is the running one. */
    public MinecraftServer() { ServerLifecycleHooks.setCurrentServer(this); }

    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public GameProfileCache getProfileCache() { return profileCache; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public RegistryAccess registryAccess() { return registryAccess; }

    /**
     * Posts only ServerTickEvent.Post, with time always left; the game posts ServerTickEvent.Pre
     * first and ticks every level.
     */
    public void tick() {
        overworld.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(() -> true, this));
    }
}
