/*
 * Stores a host string in a static field, so each construction replaces the value that every
 * instance's toString reads.
 */
package unnamed;

public final class HostHolder
{
    public static String host;

    public HostHolder(String host)
    {
        HostHolder.host = host;
    }

    @Override
    public final String toString()
    {
        return "host : "+ HostHolder.host;
    }
}
