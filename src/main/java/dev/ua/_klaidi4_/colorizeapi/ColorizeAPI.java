/*
 * Turns user text that mixes MiniMessage tags, ampersand colour codes, section-sign codes and
 * "&#RRGGBB" hex codes into coloured legacy text or an Adventure component with italics switched
 * off. parseHEX does the work in order: MiniMessage parsing, serialisation to section-sign legacy
 * text, hex conversion in processHexColors, then translation of the remaining ampersand codes.
 * parseLegacy runs parseHEX and turns the result back into a component.
 */
package dev.ua._klaidi4_.colorizeapi;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.Style;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

public class ColorizeAPI {
    private static final Pattern HEX_PATTERN = Pattern.compile("&#([A-Fa-f0-9]{6})");
    /**
     * Matches the long form "&x" followed by six ampersand-prefixed characters, for example
     * "&x&f&f&0&0&0&0".
     */
    private static final Pattern LEGACY_HEX_PATTERN = Pattern.compile("(?i)&x(&[0-9A-F]){6}");
    private static final MiniMessage MINI_MESSAGE = MiniMessage.miniMessage();

    public static Component parseLegacy(String text) {
        String legacyColored = parseHEX(text);
        Component component = LegacyComponentSerializer.legacySection().deserialize(legacyColored);
        return Component.empty()
                .style(Style.style().decoration(TextDecoration.ITALIC, TextDecoration.State.FALSE)).append(component);
    }

    public static String parseHEX(String text) {
        // A null input gives an empty string rather than an exception.
        if (text == null) return "";
        // Section-sign codes become ampersand codes here, so they reach MiniMessage as plain text
        // and are turned back into colours by the last step.
        text = text.replace('§', '&');
        // A literal backslash followed by "n" (two characters) becomes a real line break.
        Component parsed = MINI_MESSAGE.deserialize(text.replace("\\n", "\n"));
        Component component = Component.empty().style(Style.style().decoration(TextDecoration.ITALIC, TextDecoration.State.FALSE)).append(parsed);
        String legacy = LegacyComponentSerializer.legacySection().serialize(component);
        // The hex step must run before translateAlternateColorCodes, which would otherwise turn
        // the "&" of "&#" into a section sign.
        legacy = processHexColors(legacy);
        return ChatColor.translateAlternateColorCodes('&', legacy);
    }

    private static String processHexColors(String input) {
        Matcher matcher = HEX_PATTERN.matcher(input);
        StringBuffer buffer = new StringBuffer();

        while (matcher.find()) {
            String hex = matcher.group(1);
            // Each six-digit match becomes the colour string that BungeeCord's ChatColor produces
            // for that hex value.
            matcher.appendReplacement(buffer, ChatColor.of("#" + hex).toString());
        }
        matcher.appendTail(buffer);

        // The second pass runs on the first pass's output, so both hex forms can appear in one
        // string.
        Matcher xMatcher = LEGACY_HEX_PATTERN.matcher(buffer.toString());
        buffer = new StringBuffer();

        while (xMatcher.find()) {
            // Stripping "&x" and each "&" leaves the six hex digits, for example "&x&f&f&0&0&0&0"
            // becomes "ff0000".
            String hex = xMatcher.group().replaceAll("(?i)&x|&", "");
            xMatcher.appendReplacement(buffer, ChatColor.of("#" + hex).toString());
        }
        xMatcher.appendTail(buffer);

        return buffer.toString();
    }
}
