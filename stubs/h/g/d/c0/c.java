package h.g.d.c0;

/** Gson's JsonToken under the shrunk name c the app switches on; a.peek() maps to it by name. */
public enum c {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    END_DOCUMENT
}
