package com.zenbefen.android.factory.constants;

/**
 * The app's main UI style (main.json "mainUI"): tab bar, drawer, drawer with a module list, right
 * drawer.
 */
public enum MainUI {
	tabbed, drawer, drawerList, drawerRight
}
