// Stand-in for JEI 19.
package mezz.jei.library.load.registration;

import java.util.*;

import mezz.jei.api.gui.handlers.*;
import mezz.jei.api.registration.IGuiHandlerRegistration;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public class GuiHandlerRegistration implements IGuiHandlerRegistration {
    public final Map<Class<?>, IGuiContainerHandler<?>> containerHandlers = new HashMap<>();
    public final Map<Class<?>, IGhostIngredientHandler<?>> ghostHandlers = new HashMap<>();

    @Override
    public <T extends AbstractContainerScreen<?>> void addGuiContainerHandler(Class<? extends T> guiClass, IGuiContainerHandler<T> guiHandler) {
        // Null arguments are stored as given, while JEI checks for them, and a later handler for
        // the same class replaces the earlier one.
        containerHandlers.put(guiClass, guiHandler);
    }

    @Override
    public <T extends Screen> void addGhostIngredientHandler(Class<T> guiClass, IGhostIngredientHandler<T> handler) {
        ghostHandlers.put(guiClass, handler);
    }
}
