package no.syrifen.simplepleasures.inventory;

/**
 * Geometry for the extra-slot grid: three rows of nine slots.
 *
 * <p>{@link #slotX}/{@link #slotY} map a slot index (0..26) to container-relative coordinates:
 * columns run left to right, and rows fill from the bottom up, so slots 0..8 form the lowest row
 * and slots 18..26 the top row at {@link #FIRST_Y}.
 */
public final class ExtraSlotLayout {
    public static final int COLUMNS = 9;
    public static final int SLOT_SIZE = 18;
    public static final int FIRST_X = 8;
    /** Y of the top row (slots 18..26). */
    public static final int FIRST_Y = 84;
    public static final int ROWS = 3;
    public static final int GAP = 4;
    public static final int MAIN_SHIFT = 58;
    public static final int VANILLA_MAIN_Y = 84;
    public static final int BUTTON_ROW_Y = 61;

    private ExtraSlotLayout() {}

    public static int slotX(int slot) {
        // Example: slot 10 is column 1, so x = 8 + 18 = 26.
        return FIRST_X + slot % COLUMNS * SLOT_SIZE;
    }

    public static int slotY(int slot) {
        // Example: slot 0 sits at 84 + 2*18 = 120, slot 10 at 102, and slot 18 at 84.
        return FIRST_Y + (ROWS - 1 - slot / COLUMNS) * SLOT_SIZE;
    }
}
