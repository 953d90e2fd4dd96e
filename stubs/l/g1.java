package l;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Kotlin's SinceKotlin under the shrunk name g1 the stdlib pieces use: a plain annotation. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface g1 {
    String version();
}
