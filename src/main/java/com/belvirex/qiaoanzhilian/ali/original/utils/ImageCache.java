/*
 * Keeps one process-wide, in-memory map from image URL to Bitmap. The map is bounded by total
 * bitmap bytes, and the least recently used entries are evicted first. The single instance comes
 * from getInstance. init must run before addImgIntoCache or getImage, because the cache field
 * stays null until then.
 */
package com.belvirex.qiaoanzhilian.ali.original.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * @description: 用LruCache实现一个ImageCache
 * 内存缓存一般都是采用LRU算法(最近最少使用算法),它通常保存最近曾经使用过的一些对象的引用,当空间已满时会将最近最少使用的对象清除
 *
 * Android提供了LruCache类来实现此功能
 */
public class ImageCache {

    private LruCache<String, Bitmap> cache;

    /**
     * 使用静态内部类实现单例类,使得最先执行代码时不耗费内存
     */
    private ImageCache() {}

    public static class ImageCacheHolder {
        //静态初始化器，由JVM来保证线程安全
        private static final ImageCache IMAGE_CACHE = new ImageCache();

        private ImageCacheHolder() {}
    }

    public static ImageCache getInstance() {
        return ImageCacheHolder.IMAGE_CACHE;
    }

    /**
     * 写入缓存
     */
    public void addImgIntoCache(String url, Bitmap bitmap) {
        // An existing entry for the URL is kept rather than replaced, and the lookup also marks
        // that entry as recently used.
        if (getImage(url) == null) {
            cache.put(url, bitmap);
        }
    }

    /**
     * 读取缓存
     */
    public Bitmap getImage(String imgUrl) {
        return cache.get(imgUrl);
    }

    /**
     * 初始化
     *
     * 缓存大小为虚拟机最大可用内存(字节)的1/4
     */
    public void init() {
        // The limit is a quarter of the heap ceiling in bytes; for example, a 256 MB heap gives
        // 268435456 / 4 = 67108864 bytes.
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / 4;

        cache = new LruCache<String, Bitmap>(maxMemory) {

            /**
             * 计算给定key-value键值对数据的大小,按Bitmap的字节数计量
             *
             * @param key 该bitmap对应的url值
             * @param value 对应的Bitmap对象
             */
            @Override
            public int sizeOf(String key, Bitmap value) {
                // Counting bytes puts each entry's size in the same unit as the byte limit set in
                // init.
                return value.getByteCount();
            }
        };
    }
}
