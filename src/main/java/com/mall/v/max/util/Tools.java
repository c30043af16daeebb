/*
 * Holds one Gson instance that every caller of gson shares.
 */
package com.mall.v.max.util;

import com.google.gson.Gson;

public class Tools {
    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }
}
