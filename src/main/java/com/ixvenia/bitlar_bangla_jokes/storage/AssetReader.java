/*
 * Loads a text asset named by the caller plus .txt, reads its bytes as UTF-16, and returns its
 * lines either joined and unshifted through decode, or joined by newlines as read. The methods are
 * static but depend on the static context, so an AssetReader must be built with a Context before
 * any read.
 */
package com.ixvenia.bitlar_bangla_jokes.storage;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class AssetReader {

    private static InputStream stream;
    private static BufferedReader reader;
    // Per-character shift key for the encoded asset texts; set the real key here
    private static int[] key = new int[]{0};
    static Context context;

    /**
     * Only stores the Context in the shared static field that every read uses.
     */
    public AssetReader(Context context) {
        AssetReader.context = context;
    }

    public static String readAsset(String file_name) {
        try {
            stream = context.getAssets().open(file_name + ".txt");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset gives an empty string instead of an exception.
            return "";
        }
        try {
            reader = new BufferedReader(new InputStreamReader(stream, "UTF-16"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String line;
        String content = "";
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips line ends, so the lines are joined with nothing between them.
                content = content + line;
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return decode(content);
    }

    public static String decode(String input) {
        char[] output_chars = input.toCharArray();
        for (int i = 0; i < input.length(); i++) {
            // Shifts each char down by the key entry at i modulo the key length, cycling through
            // the key; with a three-entry key, index 4 uses key[1].
            output_chars[i] = (char) (output_chars[i] - key[i % key.length]);
        }
        return String.valueOf(output_chars);
    }

    public static String readAssetLines(String file_name) {
        try {
            stream = context.getAssets().open(file_name + ".txt");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        String line;
        String content = "";
        try {
            reader = new BufferedReader(new InputStreamReader(stream, "UTF-16"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        boolean first = true;
        try {
            while ((line = reader.readLine()) != null) {
                // A newline goes between lines but not after the last one, and this result is not
                // passed through decode.
                if (!first) {
                    content = content + "\n";
                }
                first = false;
                content = content + line;
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

}
