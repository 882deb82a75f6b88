/*
 * Declares an abstract class with no members; it holds no state and defines no behavior.
 */
package unnamed;

public abstract class ReservedPlaceholder {
}
