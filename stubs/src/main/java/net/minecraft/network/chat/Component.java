// Stand-in for Minecraft 1.21.1: Component (literal or translatable text with an optional colour).
package net.minecraft.network.chat;

import java.util.regex.*;
import net.minecraft.locale.Language;

public class Component {
    /**
     * Only %s and %d are replaced, in order; Minecraft also handles positional forms such as %1$s
     * and the escape %%.
     */
    private static final Pattern ARG = Pattern.compile("%[sd]");
    private final String text;
    private final Object[] args;
    private final boolean translatable;
    private Integer color;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component literal(String text) { return new Component(text, new Object[0], false); }

    public static Component translatable(String key, Object... args) { return new Component(key, args, true); }

    public Component withColor(int color) {
        this.color = color;
        return this;
    }

    public Integer getColor() { return color; }

    public String getString() {
        if (!translatable) return text;
        Matcher m = ARG.matcher(Language.getInstance().getOrDefault(text));
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (m.find()) {
            Object a = i < args.length ? args[i++] : "";
            String s = a instanceof Component c ? c.getString() : String.valueOf(a);
            m.appendReplacement(out, Matcher.quoteReplacement(s));
        }
        m.appendTail(out);
        return out.toString();
    }

    @Override
    public String toString() { return getString(); }
}
