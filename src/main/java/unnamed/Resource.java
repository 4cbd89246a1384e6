package unnamed;

/**
 * Marker for what a Source supplies.
 */
public interface Resource {
}
