/*
 * Local stand-in for Firebase's DataSnapshot: one node of the JSON document (null when there is
 * no node). Children come in Firebase's key order: integer keys numerically first, then the
 * other keys lexicographically.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Comparator<DataSnapshot> KEY_ORDER = new Comparator<DataSnapshot>() {
        @Override
        public int compare(DataSnapshot a, DataSnapshot b) {
            Integer x = intKey(a.mKey);
            Integer y = intKey(b.mKey);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null) return -1;
            if (y != null) return 1;
            return a.mKey.compareTo(b.mKey);
        }
    };

    private final String mKey;
    final JsonElement mNode;

    DataSnapshot(String key, JsonElement node) {
        mKey = key;
        mNode = node == null || node.isJsonNull() ? null : node;
    }

    public String getKey() {
        return mKey;
    }

    public Iterable<DataSnapshot> getChildren() {
        return childList();
    }

    /** Map, List, String, Long, Double or Boolean; null when there is no node. */
    public Object getValue() {
        return toValue(mNode);
    }

    /**
     * Maps with Gson, so the JSON names bind straight to fields; Firebase maps with its own class
     * mapper, which uses getters, setters and public fields.
     */
    public <T> T getValue(Class<T> valueType) {
        return mNode == null ? null : new Gson().fromJson(mNode, valueType);
    }

    List<DataSnapshot> childList() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (mNode != null && mNode.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : mNode.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        } else if (mNode != null && mNode.isJsonArray()) {
            JsonArray array = mNode.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                children.add(new DataSnapshot(String.valueOf(i), array.get(i)));
            }
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            if (children.get(i).mNode == null) children.remove(i);
        }
        Collections.sort(children, KEY_ORDER);
        return children;
    }

    /** The child named key of a node, or null. */
    static JsonElement child(JsonElement node, String key) {
        if (node != null && node.isJsonObject()) {
            return node.getAsJsonObject().get(key);
        }
        Integer index = intKey(key);
        if (node != null && node.isJsonArray() && index != null && index >= 0 && index < node.getAsJsonArray().size()) {
            return node.getAsJsonArray().get(index);
        }
        return null;
    }

    private static Integer intKey(String key) {
        try {
            int value = Integer.parseInt(key);
            return String.valueOf(value).equals(key) ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object toValue(JsonElement node) {
        if (node == null || node.isJsonNull()) return null;
        // A JSON object always becomes a Map here, even when its keys are integers; Firebase gives
        // a List for an object whose keys are mostly integers.
        if (node.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (DataSnapshot child : new DataSnapshot(null, node).childList()) {
                map.put(child.mKey, toValue(child.mNode));
            }
            return map;
        }
        if (node.isJsonArray()) {
            List<Object> list = new ArrayList<Object>();
            for (JsonElement item : node.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        JsonPrimitive primitive = node.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isString()) return primitive.getAsString();
        try {
            return Long.parseLong(primitive.getAsString());
        } catch (NumberFormatException e) {
            return primitive.getAsDouble();
        }
    }
}
