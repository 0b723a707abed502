package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A live channel of a channel list (the player only keeps the list).
 */
public class LiveBaseBean implements Serializable {
}
