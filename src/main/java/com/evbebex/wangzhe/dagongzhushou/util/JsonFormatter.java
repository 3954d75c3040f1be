/*
 * Pretty-prints a JSON string without parsing it. A single pass copies each character, breaking
 * the line after commas and opening brackets and before closing brackets, with two spaces per
 * nesting level. Text inside quoted strings and whitespace outside them are copied as they are.
 * Any exception, including a null input, makes format return the input unchanged.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class JsonFormatter {

    /**
     * Two spaces per level; a zero or negative level gives an empty string.
     */
    private static String indent(int indent) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < indent; i++) {
            buf.append("  ");
        }
        return buf.toString();
    }

    public static String format(String input) {
        String jsonFormatStr = "";
        try {
            int indent = 0;
            char[] jsonCharArr = input.toCharArray();
            StringBuilder jsonFormatSB = new StringBuilder();

            int index = 0;
            while (index < jsonCharArr.length) {
                // Inside a string literal, commas and brackets are not structural, so the inner
                // loop copies through to the closing quote. A quote closes the string only when an
                // even number of backslashes precede it, so in "a\"b" the middle quote stays
                // inside the string.
                if (jsonCharArr[index] == '"') {
                    jsonFormatSB.append(jsonCharArr[index]);
                    for (index = index + 1; index < jsonCharArr.length; index++) {
                        if (jsonCharArr[index] == '"' && hasEvenBackslashesBefore(jsonCharArr, index - 1)) {
                            jsonFormatSB.append(jsonCharArr[index]);
                            break;
                        }
                        jsonFormatSB.append(jsonCharArr[index]);
                    }
                } else {
                    if (jsonCharArr[index] == ',') {
                        jsonFormatSB.append(',').append('\n').append(indent(indent));
                    } else if (jsonCharArr[index] == '{' || jsonCharArr[index] == '[') {
                        indent++;
                        jsonFormatSB.append(jsonCharArr[index]).append('\n').append(indent(indent));
                    } else if (jsonCharArr[index] == '}' || jsonCharArr[index] == ']') {
                        indent--;
                        jsonFormatSB.append('\n').append(indent(indent)).append(jsonCharArr[index]);
                    } else {
                        jsonFormatSB.append(jsonCharArr[index]);
                    }
                }
                // After the inner loop, index sits on the closing quote or past the end, so this
                // increment steps past it.
                index++;
            }

            jsonFormatStr = jsonFormatSB.toString();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            jsonFormatStr = input;
        }
        return jsonFormatStr;
    }

    /**
     * Counts consecutive backslashes walking left from index, stopping at the first other
     * character or at the start of the array. Two backslashes before a quote count as even, so
     * that quote closes the string.
     */
    private static boolean hasEvenBackslashesBefore(char[] jsonCharArr, int index) {
        int i;
        for (i = 0; index > -1; index--) {
            if (jsonCharArr[index] != '\\') {
                break;
            } else {
                i++;
            }
        }
        return i % 2 == 0;
    }

}
