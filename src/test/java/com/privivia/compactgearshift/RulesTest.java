/*
 * Tests the rules the server applies to incoming payloads, and the ratio box's input filter and
 * drawer layout in a narrow window. Like GearshiftTest, it runs on the harness that Session sets
 * up.
 */
package com.privivia.compactgearshift;

import static org.junit.jupiter.api.Assertions.*;

import com.privivia.compactgearshift.network.*;
import io.netty.buffer.Unpooled;
import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.core.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class RulesTest extends Session {
    @Test
    void payloadRules() {
        for (var p : all(new BlockPos(1, 2, 3))) {
            var buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            StreamCodec c = PayloadRegistrar.PLAY_TO_SERVER.get(p.type().id()).codec();
            c.encode(buf, p);
            // Each payload must survive an encode and decode through its registered codec,
            // compared by toString.
            assertEquals(p.toString(), c.decode(buf).toString());
        }
        var f = IntStream.range(0, 12).mapToObj(i -> (float) i).toList();
        send(new SetGearPayload(s.pos, 5));
        send(new ConfigureGearRatiosPayload(s.pos, f, f));
        // Twelve ratios, 0 through 11, are cut to the first ten in each list, and gear 5 still
        // fits.
        assertEquals(f.subList(0, 10), be().getForwardRatios());
        assertEquals(f.subList(0, 10), be().getReverseRatios());
        assertEquals(5, gear());
        send(new ConfigureGearRatiosPayload(s.pos, List.of(1f, 2f), List.of(1f)));
        // With only two forward ratios, gear 5 drops to 2. A request for -9 with one reverse ratio
        // gives -1.
        assertEquals(2, gear());
        send(new SetGearPayload(s.pos, -9));
        assertEquals(-1, gear());
        send(new ManualShiftPayload(s.pos, 5));
        // A manual shift of 5 moves the gear from -1 only to 0.
        assertEquals(0, gear());
        // Indexes -1 and 4 are outside the four slots and change nothing.
        for (int i : new int[] {-1, 4}) send(new SetFrequencyItemPayload(s.pos, i, new ItemStack(Items.DIAMOND)));
        assertTrue(IntStream.range(0, 4).allMatch(i -> be().frequencyItems.getStackInSlot(i).isEmpty()));
        send(new SetFrequencyItemPayload(s.pos, 0, new ItemStack(Items.DIAMOND, 5)));
        assertEquals(1, be().frequencyItems.getStackInSlot(0).getCount());
        String before = st(be());
        // Payloads aimed at the block north of the gearshift must leave its state untouched.
        all(s.pos.relative(Direction.NORTH)).forEach(this::send);
        assertEquals(before, st(be()));
    }

    @Test
    void boxFilterAndNarrowWindow() throws Exception {
        drawer(0, true);
        var f = be().getForwardRatios();
        f.set(1, 7f);
        click(265, 55);
        run("key 259", "key 259", "key 259", "key 257");
        // Emptying the box and pressing Enter leaves the ratio at 1, not at the server's 7.
        assertEquals(1f, f.get(1));
        click(265, 55);
        run("type a1.0123", "key 257");
        // The letter is dropped and 1.0123 is cut to 1.012.
        assertEquals(1.012f, f.get(1));
        drawer(1, true);
        run("size 400 270");
        // At width 400 both drawers no longer fit: the resize closes the redstone drawer, and
        // opening it again closes the ratios drawer.
        assertEquals(List.of("-22,24,22,24", "176,4,128,184", "304,24,22,24"), areas());
        drawer(1, true);
        assertEquals(List.of("-112,4,112,184", "-134,24,22,24", "176,24,22,24"), areas());
    }
}
