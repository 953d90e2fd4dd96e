package com.google.firebase.ml.common.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.c0;
import com.google.android.gms.common.internal.e0;
import com.google.firebase.ml.common.c.a.x;

import protocol.messages.k8;

/** Metadata for a model stored locally on the device. */
public class LocalModel {

    private final String modelName;
    private final String filePath;
    private final String assetFilePath;

    /**
     * Performs no checks; Builder.build() is where exactly one of filePath or assetFilePath is
     * required to be non-null.
     */
    @com.google.android.gms.common.annotation.a
    protected LocalModel(
            @NonNull String modelName, @Nullable String filePath, @Nullable String assetFilePath) {
        this.modelName = modelName;
        this.filePath = filePath;
        this.assetFilePath = assetFilePath;
    }

    /** Gets the asset file path set for LocalModel. */
    @com.google.android.gms.common.annotation.a
    public @Nullable String getAssetFilePath() {
        return assetFilePath;
    }

    /** Gets the file path set for LocalModel. */
    @com.google.android.gms.common.annotation.a
    public @Nullable String getFilePath() {
        return filePath;
    }

    /**
     * Compares all three fields, and any of them may be null.
     */
    @Override
    public boolean equals(@Nullable Object object) {
        if (object == null) {
            return false;
        }

        if (object == this) {
            return true;
        }

        if (!(object instanceof LocalModel)) {
            return false;
        }

        LocalModel that = (LocalModel) object;
        return c0.a(modelName, that.modelName)
                && c0.a(filePath, that.filePath)
                && c0.a(assetFilePath, that.assetFilePath);
    }

    /**
     * Hashes the same three fields that equals compares, so equal models get equal hash codes.
     */
    @Override
    public int hashCode() {
        return c0.a(modelName, filePath, assetFilePath);
    }

    /**
     * Builder used to configure and create a {@link LocalModel}.
     */
    public static class Builder {

        private final String modelName;
        private String filePath = null;
        private String assetFilePath = null;

        public Builder(@NonNull String modelName) {
            e0.a(modelName, "Model name can not be empty");
            this.modelName = modelName;
        }

        /**
         * Sets the asset file path for a locally stored model. Cannot be combined with a file path.
         */
        @NonNull
        public Builder setAssetFilePath(@NonNull String filePath) {
            // Each setter checks that the other path is still null, so the builder cannot end up
            // with both paths set, whichever setter runs first.
            e0.a(filePath, "Model Source file path can not be empty");
            e0.a(
                    this.filePath == null,
                    "A local model source is either from local file or for asset, you can not set both.");
            this.assetFilePath = filePath;
            return this;
        }

        /**
         * Sets the file path for a locally stored model. Cannot be combined with an asset file path.
         */
        @NonNull
        public Builder setFilePath(@NonNull String filePath) {
            e0.a(filePath, "Model Source file path can not be empty");
            e0.a(
                    this.assetFilePath == null,
                    "A local model source is either from local file or for asset, you can not set both.");
            this.filePath = filePath;
            return this;
        }

        @NonNull
        public LocalModel build() {
            // Exactly one path must be non-null. A builder with neither set fails this check, and
            // one with both cannot arise.
            e0.a(
                    (filePath != null && assetFilePath == null)
                            || (filePath == null && assetFilePath != null),
                    "Set either filePath or assetFilePath.");

            return new LocalModel(
                    this.modelName,
                    this.filePath,
                    this.assetFilePath);
        }
    }

    /** This method converts the model to ModelSource proto. */
    public final k8.l_2 toProto(x modelType) {

        k8.l_2.a modelBuilder = k8.l_2.n();
        k8.k_2.a sourceBuilder =
                k8.k_2.n().a(modelType.a());
        // A non-null filePath takes precedence; otherwise assetFilePath is written.
        if (filePath != null) {
            // A local file path was set.
            sourceBuilder.b(filePath);
        } else {
            sourceBuilder.b(assetFilePath);
        }

        // The source kind follows the same precedence. SOURCE_UNKNOWN is reached only when both
        // paths are null, which build() does not produce.
        if (filePath != null) {
            sourceBuilder.a(k8.k_2.c.LOCAL);
        } else if (assetFilePath != null) {
            sourceBuilder.a(k8.k_2.c.APP_ASSET);
        } else {
            sourceBuilder.a(k8.k_2.c.SOURCE_UNKNOWN);
        }

        return modelBuilder.a(sourceBuilder).T();
    }
}
