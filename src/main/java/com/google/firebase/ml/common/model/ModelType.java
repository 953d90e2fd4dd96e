package com.google.firebase.ml.common.model;

/**
 * The types of models that ML Kit supports.
 */
@com.google.android.gms.common.annotation.a
public enum ModelType {
    /**
     * Renaming or reordering these constants changes their name() and ordinal() values.
     */
    FACE_DETECTION,
    SMART_REPLY,
    @com.google.android.gms.common.annotation.a
    TRANSLATE
}
