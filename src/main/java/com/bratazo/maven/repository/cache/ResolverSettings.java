/*
 * Holds six long settings for a resolver, and construction rejects any negative value as well as a
 * timeout that is not positive.
 */
package com.bratazo.maven.repository.cache;

record ResolverSettings(
    long negativeTtl,
    long metaTtl,
    long timeBetween,
    long errorTimeBetween,
    long rateLimitedTimeBetween,
    long timeout
) {

  /**
   * The compact constructor runs before the fields are assigned, so no invalid instance can exist;
   * the first failing check throws.
   */
  ResolverSettings {
    if (negativeTtl < 0) {
      throw new IllegalArgumentException("negativeTtl must be nonnegative");
    }
    if (metaTtl < 0) {
      throw new IllegalArgumentException("metaTtl must be nonnegative");
    }
    if (timeBetween < 0) {
      throw new IllegalArgumentException("timeBetween must be nonnegative");
    }
    if (errorTimeBetween < 0) {
      throw new IllegalArgumentException("errorTimeBetween must be nonnegative");
    }
    if (rateLimitedTimeBetween < 0) {
      throw new IllegalArgumentException("rateLimitedTimeBetween must be nonnegative");
    }
    // Unlike the other settings, zero is rejected here, so timeout must be at least 1.
    if (timeout <= 0) {
      throw new IllegalArgumentException("timeout must be positive");
    }
  }
}
