package com.zenbefen.android.factory.danma;

/**
 * The danmaku (bullet comment) helper of a player style; the standard style has none.
 */
public class DanmakuUtil {
}
