package com.zenbefen.android.factory.base;

import com.zenbefen.android.factory.interfaces.HomeEvent;

/**
 * Base of the drawer ("sliding menu") hosts of module pages; the action bar hands them its home and
 * right clicks.
 */
public abstract class BaseSlidingActivity extends BaseFragmentActivity implements HomeEvent {
}
