// Stand-in for the maker's com.bratazo.lang library, written from its callers in this project.
package com.bratazo.lang.util;

import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Hands out 4096-byte buffers from a small pool.
 */
public final class BufferManager {

  private static final Queue<byte[]> pool = new ArrayBlockingQueue<>(16);

  private BufferManager() {
  }

  public static byte[] getBytes() {
    byte[] buffer = pool.poll();
    return buffer != null ? buffer : new byte[4096];
  }

  /**
   * Gives a buffer back to the pool, dropped when the pool is full.
   */
  public static void release(byte[] buffer, boolean zeroFill) {
    if (zeroFill) {
      Arrays.fill(buffer, (byte) 0);
    }
    pool.offer(buffer);
  }
}
