// Stand-in for Minecraft's EquipmentSlot.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0, 0, "mainhand"), OFFHAND(Type.HAND, 1, 5, "offhand"),
    FEET(Type.HUMANOID_ARMOR, 0, 1, "feet"), LEGS(Type.HUMANOID_ARMOR, 1, 2, "legs"),
    CHEST(Type.HUMANOID_ARMOR, 2, 3, "chest"), HEAD(Type.HUMANOID_ARMOR, 3, 4, "head"),
    BODY(Type.ANIMAL_ARMOR, 0, 6, "body");

    private final Type type;
    private final int index;
    /**
     * The filter flag and name are discarded here, while Minecraft's enum keeps both with getters.
     */
    EquipmentSlot(Type type, int index, int filterFlag, String name) { this.type = type; this.index = index; }

    public Type getType() { return type; }
    public int getIndex() { return index; }
    public enum Type { HAND, HUMANOID_ARMOR, ANIMAL_ARMOR }
}
