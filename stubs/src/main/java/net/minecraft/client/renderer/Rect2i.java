// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.renderer;

public record Rect2i(int getX, int getY, int getWidth, int getHeight) {
    public boolean contains(int px, int py) {
        return px >= getX && px < getX + getWidth && py >= getY && py < getY + getHeight;
    }

    @Override
    public String toString() { return getX + "," + getY + " " + getWidth + "x" + getHeight; }
}
