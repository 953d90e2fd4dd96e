package com.pellatro.Go.adventure.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts in yuan as the shop shows them: a whole amount without decimals ("100"), any other with
 * two ("79.90"), rounded half up. Text that is no number is shown as it is.
 */
public class AmountUtils {

    public static String getAmountStr(String amount) {
        if (amount == null || amount.trim().isEmpty()) {
            return "0";
        }
        try {
            return format(new BigDecimal(amount.trim()));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String getAmountStr(float amount) {
        return format(new BigDecimal(Float.toString(amount)));
    }

    public static String getAmountStr(double amount) {
        return format(new BigDecimal(Double.toString(amount)));
    }

    private static String format(BigDecimal amount) {
        BigDecimal cents = amount.setScale(2, RoundingMode.HALF_UP);
        if (cents.signum() == 0 || cents.stripTrailingZeros().scale() <= 0) {
            return cents.setScale(0, RoundingMode.UNNECESSARY).toPlainString();
        }
        return cents.toPlainString();
    }
}
