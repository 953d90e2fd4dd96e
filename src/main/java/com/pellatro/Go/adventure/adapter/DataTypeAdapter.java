/*
 * Reads JSON into plain Java values by peeking the next token kind and recursing. Arrays become
 * ArrayLists and objects become maps of type j_2, with each child read by calling read again.
 * Whole numbers become Integer or Long, while fractional or oversized numbers stay Double. Writing
 * is handed unchanged to a delegate adapter built when the instance is created.
 */
package com.pellatro.Go.adventure.adapter;

import h.g.d.a0.j_2;
import h.g.d.c0.a;
import h.g.d.c0.c;
import h.g.d.c0.d_2;
import h.g.d.f_2;
import h.g.d.x;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataTypeAdapter extends x<Object> {

    /**
     * Used only by write; reading never touches it.
     */
    private final x<Object> delegate = new f_2().a(Object.class);

    @Override
    public Object read(a input) throws IOException {
        c token = input.peek();
        switch (token) {
            // Elements are read recursively until input.g() returns false, so nested arrays and
            // objects keep their shape.
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                input.a();
                while (input.g()) {
                    list.add(read(input));
                }
                input.d();
                return list;
            }
            case BEGIN_OBJECT: {
                Map<String, Object> map = new j_2<>();
                input.b();
                while (input.g()) {
                    // Each key from input.o() is paired with a recursively read value; a repeated
                    // key overwrites the earlier value through put.
                    map.put(input.o(), read(input));
                }
                input.e();
                return map;
            }
            case STRING: {
                return input.q();
            }
            case NUMBER: {
                double value = input.k();
                // 数字超过long的最大值，返回浮点类型
                if (value > 9223372036854775807L) {
                    return value;
                } else {
                    long longValue = (long) value;
                    if (value == (double) longValue) {
                        try {
                            return longValue == (int) longValue ? (Object) (int) longValue : (Object) longValue;
                        } catch (Exception e) {
                            return longValue;
                        }
                    } else {
                        return value;
                    }
                }
            }
            case BOOLEAN: {
                return input.j();
            }
            case NULL: {
                input.p();
                return null;
            }
            default: {
                // Any token kind not handled above, such as a name or end of document at this
                // point, is rejected.
                throw new IllegalStateException();
            }
        }
    }

    @Override
    public void write(d_2 out, Object value) throws IOException {
        delegate.write(out, value);
    }
}
