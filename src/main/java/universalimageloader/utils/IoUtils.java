package universalimageloader.utils;

/**
 * 流操作工具，目前只有DiskCache.save用到的复制进度回调
 */
public final class IoUtils {

    private IoUtils() {
    }

    /** 复制进度，返回false时停止复制 */
    public interface CopyListener {
        boolean onBytesCopied(int current, int total);
    }
}
