package l.d3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Kotlin's JvmField under the shrunk name e_2 the app uses: a plain annotation. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface e_2 {}
