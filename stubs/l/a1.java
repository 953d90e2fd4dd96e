package l;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Kotlin's PublishedApi under the shrunk name a1 the stdlib pieces use: a plain annotation. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface a1 {}
