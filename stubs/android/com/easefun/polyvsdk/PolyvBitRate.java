/*
 * Stand-in for com.easefun.polyvsdk.PolyvBitRate: the definitions a video offers (Polyv SDK, served
 * by no registry).
 */
package com.easefun.polyvsdk;

import java.util.ArrayList;
import java.util.List;

public enum PolyvBitRate {
    ziDong(0), liuChang(1), gaoQing(2), chaoQing(3);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /** The definitions 1..dfNum (at most 3). */
    public static List<PolyvBitRate> getBitRateList(int dfNum) {
        List<PolyvBitRate> list = new ArrayList<>();
        for (PolyvBitRate rate : values()) {
            if (rate.num > 0 && rate.num <= dfNum) {
                list.add(rate);
            }
        }
        return list;
    }
}
