/*
 * Finds the smallest entry in a fixed ascending capacity table that can hold a given number of
 * data codewords. `lookup` is the only way to create an instance, and `getBlockSize` returns the
 * capacity it chose.
 */
package codec;

/**
 * 符号（ECC200 方形与矩形）可容纳的数据码字数
 */
public final class SymbolCapacity {

    /**
     * 各种符号尺寸的数据容量，由小到大
     */
    private static final int[] CAPACITIES = {
            3, 5, 8, 10, 12, 16, 18, 22, 30, 32, 36, 44, 49, 62, 86, 114, 144, 174, 204,
            280, 368, 456, 576, 696, 816, 1050, 1304, 1558
    };

    private final int dataCapacity;

    private SymbolCapacity(int dataCapacity) {
        this.dataCapacity = dataCapacity;
    }

    /**
     * 能放下 count 个数据码字的最小符号
     */
    public static SymbolCapacity lookup(int count) {
        // The table is ascending, so the first entry that is not less than `count` is the smallest
        // fit. For example, a count of 9 skips 3, 5 and 8 and returns 10, and a count of zero or
        // less returns 3.
        for (int capacity : CAPACITIES) {
            if (capacity >= count) {
                return new SymbolCapacity(capacity);
            }
        }
        // Reached only when `count` is above 1558, the last entry in the table.
        throw new IllegalArgumentException("Can't find a symbol arrangement that matches the message. Data codewords: " + count);
    }

    /**
     * 数据容量（码字数）
     */
    public int getBlockSize() {
        return dataCapacity;
    }
}
