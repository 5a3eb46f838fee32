/*
 * Groups string helpers that share no mutable state. They are a compiled email regex, a left
 * padder that widens a string to nine characters with a chosen fill character, and a lookup table
 * from named HTML character references to the single char each stands for. The table is filled
 * once in a static initializer when the class loads, so every caller sees it complete. padLeft
 * builds its fill through the private repeatChar helper.
 */
package com.lorvotra.pictures.util;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public final class StringUtils {

    static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * Builds a string holding repeat copies of ch; a repeat of 0 gives an empty string, and a
     * negative count would throw NegativeArraySizeException, so padLeft calls it only with a
     * positive count.
     */
    private static String repeatChar(char ch, int repeat) {
        final char[] buf = new char[repeat];
        for (int i = repeat - 1; i >= 0; i--) {
            buf[i] = ch;
        }
        return new String(buf);
    }

    /**
     * 将str头部补位到9位, 如str传入"123", place传入'0', 则补位后返回"000000123"
     * 
     * @param str
     *            需要被补位的str
     * @param place
     *            补位的字符
     * @return 补位后的str, str为null时返回null
     */
    public static String padLeft(String str, char place) {
        // Null passes straight through instead of being padded.
        if (str == null) {
            return null;
        }
        // The target width is fixed at 9, so pads is at most 9, reached for an empty string.
        int pads = 9 - str.length();
        // A string of 9 or more characters comes back as the same instance and is never truncated:
        // "12345678901" gives pads -2 and is returned unchanged.
        if (pads <= 0) { // returns original String when possible
            return str;
        }
        if (pads <= 8192) {
            // For example, "" with '*' gives pads 9 and returns "*********", and "12345678" with '
            // ' gains one leading space.
            return repeatChar(place, pads).concat(str);
        }

        String padChar = String.valueOf(place);
        if (str == null) {
            return null;
        }
        boolean blankPad = false;
        if (padChar == null || "".equals(padChar)) {
            blankPad = true;
        } else {
            int k = 0;
            do {
                if (k >= padChar.length()) {
                    blankPad = true;
                    break;
                }
                char c = padChar.charAt(k);
                if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                    break;
                }
                k++;
            } while (true);
        }
        if (blankPad) {
            padChar = " ";
        }
        int padLen = padChar.length();
        int toPad = 9 - str.length();
        if (toPad <= 0) { // returns original String when possible
            return str;
        }
        if (padLen == 1 && toPad <= 8192) {
            return repeatChar(padChar.charAt(0), toPad).concat(str);
        }

        if (toPad == padLen) {
            return padChar.concat(str);
        }
        if (toPad < padLen) {
            return padChar.substring(0, toPad).concat(str);
        } else {
            char padding[] = new char[toPad];
            char padChars[] = padChar.toCharArray();
            for (int i = 0; i < toPad; i++) {
                padding[i] = padChars[i % padLen];
            }
            return new String(padding).concat(str);
        }
    }
    // <--------------------------------------------------------------xml转化
    /**
     * HTML实体集
     */
    public static final HashMap<String, Character> htmlEntities;

    static {
        // Keys are entity names without the leading & and trailing ;, matched case-sensitively. So
        // "Agrave" and "agrave" are separate entries, and get("AMP") returns null. Every value is
        // at most 9830, so each cast to char is lossless and each entity decodes to exactly one
        // char.
        htmlEntities = new HashMap<String, Character>();
        // The five names predefined by XML come first: quot, amp, apos, lt and gt.
        htmlEntities.put("quot", '"');
        htmlEntities.put("amp", '&');
        htmlEntities.put("apos", '\'');
        htmlEntities.put("lt", '<');
        htmlEntities.put("gt", '>');

        // From here every code from 160 through 255 follows in order, one name each. nbsp maps to
        // 160, a no-break space rather than the ASCII space 32, so decoded text can compare
        // unequal to text typed with plain spaces.
        htmlEntities.put("nbsp", (char) 160);
        htmlEntities.put("iexcl", (char) 161);
        htmlEntities.put("cent", (char) 162);
        htmlEntities.put("pound", (char) 163);
        htmlEntities.put("curren", (char) 164);
        htmlEntities.put("yen", (char) 165);
        htmlEntities.put("brvbar", (char) 166);
        htmlEntities.put("sect", (char) 167);
        htmlEntities.put("uml", (char) 168);
        htmlEntities.put("copy", (char) 169);
        htmlEntities.put("ordf", (char) 170);
        htmlEntities.put("laquo", (char) 171);
        htmlEntities.put("not", (char) 172);
        htmlEntities.put("shy", (char) 173);
        htmlEntities.put("reg", (char) 174);
        htmlEntities.put("macr", (char) 175);
        htmlEntities.put("deg", (char) 176);
        htmlEntities.put("plusmn", (char) 177);
        htmlEntities.put("sup2", (char) 178);
        htmlEntities.put("sup3", (char) 179);
        htmlEntities.put("acute", (char) 180);
        htmlEntities.put("micro", (char) 181);
        htmlEntities.put("para", (char) 182);
        htmlEntities.put("middot", (char) 183);
        htmlEntities.put("cedil", (char) 184);
        htmlEntities.put("sup1", (char) 185);
        htmlEntities.put("ordm", (char) 186);
        htmlEntities.put("raquo", (char) 187);
        htmlEntities.put("frac14", (char) 188);
        htmlEntities.put("frac12", (char) 189);
        htmlEntities.put("frac34", (char) 190);
        htmlEntities.put("iquest", (char) 191);
        htmlEntities.put("Agrave", (char) 192);
        htmlEntities.put("Aacute", (char) 193);
        htmlEntities.put("Acirc", (char) 194);
        htmlEntities.put("Atilde", (char) 195);
        htmlEntities.put("Auml", (char) 196);
        htmlEntities.put("Aring", (char) 197);
        htmlEntities.put("AElig", (char) 198);
        htmlEntities.put("Ccedil", (char) 199);
        htmlEntities.put("Egrave", (char) 200);
        htmlEntities.put("Eacute", (char) 201);
        htmlEntities.put("Ecirc", (char) 202);
        htmlEntities.put("Euml", (char) 203);
        htmlEntities.put("Igrave", (char) 204);
        htmlEntities.put("Iacute", (char) 205);
        htmlEntities.put("Icirc", (char) 206);
        htmlEntities.put("Iuml", (char) 207);
        htmlEntities.put("ETH", (char) 208);
        htmlEntities.put("Ntilde", (char) 209);
        htmlEntities.put("Ograve", (char) 210);
        htmlEntities.put("Oacute", (char) 211);
        htmlEntities.put("Ocirc", (char) 212);
        htmlEntities.put("Otilde", (char) 213);
        htmlEntities.put("Ouml", (char) 214);
        htmlEntities.put("times", (char) 215);
        htmlEntities.put("Oslash", (char) 216);
        htmlEntities.put("Ugrave", (char) 217);
        htmlEntities.put("Uacute", (char) 218);
        htmlEntities.put("Ucirc", (char) 219);
        htmlEntities.put("Uuml", (char) 220);
        htmlEntities.put("Yacute", (char) 221);
        htmlEntities.put("THORN", (char) 222);
        htmlEntities.put("szlig", (char) 223);
        htmlEntities.put("agrave", (char) 224);
        htmlEntities.put("aacute", (char) 225);
        htmlEntities.put("acirc", (char) 226);
        htmlEntities.put("atilde", (char) 227);
        htmlEntities.put("auml", (char) 228);
        htmlEntities.put("aring", (char) 229);
        htmlEntities.put("aelig", (char) 230);
        htmlEntities.put("ccedil", (char) 231);
        htmlEntities.put("egrave", (char) 232);
        htmlEntities.put("eacute", (char) 233);
        htmlEntities.put("ecirc", (char) 234);
        htmlEntities.put("euml", (char) 235);
        htmlEntities.put("igrave", (char) 236);
        htmlEntities.put("iacute", (char) 237);
        htmlEntities.put("icirc", (char) 238);
        htmlEntities.put("iuml", (char) 239);
        htmlEntities.put("eth", (char) 240);
        htmlEntities.put("ntilde", (char) 241);
        htmlEntities.put("ograve", (char) 242);
        htmlEntities.put("oacute", (char) 243);
        htmlEntities.put("ocirc", (char) 244);
        htmlEntities.put("otilde", (char) 245);
        htmlEntities.put("ouml", (char) 246);
        htmlEntities.put("divide", (char) 247);
        htmlEntities.put("oslash", (char) 248);
        htmlEntities.put("ugrave", (char) 249);
        htmlEntities.put("uacute", (char) 250);
        htmlEntities.put("ucirc", (char) 251);
        htmlEntities.put("uuml", (char) 252);
        htmlEntities.put("yacute", (char) 253);
        htmlEntities.put("thorn", (char) 254);
        htmlEntities.put("yuml", (char) 255);

        // A few Latin Extended letters and spacing modifiers that have names outside the 160–255
        // run.
        htmlEntities.put("OElig", (char) 338);
        htmlEntities.put("oelig", (char) 339);
        htmlEntities.put("Scaron", (char) 352);
        htmlEntities.put("scaron", (char) 353);
        htmlEntities.put("fnof", (char) 402);
        htmlEntities.put("circ", (char) 710);
        htmlEntities.put("tilde", (char) 732);

        // Greek capitals start at 913; the run jumps from 929 to 931, and 930 has no entry.
        htmlEntities.put("Alpha", (char) 913);
        htmlEntities.put("Beta", (char) 914);
        htmlEntities.put("Gamma", (char) 915);
        htmlEntities.put("Delta", (char) 916);
        htmlEntities.put("Epsilon", (char) 917);
        htmlEntities.put("Zeta", (char) 918);
        htmlEntities.put("Eta", (char) 919);
        htmlEntities.put("Theta", (char) 920);
        htmlEntities.put("Iota", (char) 921);
        htmlEntities.put("Kappa", (char) 922);
        htmlEntities.put("Lambda", (char) 923);
        htmlEntities.put("Mu", (char) 924);
        htmlEntities.put("Nu", (char) 925);
        htmlEntities.put("Xi", (char) 926);
        htmlEntities.put("Omicron", (char) 927);
        htmlEntities.put("Pi", (char) 928);
        htmlEntities.put("Rho", (char) 929);

        htmlEntities.put("Sigma", (char) 931);
        htmlEntities.put("Tau", (char) 932);
        htmlEntities.put("Upsilon", (char) 933);
        htmlEntities.put("Phi", (char) 934);
        htmlEntities.put("Chi", (char) 935);
        htmlEntities.put("Psi", (char) 936);
        htmlEntities.put("Omega", (char) 937);

        // Greek lowercase letters run from 945 to 969, and three symbol variants follow at 977,
        // 978 and 982.
        htmlEntities.put("alpha", (char) 945);
        htmlEntities.put("beta", (char) 946);
        htmlEntities.put("gamma", (char) 947);
        htmlEntities.put("delta", (char) 948);
        htmlEntities.put("epsilon", (char) 949);
        htmlEntities.put("zeta", (char) 950);
        htmlEntities.put("eta", (char) 951);
        htmlEntities.put("theta", (char) 952);
        htmlEntities.put("iota", (char) 953);
        htmlEntities.put("kappa", (char) 954);
        htmlEntities.put("lambda", (char) 955);
        htmlEntities.put("mu", (char) 956);
        htmlEntities.put("nu", (char) 957);
        htmlEntities.put("xi", (char) 958);
        htmlEntities.put("omicron", (char) 959);
        htmlEntities.put("pi", (char) 960);
        htmlEntities.put("rho", (char) 961);
        // sigmaf (962) and sigma (963) are separate keys for the final and the ordinary lowercase
        // sigma.
        htmlEntities.put("sigmaf", (char) 962);
        htmlEntities.put("sigma", (char) 963);
        htmlEntities.put("tau", (char) 964);
        htmlEntities.put("upsilon", (char) 965);
        htmlEntities.put("phi", (char) 966);
        htmlEntities.put("chi", (char) 967);
        htmlEntities.put("psi", (char) 968);
        htmlEntities.put("omega", (char) 969);
        htmlEntities.put("thetasym", (char) 977);
        htmlEntities.put("upsih", (char) 978);
        htmlEntities.put("piv", (char) 982);

        // Fixed-width spaces, then zero-width characters and direction marks. zwnj, zwj, lrm and
        // rlm decode to invisible chars, so decoded text can grow in length with no visible
        // change. The en and em dashes end this group.
        htmlEntities.put("ensp", (char) 8194);
        htmlEntities.put("emsp", (char) 8195);
        htmlEntities.put("thinsp", (char) 8201);
        htmlEntities.put("zwnj", (char) 8204);
        htmlEntities.put("zwj", (char) 8205);
        htmlEntities.put("lrm", (char) 8206);
        htmlEntities.put("rlm", (char) 8207);
        htmlEntities.put("ndash", (char) 8211);
        htmlEntities.put("mdash", (char) 8212);

        // Curly single and double quotes, daggers, bullet, ellipsis, per-mille sign, primes,
        // single angle quotes, overline and fraction slash.
        htmlEntities.put("lsquo", (char) 8216);
        htmlEntities.put("rsquo", (char) 8217);
        htmlEntities.put("sbquo", (char) 8218);
        htmlEntities.put("ldquo", (char) 8220);
        htmlEntities.put("rdquo", (char) 8221);
        htmlEntities.put("bdquo", (char) 8222);
        htmlEntities.put("dagger", (char) 8224);
        htmlEntities.put("Dagger", (char) 8225);
        htmlEntities.put("bull", (char) 8226);
        htmlEntities.put("hellip", (char) 8230);
        htmlEntities.put("permil", (char) 8240);
        htmlEntities.put("prime", (char) 8242);
        htmlEntities.put("Prime", (char) 8243);
        htmlEntities.put("lsaquo", (char) 8249);
        htmlEntities.put("rsaquo", (char) 8250);
        htmlEntities.put("oline", (char) 8254);
        htmlEntities.put("frasl", (char) 8260);

        // The euro sign, letterlike symbols and arrows. The key "image" names a letterlike symbol
        // character and has nothing to do with the app's pictures.
        htmlEntities.put("euro", (char) 8364);
        htmlEntities.put("image", (char) 8465);
        htmlEntities.put("weierp", (char) 8472);
        htmlEntities.put("real", (char) 8476);
        htmlEntities.put("trade", (char) 8482);
        htmlEntities.put("alefsym", (char) 8501);
        htmlEntities.put("larr", (char) 8592);
        htmlEntities.put("uarr", (char) 8593);
        htmlEntities.put("rarr", (char) 8594);
        htmlEntities.put("darr", (char) 8595);
        htmlEntities.put("harr", (char) 8596);
        htmlEntities.put("crarr", (char) 8629);
        htmlEntities.put("lArr", (char) 8656);
        htmlEntities.put("uArr", (char) 8657);
        htmlEntities.put("rArr", (char) 8658);
        htmlEntities.put("dArr", (char) 8659);
        htmlEntities.put("hArr", (char) 8660);
        // Mathematical operators, from 8704 (for all) up to 8901 (dot operator).
        htmlEntities.put("forall", (char) 8704);
        htmlEntities.put("part", (char) 8706);
        htmlEntities.put("exist", (char) 8707);
        htmlEntities.put("empty", (char) 8709);
        htmlEntities.put("nabla", (char) 8711);
        htmlEntities.put("isin", (char) 8712);
        htmlEntities.put("notin", (char) 8713);
        htmlEntities.put("ni", (char) 8715);
        htmlEntities.put("prod", (char) 8719);
        htmlEntities.put("sum", (char) 8721);
        // minus maps to the mathematical minus sign 8722, not the ASCII hyphen 45.
        htmlEntities.put("minus", (char) 8722);
        htmlEntities.put("lowast", (char) 8727);
        htmlEntities.put("radic", (char) 8730);
        htmlEntities.put("prop", (char) 8733);
        htmlEntities.put("infin", (char) 8734);
        htmlEntities.put("ang", (char) 8736);
        htmlEntities.put("and", (char) 8743);
        htmlEntities.put("or", (char) 8744);
        htmlEntities.put("cap", (char) 8745);
        htmlEntities.put("cup", (char) 8746);
        htmlEntities.put("int", (char) 8747);
        htmlEntities.put("there4", (char) 8756);
        htmlEntities.put("sim", (char) 8764);
        htmlEntities.put("cong", (char) 8773);
        htmlEntities.put("asymp", (char) 8776);
        htmlEntities.put("ne", (char) 8800);
        htmlEntities.put("equiv", (char) 8801);
        htmlEntities.put("le", (char) 8804);
        htmlEntities.put("ge", (char) 8805);
        htmlEntities.put("sub", (char) 8834);
        htmlEntities.put("sup", (char) 8835);
        htmlEntities.put("nsub", (char) 8836);
        htmlEntities.put("sube", (char) 8838);
        htmlEntities.put("supe", (char) 8839);
        htmlEntities.put("oplus", (char) 8853);
        htmlEntities.put("otimes", (char) 8855);
        htmlEntities.put("perp", (char) 8869);
        htmlEntities.put("sdot", (char) 8901);
        // Ceiling and floor brackets.
        htmlEntities.put("lceil", (char) 8968);
        htmlEntities.put("rceil", (char) 8969);
        htmlEntities.put("lfloor", (char) 8970);
        htmlEntities.put("rfloor", (char) 8971);
        // lang and rang map to the angle-bracket characters 9001 and 9002, not to language codes.
        htmlEntities.put("lang", (char) 9001);
        htmlEntities.put("rang", (char) 9002);
        // The lozenge and the four card suits end the table.
        htmlEntities.put("loz", (char) 9674);
        htmlEntities.put("spades", (char) 9824);
        htmlEntities.put("clubs", (char) 9827);
        htmlEntities.put("hearts", (char) 9829);
        htmlEntities.put("diams", (char) 9830);
    }
}
