package com.zenbefen.android.factory;

/**
 * The plain share style (share_common_layout, platforms only), for the configured share style
 * "CompShareXX".
 */
public class CompShareXXActivity extends CompShareBaseActivity {
}
