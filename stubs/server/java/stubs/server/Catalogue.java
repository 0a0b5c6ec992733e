// Backend stand-in written for this project (stubs/server): the catalogue it serves, read from
// stubs/server/catalogue.json. Nothing here comes from the real backend.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The data file: categories and items of each wallType, products, switches, configs, pop-ups. */
final class Catalogue {

    /** Where the data file is looked for when the system property stubs.server.catalogue is not set. */
    static final String DEFAULT_PATH = "stubs/server/catalogue.json";

    final JsonObject root;
    final List<JsonObject> categories = new ArrayList<>();
    final Map<String, JsonObject> categoriesById = new LinkedHashMap<>();
    final Map<String, JsonObject> itemsById = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> itemsByCategory = new LinkedHashMap<>();
    final List<String> authors = new ArrayList<>();

    private Catalogue(JsonObject root) {
        this.root = root;
        for (JsonElement e : root.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            categories.add(c);
            categoriesById.put(c.get("id").getAsString(), c);
            itemsByCategory.put(c.get("id").getAsString(), new ArrayList<>());
        }
        for (JsonElement e : root.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            itemsById.put(it.get("id").getAsString(), it);
            List<JsonObject> list = itemsByCategory.get(it.get("cateId").getAsString());
            if (list == null) throw new IllegalStateException("item " + it.get("id") + " names an unknown category");
            list.add(it);
        }
        if (root.has("authors")) for (JsonElement e : root.getAsJsonArray("authors")) authors.add(e.getAsString());
    }

    static Catalogue load() {
        return load(locate());
    }

    static Catalogue load(Path file) {
        try {
            String text = Files.readString(file, StandardCharsets.UTF_8);
            return new Catalogue(JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the stub catalogue " + file, e);
        }
    }

    /** -Dstubs.server.catalogue, else stubs/server/catalogue.json in the working directory or a parent. */
    static Path locate() {
        String prop = System.getProperty("stubs.server.catalogue");
        if (prop != null && !prop.isBlank()) return Paths.get(prop);
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path p = dir.resolve(DEFAULT_PATH);
            if (Files.isRegularFile(p)) return p;
            dir = dir.getParent();
        }
        throw new IllegalStateException("stub catalogue not found: set -Dstubs.server.catalogue or run from the project folder");
    }

    List<JsonObject> categoriesOf(int wallType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : categories) if (c.get("wallType").getAsInt() == wallType) out.add(c);
        return out;
    }

    List<JsonObject> itemsOf(String categoryId) {
        List<JsonObject> list = itemsByCategory.get(categoryId);
        return list == null ? Collections.emptyList() : list;
    }

    JsonObject object(String name) {
        return root.has(name) ? root.getAsJsonObject(name) : new JsonObject();
    }

    JsonArray array(String name) {
        return root.has(name) ? root.getAsJsonArray(name) : new JsonArray();
    }

    /** The product of that id: a membership from "products", or the single-purchase product of an item. */
    JsonObject product(int productId) {
        for (JsonElement e : array("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("productId").getAsInt() == productId) return p;
        }
        for (JsonObject it : itemsById.values()) {
            if (it.has("productId") && it.get("productId").getAsInt() == productId) {
                JsonObject p = new JsonObject();
                p.addProperty("productId", productId);
                p.addProperty("orderTypeId", root.has("itemProductOrderTypeId") ? root.get("itemProductOrderTypeId").getAsInt() : 2);
                p.addProperty("productType", "2");
                p.addProperty("productName", it.get("title").getAsString());
                p.addProperty("price", it.has("wallPrice") ? it.get("wallPrice").getAsString() : "0.00");
                p.addProperty("itemId", it.get("id").getAsString());
                return p;
            }
        }
        return null;
    }

    String author(int index) {
        return authors.isEmpty() ? "作者" : authors.get(Math.floorMod(index, authors.size()));
    }
}
