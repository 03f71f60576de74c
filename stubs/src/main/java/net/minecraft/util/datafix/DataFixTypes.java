// Stand-in for Minecraft's DataFixTypes: kinds of saved data a data fixer upgrades (no fixing in the stand-in).
package net.minecraft.util.datafix;

public enum DataFixTypes { LEVEL, PLAYER, SAVED_DATA_COMMAND_STORAGE, SAVED_DATA_RAIDS }
