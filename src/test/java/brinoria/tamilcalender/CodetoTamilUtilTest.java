/*
 * Checks that CodetoTamilUtil.convertToTamil turns legacy-font input into the expected Tamil
 * Unicode: plain letters and ligatures, vowel signs typed before their consonant that must come
 * out after it, and input that is already Unicode or null, where null gives an empty string.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CodetoTamilUtilTest {

    /**
     * Every case calls convertToTamil with the same first argument, 0, so only the input text
     * differs between cases.
     */
    private static String t(String bamini) {
        return CodetoTamilUtil.convertToTamil(0, bamini);
    }

    @Test
    public void convertsLettersSignsAndLigatures() {
        assertEquals("தமிழ்", t("jkpo;"));
        assertEquals("மருத்துவம்", t("kUj;Jtk;"));
        assertEquals("ஆசிரியர்", t("Mrphpah;"));
        assertEquals("ஜனவரி", t("[dthp"));
        assertEquals("பூ, ஸ்ரீ", t("G+> ="));
    }

    @Test
    public void prefixSignsMoveAfterTheirConsonant() {
        assertEquals("இலங்கை", t(",yq;if"));
        assertEquals("வெள்ளை", t("nts;is"));
        assertEquals("கோயில்", t("Nfhapy;"));
        assertEquals("கொள்", t("nfhs;"));
        assertEquals("பௌத்தம்", t("ngsj;jk;"));
        assertEquals("ஒளி", t("xsp"));
    }

    @Test
    public void unicodeTamilPassesUnchanged() {
        assertEquals("தமிழ் 2024, abc", t("தமிழ் 2024, abc"));
        assertEquals("", t(null));
    }
}
