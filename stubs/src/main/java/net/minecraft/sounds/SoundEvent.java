// Stand-in for Minecraft 1.21.1: SoundEvent (plain).
package net.minecraft.sounds;

public class SoundEvent {
}
