/*
 * Declares an abstract class with no fields or methods, so nothing can be called on it.
 */
package unnamed;

public abstract class UnusedPlaceholder {
}
