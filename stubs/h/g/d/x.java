package h.g.d;

import java.io.IOException;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import h.g.d.c0.a;
import h.g.d.c0.d_2;

/**
 * Gson's TypeAdapter under the shrunk name x the app subclasses. Its read and write take the
 * shrunk reader a and writer d_2; Gson's own read and write hand on to them, so an x works
 * wherever Gson takes a TypeAdapter.
 */
public abstract class x<T> extends TypeAdapter<T> {

    public abstract T read(a in) throws IOException;

    public abstract void write(d_2 out, T value) throws IOException;

    @Override
    public final T read(JsonReader in) throws IOException {
        return read(new a(in));
    }

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
        write(new d_2(out), value);
    }
}
