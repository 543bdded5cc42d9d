package com.valrivex.sos.order;

/**
 * The order cipher a cache note is shown in to outsiders: every letter shifted through the alphabet by the
 * order's key, case kept, every other character left as it is.
 */
public final class OrderCipher {
    private OrderCipher() {}

    public static String encrypt(String text, int key) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= 'a' && c <= 'z') sb.append((char) ('a' + Math.floorMod(c - 'a' + key, 26)));
            else if (c >= 'A' && c <= 'Z') sb.append((char) ('A' + Math.floorMod(c - 'A' + key, 26)));
            else sb.append(c);
        }
        return sb.toString();
    }
}
