/*
 * Wraps an Integer-keyed HashMap of objects. ObjectCacheManager locks on it and clears it.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public final class SparseObjectMap {
   HashMap<Integer, Object> entries;

}
