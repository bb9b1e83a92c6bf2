package com.torrelia.framwork.utiles;

import android.widget.PopupWindow;

/**
 * A guide shown over a screen, pointing out a control; a tap on it dismisses it.
 */
public class NavigationGuide extends PopupWindow {
}
