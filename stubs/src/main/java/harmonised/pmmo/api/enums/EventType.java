// Stand-in for Project MMO's EventType: the game events PMMO awards XP or runs perks for.
package harmonised.pmmo.api.enums;

public enum EventType { BREAK, BLOCK_PLACE, FISH, SMELT, CRAFT, KILL, SKILL_UP }
