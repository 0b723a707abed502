// Stand-in for EasyFloat (com.lzf.easyfloat, a float-window library no registry serves): where a float shows.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    // over the app's own screens only
    FOREGROUND
}
