// Stand-in for Minecraft 1.21.1 (client GUI): EditBox, typing at the end of the text.
package net.minecraft.client.gui.components;

import java.util.function.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;
    private int textColor = 0xFFE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) change(value.substring(0, maxLength));
    }

    public void setFilter(Predicate<String> filter) { this.filter = filter; }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    /**
     * Ignored, while a bordered box in Minecraft draws a frame and insets its text.
     */
    public void setBordered(boolean bordered) {}

    public void setTextColor(int color) { this.textColor = color; }

    public boolean isVisible() { return visible; }

    public String getValue() { return value; }

    public void setValue(String text) {
        if (filter.test(text)) change(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    private void change(String text) {
        value = text;
        if (responder != null) responder.accept(text);
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!visible || !isFocused()) return false;
        String next = value + c;
        // Lets the section sign through, which Minecraft rejects, and returns true even for a
        // refused character, where Minecraft returns false for a disallowed one.
        if (c >= ' ' && c != 127 && next.length() <= maxLength && filter.test(next)) change(next);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only backspace is handled, while Minecraft's box also moves the cursor, selects, copies
        // and pastes.
        if (!visible || !isFocused() || keyCode != GLFW.GLFW_KEY_BACKSPACE) return false;
        String next = value.isEmpty() ? value : value.substring(0, value.length() - 1);
        if (!next.equals(value) && filter.test(next)) change(next);
        return true;
    }

    @Override
    public void onClick(double mx, double my) { setFocused(true); }

    @Override
    public void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int tx = getX(), ty = getY();
        String shown = value;
        while (font.width(shown) > width) shown = shown.substring(1);
        int end = g.drawString(font, shown, tx, ty, textColor, true);
        // The cursor is drawn on every frame, where Minecraft's blinks.
        if (isFocused()) g.drawString(font, "_", end, ty, textColor, true);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {}
}
