package org.freeman.coffee.view.helper;

import android.view.View;

/**
 * Stand-in for the view switcher of the app maker's utility library (org.freeman.coffee): holds a
 * screen's data view and its loading, empty and error views; a click on the error view calls the
 * refresh listener so the screen can retry.
 */
public class VaryViewHelper extends ViewHelper {
    private View dataView;
    private View loadingView;
    private View emptyView;
    private View errorView;

    private VaryViewHelper(Builder builder) {
        dataView = builder.dataView;
        loadingView = builder.loadingView;
        emptyView = builder.emptyView;
        errorView = builder.errorView;
        if (errorView != null) {
            errorView.setOnClickListener(builder.refreshListener);
        }
    }

    @Override
    public void show() {
        dataView.setVisibility(View.VISIBLE);
    }

    /** Drops the views, so a finished screen is not kept alive through this helper. */
    public void releaseVaryView() {
        dataView = null;
        loadingView = null;
        emptyView = null;
        errorView = null;
    }

    public static class Builder {
        private View dataView;
        private View loadingView;
        private View emptyView;
        private View errorView;
        private View.OnClickListener refreshListener;

        public Builder setDataView(View view) {
            dataView = view;
            return this;
        }

        public Builder setLoadingView(View view) {
            loadingView = view;
            return this;
        }

        public Builder setEmptyView(View view) {
            emptyView = view;
            return this;
        }

        public Builder setErrorView(View view) {
            errorView = view;
            return this;
        }

        public Builder setRefreshListener(View.OnClickListener listener) {
            refreshListener = listener;
            return this;
        }

        public VaryViewHelper build() {
            return new VaryViewHelper(this);
        }
    }
}
