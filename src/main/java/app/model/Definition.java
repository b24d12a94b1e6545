/*
 * Lists video definitions from standard through high to ultra high.
 */
package app.model;

public enum Definition {
   StandardDefinition,
   HighDefinition,
   UltraHighDefinition
}
