/*
 * Runs each path on the command line through the ResolverResult factories. It prints the status
 * and attributes to standard error and writes any body to standard output, through an adapter that
 * lets a plain stream stand in for a servlet output stream.
 */
package com.bratazo.maven.repository.cache;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.WriteListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

/**
 * Resolves each file named on the command line, printing each result on standard error and its body on standard
 * output.
 */
public final class Example {

  private Example() {
  }

  public static void main(String[] args) throws Exception {
    ServletOutputStream out = over(System.out);
    for (String arg : args) {
      Path path = Path.of(arg);
      if (Files.isRegularFile(path)) {
        print(ResolverResult.ofRegularFile(path), out);
        try (InputStream in = Files.newInputStream(path)) {
          // The same file goes through a second time via ofByteArray, which reads its bytes from a
          // stream and is given its modification time. print runs inside the try, so the stream
          // stays open while the body is written.
          print(ResolverResult.ofByteArray(path, Optional.of(Files.getLastModifiedTime(path)), in), out);
        }
      } else {
        // A path that is not a regular file, such as a missing path or a directory, yields only a
        // 404 status.
        print(ResolverResult.ofStatusCode(404), out);
      }
    }
  }

  private static void print(ResolverResult result, ServletOutputStream out) throws Exception {
    System.err.println(result.statusCode() + " lastModified=" + result.lastModified() + " contentType="
        + result.contentType() + " contentLength=" + result.contentLength());
    // A result with no output writer, such as the 404 one, gets its attribute line but no body.
    if (result.outputWriter() != null) {
      long count = result.outputWriter().apply(out);
      out.flush();
      System.err.println("wrote " + count);
    }
  }

  /**
   * A {@link ServletOutputStream} writing to the given stream.
   */
  static ServletOutputStream over(OutputStream out) {
    // isReady always reports true and the write listener is ignored, so every write goes straight
    // through to the wrapped stream one byte at a time.
    return new ServletOutputStream() {
      @Override
      public boolean isReady() {
        return true;
      }

      @Override
      public void setWriteListener(WriteListener listener) {
      }

      @Override
      public void write(int b) throws IOException {
        out.write(b);
      }
    };
  }
}
