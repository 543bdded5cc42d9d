// Stand-in for the game's net.minecraft.util.datafix.DataFixTypes.
package net.minecraft.util.datafix;

public enum DataFixTypes { LEVEL, SAVED_DATA_COMMAND_STORAGE }
