package com.privivia.compactgearshift.client;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * A crisp, flat pixel-art button: a 1-px dark edge, a flat fill that takes the accent color
 * while selected, and a one-px top sheen otherwise. The label is drawn manually, centered
 * and scaled by {@link #labelScale(float)}.
 */
public class FlatButton extends Button {
    private int textColor = UiTheme.TEXT;
    private int accent = UiTheme.BRASS;
    private BooleanSupplier selected = () -> false;

    public FlatButton(int x, int y, int w, int h, Component label, OnPress onPress) {
        super(x, y, w, h, label, onPress, supplier -> supplier.get());
    }

    public FlatButton textColor(int c) { this.textColor = c; return this; }

    public FlatButton selectedWhen(BooleanSupplier supplier, int accentColor) {
        this.selected = supplier; this.accent = accentColor; return this;
    }

    /** Scale the label. */
    public FlatButton labelScale(float s) { this.labelScale = s; return this; }

    private float labelScale = 1f;

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY(), w = getWidth(), h = getHeight();
        boolean isSelected = selected.getAsBoolean();

        int f;
        if (!active) f = UiTheme.BUTTON_DISABLED;
        else if (isSelected) f = isHovered() ? accent : UiTheme.darken(accent, 0.88f);
        else f = isHovered() ? UiTheme.BUTTON_HOVER : UiTheme.BUTTON;

        g.fill(x, y, x + w, y + h, UiTheme.EDGE);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, f);
        // one-px top sheen for a touch of flat-button depth
        if (!isSelected && active) g.fill(x + 1, y + 1, x + w - 1, y + 2, UiTheme.BUTTON_TOP);

        Font font = Minecraft.getInstance().font;
        int tc = !active ? UiTheme.TEXT_FAINT : (isSelected ? UiTheme.TEXT_ON_ACCENT : textColor);

        // Center the scaled label (8px glyph height) inside the button, then scale about that origin.
        var pose = g.pose();
        pose.pushPose();
        float tw = font.width(getMessage()) * labelScale;
        float th = 8f * labelScale;
        pose.translate(x + (w - tw) / 2f + 0.5f,
                       y + (h - th) / 2f + 0.5f, 0f);
        pose.scale(labelScale, labelScale, 1f);
        g.drawString(font, getMessage(), 0, 0, tc, false);
        pose.popPose();
    }
}
