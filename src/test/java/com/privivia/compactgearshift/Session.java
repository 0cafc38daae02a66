/*
 * Shared harness for the Gearshift tests. It sets the window to 480 by 270, starts a session
 * before each test, and gives helpers that reach the open screen and the server and client block
 * entities. Other helpers click at offsets from the GUI's corner, toggle drawers and list JEI's
 * extra areas relative to the GUI. The payload list and state fingerprint let tests compare state
 * before and after.
 */
package com.privivia.compactgearshift;

import com.privivia.compactgearshift.block.GearshiftBlockEntity;
import com.privivia.compactgearshift.client.GearshiftScreen;
import com.privivia.compactgearshift.network.*;
import java.util.List;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.*;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeEach;

abstract class Session {
    Main s;

    @BeforeEach
    void start() throws Exception {
        var m = Minecraft.getInstance();
        // The size is set before Main.start() so that the session's screen lays out at 480 by 270.
        m.width = 480;
        m.height = 270;
        s = Main.start();
    }

    GearshiftScreen scr() { return (GearshiftScreen) s.mc.screen; }

    GearshiftBlockEntity be() { return (GearshiftBlockEntity) s.server.getBlockEntity(s.pos); }

    GearshiftBlockEntity cbe() { return (GearshiftBlockEntity) s.client.getBlockEntity(s.pos); }

    int gear() { return be().getCurrentGear(); }

    void send(CustomPacketPayload p) { PacketDistributor.sendToServer(p); }

    void run(String... cmds) throws Exception { for (String c : cmds) s.run(c); }

    /**
     * x and y are offsets from the GUI's corner. An optional third argument picks the mouse
     * button.
     */
    void click(int x, int y, int... b) throws Exception {
        run("click " + (scr().getGuiLeft() + x) + " " + (scr().getGuiTop() + y) + (b.length > 0 ? " " + b[0] : ""));
    }

    /** tab 0: ratios (right), 1: redstone (left). */
    void drawer(int tab, boolean open) throws Exception {
        // A drawer counts as open when a 184-tall area exists on its side; left of the GUI means
        // tab 1. If it already matches the wanted state, nothing is clicked.
        var c = scr();
        if (c.getExtraAreas().stream().anyMatch(r -> r.getHeight() == 184 && r.getX() < c.getGuiLeft() == (tab == 1)) == open) return;
        // The tab handle is taken at list index tab. The 300 ms wait lets the drawer finish
        // opening or closing.
        var t = c.getExtraAreas().get(tab);
        run("click " + (t.getX() + 1) + " " + (t.getY() + 1), "wait 300");
    }
    List<String> areas() {
        var c = scr();
        // Areas become "x,y,width,height" strings relative to the GUI and are sorted, so the area
        // order does not matter.
        return ((IGuiContainerHandler<GearshiftScreen>) Main.JEI.containerHandlers.get(GearshiftScreen.class)).getGuiExtraAreas(c).stream()
                .map(r -> (r.getX() - c.getGuiLeft()) + "," + (r.getY() - c.getGuiTop()) + "," + r.getWidth() + "," + r.getHeight()).sorted().toList();
    }

    List<CustomPacketPayload> all(BlockPos p) {
        // One payload of each kind, all aimed at position p.
        return List.of(new SetGearPayload(p, -2), new ManualShiftPayload(p, 1), new SetRedstoneCompatiblePayload(p, true),
                new SetFrequencyItemPayload(p, 3, new ItemStack(Items.DIAMOND)), new ConfigureGearRatiosPayload(p, List.of(1.5f), List.of(0.25f, 2f)));
    }

    String st(GearshiftBlockEntity b) {
        // A one-line fingerprint of gear, both ratio lists, redstone mode and frequency slot 0,
        // for comparing saved and synced state.
        return b.getCurrentGear() + " " + b.getForwardRatios() + b.getReverseRatios() + b.isRedstoneShiftEnabled() + b.frequencyItems.getStackInSlot(0);
    }
}
