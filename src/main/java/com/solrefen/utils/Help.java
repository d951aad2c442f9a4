/*
 * Formats a float price. Float.toString keeps the short decimal form, and HALF_UP rounds to two
 * places, so 12.345 becomes "12.35".
 */
package com.solrefen.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Help {

    /**
     * 价格保留两位小数并去掉末尾的 0，如 250.0 为 "250"，12.5 为 "12.5"
     */
    public static String toValidPriceString(float price) {
        BigDecimal value = new BigDecimal(Float.toString(price)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return value.toPlainString();
    }
}
