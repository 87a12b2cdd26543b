/*
 * Builds 7z shell command strings for extraction and archiving, single-quoting each path after
 * escaping it.
 */
package com.zenvoria.diyibo.utils;

public class Command {

    public static String getExtractCmd(String filePath, String outputDir) {
        String extractCmd = "7z x '%s' '-o%s' -aoa";
        return String.format(extractCmd, escapeQuoted(filePath), escapeQuoted(outputDir));
    }

    public static String getCompressCmd(String outPutPath, String codePath, String compressType) {
        String compressCmd = "7z a -t%s '%s' '%s'";
        return String.format(compressCmd, compressType, escapeQuoted(codePath), escapeQuoted(outPutPath));
    }

    private static String escapeQuoted(String value) {
        // Each ' becomes '\'' which closes the quote, adds a literal quote and reopens it, so a
        // name like a'b stays one argument.
        return value == null ? null : value.replace("'", "'\\''");
    }
}
