package com.zenbefen.android.factory.constants;

/**
 * Base of the module key holders (AppsModuleData, CommentModuleData, ...): config key paths shared
 * by every module's data.
 */
public class ModuleData {
}
