package com.chad.library.c.a.x;

/**
 * BRVAH 3's MultiItemEntity under the shrunk name b the app calls: an item that names its row
 * type.
 */
public interface b {

    int getItemType();
}
