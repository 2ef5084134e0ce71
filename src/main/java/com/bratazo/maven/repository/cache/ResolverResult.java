package com.bratazo.maven.repository.cache;

import com.bratazo.lang.io.AoByteArrayOutputStream;
import com.bratazo.lang.io.IoUtils;
import com.bratazo.lang.io.function.IOFunctionE;
import com.bratazo.lang.util.BufferManager;

import jakarta.servlet.ServletException;
import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.http.HttpServletResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Optional;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Represents a resolver result.
 */
record ResolverResult(
    int statusCode,
    Long lastModified,
    String contentType,
    Long contentLength,
    IOFunctionE<ServletOutputStream, Long, ServletException> outputWriter
) {

  /**
   * Creates from a regular file, allowing direct streaming from disk.
   *
   * @param  filePath  Path to the regular file
   *
   * @return           A new {@link ResolverResult}
   */
  static ResolverResult ofRegularFile(Path filePath) throws IOException {
    // Metadata is read now, while the file body is read from disk only when the writer runs.
    return new ResolverResult(
        HttpServletResponse.SC_OK,
        FileCache.getLastModified(filePath),
        FileCache.getContentType(filePath),
        FileCache.getContentLength(filePath),
        out -> FileCache.writeTo(filePath, out)
    );
  }

  /**
   * <p>
   * Creates from a given {@link InputStream}, reading in its entirety.
   * </p>
   * <p>
   * Small content will be buffered into a byte array.
   * </p>
   * <p>
   * Larger content will be buffered into GZIP-compressed byte array and re-streamed.
   * </p>
   *
   * @param  in  The {@link InputStream} from which to read.
   *
   * @return     A new {@link ResolverResult}.
   */
  static ResolverResult ofByteArray(Path filePath, Optional<FileTime> lastModified, InputStream in) throws IOException {
    // State from reading
    AoByteArrayOutputStream uncompressedOut = new AoByteArrayOutputStream(4096);
    ByteArrayOutputStream gzipOutBytes = null;
    long length = 0;
    GZIPOutputStream gzipOut = null;
    try {
      byte[] buff = BufferManager.getBytes();
      try {
        int readBytes;
        while ((readBytes = in.read(buff)) != -1) {
          length += readBytes;
          if (uncompressedOut != null) {
            // Length is cumulative, so the first read that pushes the total past 4096 switches to
            // compression; e.g. reads of 4000 then 200 give 4200.
            if (length > 4096) {
              // More than one buffer in size, start gzip compressing
              gzipOutBytes = new ByteArrayOutputStream();
              // This read is not added to the uncompressed buffer; the check below writes it after
              // the buffered bytes, keeping order.
              gzipOut = new GZIPOutputStream(gzipOutBytes);
              // Copy the already buffered data in
              gzipOut.write(uncompressedOut.getInternalByteArray(), 0, uncompressedOut.size());
              uncompressedOut = null; // Indicate we are doing compressed output delivery
            } else {
              uncompressedOut.write(buff, 0, readBytes);
            }
          }
          if (gzipOut != null) {
            // Write the data just read
            gzipOut.write(buff, 0, readBytes);
          }
        }
      } finally {
        BufferManager.release(buff, false);
      }
    } finally {
      // Closing writes the gzip trailer, so it must happen before the bytes are taken below; it
      // also runs when reading fails.
      if (gzipOut != null) {
        gzipOut.close();
      }
    }
    final boolean compressed;
    final byte[] bytes;
    // Non-null here means the total never exceeded 4096 bytes, including empty input.
    if (uncompressedOut != null) {
      compressed = false;
      bytes = uncompressedOut.toByteArray();
    } else {
      compressed = true;
      bytes = gzipOutBytes.toByteArray();
    }
    // Null means no time was given, as distinct from -1 for a zero time.
    Long lastModifiedMillis;
    if (lastModified.isPresent()) {
      lastModifiedMillis = lastModified.get().toMillis();
      if (lastModifiedMillis == 0) {
        // Zero means unavailable
        lastModifiedMillis = -1L;
      }
    } else {
      lastModifiedMillis = null;
    }
    // Content length is the uncompressed total, matching what the writer sends.
    return new ResolverResult(
        HttpServletResponse.SC_OK,
        lastModifiedMillis,
        FileCache.getContentType(filePath),
        length,
        (ServletOutputStream out) -> {
          if (compressed) {
            // Each call inflates from the captured array, so the writer can run more than once.
            try (InputStream gzipIn = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
              return IoUtils.copy(gzipIn, out);
            }
          } else {
            out.write(bytes);
            return (long) bytes.length;
          }
        }
    );
  }

  /**
   * Creates from a simple status code.
   *
   * @param  statusCode  When not successful, the response will be sent with this HTTP status instead of the normal
   *                     200
   *
   * @return             A new {@link ResolverResult}.
   */
  static ResolverResult ofStatusCode(int statusCode) {
    // The output writer is null here, so only the status can be sent.
    return new ResolverResult(
        statusCode,
        null,
        null,
        null,
        null
    );
  }
}
