package com.java.launcher.widget;

/**
 * The widgets overlay; this build has no widgets, so no view is one.
 */
public interface WidgetsContainerView {
}
