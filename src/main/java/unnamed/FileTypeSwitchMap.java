package unnamed;

public final class FileTypeSwitchMap 
{
	/**
	 * Indexed by FileType ordinal, it gives case numbers 1 to 5; a constant absent at run time is
	 * skipped, leaving its slot 0.
	 */
	public static final int[] $SwitchMap$unnamed$FileType;
	
	static 
	{
		$SwitchMap$unnamed$FileType = new int[FileType.values().length];
		try
		{
			$SwitchMap$unnamed$FileType[FileType.Apk.ordinal()] = 1;
		}
		catch (NoSuchFieldError _ex)
		{
			;
		}
		try
		{
			$SwitchMap$unnamed$FileType[FileType.Image.ordinal()] = 2;
		}
		catch (NoSuchFieldError _ex)
		{
			;
		}
		try
		{
			$SwitchMap$unnamed$FileType[FileType.Music.ordinal()] = 3;
		}
		catch (NoSuchFieldError _ex)
		{
			;
		}
		try
		{
			$SwitchMap$unnamed$FileType[FileType.All.ordinal()] = 4;
		}
		catch (NoSuchFieldError _ex)
		{
			;
		}
		try
		{
			$SwitchMap$unnamed$FileType[FileType.Video.ordinal()] = 5;
		}
		catch (NoSuchFieldError _ex)
		{
			;
		}
	}
}
