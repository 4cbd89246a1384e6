/*
 * Formats a byte count as a two-decimal string in B, KB, MB or GB, using 1024-based thresholds.
 */
package unnamed;

import java.text.DecimalFormat;

public final class FileSizeUtil
{

    public FileSizeUtil()
    {
        super();
    }

    public static String formatSize(long size)
    {
        String value = "";

        try
        {
	        if (size > 0)
	        {
	        	// With "#.00", 512 bytes gives "512.00B" and 1536 bytes gives 1536 / 1024 = 1.5,
	        	// shown as "1.50KB".
	        	DecimalFormat decimalformat = new DecimalFormat("#.00");
	        
	        	if (size < 1024L)
	        	{
	        		value = decimalformat.format((double) size) + "B";
	        	}
	        	else if (size < 1048576L)
	        	{
	        		value = decimalformat.format((double) size / 1024D) + "KB";
	        	}
	        	else if (size < 1073741824L)
	        	{
	        		value = decimalformat.format((double) size / 1048576D) + "MB";

	        	}
	        	else
	        	{
	        		value = decimalformat.format((double) size / 1073741824D) + "GB";
	        	}
	        } 
	        else 
	        {
	        	// Zero and negative sizes return the fixed text "0M".
	        	value = "0M";
	        }
        } catch (Exception e)
        {

        }
        // If formatting throws, the empty string is returned.
        return value;
    }
}
