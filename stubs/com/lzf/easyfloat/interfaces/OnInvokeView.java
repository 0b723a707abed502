// Stand-in for EasyFloat (com.lzf.easyfloat, a float-window library no registry serves): hands the inflated float view to the caller.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
