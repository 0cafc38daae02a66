// The session: plays the game's part. It loads the mod as NeoForge would, places a gearshift that a stand-in motor
// turns, opens its screen, then runs one command a line (see the README), each followed by a frame and a tick.
package net.minecraft.client.main;

import com.privivia.compactgearshift.CompactGearshift;
import com.privivia.compactgearshift.block.GearshiftBlockEntity;
import com.privivia.compactgearshift.compat.jei.CompactGearshiftJeiPlugin;
import com.simibubi.create.Create;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.List;
import javax.imageio.ImageIO;
import mezz.jei.api.*;
import mezz.jei.api.gui.handlers.*;
import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.library.load.registration.GuiHandlerRegistration;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.apache.commons.lang3.tuple.Pair;

public class Main {
    public static final GuiHandlerRegistration JEI = new GuiHandlerRegistration();
    private static boolean loaded;
    public final Minecraft mc = Minecraft.getInstance();
    public final Level client = new Level(true, null), server = new Level(false, client);
    public final BlockPos pos = new BlockPos(0, 64, 0);
    public final ServerPlayer player = new ServerPlayer(server, new Vec3(0.5, 64, 3.5));
    public BufferedImage frame;
    int mouseX = -1, mouseY = -1;

    /**
     * Unlike Minecraft's entry point, which parses launch options and opens the game window, this
     * main ignores its arguments. Instead it reads commands from standard input until the input
     * ends, skipping blank lines and lines starting with #, and echoes and runs each one trimmed.
     */
    public static void main(String[] args) throws Exception {
        Main session = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // A mistyped command is reported and the session goes on.
            try {
                session.run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    /** Loads the mod once, places the gearshift facing north with a motor behind it and a shaft in front, and uses it. */
    public static Main start() throws Exception {
        if (!loaded) load();
        loaded = true;
        Main s = new Main();
        s.server.setBlock(s.pos, CompactGearshift.GEARSHIFT.get().defaultBlockState(), Block.UPDATE_ALL);
        for (Direction d : List.of(Direction.NORTH, Direction.SOUTH)) {
            s.server.setBlock(s.pos.relative(d), Create.SHAFT.get().defaultBlockState().setValue(BlockStateProperties.AXIS, Direction.Axis.Z), Block.UPDATE_ALL);
        }
        s.mc.serverPlayer = s.player;
        s.mc.player = new LocalPlayer(s.client, s.player.position());
        s.mc.level = s.client;
        s.mc.gameMode = new MultiPlayerGameMode();
        // The stand-in motor: the shaft behind turns at 64 RPM as a source.
        KineticBlockEntity motor = (KineticBlockEntity) s.server.getBlockEntity(s.pos.relative(Direction.SOUTH));
        motor.setSpeed(64);
        motor.attachKinetics();
        s.tick();
        s.run("use");
        return s;
    }

    /** Loads Create and the mod on their mod buses as NeoForge would, posts the registration events and calls the JEI plugin. */
    static void load() throws Exception {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Items.AIR.asItem(); // vanilla items first: the item registry falls back to air
        IEventBus createBus = BusBuilder.builder().build(), modBus = BusBuilder.builder().build();
        new Create(createBus);
        CompactGearshift.class.getConstructor(IEventBus.class).newInstance(modBus);
        for (Class<?> c : CompactGearshift.class.getDeclaredClasses()) {
            EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
            if (s != null && s.bus() == EventBusSubscriber.Bus.MOD && List.of(s.value()).contains(Dist.CLIENT)) modBus.register(c);
        }
        for (var key : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB)) {
            post(new RegisterEvent(key), createBus, modBus);
        }
        var type = CompactGearshift.GEARSHIFT_BE.get();
        print("registered block, item, block entity type, menu type", List.of(BuiltInRegistries.BLOCK.getKey(CompactGearshift.GEARSHIFT.get()), BuiltInRegistries.ITEM.getKey(CompactGearshift.GEARSHIFT_ITEM.get()),
                BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type), BuiltInRegistries.MENU.getKey(CompactGearshift.GEARSHIFT_MENU.get())));
        for (ResourceLocation tab : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            var event = post(new BuildCreativeModeTabContentsEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, tab)), createBus, modBus);
            print("creative tab " + tab, event.getParentEntries());
        }
        post(new RegisterPayloadHandlersEvent(), createBus, modBus);
        PayloadRegistrar.PLAY_TO_SERVER.forEach((id, r) -> print("payload", id + ", protocol " + r.version()));
        for (Event e : List.of(new RegisterMenuScreensEvent(), new EntityRenderersEvent.RegisterRenderers(), new FMLClientSetupEvent())) post(e, createBus, modBus);
        print("screen for the menu type", MenuScreens.SCREENS.containsKey(CompactGearshift.GEARSHIFT_MENU.get()));
        print("renderer", BlockEntityRenderers.PROVIDERS.get(type).create(null).getClass().getSimpleName());
        var visualizer = (SimpleBlockEntityVisualizer<GearshiftBlockEntity>) SimpleBlockEntityVisualizer.VISUALIZERS.get(type);
        print("visualizer", visualizer.visualFactory.create(null, null, 0).getClass().getSimpleName());
        IModPlugin plugin = CompactGearshiftJeiPlugin.class.getConstructor().newInstance();
        if (plugin.getClass().isAnnotationPresent(JeiPlugin.class)) plugin.registerGuiHandlers(JEI);
        print("jei plugin " + plugin.getPluginUid() + " handlers", JEI.ghostHandlers.keySet() + " " + JEI.containerHandlers.keySet());
    }

    static <E extends Event> E post(E event, IEventBus... buses) {
        for (IEventBus bus : buses) bus.post(event);
        return event;
    }

    static void print(String what, Object value) {
        System.out.println(what + ": " + value);
    }

    static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void run(String line) throws Exception {
        String[] a = line.split("\\s+");
        var screen = mc.screen;
        switch (a[0]) {
            case "click" -> {
                mouseX = Integer.parseInt(a[1]);
                mouseY = Integer.parseInt(a[2]);
                if (screen != null) screen.mouseClicked(mouseX, mouseY, a.length > 3 ? Integer.parseInt(a[3]) : 0);
            }
            case "type" -> {
                for (char c : line.substring(5).toCharArray()) if (mc.screen != null) mc.screen.charTyped(c, 0);
            }
            case "key" -> {
                if (screen != null) screen.keyPressed(Integer.parseInt(a[1]), 0, 0);
            }
            case "carry" -> {
                ItemStack stack = a[1].equals("none") ? ItemStack.EMPTY : new ItemStack(item(a[1]));
                for (var p : List.of(mc.player, player)) if (p.containerMenu != null) p.containerMenu.setCarried(stack.copy());
            }
            case "wait" -> {
                for (int t = 0; t < Integer.parseInt(a[1]); t += 50) {
                    Thread.sleep(50);
                    frame();
                    tick();
                }
            }
            case "redstone" -> {
                Direction facing = server.getBlockState(pos).getValue(BlockStateProperties.HORIZONTAL_FACING);
                server.setSignal(pos.relative(a[1].equals("left") ? facing.getCounterClockWise() : facing.getClockWise()), Integer.parseInt(a[2]));
            }
            case "link" -> Create.REDSTONE_LINK_NETWORK_HANDLER.transmit(server, Pair.of(item(a[1]), item(a[2])), Integer.parseInt(a[3]));
            case "jei" -> {
                IGhostIngredientHandler handler = screen == null ? null : JEI.ghostHandlers.get(screen.getClass());
                ItemStack stack = new ItemStack(item(a[1]));
                List<IGhostIngredientHandler.Target<ItemStack>> targets = handler == null ? List.of()
                        : handler.getTargetsTyped(screen, (ITypedIngredient<ItemStack>) () -> stack, true);
                print("targets", targets.stream().map(IGhostIngredientHandler.Target::getArea).toList());
                if (a.length > 2) targets.get(Integer.parseInt(a[2])).accept(stack);
                if (handler != null) handler.onComplete();
            }
            case "areas" -> {
                IGuiContainerHandler handler = screen == null ? null : JEI.containerHandlers.get(screen.getClass());
                if (handler != null) print("areas", handler.getGuiExtraAreas((AbstractContainerScreen) screen));
            }
            case "close" -> {
                if (screen != null) screen.onClose();
            }
            case "use" -> {
                BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.SOUTH, pos, false);
                client.getBlockState(pos).useWithoutItem(client, mc.player, hit);
                server.getBlockState(pos).useWithoutItem(server, player, hit);
                print("screen", mc.screen == null ? null : mc.screen.getClass().getSimpleName());
            }
            case "reload" -> {
                var old = server.getBlockEntity(pos);
                var tag = old.saveWithoutMetadata(null);
                server.removeBlockEntity(pos);
                var loaded = CompactGearshift.GEARSHIFT_BE.get().create(pos, old.getBlockState());
                loaded.loadWithComponents(tag, null);
                server.setBlockEntity(loaded);
                print("reloaded from", tag);
            }
            case "status" -> {
                status("server", server);
                status("client", client);
            }
            case "render" -> {
                frame();
                ImageIO.write(frame, "png", new File(a[1]));
                print("rendered", a[1]);
            }
            case "size" -> {
                mc.width = Integer.parseInt(a[1]);
                mc.height = Integer.parseInt(a[2]);
                if (screen != null) screen.init(mc, mc.width, mc.height);
            }
            default -> print("unknown command", a[0]);
        }
        frame();
        tick();
    }

    void status(String side, Level level) {
        var be = (GearshiftBlockEntity) level.getBlockEntity(pos);
        var out = (KineticBlockEntity) level.getBlockEntity(pos.relative(Direction.NORTH));
        print(side, "gear " + be.getCurrentGear() + ", ratio " + be.getCurrentRatio() + ", input " + be.getSpeed() + " rpm, output " + out.getSpeed()
                + " rpm\n  state " + be.getBlockState() + "\n  ratios forward " + be.getForwardRatios() + ", reverse " + be.getReverseRatios()
                + "\n  frequency items up " + be.frequencyItems.getStackInSlot(0) + " + " + be.frequencyItems.getStackInSlot(1)
                + ", down " + be.frequencyItems.getStackInSlot(2) + " + " + be.frequencyItems.getStackInSlot(3)
                + (level.isClientSide ? "" : "; links up " + be.shiftUpLink.getNetworkKey() + ", down " + be.shiftDownLink.getNetworkKey())
                + "\n  redstone mode " + (be.isRedstoneShiftEnabled() ? "on" : "off"));
    }

    /** Renders the screen over a grey world, as the player sees it. */
    void frame() {
        // Frames go to an in-memory image at twice the GUI size, not to a window through OpenGL as
        // in Minecraft, and only the open screen is drawn, over a flat fill.
        frame = new BufferedImage(mc.width * 2, mc.height * 2, BufferedImage.TYPE_INT_RGB);
        GuiGraphics g = new GuiGraphics(frame, 2);
        g.fill(0, 0, mc.width, mc.height, 0xFF6B7A5A);
        if (mc.screen != null) mc.screen.render(g, mouseX, mouseY, 0);
    }

    /** A game tick: the block entities of both levels, the open screen, and the server closing a menu that is no longer valid. */
    void tick() {
        // Both levels tick in turn on the calling thread, whereas Minecraft runs the integrated
        // server on its own thread with its own tick loop.
        server.tickBlockEntities();
        client.tickBlockEntities();
        if (mc.screen != null) mc.screen.tick();
        if (player.containerMenu != null && !player.containerMenu.stillValid(player) && mc.screen != null) mc.screen.onClose();
    }
}
