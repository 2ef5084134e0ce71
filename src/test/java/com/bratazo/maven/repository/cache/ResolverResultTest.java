/*
 * Tests the ResolverResult factories using a temporary directory and in-memory streams, checking
 * the status, modification time, content type, length and body. Every body goes through body(),
 * which also checks that the returned count matches the bytes written.
 */
package com.bratazo.maven.repository.cache;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Optional;
import java.util.Random;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResolverResultTest {

  @TempDir
  Path dir;

  /** Writes the body, checking the count returned against the bytes written. */
  private static byte[] body(ResolverResult result) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Example.over wraps the byte buffer so the writer can take it as a servlet output stream.
    long count = result.outputWriter().apply(Example.over(bytes));
    assertEquals(bytes.size(), count);
    return bytes.toByteArray();
  }

  @Test
  void ofRegularFile() throws Exception {
    Path pom = Files.writeString(dir.resolve("a.pom"), "<project/>");
    ResolverResult result = ResolverResult.ofRegularFile(pom);
    assertEquals(200, result.statusCode());
    assertEquals(Files.getLastModifiedTime(pom).toMillis(), result.lastModified());
    assertEquals("application/xml", result.contentType());
    // The file holds the ten characters of <project/>, so the expected length is 10.
    assertEquals(10L, result.contentLength());
    assertArrayEquals(Files.readAllBytes(pom), body(result));
  }

  @Test
  void ofByteArrayKeptAndCompressed() throws Exception {
    for (int size : new int[] {4096, 10000}) {
      byte[] data = new byte[size];
      // Seeding Random with the size makes the data the same on every run, and both sizes must
      // come back byte for byte.
      new Random(size).nextBytes(data);
      ResolverResult result = ResolverResult.ofByteArray(Path.of("a.jar"), Optional.empty(),
          new ByteArrayInputStream(data));
      assertEquals(size, result.contentLength());
      assertEquals("application/java-archive", result.contentType());
      assertArrayEquals(data, body(result));
    }
  }

  @Test
  void ofByteArrayLastModified() throws Exception {
    assertNull(lastModified(Optional.empty()));
    // A modification time of zero maps to -1, an absent one to null, and any other value passes
    // through in milliseconds.
    assertEquals(-1L, lastModified(Optional.of(FileTime.fromMillis(0))));
    assertEquals(1234L, lastModified(Optional.of(FileTime.fromMillis(1234))));
  }

  private static Long lastModified(Optional<FileTime> time) throws Exception {
    return ResolverResult.ofByteArray(Path.of("a"), time, new ByteArrayInputStream(new byte[0])).lastModified();
  }

  @Test
  void contentTypeOfOtherNames() {
    // FileCache.getContentType only checks how the name ends, so a.jar.sha1 matches neither .jar
    // nor .pom/.xml and falls back to octet-stream.
    assertEquals("application/octet-stream", FileCache.getContentType(Path.of("a.jar.sha1")));
  }

  @Test
  void ofStatusCode() {
    // Compares by value against a result built directly with status 404 and the other four
    // components null.
    assertEquals(new ResolverResult(404, null, null, null, null), ResolverResult.ofStatusCode(404));
  }
}
