// Stand-in for the maker's com.bratazo.lang library, written from its callers in this project.
package com.bratazo.lang.io.function;

import java.io.IOException;

/**
 * A function that may throw {@link IOException} and {@code Ex}.
 */
@FunctionalInterface
public interface IOFunctionE<T, R, Ex extends Throwable> {

  R apply(T t) throws IOException, Ex;
}
