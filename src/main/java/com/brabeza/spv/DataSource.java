/*
 * Gives tabular data: a row count and the value at a row and column.
 */
package com.brabeza.spv;

public interface DataSource
{
    int size();

    Object valueAt( int row, int column);
}
