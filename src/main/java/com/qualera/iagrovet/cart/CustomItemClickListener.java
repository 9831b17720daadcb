/*
 * Defines the callback for reporting which item was tapped.
 */
package com.qualera.iagrovet.cart;

import android.view.View;

public interface CustomItemClickListener {
    public void onItemClick(View v, int position);
}
