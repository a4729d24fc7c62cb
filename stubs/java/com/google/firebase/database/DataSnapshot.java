// Stand-in for Firebase Realtime Database (not served here): a node of the JSON tree.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node == null ? JsonNull.INSTANCE : node;
    }

    public DataSnapshot child(String name) {
        if (node.isJsonObject()) {
            return new DataSnapshot(node.getAsJsonObject().get(name));
        }
        if (node.isJsonArray() && name.matches("\\d+") && Integer.parseInt(name) < node.getAsJsonArray().size()) {
            return new DataSnapshot(node.getAsJsonArray().get(Integer.parseInt(name)));
        }
        return new DataSnapshot(null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getValue()));
            }
        } else if (node.isJsonArray()) {
            for (JsonElement element : node.getAsJsonArray()) {
                children.add(new DataSnapshot(element));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return node.isJsonObject() ? node.getAsJsonObject().size() : node.isJsonArray() ? node.getAsJsonArray().size() : 0;
    }

    public Object getValue() {
        if (node.isJsonPrimitive()) {
            JsonPrimitive primitive = node.getAsJsonPrimitive();
            // Every number comes back as a Long here, so 2.5 reads as 2, whereas Firebase returns
            // a Double for a value with a fraction.
            return primitive.isBoolean() ? primitive.getAsBoolean() : primitive.isNumber() ? (Object) primitive.getAsLong() : primitive.getAsString();
        }
        return node.isJsonNull() ? null : new Gson().fromJson(node, Object.class);
    }

    public <T> T getValue(Class<T> valueType) {
        return new Gson().fromJson(node, valueType);
    }
}
