package unnamed;

/**
 * Supplies resources of type T; AbstractSource is its only implementation and declares no members.
 */
public interface Source<T extends Resource> {
}
