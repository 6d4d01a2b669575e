/*
 * Carries one encoding run: the input, a read cursor, the codewords written so far, a pending mode
 * switch and the symbol chosen for the current size. nextChar does not move the cursor, so
 * encoders advance position themselves.
 */
package codec;

/**
 * 编码过程的状态：输入文本、读取位置、已写出的码字、待切换的编码方式和当前符号
 */
public final class EncodeBuffer {

    private final String input;

    private final StringBuilder codewords;

    /**
     * 下一个要读取的字符的位置
     */
    public int position;

    /**
     * 编码器请求切换到的编码方式，-1 表示没有
     */
    private int mode = -1;

    private SymbolCapacity symbol;

    public EncodeBuffer(String input) {
        this.input = input;
        this.codewords = new StringBuilder(input.length());
    }

    public String getInput() {
        return input;
    }

    public boolean hasNext() {
        return position < input.length();
    }

    /**
     * Reads at the cursor without advancing it, and throws when hasNext is false.
     */
    public char nextChar() {
        return input.charAt(position);
    }

    public int getRemaining() {
        return input.length() - position;
    }

    public void writeChar(char codeword) {
        codewords.append(codeword);
    }

    public int getSize() {
        return codewords.length();
    }

    public String getCodewords() {
        return codewords.toString();
    }

    /**
     * 通知切换编码方式（不移动读取位置）
     */
    public void setPosition(int mode) {
        // Stores the requested mode; the read position is left as it is.
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * 按已写出的码字数选出能容纳它们的最小符号
     */
    public void align() {
        // A new symbol is looked up only when none is chosen yet or the output has outgrown it, so
        // the choice never shrinks.
        if (symbol == null || getSize() > symbol.getBlockSize()) {
            symbol = SymbolCapacity.lookup(getSize());
        }
    }

    public SymbolCapacity getEncoder() {
        return symbol;
    }
}
