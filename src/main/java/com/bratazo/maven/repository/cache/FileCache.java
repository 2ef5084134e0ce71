package com.bratazo.maven.repository.cache;

import jakarta.servlet.ServletOutputStream;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Reads the attributes and content of files in the cache.
 */
final class FileCache {

  private FileCache() {
  }

  /**
   * Gets the last modified time in milliseconds, or -1 when unavailable.
   */
  static long getLastModified(Path filePath) throws IOException {
    long millis = Files.getLastModifiedTime(filePath).toMillis();
    // A time of exactly the epoch, 0 ms, is reported as -1, the same as unavailable, so callers
    // cannot tell the two apart.
    return millis == 0 ? -1 : millis;
  }

  /**
   * Gets the content type from the file name alone; the file need not exist.
   */
  static String getContentType(Path filePath) {
    String name = filePath.getFileName().toString();
    if (name.endsWith(".pom") || name.endsWith(".xml")) {
      return "application/xml";
    }
    // Only the final suffix is matched, so checksum files such as a.jar.sha1 fall through to
    // octet-stream.
    return name.endsWith(".jar") ? "application/java-archive" : "application/octet-stream";
  }

  static long getContentLength(Path filePath) throws IOException {
    return Files.size(filePath);
  }

  /**
   * Streams the file to the output.
   *
   * @return  The number of bytes written
   */
  static long writeTo(Path filePath, ServletOutputStream out) throws IOException {
    // Files.copy leaves the output open; closing it stays with the caller.
    return Files.copy(filePath, out);
  }
}
