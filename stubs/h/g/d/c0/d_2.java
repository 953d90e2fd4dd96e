package h.g.d.c0;

import com.google.gson.stream.JsonWriter;

/**
 * Gson's JsonWriter under the shrunk name d_2 the app passes on, over a served JsonWriter: the
 * app writes through a served TypeAdapter only, so this just carries the writer.
 */
public final class d_2 {
    private final JsonWriter out;

    public d_2(JsonWriter out) {
        this.out = out;
    }

    /** The served writer underneath. */
    public JsonWriter writer() {
        return out;
    }
}
