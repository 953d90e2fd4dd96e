package l.t2.b2;

import java.util.Arrays;
import java.util.function.IntFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Kotlin's unsigned-array content functions (contentEquals, contentToString) under the shrunk name
 * c that the stdlib piece l.t2.b2.a hands on to. An unsigned array is its signed storage array
 * here; the served stdlib's versions have names Java can't call, so equality hands on to
 * java.util.Arrays and the strings show each value unsigned. A null array is equal to null and
 * shows as "null".
 */
public class c {

    c() {
    }

    public static boolean a(int[] array, int[] other) {
        return Arrays.equals(array, other);
    }

    public static boolean a(long[] array, long[] other) {
        return Arrays.equals(array, other);
    }

    public static boolean a(short[] array, short[] other) {
        return Arrays.equals(array, other);
    }

    public static boolean a(byte[] array, byte[] other) {
        return Arrays.equals(array, other);
    }

    public static String m(int[] array) {
        return array == null ? "null" : join(array.length, i -> Integer.toUnsignedString(array[i]));
    }

    public static String m(long[] array) {
        return array == null ? "null" : join(array.length, i -> Long.toUnsignedString(array[i]));
    }

    public static String l(short[] array) {
        return array == null ? "null" : join(array.length, i -> String.valueOf(array[i] & 0xFFFF));
    }

    public static String l(byte[] array) {
        return array == null ? "null" : join(array.length, i -> String.valueOf(array[i] & 0xFF));
    }

    private static String join(int size, IntFunction<String> item) {
        return IntStream.range(0, size).mapToObj(item).collect(Collectors.joining(", ", "[", "]"));
    }
}
