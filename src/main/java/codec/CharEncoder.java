/*
 * Turns characters into small code values and writes them out in groups of three, working on the
 * shared EncodeBuffer state. encode reads one character at a time, converts it with encodeChar
 * into a local StringBuilder, and calls writeGroup each time three values have built up. After
 * each group, EncoderUtils.lookahead is checked; any answer other than the block size moves the
 * buffer to that position and stops the loop. flush then ends the run on every path.
 */
package codec;

/**
 * 基本的字符编码器，支持回车、'*'、'>'、空格、数字和大写英文字母
 */
public final class CharEncoder extends BaseEncoder {

    /**
     * @param buffer 要进行编码的内部缓冲区
     */
    @Override
    public void encode(EncodeBuffer buffer) {

        StringBuilder b = new StringBuilder();

        while(buffer.hasNext()) {

            char ch = buffer.nextChar();
            // The buffer position is moved past each character by hand, so lookahead sees the
            // position after the group just read.
            buffer.position++;

            encodeChar(ch, b);

            // 每满 3 个值构成一个完整的编码组
            if((b.length() % 3) == 0) {
                // 写出这一组并查看接下来是否需要切换编码
                writeGroup(buffer, b);
                int next = EncoderUtils.lookahead(buffer.getInput(), buffer.position, getBlockSize());
                if(next != getBlockSize()) {
                    buffer.setPosition(next);
                    break;
                }
            }

        }

        flush(buffer, b);

    }

    /**
     * 将单个字符映射为编码值，返回消耗的字符数
     */
    @Override
    public int encodeChar(char ch, StringBuilder buffer) {

        if (ch == '\r') {
            buffer.append((char) 0x00);
        } else if (ch == '*') {
            buffer.append((char) 0x01);
        } else if (ch == '>') {
            buffer.append((char) 0x02);
        } else if (ch == ' ') {
            buffer.append((char) 0x03);
        } else if (ch >= '0' && ch <= '9') {
            // Digits map to 0x04 through 0x0D, so '7' becomes 7 + 4 = 0x0B.
            buffer.append((char)(ch - '0' + 0x04));
        } else if (ch >= 'A' && ch <= 'Z') {
            // Letters continue after the digits, 0x0E through 0x27, so 'C' becomes 2 + 14 = 0x10.
            buffer.append((char)(ch - 'A' + 0x0E));
        } else{
            EncoderUtils.unsupported(ch);
        }

        // Each accepted character yields exactly one value, so one character is reported as
        // consumed.
        return 1;

    }

    /**
     * 结束当前编码
     * @param buffer EncodeBuffer的实例，保存当前编码数据的状态
     */
    @Override
    public void flush(EncodeBuffer buffer, StringBuilder b) {

        buffer.align();
        // exp is the block size less the buffer's size, so a block size of 3 and a size of 2 give
        // 1.
        int exp = buffer.getEncoder().getBlockSize() - buffer.getSize();

        int read = b.length();
        buffer.position -= read;

        // 除非剩余字符数与可用空间相等且都不超过 1，否则写出结束标记
        if (buffer.getRemaining() > 1 || exp > 1 || buffer.getRemaining() != exp) {
            buffer.writeChar((char) 0xFE);
        }

        // A negative mode sends the position back to the start of the input.
        if(buffer.getMode() < 0) {
            buffer.setPosition(0);
        }

    }

    /**
     * 获取编码块大小，以字节为单位
     * @return 编码块大小
     */
    @Override
    public int getBlockSize() {
        return 3;
    }

}
