package codec;

/**
 * 三值一组的字符编码器的基类：每 3 个值打包成 2 个码字
 */
public abstract class BaseEncoder {

    /**
     * 从缓冲区当前位置开始编码，直到输入结束或需要切换编码
     */
    public abstract void encode(EncodeBuffer buffer);

    /**
     * 将单个字符映射为编码值追加到 buffer，返回追加的值个数
     */
    public abstract int encodeChar(char ch, StringBuilder buffer);

    /**
     * 输入结束或切换编码时写出剩余内容
     */
    public abstract void flush(EncodeBuffer buffer, StringBuilder b);

    /**
     * 编码方式的编号
     */
    public abstract int getBlockSize();

    /**
     * 取 b 的前 3 个值 c1、c2、c3，写出 1600*c1 + 40*c2 + c3 + 1 的高、低两个字节，并从 b 中删除这 3 个值
     */
    public void writeGroup(EncodeBuffer buffer, StringBuilder b) {
        int v = 1600 * b.charAt(0) + 40 * b.charAt(1) + b.charAt(2) + 1;
        buffer.writeChar((char) (v / 256));
        buffer.writeChar((char) (v % 256));
        b.delete(0, 3);
    }
}
