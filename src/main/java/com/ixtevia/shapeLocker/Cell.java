/*
 * Holds one immutable dot of the 3x3 pattern grid, with equality and hashing based on row and
 * column, so cells built from separate touches compare equal in lists and in SPUtil.
 */
package com.ixtevia.shapeLocker;

/**
 * 手势密码九宫格中的一个点：行、列都是 0-2。
 */
public class Cell {
    private final int row;
    private final int column;

    public Cell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    /**
     * 0-8, row by row.
     */
    int getIndex() {
        // Row-major index, e.g. (1,2) gives 1*3+2 = 5; SPUtil writes these digits into the saved
        // pattern string.
        return row * 3 + column;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Cell)) {
            return false;
        }
        Cell cell = (Cell) o;
        return row == cell.row && column == cell.column;
    }

    @Override
    public int hashCode() {
        // Reuses the index, so equal cells hash equal and the nine grid cells all hash apart.
        return getIndex();
    }

    @Override
    public String toString() {
        return "(" + row + "," + column + ")";
    }
}
