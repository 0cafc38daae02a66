package com.privivia.compactgearshift.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/**
 * A flat, borderless text field matching {@link FlatButton} — an inset pixel-art well
 * instead of the vanilla boxed frame, with a brass ring while focused.
 */
public class FlatEditBox extends EditBox {
    public FlatEditBox(Font font, int x, int y, int width, Component narration) {
        super(font, x, y, width, 9, narration);
        setBordered(false);
        setTextColor(UiTheme.TEXT);
    }

    @Override
    public void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!this.isVisible()) return;
        int x = getX(), y = getY();
        int x0 = x - 3, y0 = y - 2, x1 = x + getWidth() + 1, y1 = y + getHeight();
        if (isFocused()) {
            g.fill(x0, y0, x1, y1, UiTheme.BRASS);
            g.fill(x0 + 1, y0 + 1, x1 - 1, y1 - 1, UiTheme.INSET);
        } else {
            UiTheme.inset(g, x0, y0, x1 - x0, y1 - y0);
        }
        super.renderWidget(g, mouseX, mouseY, partialTick);
    }
}
