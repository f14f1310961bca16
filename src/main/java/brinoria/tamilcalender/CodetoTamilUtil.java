/*
 * Two static tables map each Bamini key to its Unicode text and to a token class. tokenize splits
 * the input into one-, two- or three-character keys. convertToTamil walks those tokens, moving
 * prefix signs after their consonant and using the class of the last output token to merge the
 * u/uu markers. Both steps depend on the tables, which are filled once when the class loads.
 */
package brinoria.tamilcalender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns Tamil typed in the Bamini font encoding (the 8-bit legacy encoding of the data and of
 * baamini.ttf) into Unicode Tamil. Text that already holds Unicode Tamil is returned unchanged.
 * The signs ெ ே ை are typed before their consonant in Bamini and are moved after it; ெ/ே with
 * a following ா make ொ/ோ, and ெ with a following ள glyph makes ௌ.
 */
public class CodetoTamilUtil {

    /**
     * Token classes: consonant, consonant with the u sign, prefix vowel sign, postfix sign, and
     * everything else.
     */
    private static final int CONS = 0, UFORM = 1, PRE = 2, POST = 3, OTHER = 4;

    private static final Map<String, String> TEXT = new HashMap<String, String>();
    private static final Map<String, Integer> TYPE = new HashMap<String, Integer>();

    /**
     * Keys and values are paired by index. A later put for the same key replaces both its text and
     * its class.
     */
    private static void put(int type, String[] keys, String[] values) {
        for (int i = 0; i < keys.length; i++) {
            TEXT.put(keys[i], values[i]);
            TYPE.put(keys[i], type);
        }
    }

    private static String[] chars(String keys) {
        String[] out = new String[keys.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = String.valueOf(keys.charAt(i));
        }
        return out;
    }

    static {
        put(CONS, chars("fqrQlzjegkautyowsd[]\\`="), new String[]{"க", "ங", "ச", "ஞ", "ட", "ண",
                "த", "ந", "ப", "ம", "ய", "ர", "வ", "ல", "ழ", "ற", "ள", "ன", "ஜ", "ஸ", "ஷ", "ஹ", "ஸ்ரீ"});
        // This three-character key is matched only by the explicit check in tokenize.
        put(CONS, new String[]{"f;\\"}, new String[]{"க்ஷ"});
        put(UFORM, chars("FRLZJEGKAUYTOWSD"), new String[]{"கு", "சு", "டு", "ணு", "து", "நு",
                "பு", "மு", "யு", "ரு", "லு", "வு", "ழு", "று", "ளு", "னு"});
        put(OTHER, chars("mM,<cCvVIxX/bB$>"), new String[]{"அ", "ஆ", "இ", "ஈ", "உ", "ஊ", "எ",
                "ஏ", "ஐ", "ஒ", "ஓ", "ஃ", "டி", "டீ", "கூ", ","});
        put(OTHER, new String[]{"hp", "hP", "h;", "xs"}, new String[]{"ரி", "ரீ", "ர்", "ஔ"});
        put(PRE, chars("nNi"), new String[]{"\u0BC6", "\u0BC7", "\u0BC8"});
        put(POST, chars("hpP;"), new String[]{"\u0BBE", "\u0BBF", "\u0BC0", "\u0BCD"});
    }

    public static String convertToTamil(int mode, String str) {
        if (str == null) {
            return "";
        }
        for (int i = 0; i < str.length(); i++) {
            // Any character in the Tamil Unicode block U+0B80 to U+0BFF marks the input as already
            // converted.
            if (str.charAt(i) >= '\u0B80' && str.charAt(i) <= '\u0BFF') {
                return str;
            }
        }
        List<String> tokens = tokenize(str);
        StringBuilder out = new StringBuilder();
        int lastType = OTHER;
        int i = 0;
        while (i < tokens.size()) {
            String t = tokens.get(i);
            // The consonant is written before the sign. For example, "nf" gives க then ெ, which is
            // கெ.
            if (typeOf(t) == PRE && typeOf(token(tokens, i + 1)) == CONS) {
                String next = token(tokens, i + 2);
                out.append(TEXT.get(tokens.get(i + 1)));
                // "nfh" gives கொ and "Nfh" gives கோ; the ை sign (i) never merges with ா.
                if (!t.equals("i") && next.equals("h")) {
                    out.append(t.equals("n") ? '\u0BCA' : '\u0BCB');
                    i += 3;
                } else if (t.equals("n") && next.equals("s") && typeOf(token(tokens, i + 3)) != POST) {
                    out.append('\u0BCC');
                    i += 3;
                } else {
                    out.append(TEXT.get(t));
                    i += 2;
                }
                // The class is reset so that a following + or { is not applied to the reordered
                // syllable.
                lastType = OTHER;
                continue;
            }
            if ((t.equals("+") || t.equals("}")) && lastType == UFORM) {
                // The final ு of a u-form becomes ூ; for example, "F+" gives கூ.
                out.setCharAt(out.length() - 1, '\u0BC2');
                lastType = OTHER;
            } else if ((t.equals("{") || t.equals("_")) && lastType == CONS
                    && "ஜஷஸஹ".indexOf(out.charAt(out.length() - 1)) >= 0) {
                out.append(t.equals("{") ? '\u0BC1' : '\u0BC2');
                lastType = OTHER;
            } else {
                // Tokens with no mapping, such as digits and spaces, are copied unchanged.
                out.append(TEXT.containsKey(t) ? TEXT.get(t) : t);
                lastType = typeOf(t);
            }
            i++;
        }
        return out.toString();
    }

    private static String token(List<String> tokens, int i) {
        // Past the end it returns an empty token. That token has no class, so look-ahead near the
        // end of the input never throws.
        return i < tokens.size() ? tokens.get(i) : "";
    }

    private static int typeOf(String token) {
        Integer type = TYPE.get(token);
        return type == null ? OTHER : type;
    }

    private static List<String> tokenize(String str) {
        List<String> list = new ArrayList<String>();
        int i = 0;
        while (i < str.length()) {
            String token = String.valueOf(str.charAt(i));
            // The three-character key is tested first, because "f" alone would otherwise be taken
            // as a single token.
            if (str.startsWith("f;\\", i)) {
                token = "f;\\";
            } else if (i + 1 < str.length() && TEXT.containsKey(str.substring(i, i + 2))
                    && !(str.startsWith("xs", i) && i + 2 < str.length() && "hpP;".indexOf(str.charAt(i + 2)) >= 0)) {
                token = str.substring(i, i + 2);
            }
            list.add(token);
            i += token.length();
        }
        return list;
    }
}
