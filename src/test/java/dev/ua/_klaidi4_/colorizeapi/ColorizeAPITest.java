/*
 * Checks that parseHEX turns &#rrggbb, &X&r&r&g&g&b&b and <name> colours into § codes, leaves an
 * existing §l alone and maps null to "", and that parseLegacy sets italic explicitly FALSE.
 */
package dev.ua._klaidi4_.colorizeapi;

import static org.junit.jupiter.api.Assertions.*;

import net.kyori.adventure.text.format.TextDecoration;
import org.junit.jupiter.api.Test;

class ColorizeAPITest {
    @Test
    void turnsEveryColourFormIntoSectionCodesAndTurnsItalicsOff() {
        assertEquals("§x§c§5§6§3§f§2Hi", ColorizeAPI.parseHEX("&#c563f2Hi"));
        assertEquals("§x§f§f§0§0§0§0Hi", ColorizeAPI.parseHEX("&X&f&f&0&0&0&0Hi"));
        assertEquals("§cHi §lthere", ColorizeAPI.parseHEX("<red>Hi §lthere"));
        assertEquals("", ColorizeAPI.parseHEX(null));
        assertEquals(TextDecoration.State.FALSE, ColorizeAPI.parseLegacy("&aHi").decoration(TextDecoration.ITALIC));
    }
}
