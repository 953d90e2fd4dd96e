package com.google.android.gms.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Play services' KeepForSdk under the shrunk name a the ML pieces use: a plain annotation. */
@Retention(RetentionPolicy.CLASS)
public @interface a {}
