package com.privivia.compactgearshift.menu;

/**
 * Shared container geometry, so the menu's slot placement and the screen's drawing
 * use the same integers.
 */
public final class GearshiftLayout {
    private GearshiftLayout() {}

    // Main panel.
    public static final int MAIN_W = 176;
    public static final int MAIN_H = 192;

    // Player inventory.
    public static final int INV_X = 8;
    public static final int INV_Y = 108;   // 3 rows to y=162
    public static final int HOTBAR_Y = 166;

    // Drawer widths.
    public static final int RATIO_DRAWER_W = 128;
    public static final int REDSTONE_DRAWER_W = 112;

    // Drawer tabs.
    public static final int TAB_W = 22;
    public static final int TAB_H = 24;
    public static final int TAB_Y = 24;

    // Frequency slots: two columns, the shift-up row and the shift-down row.
    public static final int FREQ_X1 = -100;
    public static final int FREQ_X2 = -80;
    public static final int FREQ_UP_Y = 40;
    public static final int FREQ_DOWN_Y = 84;
}
