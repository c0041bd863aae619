/*
 * Maps a language-specific part-of-speech tag to a coarse POS category. getPOS picks one private
 * mapper per language. Every mapper except the Polish one looks only at the tag's first character,
 * while the Polish mapper matches lowercase prefixes such as "subst" or "praet". Unmatched
 * characters or prefixes give OTHERS, and ALL is never returned by any mapper.
 */
package ws.utils;

public class POSTag {

    public static enum POS {

        NOUN, VERB, PRONOUN, ADJECTIVE, NUMBERS, OTHERS, ALL
    }

    public static enum LANGUAGE {

        CZECH, SLOVAK, ENGLISH, HUNGARIAN,CATALAN, SPANISH, POLISH
    }

    public POSTag() {
    }

    /**
     * Catalan tags reuse the Spanish mapping. A null language throws NullPointerException at the
     * switch, and no current enum constant reaches the default branch.
     */
    public static POS getPOS(String tag, LANGUAGE language) {
        switch (language) {
            case CZECH:
                return getCzechPOS(tag);
            case SLOVAK:
                return getSlovakPOS(tag);
            case ENGLISH:
                return getEnglishPOS(tag);
            case SPANISH:
                return getSpanishPOS(tag);
             case CATALAN:
                return getSpanishPOS(tag);
            case HUNGARIAN:
                return getHungarianPOS(tag);
            case POLISH:
                return getPolishPOS(tag);
            default:
                return null;

        }
    }

    /**
     * Unlike the other single-letter mappers, this one does not lowercase the tag, so a tag
     * starting with 'N' gives OTHERS rather than NOUN. An empty tag throws
     * StringIndexOutOfBoundsException here, as in the other single-letter mappers.
     */
    private static POS getSpanishPOS(String tag) {
        switch (tag.charAt(0)) {
            case 'a':
                return POS.ADJECTIVE;
            case 'n':
                return POS.NOUN;
            case 'p':
                return POS.PRONOUN;
            case 'v':
                return POS.VERB;
            case 'z':
                return POS.NUMBERS;
            default:
                return POS.OTHERS;
        }
    }

    private static POS getHungarianPOS(String tag) {
        switch (tag.toLowerCase().charAt(0)) {
            case 'a':
                return POS.ADJECTIVE;
            case 'm':
                return POS.NUMBERS;
            case 'n':
                return POS.NOUN;
            case 'p':
                return POS.PRONOUN;
            case 'v':
                return POS.VERB;
            default:
                return POS.OTHERS;
        }
    }
 
    private static POS getCzechPOS(String tag) {
        switch (tag.toLowerCase().charAt(0)) {
            case 'a':
                return POS.ADJECTIVE;
            case 'c':
                return POS.NUMBERS;
            case 'n':
                return POS.NOUN;
            case 'p':
                return POS.PRONOUN;
            case 'v':
                return POS.VERB;
            default:
                return POS.OTHERS;
        }
    }

    /**
     * The Slovak letters differ from Czech: 's' means noun and 'n' means numbers. A tag starting
     * with 'S' lowercases to 's' and gives NOUN, while the same tag in Czech gives OTHERS.
     */
    private static POS getSlovakPOS(String tag) {
        switch (tag.toLowerCase().charAt(0)) {
            case 'a':
                return POS.ADJECTIVE;
            case 'n':
                return POS.NUMBERS;
            case 'p':
                return POS.PRONOUN;
            case 's':
                return POS.NOUN;
            case 'v':
                return POS.VERB;
            default:
                return POS.OTHERS;
        }
    }

    /**
     * English uses 'j' for adjectives and 'c' for numbers, so "JJ" lowercases to 'j' and gives
     * ADJECTIVE.
     */
    private static POS getEnglishPOS(String tag) {
        switch (tag.toLowerCase().charAt(0)) {
            case 'c':
                return POS.NUMBERS;
            case 'j':
                return POS.ADJECTIVE;
            case 'n':
                return POS.NOUN;
            case 'p':
                return POS.PRONOUN;
            case 'v':
                return POS.VERB;
            default:
                return POS.OTHERS;
        }
    }
    
    /**
     * The whole tag is lowercased and the prefixes are tested in order, so the first match wins.
     * Tags starting with "pact" count as nouns, and an empty tag gives OTHERS instead of throwing.
     */
    private static POS getPolishPOS(String tag) {
        tag = tag.toLowerCase();
        if (tag.startsWith("adj")) {
            return POS.ADJECTIVE;
        } else if (tag.startsWith("subst") || tag.startsWith("pact")) {
            return POS.NOUN;
        } else if (tag.startsWith("praet")) {
            return POS.VERB;
        } else if (tag.startsWith("num")) {
            return POS.NUMBERS;
        } else if (tag.startsWith("ppron")) {
            return POS.PRONOUN;
        } else {
            return POS.OTHERS;
        }
    }
}
