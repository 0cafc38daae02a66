// Stand-in for Create 6: each level's redstone link network: the receivers in it, and the power that
// transmitters send on each frequency pair.
package com.simibubi.create.content.redstone.link;

import java.util.*;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.LevelAccessor;

import org.apache.commons.lang3.tuple.Pair;

public class RedstoneLinkNetworkHandler {
    private final Map<LevelAccessor, Set<LinkBehaviour>> receivers = new WeakHashMap<>();
    private final Map<LevelAccessor, Map<Pair<Item, Item>, Integer>> transmitters = new WeakHashMap<>();

    public void addToNetwork(LevelAccessor level, LinkBehaviour link) {
        receivers.computeIfAbsent(level, l -> new HashSet<>()).add(link);
    }

    public void removeFromNetwork(LevelAccessor level, LinkBehaviour link) {
        receivers.getOrDefault(level, Set.of()).remove(link);
    }

    public boolean isInNetwork(LevelAccessor level, LinkBehaviour link) {
        return receivers.getOrDefault(level, Set.of()).contains(link);
    }

    /** A transmitter on the frequency pair sends this power; 0 takes it away. */
    public void transmit(LevelAccessor level, Pair<Item, Item> frequency, int power) {
        transmitters.computeIfAbsent(level, l -> new HashMap<>()).put(frequency, power);
    }

    public int getStrongestPower(LevelAccessor level, Pair<Item, Item> frequency) {
        return transmitters.getOrDefault(level, Map.of()).getOrDefault(frequency, 0);
    }
}
