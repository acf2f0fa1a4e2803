package app.solvolia;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * International Morse code (ITU). translate turns text into dots and dashes; codes maps each code
 * back to its character, which the transmit thread uses to follow the plain text.
 */
public final class MorseCodeTranslator {

    /**
     * Each key must be one character, because letters keys on charAt(0). Codes must be unique,
     * because codes keeps only the last character for a repeated code.
     */
    private static final String[][] TABLE = {
            {"A", ".-"}, {"B", "-..."}, {"C", "-.-."}, {"D", "-.."}, {"E", "."}, {"F", "..-."},
            {"G", "--."}, {"H", "...."}, {"I", ".."}, {"J", ".---"}, {"K", "-.-"}, {"L", ".-.."},
            {"M", "--"}, {"N", "-."}, {"O", "---"}, {"P", ".--."}, {"Q", "--.-"}, {"R", ".-."},
            {"S", "..."}, {"T", "-"}, {"U", "..-"}, {"V", "...-"}, {"W", ".--"}, {"X", "-..-"},
            {"Y", "-.--"}, {"Z", "--.."},
            {"0", "-----"}, {"1", ".----"}, {"2", "..---"}, {"3", "...--"}, {"4", "....-"},
            {"5", "....."}, {"6", "-...."}, {"7", "--..."}, {"8", "---.."}, {"9", "----."},
            {".", ".-.-.-"}, {",", "--..--"}, {"?", "..--.."}, {"'", ".----."}, {"!", "-.-.--"},
            {"/", "-..-."}, {"(", "-.--."}, {")", "-.--.-"}, {"&", ".-..."}, {":", "---..."},
            {";", "-.-.-."}, {"=", "-...-"}, {"+", ".-.-."}, {"-", "-....-"}, {"_", "..--.-"},
            {"\"", ".-..-."}, {"$", "...-..-"}, {"@", ".--.-."}
    };

    /** Morse code to character. */
    public static final Map<String, String> codes = new HashMap<>();

    /** Character to Morse code, the inverse of codes. */
    private static final Map<Character, String> letters = new HashMap<>();

    static {
        for (String[] entry : TABLE) {
            codes.put(entry[1], entry[0]);
            letters.put(entry[0].charAt(0), entry[1]);
        }
    }

    /**
     * Letter codes inside a word are separated by one space and words by three spaces. Characters
     * that have no code are left out.
     */
    public static String translate(String text) {
        StringBuilder morse = new StringBuilder();
        // Upper-casing with Locale.ROOT lets lower-case input match. Leading whitespace yields an
        // empty first word, and that word adds nothing. For example, "sos hi" gives "... --- ...
        // .... ..".
        for (String word : text.toUpperCase(Locale.ROOT).split("\\s+")) {
            StringBuilder wordCodes = new StringBuilder();
            for (int i = 0; i < word.length(); i++) {
                String code = letters.get(word.charAt(i));
                // Characters without a code are dropped. A word made only of such characters adds
                // no gap, and empty text gives "".
                if (code != null) {
                    if (wordCodes.length() > 0) {
                        wordCodes.append(' ');
                    }
                    wordCodes.append(code);
                }
            }
            if (wordCodes.length() > 0) {
                if (morse.length() > 0) {
                    morse.append("   ");
                }
                morse.append(wordCodes);
            }
        }
        return morse.toString();
    }
}
