package com.google.firebase.ml.common.model;

/**
 * Stand-in for the ML library's base of a model's options, which the first commit's
 * RemoteModelOptions extends: the model's name and the name of the built-in model it is based on
 * (null for a model of one's own).
 */
public class ModelOptionsBase {

    private final String modelName;
    private final String baseModel;

    protected ModelOptionsBase(String modelName, String baseModel) {
        this.modelName = modelName;
        this.baseModel = baseModel;
    }
}
