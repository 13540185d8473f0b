/*
 * Callback for taps and long presses on a list item, passed the view and the item's position.
 */
package com.bravivio.streamflix2.utils;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
