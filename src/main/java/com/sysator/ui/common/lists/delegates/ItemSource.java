/*
 * The items of a list, by position: what list decorations and adapters read to know what each row
 * holds.
 */
package com.sysator.ui.common.lists.delegates;

public interface ItemSource<M> {
    M getItem(int position);

    int getItemCount();
}
