/*
 * Checks FileTypes.getFileType: a folder gives 5 even when named x.apk, and extensions match
 * regardless of case (.APK 3, .mp3 4, .Png 1, .mkv 2), while .txt and null give 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTypesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void typeFollowsFolderThenExtension() throws Exception {
		assertEquals(5, FileTypes.getFileType(tmp.newFolder("x.apk")));
		assertEquals(3, FileTypes.getFileType(new File("a.APK")));
		assertEquals(4, FileTypes.getFileType(new File("a.mp3")));
		assertEquals(1, FileTypes.getFileType(new File("a.Png")));
		assertEquals(2, FileTypes.getFileType(new File("a.mkv")));
		assertEquals(0, FileTypes.getFileType(new File("a.txt")));
		assertEquals(0, FileTypes.getFileType(null));
	}
}
