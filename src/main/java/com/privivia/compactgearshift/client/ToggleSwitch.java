package com.privivia.compactgearshift.client;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * A flat on/off switch: a small track with a knob that slides left/right.
 * On = knob right + a colored track; off = knob left + dim track. Clicking toggles
 * the value locally and fires the callback.
 */
public class ToggleSwitch extends AbstractButton {
    private boolean on;
    private final Consumer<Boolean> onChange;

    public ToggleSwitch(int x, int y, boolean initial, Component narration, Consumer<Boolean> onChange) {
        super(x, y, 26, 12, narration);
        this.on = initial;
        this.onChange = onChange;
    }

    public boolean isOn() { return on; }

    @Override
    public void onPress() {
        on = !on;
        onChange.accept(on);
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY(), w = getWidth(), h = getHeight();
        // Dark square track, tinted with the forward green when ON.
        int track = on ? UiTheme.darken(UiTheme.FORWARD, isHovered() ? 0.75f : 0.6f)
                       : (isHovered() ? UiTheme.BUTTON_HOVER : UiTheme.BUTTON);
        g.fill(x, y, x + w, y + h, UiTheme.EDGE);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, track);
        // Knob sits on the right when ON, on the left when OFF.
        int knobX = on ? (x + w - 11) : (x + 1);
        g.fill(knobX, y + 1, knobX + 10, y + h - 1, UiTheme.EDGE);
        g.fill(knobX + 1, y + 2, knobX + 9, y + h - 2, on ? UiTheme.TEXT : UiTheme.TEXT_DIM);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        defaultButtonNarrationText(output);
    }
}
