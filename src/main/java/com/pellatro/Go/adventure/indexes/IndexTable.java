/*
 * Holds a fixed public int array of three values, 0, 1 and 2.
 */
package com.pellatro.Go.adventure.indexes;

class IndexTable {

    public static int[] indexes = new int[]{ 0, 1, 2};
}
