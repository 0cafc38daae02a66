// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance {
    private SimpleSoundInstance() {}

    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        // Ignores the sound and pitch, unlike Minecraft.
        return new SimpleSoundInstance();
    }
}
