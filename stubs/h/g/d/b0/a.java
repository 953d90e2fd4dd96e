package h.g.d.b0;

import com.google.gson.reflect.TypeToken;

/**
 * Gson's TypeToken under the shrunk name a the app calls: new a&lt;T&gt;(){}.getType() gives T,
 * and an a is a TypeToken wherever Gson takes one.
 */
public class a<T> extends TypeToken<T> {
    protected a() {
        super();
    }
}
