// Stand-in for the maker's com.bratazo.lang library, written from its callers in this project.
package com.bratazo.lang.io;

import java.io.ByteArrayOutputStream;

/**
 * A {@link ByteArrayOutputStream} giving access to its internal buffer.
 */
public class AoByteArrayOutputStream extends ByteArrayOutputStream {

  public AoByteArrayOutputStream(int size) {
    super(size);
  }

  /**
   * Gets the internal buffer, without copying, valid up to {@link #size()}.
   */
  public byte[] getInternalByteArray() {
    return buf;
  }
}
