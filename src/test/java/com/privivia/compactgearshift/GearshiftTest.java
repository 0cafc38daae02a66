/*
 * End-to-end JUnit tests against a running session: they send payloads to the server, click the
 * screen at offsets from its corner and run text commands through the harness. Each test then
 * reads the server or client block entity. Session starts a fresh session before each test, so no
 * test sees another's gear, ratios or items.
 */
package com.privivia.compactgearshift;

import static com.privivia.compactgearshift.CompactGearshift.*;
import static net.minecraft.core.registries.BuiltInRegistries.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.privivia.compactgearshift.block.*;
import com.privivia.compactgearshift.client.GearshiftScreen;
import com.privivia.compactgearshift.network.*;
import com.simibubi.create.AllCreativeModeTabs;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import java.nio.file.*;
import java.util.List;
import mezz.jei.api.gui.handlers.IGhostIngredientHandler;
import mezz.jei.api.ingredients.ITypedIngredient;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.Direction;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class GearshiftTest extends Session {
    @Test
    void loading() {
        // The block, item, block entity type and menu must all be registered under the same id,
        // compact_gearshift:gearshift.
        for (var id : List.of(BLOCK.getKey(GEARSHIFT.get()), ITEM.getKey(GEARSHIFT_ITEM.get()), BLOCK_ENTITY_TYPE.getKey(GEARSHIFT_BE.get()), MENU.getKey(GEARSHIFT_MENU.get())))
            assertEquals("compact_gearshift:gearshift", "" + id);
        var bus = BusBuilder.builder().build();
        // Constructing the mod on a fresh bus registers its listeners there, so the posted tab
        // events below reach only this mod's handler.
        new CompactGearshift(bus);
        for (var tab : List.of(AllCreativeModeTabs.BASE_CREATIVE_TAB, AllCreativeModeTabs.PALETTES_CREATIVE_TAB)) {
            var e = bus.post(new BuildCreativeModeTabContentsEvent(tab.getKey()));
            // The item must land once in Create's base tab, shown as a one-count stack, and never
            // in the palettes tab.
            assertEquals(tab == AllCreativeModeTabs.BASE_CREATIVE_TAB ? "[1 compact_gearshift:gearshift]" : "[]", e.getParentEntries().toString());
        }
        // Every payload kind built by all() must have a server-bound registration, or send() could
        // not deliver it.
        assertTrue(PayloadRegistrar.PLAY_TO_SERVER.keySet().containsAll(all(s.pos).stream().map(p -> p.type().id()).toList()));
    }

    @Test
    void useOpensScreen() {
        assertSame(s.client.getBlockEntity(s.pos), scr().getMenu().blockEntity);
    }

    @Test
    void transmission() {
        // The output is the kinetic block north of the gearshift, read on the server after each
        // payload.
        var out = (KineticBlockEntity) s.server.getBlockEntity(s.pos.relative(Direction.NORTH));
        send(new SetGearPayload(s.pos, 3));
        // Gear 3 gives 96 and gear -1 gives -32, so the sign of the gear sets the output's
        // direction.
        assertEquals(96f, out.getSpeed());
        send(new SetGearPayload(s.pos, -1));
        assertEquals(-32f, out.getSpeed());
        send(new SetGearPayload(s.pos, 0));
        assertEquals(0f, out.getSpeed());
        // Even in neutral the south face's modifier stays 1.
        assertEquals(1f, be().getRotationSpeedModifier(Direction.SOUTH));
    }

    @Test
    void arrowsShiftClamped() throws Exception {
        // The click at (145, 30) raises the gear by one. The six further clicks would reach 7, but
        // the gear stops at 5. The eight clicks at (13, 30) would reach -3, but the gear stops at
        // -1.
        click(145, 30);
        assertEquals(1, gear());
        for (int i = 0; i < 6; i++) click(145, 30);
        assertEquals(5, gear());
        for (int i = 0; i < 8; i++) click(13, 30);
        assertEquals(-1, gear());
    }

    @Test
    void pillAndEngageSetGear() throws Exception {
        // Opening the ratios drawer reveals the pills and the engage control clicked below.
        drawer(0, true);
        click(104, 84);
        assertEquals(3, gear());
        click(189, 41);
        assertEquals(-1, gear());
        click(247, 54);
        assertEquals(2, gear());
    }

    @Test
    void ratioEditsReachServer() throws Exception {
        drawer(0, true);
        // f is read again after each step, so the test relies on getForwardRatios returning the
        // block entity's live list.
        var f = be().getForwardRatios();
        click(265, 42);
        // Keys 259 and 257 are GLFW's backspace and enter. Three backspaces clear the box, and 3
        // is typed.
        run("key 259", "key 259", "key 259", "type 3");
        // Straight after typing, the server still holds 0.5. Only after the 700 ms wait does it
        // hold 3, so typed edits are sent after a delay.
        assertEquals(0.5f, f.get(0));
        run("wait 700");
        assertEquals(3f, f.get(0));
        f.set(0, 7f);
        // A server-side change to 7 survives the wait, so an untouched box sends nothing again.
        run("wait 600");
        assertEquals(7f, f.get(0));
        run("type 5", "key 257");
        // Typing 5 after the box's 3 gives 35, and Enter sends it at once with no wait.
        assertEquals(35f, f.get(0));
        f.set(0, 7f);
        run("wait 600");
        assertEquals(7f, f.get(0));
        click(190, 54);
        // These clicks add a reverse ratio of 1 and then remove the last one.
        assertEquals(List.of(0.5f, 1f), be().getReverseRatios());
        click(232, 54);
        assertEquals(List.of(0.5f), be().getReverseRatios());
    }

    @Test
    void frequencySlotClicks() throws Exception {
        drawer(1, true);
        var m = scr().getMenu();
        m.setCarried(new ItemStack(Items.DIAMOND, 5));
        // The click lands left of the GUI, in the open redstone drawer. It stores one diamond on
        // both server and client and sets the shift-up link's key.
        click(-76, 44);
        for (var b : List.of(be(), cbe())) assertEquals("1 minecraft:diamond", b.frequencyItems.getStackInSlot(1).toString());
        assertEquals(Items.DIAMOND, be().shiftUpLink.getNetworkKey().getRight());
        // The carried stack keeps all 5 diamonds, because the slot takes a copy.
        assertEquals(5, m.getCarried().getCount());
        // Button 1, a right click, empties the slot, and the link key falls back to air.
        click(-76, 44, 1);
        assertTrue(be().frequencyItems.getStackInSlot(1).isEmpty());
        assertEquals(Items.AIR, be().shiftUpLink.getNetworkKey().getRight());
    }

    @Test
    void linkRisingEdge() throws Exception {
        Item[] f = {Items.DIAMOND, Items.REDSTONE, Items.REDSTONE, Items.DIAMOND};
        // Slots 0 and 1 hold the shift-up pair (diamond, redstone) and slots 2 and 3 the
        // shift-down pair (redstone, diamond).
        for (int i = 0; i < 4; i++) send(new SetFrequencyItemPayload(s.pos, i, new ItemStack(f[i])));
        run("link diamond redstone 5");
        assertEquals(1, gear());
        // Raising an already-on signal from 5 to 15 leaves the gear at 1, so only a rising edge
        // shifts.
        run("link diamond redstone 15", "wait 100");
        assertEquals(1, gear());
        run("link redstone diamond 4", "wait 100");
        assertEquals(0, gear());
    }

    /**
     * Reads the flank power flags from the server block state, not from the block entity.
     */
    boolean lit(boolean left) { return be().getBlockState().getValue(left ? GearshiftBlock.LEFT_POWERED : GearshiftBlock.RIGHT_POWERED); }

    @Test
    void flankRedstone() throws Exception {
        drawer(1, true);
        // This click toggles flank redstone shifting; the second click at 370 turns it off again.
        click(-97, 133);
        assertTrue(be().isRedstoneShiftEnabled());
        run("redstone left 15");
        // Power on the left flank shifts down from 0 to -1 and lights that side's flag.
        assertEquals(-1, gear());
        assertTrue(lit(true));
        run("redstone left 0", "redstone right 9");
        assertEquals(0, gear());
        assertFalse(lit(true));
        assertTrue(lit(false));
        click(-97, 133);
        // With flank shifting off, a fresh rising edge on the right leaves the gear at 0 and
        // clears the right flag.
        run("redstone right 0", "redstone right 9");
        assertFalse(be().isRedstoneShiftEnabled());
        assertEquals(0, gear());
        assertFalse(lit(false));
    }

    @Test
    void saveLoadAndSync() throws Exception {
        send(new ConfigureGearRatiosPayload(s.pos, List.of(1f, 2f, 3f), List.of(0.25f, 0.75f)));
        send(new SetGearPayload(s.pos, -2));
        send(new SetRedstoneCompatiblePayload(s.pos, true));
        send(new SetFrequencyItemPayload(s.pos, 2, new ItemStack(Items.REDSTONE)));
        String before = st(be());
        // The client copy must match the server's fingerprint before the reload, and the server's
        // after it.
        assertEquals(before, st(cbe()));
        run("reload");
        assertEquals(before, st(be()));
        // The shift-down link's left key comes from frequency slot 2.
        assertEquals(Items.REDSTONE, be().shiftDownLink.getNetworkKey().getLeft());
    }

    @Test
    void jeiTargetsAndAreas() throws Exception {
        var h = (IGhostIngredientHandler<GearshiftScreen>) Main.JEI.ghostHandlers.get(GearshiftScreen.class);
        ITypedIngredient<ItemStack> d = () -> new ItemStack(Items.DIAMOND);
        drawer(0, false);
        drawer(1, false);
        assertEquals(List.of(), h.getTargetsTyped(scr(), d, true));
        // With both drawers closed, only the two 22 by 24 tab handles are reported as extra areas.
        assertEquals(List.of("-22,24,22,24", "176,24,22,24"), areas());
        drawer(0, true);
        drawer(1, true);
        // Open drawers add a 112-wide area on the left and a 128-wide one on the right, each 184
        // tall, and the tabs move outward.
        assertEquals(List.of("-112,4,112,184", "-134,24,22,24", "176,4,128,184", "304,24,22,24"), areas());
        var t = h.getTargetsTyped(scr(), d, true);
        assertEquals(4, t.size());
        // Target 3 is the lower-right frequency slot, at 80 left of and 84 below the GUI's corner.
        assertEquals(new Rect2i(scr().getGuiLeft() - 80, scr().getGuiTop() + 84, 16, 16), t.get(3).getArea());
        run("jei diamond 3");
        assertEquals(Items.DIAMOND, be().frequencyItems.getStackInSlot(3).getItem());
    }

    @Test
    void langKeys() throws Exception {
        // The path is relative, so the test must run from the project root.
        var j = JsonParser.parseString(Files.readString(Path.of("src/main/resources/assets/compact_gearshift/lang/en_us.json"))).getAsJsonObject();
        assertTrue(j.has("block.compact_gearshift.gearshift"));
        for (String k : ("shift_down shift_up direct_redstone engage ratio remove_gear add_gear state_forward state_reverse state_neutral gear disengaged"
                + " rpm ratios_title reverse forward redstone_title link_up link_down on off tab_ratios tab_redstone pill_forward pill_reverse ghost_title ghost_hint").split(" "))
            assertTrue(j.has("gui.compact_gearshift.gearshift." + k), k);
    }
}
