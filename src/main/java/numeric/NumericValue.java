package numeric;

/**
 * 整数值及其文本形式。
 */
public class NumericValue {
    public int number;
    public String text;

    /**
     * 对象的文本化
     * @param number 整数值
     */
    public NumericValue(int number) {
        this.number = number;
        text = String.valueOf(number);
    }

    /**
     * 获取文本值
     * @return String
     */
    public String getText() {
        return text;
    }

    /**
     * 获取整数值
     * @return int
     */
    public int getNumber() {
        return number;
    }

    /**
     * 对象的整数化
     * @param numberStr 数值字符串
     */
    public NumericValue(String numberStr) {
        // Unparsable or null input only prints the exception, leaving number at 0 and text null.
        try {
            number = Integer.parseInt(numberStr);
            // Keeps the caller's spelling, so "+07" gives number 7 but text "+07".
            text = numberStr;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
