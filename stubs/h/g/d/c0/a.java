package h.g.d.c0;

import java.io.IOException;

import com.google.gson.stream.JsonReader;

/**
 * Gson's JsonReader under the shrunk name a the app calls, over a served JsonReader: members
 * called by the app only. peek gives the shrunk token c, which is why this wraps rather than
 * extends.
 */
public final class a {
    private final JsonReader in;

    public a(JsonReader in) {
        this.in = in;
    }

    /** The served reader underneath. */
    public JsonReader reader() {
        return in;
    }

    public c peek() throws IOException {
        return c.valueOf(in.peek().name());
    }

    /** beginArray */
    public void a() throws IOException {
        in.beginArray();
    }

    /** beginObject */
    public void b() throws IOException {
        in.beginObject();
    }

    /** endArray */
    public void d() throws IOException {
        in.endArray();
    }

    /** endObject */
    public void e() throws IOException {
        in.endObject();
    }

    /** hasNext */
    public boolean g() throws IOException {
        return in.hasNext();
    }

    /** nextBoolean */
    public boolean j() throws IOException {
        return in.nextBoolean();
    }

    /** nextDouble */
    public double k() throws IOException {
        return in.nextDouble();
    }

    /** nextName */
    public String o() throws IOException {
        return in.nextName();
    }

    /** nextNull */
    public void p() throws IOException {
        in.nextNull();
    }

    /** nextString */
    public String q() throws IOException {
        return in.nextString();
    }
}
