package com.privivia.compactgearshift.client;

import net.minecraft.client.gui.GuiGraphics;

/**
 * The Gearshift's look: flat, crisp, deliberately low-resolution pixel art — dark slate
 * panels with tiny bevels, flat buttons, 1px etched dividers.
 */
public final class UiTheme {
    private UiTheme() {}

    // ── Surfaces ──
    public static final int SCREEN_DIM = 0x99000000;   // translucent backdrop dim
    public static final int EDGE = 0xFF0A0B0D;         // hard 1px outline
    public static final int PANEL = 0xFF1C1F24;        // main shell panel
    public static final int PANEL_HI = 0xFF2E323A;     // top bevel highlight
    public static final int PANEL_LO = 0xFF131519;     // bottom bevel shadow
    public static final int DRAWER = 0xFF17191E;       // slide-out drawers
    public static final int INSET = 0xFF111317;        // carved wells and slots
    public static final int INSET_HI = 0xFF2A2E35;
    public static final int INSET_LO = 0xFF07080A;
    public static final int BUTTON = 0xFF2A2E36;
    public static final int BUTTON_HOVER = 0xFF373C46;
    public static final int BUTTON_TOP = 0xFF3D424D;   // button's top-edge sheen
    public static final int BUTTON_DISABLED = 0xFF202329;

    // ── Ink ──
    public static final int TEXT = 0xFFE4E6EA;
    public static final int TEXT_DIM = 0xFF8E949E;
    public static final int TEXT_FAINT = 0xFF5C616A;
    public static final int TEXT_ON_ACCENT = 0xFF101114;

    // ── Accents ──
    public static final int BRASS = 0xFFE0AE4E;        // default accent and focus ring
    public static final int FORWARD = 0xFF62C46F;
    public static final int REVERSE = 0xFFE3813F;
    public static final int NEUTRAL = 0xFF9097A1;
    public static final int DANGER = 0xFFD2574F;

    /** Beveled raised panel — a crisp pixel-art rectangle with a dark hard edge. */
    public static void panel(GuiGraphics g, int x, int y, int w, int h, int fill) {
        g.fill(x, y, x + w, y + h, EDGE);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, fill);
        g.fill(x + 1, y + 1, x + w - 1, y + 2, PANEL_HI);          // top
        g.fill(x + 1, y + 1, x + 2, y + h - 1, PANEL_HI);          // left
        g.fill(x + 1, y + h - 2, x + w - 1, y + h - 1, PANEL_LO);  // bottom
        g.fill(x + w - 2, y + 1, x + w - 1, y + h - 1, PANEL_LO);  // right
    }

    /** Carved well — used for item slots and text fields. */
    public static void inset(GuiGraphics g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, INSET_HI);
        g.fill(x, y, x + w - 1, y + h - 1, INSET_LO);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, INSET);
    }

    /** An item slot: 18px well with the item origin at (itemX, itemY). */
    public static void slot(GuiGraphics g, int itemX, int itemY) {
        inset(g, itemX - 1, itemY - 1, 18, 18);
    }

    /** An item slot framed by a 1px ring in the given accent color. */
    public static void accentSlot(GuiGraphics g, int itemX, int itemY, int accent) {
        g.fill(itemX - 2, itemY - 2, itemX + 18, itemY + 18, accent);
        inset(g, itemX - 1, itemY - 1, 18, 18);
    }

    /** 1px etched divider. */
    public static void divider(GuiGraphics g, int x, int y, int w) {
        g.fill(x, y, x + w, y + 1, PANEL_LO);
        g.fill(x, y + 1, x + w, y + 2, PANEL_HI);
    }

    /** Darken an ARGB color to a fraction of its brightness. */
    public static int darken(int argb, float factor) {
        int a = (argb >>> 24);
        int r = (int) (((argb >> 16) & 0xFF) * factor);
        int gr = (int) (((argb >> 8) & 0xFF) * factor);
        int b = (int) ((argb & 0xFF) * factor);
        return (a << 24) | (r << 16) | (gr << 8) | b;
    }
}
