/*
 * Maps each FileType ordinal to a case number for switch statements; a constant not listed keeps
 * 0.
 */
package unnamed;

public final class FileTypeSwitchMap 
{
	public static final int[] caseNumbers;
	
	static 
	{
		// Sized by the enum, with each assignment in its own try, so a missing constant leaves
		// only its slot at 0.
		caseNumbers = new int[FileType.values().length];
		try
		{
			caseNumbers[FileType.Apk.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
			;
		}
		try
		{
			caseNumbers[FileType.Image.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
			;
		}
		try
		{
			caseNumbers[FileType.Music.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
			;
		}
		try
		{
			caseNumbers[FileType.All.ordinal()] = 4;
		}
		catch (NoSuchFieldError e)
		{
			;
		}
		try
		{
			caseNumbers[FileType.Video.ordinal()] = 5;
		}
		catch (NoSuchFieldError e)
		{
			;
		}
	}
}
