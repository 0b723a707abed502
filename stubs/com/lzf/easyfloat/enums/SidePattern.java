// Stand-in for EasyFloat (com.lzf.easyfloat, a float-window library no registry serves): how a dragged float settles.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    // on release the float moves to the nearer of the left and right edges
    RESULT_HORIZONTAL
}
