// Stand-in for Minecraft 1.21.1 (client GUI): GuiGraphics painting on a java.awt BufferedImage.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.*;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    // Caps about 7 px high on a 6 px advance; each character is placed on the 6 px grid.
    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 1)
        .deriveFont(9.5f);
    private final BufferedImage image;
    private final Graphics2D g;
    private final int guiScale;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage image, int guiScale) {
        this.image = image;
        this.guiScale = guiScale;
        this.g = image.createGraphics();
        g.setFont(AWT_FONT);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public PoseStack pose() { return pose; }

    public int guiWidth() { return image.getWidth() / guiScale; }

    public int guiHeight() { return image.getHeight() / guiScale; }

    private void applyPose() {
        AffineTransform t = AffineTransform.getScaleInstance(guiScale, guiScale);
        t.concatenate(pose.last());
        g.setTransform(t);
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        applyPose();
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (dropShadow) paintText(text, x + 1, y + 1, (color & 0xFF000000) | ((color >> 2) & 0x3F3F3F));
        paintText(text, x, y, color);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, text.getColor() != null ? text.getColor() : color, dropShadow);
    }

    private void paintText(String text, int x, int y, int color) {
        applyPose();
        g.setColor(new Color(color, true));
        int[] cps = text.codePoints().toArray();
        for (int i = 0; i < cps.length; i++) {
            // Each code point is drawn in an AWT font on a fixed 6 px step, not with Minecraft's
            // own glyphs and widths.
            g.drawString(new String(cps, i, 1), x + 6 * i, y + 7);
        }
    }

    /**
     * Fills a 16 px square coloured from the item's id instead of drawing the item's model, as
     * Minecraft does.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        int hash = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().hashCode();
        fill(x, y, x + 16, y + 16, 0xFF404040 | (hash * 0x9E3779B1) >>> 8);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        renderComponentTooltip(font, List.of(text), mouseX, mouseY);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        int w = 0;
        for (Component line : lines) w = Math.max(w, font.width(line));
        int h = lines.size() * 10 - 2;
        int x = mouseX + 12, y = mouseY - 12;
        if (x + w + 4 > guiWidth()) x = Math.max(4, mouseX - 16 - w);
        y = Math.max(4, Math.min(y, guiHeight() - h - 4));
        // Plain solid fills stand in for Minecraft's gradient tooltip border.
        fill(x - 4, y - 4, x + w + 4, y + h + 4, 0xF0100010);
        fill(x - 3, y - 3, x + w + 3, y + h + 3, 0xFF5000A0);
        fill(x - 2, y - 2, x + w + 2, y + h + 2, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            drawString(font, lines.get(i), x, y + i * 10, 0xFFFFFFFF, false);
        }
    }
}
