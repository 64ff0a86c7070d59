package org.freeman.coffee.view.helper;

/**
 * Stand-in for the view helper type of the app maker's utility library (org.freeman.coffee): a
 * screen's switcher between its data view and the views that stand in for it.
 */
public abstract class ViewHelper {
    /** Shows the data view. */
    public abstract void show();
}
