package com.pellatro.Go.adventure.base.framework.p;

import com.pellatro.Go.adventure.base.framework.m.IModel;
import com.pellatro.Go.adventure.base.framework.v.IView;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the model it creates and the view it is attached to, from attachView to detachView.
 */
public abstract class BasePresenter<M extends IModel, V extends IView> {
    private M model;
    private V view;

    protected abstract M createModel();

    @NotNull
    public M getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    @NotNull
    public V getView() {
        return view;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
