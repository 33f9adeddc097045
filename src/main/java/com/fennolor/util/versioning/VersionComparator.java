package com.fennolor.util.versioning;

import java.util.Comparator;

/**
 * Orders dotted version strings part by part as numbers, so "1.10" is newer than "1.9". A missing
 * part counts as 0. The result is positive when the first version is the newer one.
 */
public class VersionComparator implements Comparator<String> {
    private static final VersionComparator instance = new VersionComparator();

    private VersionComparator() {
    }

    public static VersionComparator getInstance() {
        return instance;
    }

    @Override
    public int compare(String a, String b) {
        String[] aParts = a.split("\\.");
        String[] bParts = b.split("\\.");
        for (int i = 0; i < Math.max(aParts.length, bParts.length); i++) {
            int diff = Integer.compare(part(aParts, i), part(bParts, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        return i < parts.length ? Integer.parseInt(parts[i]) : 0;
    }
}
