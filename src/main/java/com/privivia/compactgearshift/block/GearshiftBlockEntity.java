package com.privivia.compactgearshift.block;

import com.simibubi.create.content.kinetics.transmission.SplitShaftBlockEntity;
import com.simibubi.create.content.redstone.link.LinkBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Compact Gearshift block entity.
 *
 * Each instance owns a list of forward gears and a list of reverse gears, each
 * with their own ratio. Only the currently engaged gear contributes to the
 * rotation speed modifier.
 *
 * Inherits propagation and stress integration from {@link SplitShaftBlockEntity}.
 * The gear ratio is applied by overriding {@code getRotationSpeedModifier(Direction)}.
 */
public class GearshiftBlockEntity extends SplitShaftBlockEntity {

    /**
     * Upper bound on each ratio list, enforced when a configuration is applied.
     */
    public static final int MAX_GEARS = 10;

    // Default ratio list used when a freshly-placed Gearshift has no saved NBT.
    public static final List<Float> DEFAULT_FORWARD = List.of(0.5f, 1.0f, 1.5f, 2.0f, 2.5f);
    /**
     * With these defaults, gear 3 gives 1.5, gear 5 gives 2.5 and gear -1 gives -0.5.
     */
    public static final List<Float> DEFAULT_REVERSE = List.of(0.5f);

    // Ratios, one per gear, in ascending order (gear 1 = list.get(0), etc.). Never contains
    // the neutral position — that's implied by currentGear == 0.
    private final List<Float> forwardRatios = new ArrayList<>(DEFAULT_FORWARD);
    private final List<Float> reverseRatios = new ArrayList<>(DEFAULT_REVERSE);

    // 0 = neutral (no rotation transmitted).
    // +N = forward gear N (forwardRatios.get(N - 1)).
    // -N = reverse gear N (reverseRatios.get(N - 1)).
    private int currentGear = 0;

    // Rising-edge tracking for the redstone link signal listeners.
    private int lastUpPower = 0;
    /**
     * Not persisted; after a reload the first nonzero link signal counts as a rising edge.
     */
    private int lastDownPower = 0;

    // ==================== Redstone shift (side-input mode) ====================

    // Master toggle for the side-shift feature. When true, rising edges on the LEFT face
    // shift down a gear; rising edges on the RIGHT face shift up. Persisted in NBT,
    // synced to client via sendData.
    private boolean redstoneShiftEnabled = false;

    // Last observed redstone power on each flank (0–15). Not persisted; primed from the
    // current side power on initialize while the feature is enabled.
    private int lastLeftPower = 0;
    private int lastRightPower = 0;

    // ==================== Item inventory for frequency slots ====================

    /** Slots: 0 = Shift up item1, 1 = Shift up item2, 2 = Shift down item1, 3 = Shift down item2. */
    public final ItemStackHandler frequencyItems = new ItemStackHandler(4) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
            // Frequencies are pushed into the link behaviours only on the server, where the links
            // are ticked.
            if (level != null && !level.isClientSide) {
                syncLinkFrequencies();
            }
        }

        @Override
        public int getSlotLimit(int slot) {
            // One item per slot; a link frequency depends on which item is in the slot, not on how
            // many.
            return 1;
        }
    };

    // ==================== LinkBehaviours ====================

    // Frequencies come from the frequency item slots rather than in-world value boxes, so
    // both receivers get no-op slot transforms.
    public final LinkBehaviour shiftUpLink =
            LinkBehaviour.receiver(this, dummySlots(), this::onShiftUpSignal);
    public final LinkBehaviour shiftDownLink =
            LinkBehaviour.receiver(this, dummySlots(), this::onShiftDownSignal);

    private static Pair<ValueBoxTransform, ValueBoxTransform> dummySlots() {
        return Pair.of(new NoOpValueBoxTransform(), new NoOpValueBoxTransform());
    }

    // ==================== Constructor / lifecycle ====================

    public GearshiftBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void initialize() {
        super.initialize();
        // The links are initialized, ticked and given frequencies only on the server.
        if (level == null || level.isClientSide) return;
        shiftUpLink.initialize();
        shiftDownLink.initialize();
        syncLinkFrequencies();
        if (redstoneShiftEnabled) {
            // Priming with the current side power keeps a signal that was already present at load
            // from counting as a rising edge and shifting the gear.
            lastLeftPower = sidePower(true);
            lastRightPower = sidePower(false);
        }
        updateVisualState();
    }

    /**
     * Push the current gear + activation flags to the block state so the block model
     * reflects them. Server-side only.
     */
    private void updateVisualState() {
        if (level == null || level.isClientSide) return;
        BlockState s = getBlockState();
        // Skips the update if the block state lacks the Gearshift properties.
        if (!s.hasProperty(GearshiftBlock.SHIFTER)) return;
        BlockState updated = s
                .setValue(GearshiftBlock.SHIFTER,   GearshiftBlock.shifterFor(currentGear))
                .setValue(GearshiftBlock.REDSTONE,  redstoneShiftEnabled)
                // Activation is only shown while the feature is enabled.
                .setValue(GearshiftBlock.LEFT_POWERED,  redstoneShiftEnabled && lastLeftPower > 0)
                .setValue(GearshiftBlock.RIGHT_POWERED, redstoneShiftEnabled && lastRightPower > 0);
        // The block is written only on a real change; UPDATE_CLIENTS resends the state to clients
        // without notifying neighbours.
        if (updated != s) level.setBlock(worldPosition, updated, Block.UPDATE_CLIENTS);
    }

    @Override
    public void tick() {
        super.tick();
        if (level == null || level.isClientSide) return;
        shiftUpLink.tick();
        shiftDownLink.tick();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // invalidate covers chunk unload, where the links are only unloaded; destroy below covers
        // removal of the block.
        shiftUpLink.unload();
        shiftDownLink.unload();
    }

    @Override
    public void destroy() {
        super.destroy();
        shiftUpLink.destroy();
        shiftDownLink.destroy();
    }

    private void syncLinkFrequencies() {
        // The first shift-up slot maps to the link's first frequency (true) and the second to its
        // second (false); the shift-down slots follow the same order.
        shiftUpLink.setFrequency(true, frequencyItems.getStackInSlot(0));
        shiftUpLink.setFrequency(false, frequencyItems.getStackInSlot(1));
        shiftDownLink.setFrequency(true, frequencyItems.getStackInSlot(2));
        shiftDownLink.setFrequency(false, frequencyItems.getStackInSlot(3));
    }

    // ==================== Rising-edge signal listeners ====================

    private void onShiftUpSignal(int power) {
        // Only a change from 0 to above 0 shifts: going from 5 to 10 does nothing, and the signal
        // must fall back to 0 before it can fire again.
        boolean rising = power > 0 && lastUpPower == 0;
        lastUpPower = power;
        if (rising) shiftGear(+1);
    }

    private void onShiftDownSignal(int power) {
        boolean rising = power > 0 && lastDownPower == 0;
        lastDownPower = power;
        if (rising) shiftGear(-1);
    }

    // ==================== Redstone side-input shift ====================

    /**
     * Compares current left/right side power against last observed values; when a
     * side transitions from 0 to &gt;0 (rising edge) the corresponding shift fires:
     * <ul><li>Left rising → {@code shiftGear(-1)} (down)</li>
     *     <li>Right rising → {@code shiftGear(+1)} (up)</li></ul>
     *
     * When {@link #redstoneShiftEnabled} is false, the stored side powers are reset to 0
     * and the flank indicators are cleared instead.
     */
    public void updateRedstoneShiftInputs() {
        if (level == null || level.isClientSide) return;
        if (!redstoneShiftEnabled) {
            lastLeftPower  = 0;
            lastRightPower = 0;
            updateVisualState(); // feature turned off — clear any lit flanks
            return;
        }

        int left  = sidePower(true);
        int right = sidePower(false);
        // For example, left at 0 then 7 shifts down; left at 7 then 12 does not.
        boolean leftRising  = left  > 0 && lastLeftPower  == 0;
        boolean rightRising = right > 0 && lastRightPower == 0;
        lastLeftPower  = left;
        lastRightPower = right;
        // Refresh LEFT_POWERED / RIGHT_POWERED blockstates so the flank models light up (or
        // go dark) in lockstep with the actual signal.
        updateVisualState();

        // Down is applied before up. Clamping means the two need not cancel: at gear -1 with one
        // reverse gear, down stays at -1 and up then gives 0.
        if (leftRising)  shiftGear(-1);
        if (rightRising) shiftGear(+1);
    }

    /** Redstone power reading on the side given by {@code isLeft}. */
    private int sidePower(boolean isLeft) {
        BlockState s = getBlockState();
        Direction facing = s.getValue(BlockStateProperties.HORIZONTAL_FACING);
        // Left is counter-clockwise from the facing direction, right is clockwise.
        Direction side = isLeft ? facing.getCounterClockWise() : facing.getClockWise();
        return level.getSignal(worldPosition.relative(side), side);
    }

    /**
     * Enable or disable the side-shift redstone feature. Pushes through the NBT / sync
     * path so all clients see the new state.
     */
    public void setRedstoneShiftEnabled(boolean enabled) {
        // Setting the same value again is a no-op, so there is no resync and no edge re-check.
        if (this.redstoneShiftEnabled == enabled) return;
        this.redstoneShiftEnabled = enabled;
        // Reset side-power memory so the next rising edge looks "fresh" rather than
        // leaking pre-toggle state into the new regime.
        this.lastLeftPower  = 0;
        this.lastRightPower = 0;
        setChanged();
        sendData();
        updateVisualState();
        if (level != null && !level.isClientSide) {
            // Read the current side power right away; a signal already present counts as
            // a rising edge.
            updateRedstoneShiftInputs();
        }
    }

    public boolean isRedstoneShiftEnabled() { return redstoneShiftEnabled; }

    // ==================== Public API ====================

    /** Shift by {@code delta} gears. Clamps to the range [-reverseRatios.size(), forwardRatios.size()]. */
    public void shiftGear(int delta) {
        setGear(currentGear + delta);
    }

    /**
     * Set the current gear directly, clamped to the range
     * [-reverseRatios.size(), forwardRatios.size()]. Server-side only.
     */
    public void setGear(int newGear) {
        // Clients receive the gear only through sendData, never by calling this method.
        if (level == null || level.isClientSide) return;
        int min = -reverseRatios.size();
        int max = forwardRatios.size();
        int clamped = Mth.clamp(newGear, min, max);
        // An unchanged gear, including one already clamped at either end, skips the costly kinetic
        // re-attach.
        if (clamped == currentGear) return;
        currentGear = clamped;
        // Detaching and re-attaching makes the kinetic network propagate speeds again with the new
        // modifier.
        detachKinetics();
        attachKinetics();
        setChanged();
        sendData();
        updateVisualState();
    }

    /** Replace the gear configuration. Clamps both lists to {@link #MAX_GEARS}. */
    public void applyGearConfiguration(List<Float> forward, List<Float> reverse) {
        // Empty lists are accepted: an empty forward list makes gear 0 the highest gear.
        forwardRatios.clear();
        forwardRatios.addAll(clampList(forward));
        reverseRatios.clear();
        reverseRatios.addAll(clampList(reverse));
        // Clamp current gear into the new range but don't reset to 0.
        int min = -reverseRatios.size();
        int max = forwardRatios.size();
        // For example, gear 4 with a new 3-entry forward list becomes gear 3, and gear -2 with one
        // reverse ratio becomes -1.
        currentGear = Mth.clamp(currentGear, min, max);
        detachKinetics();
        attachKinetics();
        setChanged();
        sendData();
        updateVisualState();
    }

    /**
     * Keeps the first MAX_GEARS entries in order and drops the rest. For example, 12 entries
     * become the first 10.
     */
    private static List<Float> clampList(List<Float> in) {
        List<Float> out = new ArrayList<>();
        for (Float f : in) {
            if (out.size() >= MAX_GEARS) break;
            out.add(f);
        }
        return out;
    }

    /**
     * Returns the backing lists themselves, not copies.
     */
    public List<Float> getForwardRatios() { return forwardRatios; }
    public List<Float> getReverseRatios() { return reverseRatios; }
    public int getCurrentGear()           { return currentGear; }

    /** Signed ratio for the active gear: 0 = neutral, +N = forward N, -N = reverse N. */
    public float getCurrentRatio() {
        if (currentGear == 0) return 0f;
        if (currentGear > 0) {
            int idx = currentGear - 1;
            // Returns 0 when the gear index falls outside the list, for example when a loaded list
            // is shorter than the saved gear.
            return idx < forwardRatios.size() ? forwardRatios.get(idx) : 0f;
        } else {
            int idx = (-currentGear) - 1;
            // The reverse ratio is stored positive and negated here, so reverse gear 1 at 0.5
            // returns -0.5.
            return idx < reverseRatios.size() ? -reverseRatios.get(idx) : 0f;
        }
    }

    // ==================== Rotation modifier ====================

    /**
     * Signed speed modifier applied to the shaft's rotation.
     *
     * Positive = forward transmission, negative = reverse, 0 = neutral.
     *
     * Returns {@code 1f} on the source face (or when there is no source); the gear ratio
     * (and reverse sign) is applied only to the output face.
     */
    @Override
    public float getRotationSpeedModifier(Direction face) {
        // The ratio applies only on the output face once a source exists; the input face always
        // passes 1 so its speed is left unscaled.
        if (hasSource() && face != getSourceFacing()) {
            return getCurrentRatio();
        }
        return 1f;
    }

    // ==================== Persistence ====================

    @Override
    protected void write(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
        // The same keys are used for world saves and for client sync packets.
        compound.putInt("CurrentGear", currentGear);
        compound.put("ForwardRatios", writeFloatList(forwardRatios));
        compound.put("ReverseRatios", writeFloatList(reverseRatios));
        compound.put("FrequencyItems", frequencyItems.serializeNBT(registries));
        compound.putBoolean("RedstoneShiftEnabled", redstoneShiftEnabled);
        super.write(compound, registries, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, HolderLookup.Provider registries, boolean clientPacket) {
        // A missing key reads as 0, which is neutral, and redstone shifting reads as disabled; a
        // missing list keeps the current ratios.
        currentGear = compound.getInt("CurrentGear");
        // Only float tags are read from the lists, so every entry read back is a FloatTag.
        if (compound.contains("ForwardRatios")) readFloatList(compound.getList("ForwardRatios", Tag.TAG_FLOAT), forwardRatios);
        if (compound.contains("ReverseRatios")) readFloatList(compound.getList("ReverseRatios", Tag.TAG_FLOAT), reverseRatios);
        if (compound.contains("FrequencyItems")) frequencyItems.deserializeNBT(registries, compound.getCompound("FrequencyItems"));
        redstoneShiftEnabled = compound.getBoolean("RedstoneShiftEnabled");
        super.read(compound, registries, clientPacket);
    }

    private static ListTag writeFloatList(List<Float> values) {
        ListTag list = new ListTag();
        for (float f : values) list.add(FloatTag.valueOf(f));
        return list;
    }

    private static void readFloatList(ListTag list, List<Float> target) {
        // The target is cleared first, so a saved list fully replaces the defaults.
        target.clear();
        for (Tag t : list) {
            target.add(((FloatTag) t).getAsFloat());
        }
    }
}
