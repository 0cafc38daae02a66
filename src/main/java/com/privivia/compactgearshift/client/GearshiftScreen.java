/*
 * Client screen for a gearshift block's menu: a central faceplate with shift buttons, a large gear
 * readout and a clickable strip of gear pills, flanked by a ratio-editing drawer on the right and
 * a redstone-link drawer on the left, each opened by a tab. Every action goes to the server as a
 * payload keyed by menu.pos. Ratio edits land in the local forward and reverse lists and are sent
 * once edits stop for the apply delay, or earlier on a drawer toggle, Enter or Escape, a gear add
 * or delete, or closing. Each render first advances the drawer animation, then updateLayout
 * repositions every placed widget relative to leftPos and topPos and hides drawer widgets until
 * their drawer is fully open. Which drawers are open is kept in static fields, so the next screen
 * starts with the same layout.
 */
package com.privivia.compactgearshift.client;

import static com.privivia.compactgearshift.menu.GearshiftLayout.*;

import com.privivia.compactgearshift.block.GearshiftBlockEntity;
import com.privivia.compactgearshift.menu.GearshiftMenu;
import com.privivia.compactgearshift.network.ConfigureGearRatiosPayload;
import com.privivia.compactgearshift.network.ManualShiftPayload;
import com.privivia.compactgearshift.network.SetFrequencyItemPayload;
import com.privivia.compactgearshift.network.SetGearPayload;
import com.privivia.compactgearshift.network.SetRedstoneCompatiblePayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

public class GearshiftScreen extends AbstractContainerScreen<GearshiftMenu> {

    /**
     * Minimum gap updateLayout tries to keep between the panel, drawers or tabs and the screen
     * edges.
     */
    private static final int MARGIN = 4;
    private static final String KEY_PREFIX = "gui.compact_gearshift.gearshift.";

    // ── Layout ───────────────────────────────────────────────────────────────
    private static final int DISPLAY_X = 40, DISPLAY_Y = 22, DISPLAY_W = 96, DISPLAY_H = 40;
    /**
     * Offsets from the panel origin. The strip's row and width are shared by renderGearStrip and
     * gearPillAt.
     */
    private static final int STRIP_X = 8, STRIP_Y = 78, STRIP_W = 160, STRIP_H = 14;
    /**
     * RATIO_X lies beyond the main panel's width, inside the right drawer, and each ratio row sits
     * ROW_H below the previous one.
     */
    private static final int RATIO_X = 184, RATIO_COL_GAP = 58, ROWS_Y = 38, ROW_H = 13;
    /**
     * Negative, so redstone drawer content sits left of the panel origin, inside the left drawer.
     */
    private static final int REDSTONE_X = -102;

    // ── Animation ────────────────────────────────────────────────────────────
    private static final float ANIM_PER_SECOND = 6.25f; // ~160ms full open/close
    /**
     * Read only by the constructor and written back in onDrawerToggled, so init's narrow-screen
     * closing of the redstone drawer is not remembered.
     */
    private static boolean rememberRatiosOpen = true;   // persists across opens, per session
    private static boolean rememberRedstoneOpen = false;

    // ── Editing ──────────────────────────────────────────────────────────────
    private static final long APPLY_DELAY_MS = 500;

    /**
     * Decides each widget's visibility in updateLayout: MAIN always, each drawer group only when
     * its drawer is fully open.
     */
    private enum Group { MAIN, RATIOS, REDSTONE }

    /**
     * rx and ry are offsets from the panel origin; updateLayout adds leftPos and topPos to them
     * every frame.
     */
    private record Placed(AbstractWidget widget, int rx, int ry, Group group) {}

    /**
     * Working copies of the block entity's ratios; index i stands for gear i+1 in forward and gear
     * -(i+1) in reverse. Edit boxes, add and delete change them in place.
     */
    private final List<Float> forward;
    private final List<Float> reverse;
    private final List<Placed> placed = new ArrayList<>();

    /**
     * The open flags are targets; the anim fields are progress from 0 (closed) to 1 (open) toward
     * them.
     */
    private boolean ratiosOpen, redstoneOpen;
    private float ratiosAnim, redstoneAnim;
    /**
     * Zero until the first frame, so the first tickAnimation uses a step of zero instead of the
     * time since the epoch.
     */
    private long lastFrame;
    /**
     * -1 means no unsent ratio edits; otherwise the time of the latest accepted edit, which starts
     * the apply delay again.
     */
    private long ratiosDirtySince = -1;

    /**
     * Kept so renderRedstoneDrawer can show the on or off label beside it.
     */
    private ToggleSwitch redstoneSwitch;
    private ItemStack ratiosIcon = ItemStack.EMPTY;
    private ItemStack redstoneIcon = ItemStack.EMPTY;

    /**
     * Without a block entity both lists stay empty, so the strip shows only N and each ratio
     * column offers only an add button.
     */
    public GearshiftScreen(GearshiftMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
        var be = menu.blockEntity;
        this.forward = be != null ? new ArrayList<>(be.getForwardRatios()) : new ArrayList<>();
        this.reverse = be != null ? new ArrayList<>(be.getReverseRatios()) : new ArrayList<>();
        this.imageWidth = MAIN_W;
        this.imageHeight = MAIN_H;
        this.ratiosOpen = rememberRatiosOpen;
        this.redstoneOpen = rememberRedstoneOpen;
        // Animation starts at its end state so a remembered drawer appears open rather than
        // sliding in.
        this.ratiosAnim = ratiosOpen ? 1f : 0f;
        this.redstoneAnim = redstoneOpen ? 1f : 0f;
    }

    @Override
    protected void init() {
        super.init();
        // Widgets are recreated on every init, so records of the earlier ones are dropped.
        placed.clear();

        // Narrow screens show only one drawer at a time.
        if (isNarrow() && ratiosOpen && redstoneOpen) {
            // The animation is reset too, so the drawer vanishes instead of sliding shut.
            redstoneOpen = false;
            redstoneAnim = 0f;
        }

        // Item icons for the two tabs.
        ratiosIcon = createStack("cogwheel");
        redstoneIcon = createStack("redstone_link");

        // ── Main faceplate: direct shift buttons ──────────────────────────────
        var down = new FlatButton(0, 0, 28, 36, Component.literal("◀"), btn -> sendManualShift(-1)).labelScale(2f);
        down.setTooltip(Tooltip.create(Component.translatable(KEY_PREFIX + "shift_down")));
        place(down, 8, 24, Group.MAIN);

        var up = new FlatButton(0, 0, 28, 36, Component.literal("▶"), btn -> sendManualShift(1)).labelScale(2f);
        up.setTooltip(Tooltip.create(Component.translatable(KEY_PREFIX + "shift_up")));
        place(up, 140, 24, Group.MAIN);

        // ── Redstone drawer: the toggle lives with the link it governs ────────
        var be = menu.blockEntity;
        // Starts from the block entity's flag; each flip sends the new state to the server.
        redstoneSwitch = new ToggleSwitch(0, 0, be != null && be.isRedstoneShiftEnabled(),
            Component.translatable(KEY_PREFIX + "direct_redstone"),
            on -> PacketDistributor.sendToServer(new SetRedstoneCompatiblePayload(menu.pos, on)));
        // Part of the REDSTONE group, so it stays hidden until the left drawer is fully open.
        place(redstoneSwitch, REDSTONE_X, 127, Group.REDSTONE);

        buildRatioRows();
        // Positions the new widgets now rather than waiting for the first render.
        updateLayout();
    }

    /** Looks up an item from Create's registry by path. */
    private static ItemStack createStack(String path) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", path)));
    }

    /**
     * Records the offset and group, registers the widget for drawing and input, and returns it for
     * chaining.
     */
    private <W extends AbstractWidget> W place(W widget, int relX, int relY, Group group) {
        placed.add(new Placed(widget, relX, relY, group));
        addRenderableWidget(widget);
        return widget;
    }

    private void buildRatioRows() {
        // Drop the old ratio widgets before rebuilding them.
        placed.removeIf(p -> {
            if (p.group() != Group.RATIOS) return false;
            removeWidget(p.widget());
            return true;
        });

        // Reverse sits left of forward so reading order matches the strip below.
        buildColumn(reverse, false, RATIO_X);
        buildColumn(forward, true, RATIO_X + RATIO_COL_GAP);
    }

    /**
     * Each ratio gets a row of a gear-select button, an edit box and, when more than one ratio
     * remains, a delete button, followed by an add button. Example: the third forward ratio has
     * i=2, gear 3, and ry = 38 + 2*13 = 64.
     */
    private void buildColumn(List<Float> values, boolean isForward, int cx) {
        int accent = isForward ? UiTheme.FORWARD : UiTheme.REVERSE;

        for (int i = 0; i < values.size(); i++) {
            final int idx = i;
            // Signed gear number: forward rows give 1, 2, and so on, reverse rows give -1, -2, and
            // so on.
            final int gear = isForward ? i + 1 : -(i + 1);
            int ry = ROWS_Y + i * ROW_H;

            var select = new FlatButton(0, 0, 12, 11, Component.literal(String.valueOf(i + 1)),
                b -> sendSetGear(gear))
                .textColor(accent)
                .selectedWhen(() -> currentGear() == gear, accent);
            select.setTooltip(Tooltip.create(Component.translatable(KEY_PREFIX + "engage")));
            place(select, cx, ry - 2, Group.RATIOS);

            var box = new FlatEditBox(font, 0, 0, 24, Component.translatable(KEY_PREFIX + "ratio"));
            // With at most six characters, three integer digits and three decimals cannot all be
            // filled: "123.45" fits, "123.456" does not.
            box.setMaxLength(6);
            box.setFilter(s -> s.matches("\\d{0,3}(\\.\\d{0,3})?"));
            // Set before the responder is attached, so filling in the starting text does not mark
            // the ratios dirty.
            box.setValue(formatRatio(values.get(i)));
            // Only text that parses is stored: "" and "." give null and leave the old value. The
            // idx check skips rows whose index no longer exists in the list.
            box.setResponder(s -> {
                Float parsed = parseRatio(s);
                if (parsed != null && idx < values.size()) {
                    values.set(idx, parsed);
                    ratiosDirtySince = Util.getMillis();
                }
            });
            place(box, cx + 17, ry, Group.RATIOS);

            // The last ratio in a column has no delete button, so each column keeps at least one
            // gear.
            if (values.size() > 1) {
                var del = new FlatButton(0, 0, 10, 11, Component.literal("×"), b -> {
                    // Indices shift after a removal, so the rows are rebuilt and the change is
                    // sent at once instead of waiting for the delay.
                    values.remove(idx);
                    buildRatioRows();
                    updateLayout();
                    sendApply();
                }).textColor(UiTheme.DANGER);
                del.setTooltip(Tooltip.create(Component.translatable(KEY_PREFIX + "remove_gear")));
                place(del, cx + 44, ry - 2, Group.RATIOS);
            }
        }

        // A new gear starts at ratio 1. The add button takes the row after the last ratio: with
        // two ratios it sits at 38 + 2*13 - 2 = 62.
        if (values.size() < GearshiftBlockEntity.MAX_GEARS) {
            var add = new FlatButton(0, 0, 54, 11, Component.literal("+"), b -> {
                values.add(1f);
                buildRatioRows();
                updateLayout();
                sendApply();
            }).textColor(UiTheme.TEXT_DIM);
            add.setTooltip(Tooltip.create(Component.translatable(KEY_PREFIX + "add_gear")));
            place(add, cx, ROWS_Y + values.size() * ROW_H - 2, Group.RATIOS);
        }
    }

    // ── Layout & animation ───────────────────────────────────────────────────

    private boolean isNarrow() {
        // Below this width, init and the toggle methods keep at most one drawer open.
        return width < 468;
    }

    /** Smoothstep easing. */
    private static float ease(float t) {
        // Maps 0..1 onto 0..1 with a flat start and end: 0.25 gives 0.15625, 0.5 gives 0.5.
        return t * t * (3f - 2f * t);
    }

    private int ratiosDrawerWidth() {
        // Pixel width of the right drawer, eased from 0 to RATIO_DRAWER_W.
        return Math.round(RATIO_DRAWER_W * ease(ratiosAnim));
    }

    private int redstoneDrawerWidth() {
        // 106 of content plus 6 of overlap; the divider in renderRedstoneDrawer starts at
        // x - REDSTONE_DRAWER_W + 6 to match.
        return Math.round(REDSTONE_DRAWER_W * ease(redstoneAnim));
    }

    /** Advances the drawers once per frame. */
    private void tickAnimation() {
        long now = Util.getMillis();
        // The step is capped at 0.1 s, so after a stall a drawer moves at most 0.625 of its travel
        // in one frame instead of jumping.
        float dt = lastFrame == 0 ? 0 : Math.min(0.1f, (now - lastFrame) / 1000f);
        lastFrame = now;

        ratiosAnim = approach(ratiosAnim, ratiosOpen ? 1f : 0f, dt * ANIM_PER_SECOND);
        redstoneAnim = approach(redstoneAnim, redstoneOpen ? 1f : 0f, dt * ANIM_PER_SECOND);
    }

    private static float approach(float value, float target, float step) {
        // Moves by step without overshooting: 0.9 toward 1 with step 0.125 gives 1, not 1.025.
        return value < target ? Math.min(target, value + step) : Math.max(target, value - step);
    }

    /**
     * Positions everything for the current window size and drawer state.
     * Called every frame so buttons glide in step with the drawer edges rather
     * than jumping to their end positions at the start of a transition.
     */
    private void updateLayout() {
        // A tab of TAB_W hangs beyond each drawer.
        int leftExtent = redstoneDrawerWidth() + TAB_W;
        // Extents include the current drawer widths, so the panel shifts as drawers slide.
        int rightExtent = ratiosDrawerWidth() + TAB_W;

        // Centre the panel while keeping the drawers and tabs clear of the screen edges where possible.
        int min = MARGIN + leftExtent;
        int max = width - MARGIN - imageWidth - rightExtent;
        // When the screen cannot fit both sides, the left side wins: the panel is pinned at min
        // and the right drawer may run off screen.
        this.leftPos = max < min ? min : Mth.clamp((width - imageWidth) / 2, min, max);
        // Centred vertically, then pulled up to keep the bottom margin; if the screen is too
        // short, the top margin wins.
        this.topPos = Math.max(MARGIN, Math.min((height - imageHeight) / 2, height - imageHeight - MARGIN));

        boolean ratiosVisible = ratiosAnim >= 1f;
        boolean redstoneVisible = redstoneAnim >= 1f;

        for (var p : placed) {
            p.widget().setX(leftPos + p.rx());
            p.widget().setY(topPos + p.ry());
            // Each group owns its state wholesale: a folded drawer contributes nothing,
            // a halfway-open one leaves nothing clickable.
            p.widget().visible = switch (p.group()) {
                case MAIN -> true;
                case RATIOS -> ratiosVisible;
                case REDSTONE -> redstoneVisible;
            };
        }

        // Also gates ghost-slot clicks and hints in mouseClicked and renderHints, so the slots
        // only respond while the left drawer is fully open.
        menu.linksVisible = redstoneVisible;
    }

    // ── Drawers ──────────────────────────────────────────────────────────────

    private void toggleRatios() {
        ratiosOpen = !ratiosOpen;
        // Opening one drawer on a narrow screen closes the other.
        if (ratiosOpen && isNarrow()) redstoneOpen = false;
        onDrawerToggled();
    }

    private void toggleRedstone() {
        redstoneOpen = !redstoneOpen;
        if (redstoneOpen && isNarrow()) ratiosOpen = false;
        onDrawerToggled();
    }

    private void onDrawerToggled() {
        // Ratio boxes are hidden as soon as a drawer starts moving, so pending edits are sent now.
        // Clearing focus stops a hidden box from taking keys through keyPressed.
        flushRatios();
        setFocused(null);
        rememberRatiosOpen = ratiosOpen;
        rememberRedstoneOpen = redstoneOpen;
        playClick();
    }

    /** The ratios tab sits on the outer edge of the ratios drawer and moves with it. */
    private Rect2i ratiosTabRect() {
        // Sits just beyond the right drawer's current outer edge, so the tab travels with the
        // drawer.
        return new Rect2i(leftPos + imageWidth + ratiosDrawerWidth(), topPos + TAB_Y, TAB_W, TAB_H);
    }

    private Rect2i redstoneTabRect() {
        return new Rect2i(leftPos - redstoneDrawerWidth() - TAB_W, topPos + TAB_Y, TAB_W, TAB_H);
    }

    /** Areas outside the main panel that are covered by the tabs and open drawers. */
    public List<Rect2i> getExtraAreas() {
        List<Rect2i> areas = new ArrayList<>();
        int lw = redstoneDrawerWidth();
        int rw = ratiosDrawerWidth();
        areas.add(ratiosTabRect());
        areas.add(redstoneTabRect());
        if (lw > 0) areas.add(new Rect2i(leftPos - lw, topPos + 4, lw, 184));
        if (rw > 0) areas.add(new Rect2i(leftPos + imageWidth, topPos + 4, rw, 184));
        return areas;
    }

    // ── Gear data ────────────────────────────────────────────────────────────

    private int currentGear() {
        // Neutral (0) when there is no block entity.
        return menu.blockEntity != null ? menu.blockEntity.getCurrentGear() : 0;
    }

    /** Signed: negative for reverse gears. */
    private float ratioFor(int gear) {
        // Example: gear 2 returns forward[1], gear -2 returns -reverse[1], and a gear outside
        // either list returns 0.
        if (gear > 0 && gear <= forward.size()) return forward.get(gear - 1);
        if (gear < 0 && -gear <= reverse.size()) return -reverse.get(-gear - 1);
        return 0f;
    }

    private static int gearColor(int gear) {
        if (gear > 0) return UiTheme.FORWARD;
        if (gear < 0) return UiTheme.REVERSE;
        return UiTheme.NEUTRAL;
    }

    private static String gearLabel(int gear) {
        if (gear > 0) return String.valueOf(gear);
        if (gear < 0) return "R" + (-gear);
        return "N";
    }

    private static String formatRatio(float ratio) {
        // Locale.ROOT keeps a dot as the decimal separator, which the edit box filter requires.
        // 1.5 gives "1.500" and then "1.5"; 2 gives "2." and then "2.0".
        String s = String.format(Locale.ROOT, "%.3f", ratio);
        s = s.replaceAll("0+$", "");
        return s.endsWith(".") ? s + "0" : s;
    }

    private static Float parseRatio(String s) {
        try {
            // Empty text gives null, so clearing a box leaves the stored ratio unchanged.
            return s.isEmpty() ? null : Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ── Actions ──────────────────────────────────────────────────────────────

    private void sendManualShift(int delta) {
        PacketDistributor.sendToServer(new ManualShiftPayload(menu.pos, delta));
    }

    private void sendSetGear(int gear) {
        PacketDistributor.sendToServer(new SetGearPayload(menu.pos, gear));
    }

    private void sendApply() {
        // Both lists are sent as copies in one payload, and the pending-edit marker is cleared.
        ratiosDirtySince = -1;
        PacketDistributor.sendToServer(
            new ConfigureGearRatiosPayload(menu.pos, new ArrayList<>(forward), new ArrayList<>(reverse)));
    }

    private void flushRatios() {
        if (ratiosDirtySince >= 0) sendApply();
    }

    public void acceptGhostFrequencyItem(int slotIndex, ItemStack stack) {
        if (menu.blockEntity != null) {
            // Update the local copy so the slot shows the change right away.
            menu.blockEntity.frequencyItems.setStackInSlot(slotIndex, stack);
        }
        PacketDistributor.sendToServer(new SetFrequencyItemPayload(menu.pos, slotIndex, stack));
    }

    private void clearGhostFrequencySlot(int slotIndex) {
        acceptGhostFrequencyItem(slotIndex, ItemStack.EMPTY);
    }

    // ── Lifecycle ────────────────────────────────────────────────────────────

    @Override
    protected void containerTick() {
        super.containerTick();
        // Example: with the last edit at time t, the ratios go out on the first tick after t + 500
        // ms.
        if (ratiosDirtySince >= 0 && Util.getMillis() - ratiosDirtySince > APPLY_DELAY_MS) sendApply();
    }

    @Override
    public void removed() {
        // Sends edits still inside the apply delay so closing the screen does not lose them.
        flushRatios();
        super.removed();
    }

    private void playClick() {
        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1f));
    }

    // ── Input ────────────────────────────────────────────────────────────────

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Tabs, the gear strip and the ghost frequency slots are handled here
        // before the menu gets the click.
        int mx = (int) mouseX, my = (int) mouseY;

        // Checked before pills, ghost slots and the menu: tabs, then pills, then ghost slots, then
        // the default handling.
        if (button == 0 && ratiosTabRect().contains(mx, my)) {
            toggleRatios();
            return true;
        }
        if (button == 0 && redstoneTabRect().contains(mx, my)) {
            toggleRedstone();
            return true;
        }
        if (button == 0) {
            Integer gear = gearPillAt(mouseX, mouseY);
            if (gear != null) {
                sendSetGear(gear);
                playClick();
                return true;
            }
        }

        // Menu slots 0 to 3 are ghost frequency slots. A left click while carrying sets a one-item
        // copy and leaves the carried stack as it is; any other left or right click clears the
        // slot.
        if (menu.linksVisible && (button == 0 || button == 1)) {
            for (int i = 0; i < 4; i++) {
                Slot slot = menu.slots.get(i);
                if (isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY)) {
                    ItemStack carried = menu.getCarried();
                    if (button == 0 && !carried.isEmpty()) {
                        acceptGhostFrequencyItem(i, carried.copyWithCount(1));
                    } else {
                        clearGhostFrequencySlot(i);
                    }
                    return true;
                }
            }
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    protected void slotClicked(Slot slot, int slotId, int mouseButton, ClickType clickType) {
        // Stops the default slot handling for the ghost slots, so no real item moves.
        if (slot != null && slotId >= 0 && slotId < 4) return; // ghost frequency slots are handled in mouseClicked
        super.slotClicked(slot, slotId, mouseButton, clickType);
    }

    /** A click is "outside" only if it misses the panel, the open drawers and the tabs. */
    @Override
    protected boolean hasClickedOutside(double mouseX, double mouseY, int guiLeft, int guiTop, int button) {
        // Clicks on tabs or open drawers count as inside the screen.
        if (!super.hasClickedOutside(mouseX, mouseY, guiLeft, guiTop, button)) return false;
        for (Rect2i area : getExtraAreas()) {
            if (area.contains((int) mouseX, (int) mouseY)) return false;
        }
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // A focused ratio box takes every key; Enter and Escape commit and release focus.
        if (getFocused() instanceof EditBox box && box.isFocused()) {
            // Escape here only releases focus instead of closing the screen.
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER || keyCode == GLFW.GLFW_KEY_ESCAPE) {
                // Focus is cleared first, then any pending ratios are sent right away.
                setFocused(null);
                flushRatios();
                return true;
            }
            box.keyPressed(keyCode, scanCode, modifiers);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    // ── Rendering ────────────────────────────────────────────────────────────

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Animation and layout advance before widgets draw, so they are drawn at this frame's
        // positions.
        tickAnimation();
        updateLayout();
        super.render(g, mouseX, mouseY, partialTick);
        renderTooltip(g, mouseX, mouseY);
        renderHints(g, mouseX, mouseY);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The screen is dimmed with a flat fill, then the panel, drawers and tabs are drawn on
        // top.
        g.fill(0, 0, width, height, UiTheme.SCREEN_DIM);
        renderBg(g, partialTick, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = leftPos, y = topPos;

        // Drawers first so the panel and tabs draw over their inner edge.
        renderRatiosDrawer(g, x, y);
        renderRedstoneDrawer(g, x, y);
        renderTab(g, redstoneTabRect(), redstoneIcon, redstoneOpen, true, mouseX, mouseY);
        renderTab(g, ratiosTabRect(), ratiosIcon, ratiosOpen, false, mouseX, mouseY);

        UiTheme.panel(g, x, y, imageWidth, imageHeight, UiTheme.PANEL);
        renderHeader(g, x, y);
        renderGearDisplay(g, x, y);
        renderGearStrip(g, x, y, mouseX, mouseY);
        // Separates the gear controls from the player inventory below.
        UiTheme.divider(g, x + 6, y + 95, imageWidth - 12);

        g.drawString(font, playerInventoryTitle, x + 8, y + INV_Y - 10, UiTheme.TEXT_DIM, false);

        // Player inventory slot wells; the ghost slots are framed in the redstone drawer.
        for (int i = 4; i < menu.slots.size(); i++) {
            Slot slot = menu.slots.get(i);
            UiTheme.slot(g, x + slot.x, y + slot.y);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // Title and inventory labels are drawn in renderBg instead.
    }

    // ── Panel sections ───────────────────────────────────────────────────────

    private void renderHeader(GuiGraphics g, int x, int y) {
        g.drawString(font, title, x + 8, y + 7, UiTheme.BRASS, false);

        int gear = currentGear();
        Component state = Component.translatable(KEY_PREFIX + "state_"
            + (gear > 0 ? "forward" : gear < 0 ? "reverse" : "neutral"));
        int w = font.width(state);
        // The badge is right-aligned with an 8-pixel margin and 3 pixels of padding on each side
        // of the text.
        int bx = x + imageWidth - 8 - w - 6;
        g.fill(bx, y + 5, bx + w + 6, y + 16, UiTheme.darken(gearColor(gear), 0.35f));
        g.drawString(font, state, bx + 3, y + 7, gearColor(gear), false);

        UiTheme.divider(g, x + 6, y + 18, imageWidth - 12);
    }

    private void renderGearDisplay(GuiGraphics g, int x, int y) {
        int gear = currentGear();
        int dx = x + DISPLAY_X, dy = y + DISPLAY_Y;

        UiTheme.inset(g, dx, dy, DISPLAY_W, DISPLAY_H);

        // Gear as colour too, so it stays legible without reading the digit.
        g.fill(dx + 1, dy + DISPLAY_H - 3, dx + DISPLAY_W - 1, dy + DISPLAY_H - 1, gearColor(gear));

        Component top = Component.translatable(KEY_PREFIX + "gear");
        g.drawString(font, top, dx + (DISPLAY_W - font.width(top)) / 2, dy + 4, UiTheme.TEXT_FAINT, false);

        // Large gear label, scaled up and centred in the display.
        String big = gearLabel(gear);
        float scale = 3f;
        g.pose().pushPose();
        // The label's width is multiplied by the scale to centre it, and the pose is popped
        // afterward so the scale does not leak into later drawing.
        g.pose().translate(dx + (DISPLAY_W - font.width(big) * scale) / 2f + 1, dy + 13, 0);
        g.pose().scale(scale, scale, 1f);
        g.drawString(font, big, 0, 0, gearColor(gear), false);
        g.pose().popPose();

        Component info;
        if (gear == 0) {
            info = Component.translatable(KEY_PREFIX + "disengaged");
        } else {
            float ratio = ratioFor(gear);
            float in = menu.blockEntity != null
                ? Math.abs(menu.blockEntity.getSpeed()) : 0f;
            // Output speed is input speed times the ratio's magnitude: a speed of -32 with ratio
            // 1.5 shows "1.5", 32 and 48.
            info = Component.translatable(KEY_PREFIX + "rpm",
                formatRatio(Math.abs(ratio)), Math.round(in), Math.round(in * Math.abs(ratio)));
        }
        g.drawString(font, info, x + (imageWidth - font.width(info)) / 2, y + 66, UiTheme.TEXT_DIM, false);
    }

    /** Pill metrics are centralised so rendering and hit-testing cannot drift apart. */
    private int stripMin() {
        // The strip runs from the lowest reverse gear through N (0) to the highest forward gear,
        // one pill each.
        return -reverse.size();
    }

    private int stripCount() {
        return reverse.size() + forward.size() + 1;
    }

    private int pillWidth() {
        // Pills have 2-pixel gaps and are at most 18 wide: 6 pills get 18 (150/6 = 25, capped),
        // while 10 pills get (160 - 18) / 10 = 14.
        return Math.min(18, (STRIP_W - 2 * (stripCount() - 1)) / stripCount());
    }

    private int stripStartX() {
        int total = stripCount() * pillWidth() + 2 * (stripCount() - 1);
        // Centres the pills within the strip: 2 reverse and 3 forward gears give a total of 6*18 +
        // 10 = 118, so pills start 8 + 21 = 29 pixels right of leftPos.
        return leftPos + STRIP_X + (STRIP_W - total) / 2;
    }

    /**
     * Returns the signed gear under the mouse, or null outside the strip row or in a gap between
     * pills.
     */
    private Integer gearPillAt(double mouseX, double mouseY) {
        if (mouseY < topPos + STRIP_Y || mouseY >= topPos + STRIP_Y + STRIP_H) return null;

        int pw = pillWidth(), x0 = stripStartX();
        for (int i = 0; i < stripCount(); i++) {
            int px = x0 + i * (pw + 2);
            if (mouseX >= px && mouseX < px + pw) return stripMin() + i;
        }
        return null;
    }

    private void renderGearStrip(GuiGraphics g, int x, int y, int mouseX, int mouseY) {
        int pw = pillWidth();
        int x0 = stripStartX();
        int y0 = y + STRIP_Y;
        int current = currentGear();
        Integer hovered = gearPillAt(mouseX, mouseY);

        for (int i = 0; i < stripCount(); i++) {
            int gear = stripMin() + i;
            int px = x0 + i * (pw + 2);
            int color = gearColor(gear);
            boolean isCurrent = gear == current;
            boolean isHovered = hovered != null && hovered == gear;

            g.fill(px, y0, px + pw, y0 + STRIP_H, UiTheme.EDGE);
            // The current gear is filled with its colour; otherwise a hovered pill gets the hover
            // fill and the rest stay inset, with a darkened colour bar along the bottom.
            int fill = isCurrent ? color : isHovered ? UiTheme.BUTTON_HOVER : UiTheme.INSET;
            g.fill(px + 1, y0 + 1, px + pw - 1, y0 + STRIP_H - 1, fill);
            if (!isCurrent) {
                g.fill(px + 1, y0 + STRIP_H - 3, px + pw - 1, y0 + STRIP_H - 1, UiTheme.darken(color, 0.55f));
            }

            String text = gear == 0 ? "N" : String.valueOf(Math.abs(gear));
            // The label is skipped when a pill is too narrow to hold it with a pixel of room on
            // each side.
            if (pw >= font.width(text) + 2) {
                g.drawString(font, text, px + (pw - font.width(text)) / 2 + 1, y0 + 3,
                    isCurrent ? UiTheme.TEXT_ON_ACCENT : color, false);
            }
        }
    }

    // ── Tabs and drawers ─────────────────────────────────────────────────────

    private void renderTab(GuiGraphics g, Rect2i r, ItemStack icon, boolean open, boolean leftSide, int mouseX, int mouseY) {
        boolean hover = r.contains(mouseX, mouseY);
        UiTheme.panel(g, r.getX(), r.getY(), r.getWidth(), r.getHeight(),
            hover ? UiTheme.BUTTON_HOVER : open ? UiTheme.PANEL : UiTheme.DRAWER);
        if (open) {
            // The brass bar marks an open drawer and sits on the tab's outer edge: left for the
            // redstone tab, right for the ratios tab.
            int sx = leftSide ? r.getX() + 1 : r.getX() + r.getWidth() - 3;
            g.fill(sx, r.getY() + 3, sx + 2, r.getY() + r.getHeight() - 3, UiTheme.BRASS);
        }
        g.renderItem(icon, r.getX() + (r.getWidth() - 16) / 2, r.getY() + (r.getHeight() - 16) / 2);
    }

    private void renderRatiosDrawer(GuiGraphics g, int x, int y) {
        int w = ratiosDrawerWidth();
        if (w <= 0) return;

        // Starts 6 pixels under the main panel, which is drawn afterward and covers the seam. The
        // labels appear only when the drawer is fully open, like its widgets.
        UiTheme.panel(g, x + imageWidth - 6, y + 4, w + 6, 184, UiTheme.DRAWER);
        if (ratiosAnim < 1f) return;

        int cx = x + RATIO_X;
        g.drawString(font, Component.translatable(KEY_PREFIX + "ratios_title"), cx, y + 11, UiTheme.BRASS, false);
        g.drawString(font, Component.translatable(KEY_PREFIX + "reverse"), cx, y + 25, UiTheme.REVERSE, false);
        g.drawString(font, Component.translatable(KEY_PREFIX + "forward"), cx + RATIO_COL_GAP, y + 25, UiTheme.FORWARD, false);
    }

    private void renderRedstoneDrawer(GuiGraphics g, int x, int y) {
        int w = redstoneDrawerWidth();
        if (w <= 0) return;

        // Mirrors the ratios drawer, extending 6 pixels right under the main panel.
        UiTheme.panel(g, x - w, y + 4, w + 6, 184, UiTheme.DRAWER);
        if (redstoneAnim < 1f) return;

        int cx = x + REDSTONE_X;
        g.drawString(font, Component.translatable(KEY_PREFIX + "redstone_title"), cx, y + 11, UiTheme.BRASS, false);

        // Labels and accented frames for the up and down link slots.
        g.drawString(font, Component.translatable(KEY_PREFIX + "link_up"), cx, y + 27, UiTheme.FORWARD, false);
        g.drawString(font, Component.translatable(KEY_PREFIX + "link_down"), cx, y + 71, UiTheme.REVERSE, false);
        for (int i = 0; i < 4; i++) {
            Slot slot = menu.slots.get(i);
            // Slots 0 and 1 are framed in the forward colour under the up label, slots 2 and 3 in
            // the reverse colour under the down label.
            int accent = UiTheme.darken(i < 2 ? UiTheme.FORWARD : UiTheme.REVERSE, 0.55f);
            UiTheme.accentSlot(g, x + slot.x, y + slot.y, accent);
        }

        UiTheme.divider(g, x - REDSTONE_DRAWER_W + 6, y + 108, 100);
        g.drawString(font, Component.translatable(KEY_PREFIX + "direct_redstone"), cx, y + 114, UiTheme.TEXT, false);
        // The switch is null only before init has run, and then the label reads off.
        boolean on = redstoneSwitch != null && redstoneSwitch.isOn();
        g.drawString(font, Component.translatable(KEY_PREFIX + (on ? "on" : "off")), cx + 32, y + 129,
            on ? UiTheme.FORWARD : UiTheme.TEXT_DIM, false);
    }

    private void renderHints(GuiGraphics g, int mouseX, int mouseY) {
        // Only one hint is shown, in priority order, and none while an item is carried.
        if (!menu.getCarried().isEmpty()) return;

        if (ratiosTabRect().contains(mouseX, mouseY)) {
            g.renderTooltip(font, Component.translatable(KEY_PREFIX + "tab_ratios"), mouseX, mouseY);
            return;
        }
        if (redstoneTabRect().contains(mouseX, mouseY)) {
            g.renderTooltip(font, Component.translatable(KEY_PREFIX + "tab_redstone"), mouseX, mouseY);
            return;
        }

        Integer gear = gearPillAt(mouseX, mouseY);
        if (gear != null) {
            Component text = gear == 0
                ? Component.translatable(KEY_PREFIX + "state_neutral")
                : Component.translatable(KEY_PREFIX + "pill_" + (gear > 0 ? "forward" : "reverse"),
                Math.abs(gear), formatRatio(Math.abs(ratioFor(gear))));
            g.renderTooltip(font, text, mouseX, mouseY);
            return;
        }

        if (menu.linksVisible) {
            for (int i = 0; i < 4; i++) {
                Slot slot = menu.slots.get(i);
                // Only empty ghost slots explain themselves; filled ones show nothing here.
                if (!slot.hasItem() && isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY)) {
                    g.renderComponentTooltip(font, List.of(
                        Component.translatable(KEY_PREFIX + "ghost_title"),
                        Component.translatable(KEY_PREFIX + "ghost_hint").withColor(UiTheme.TEXT_DIM)
                    ), mouseX, mouseY);
                    return;
                }
            }
        }
    }
}
