// Stand-in for Project MMO's ReqType: kinds of skill requirements on items.
package harmonised.pmmo.api.enums;

public enum ReqType { WEAR, USE, TOOL, WEAPON, PLACE, BREAK }
