/*
 * Declares an empty abstract base class implementing Source, restricted to Resource subtypes.
 */
package unnamed;

public abstract class AbstractSource<T extends Resource> implements Source<T> {}
