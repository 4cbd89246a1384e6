package unnamed;

import java.io.Serializable;

/**
 * Plain serializable holder. Changing these fields alters the serialized form, so previously saved
 * instances may no longer read back.
 */
public final class PersistedSettings implements 
    Serializable 
{
    public int mode;
    public String path;
    public String name;

    public boolean hidden;
    public boolean enabled;
    public boolean selected;
}
