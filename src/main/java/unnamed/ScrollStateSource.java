/*
 * Reports whether something can still scroll back or forward.
 */
package unnamed;

public interface ScrollStateSource
{
    boolean canScrollBack();
    boolean canScrollForward();
}
