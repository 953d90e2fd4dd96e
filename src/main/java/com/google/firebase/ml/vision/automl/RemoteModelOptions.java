package com.google.firebase.ml.vision.automl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.e0;
import com.google.firebase.ml.common.model.ModelOptionsBase;

/**
 * The options of a remote model.
 */
public class RemoteModelOptions extends ModelOptionsBase {

	private RemoteModelOptions(@NonNull String modelName) {
		super(modelName, null);
	}

	/** Builder used to configure and instantiate a {@link RemoteModelOptions} instance. */
	public static class Builder {

		@NonNull
		private final String modelName;

		/** Creates a Builder for a {@link RemoteModelOptions}. */
		public Builder(@NonNull String modelName) {
			// The name is not checked here. A null or empty name is caught only when build() runs.
			this.modelName = modelName;
		}

		public @NonNull RemoteModelOptions build() {
			// TextUtils.isEmpty is true for both null and zero-length strings, so both fail this
			// check.
			e0.a(!TextUtils.isEmpty(modelName), "Model name cannot be empty");

			return new RemoteModelOptions(modelName);
		}
	}
}
