/*
 * Turns a list of strings into text and back again, using Java object serialization wrapped in
 * Base64, so the list can be stored as one preference string.
 */
package com.weldania.x7market.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 列表与字符串互转, 用于把搜索记录存入SharedPreferences
 */
public class ListUtils {

    /**
     * The list serialized and Base64-encoded, so any keyword text survives.
     */
    public static String SceneList2String(List<String> list) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(list);
        // Closing flushes the object stream's buffered block data into bytes; read before that,
        // the array could be cut short.
        out.close();
        // Base64.DEFAULT breaks lines every 76 characters; decoding with DEFAULT accepts those
        // breaks.
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The list SceneList2String stored, of the same (modifiable) kind.
     */
    @SuppressWarnings("unchecked")
    public static List<String> String2SceneList(String text) throws IOException,
            ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
                Base64.decode(text, Base64.DEFAULT)));
        // A stored object that is not a list fails here with ClassCastException.
        List<String> list = (List<String>) in.readObject();
        in.close();
        return list;
    }
}
