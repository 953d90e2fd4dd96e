package h.g.d;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import h.g.d.c0.d_2;

/**
 * Gson under the shrunk name f_2 the app calls: a served Gson (a final class) with default
 * settings does the work; members called by the app only.
 */
public final class f_2 {
    private final Gson gson = new Gson();

    /** toJson */
    public String a(Object src) {
        return gson.toJson(src);
    }

    /** getAdapter, as the shrunk TypeAdapter x. */
    @SuppressWarnings("unchecked")
    public <T> x<T> a(Class<T> type) {
        final TypeAdapter<T> adapter = gson.getAdapter(type);
        if (adapter instanceof x) {
            return (x<T>) adapter;
        }
        return new x<T>() {
            @Override
            public T read(h.g.d.c0.a in) throws IOException {
                return adapter.read(in.reader());
            }

            @Override
            public void write(d_2 out, T value) throws IOException {
                adapter.write(out.writer(), value);
            }
        };
    }
}
