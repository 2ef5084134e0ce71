// Stand-in for the maker's com.bratazo.lang library, written from its callers in this project.
package com.bratazo.lang.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * I/O utilities.
 */
public final class IoUtils {

  private IoUtils() {
  }

  /**
   * Copies all of the input to the output.
   *
   * @return  The number of bytes copied
   */
  public static long copy(InputStream in, OutputStream out) throws IOException {
    return in.transferTo(out);
  }
}
