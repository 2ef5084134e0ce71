/*
 * Checks that ResolverSettings accepts all zeros with the sixth argument at one. It must throw
 * IllegalArgumentException when the first or third argument is negative or the sixth is zero.
 */
package com.bratazo.maven.repository.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ResolverSettingsTest {

  @Test
  void takesInRangeRefusesOutOfRange() {
    assertEquals(0, new ResolverSettings(0, 0, 0, 0, 0, 1).timeBetween());
    assertThrows(IllegalArgumentException.class, () -> new ResolverSettings(-1, 0, 0, 0, 0, 1));
    assertThrows(IllegalArgumentException.class, () -> new ResolverSettings(0, 0, -1, 0, 0, 1));
    assertThrows(IllegalArgumentException.class, () -> new ResolverSettings(0, 0, 0, 0, 0, 0));
  }
}
