package com.belnetia.pov.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Parses a JSON array into a list of cls; an empty string gives null.
     */
    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
