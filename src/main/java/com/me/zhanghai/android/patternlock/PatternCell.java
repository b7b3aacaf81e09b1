/*
 * Represents one grid cell by row and column, with hash set to row * 3 + column, so row 1, column
 * 2 gives 5; capacity is always 10. of always allocates a new instance, and toString joins row,
 * column and hash with fixed strings.
 */
package com.me.zhanghai.android.patternlock;

import com.quarira.transkey.c.g_2;

public class PatternCell {
    public final        int      capacity;
    public final        int      row;
    public final        int      column;
    public final        int      hash;


    public PatternCell(int row, int column) {

        this.capacity = 10;
        this.row = row;
        this.column = column;
        this.hash = row * 3 + column;
    }

    public static PatternCell of(int row, int column) {
        return new PatternCell(row, column);
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    @Override
    public String toString() {
        return PatternCodec.decodeString("") + row + g_2.I("")
                + column + PatternCodec.decodeString("") + hash + g_2.I("");
    }


}
