/*
 * Reads a whole text file into a String, choosing the charset from the file's first two bytes.
 * detectEncoding picks the charset and readFile decodes line by line, ending every line with "\n".
 * A path that is missing or not a regular file yields "", and a failure anywhere yields null.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class FileTextReader
{
    // 判断文件的编码格式
    private static String detectEncoding(File f)
    {
        String code = null;
        try
        {
            BufferedInputStream bin = new BufferedInputStream(new FileInputStream(f));
            // The two bytes form one 16-bit value, high byte first; on an empty file both reads
            // return -1, giving (-1 << 8) + (-1) = -257, which falls to the GBK default.
            int bom = (bin.read() << 8) + bin.read();
            switch (bom)
            {
                case 0xefbb:
                    code = "UTF-8";
                    break;
                case 0xfffe:
                    code = "Unicode";
                    break;
                case 0xfeff:
                    code = "UTF-16BE";
                    break;
                default:
                    code = "GBK";
            }
            bin.close();
        }
        catch (Exception e)
        {
            // If opening or reading fails, code stays null and readFile cannot build its
            // InputStreamReader, so readFile ends in its catch and returns null.
            e.printStackTrace();
        }
        Logger.debug("focus", "字符集为 "+code);
        return code;
    }
    
    public static String readFile(String path)
    {
        String result = null;
        try
        {
        	StringBuffer buff = new StringBuffer();
            File file = new File(path);
            if(file.exists() && file.isFile()){
                String encoding = detectEncoding(file);
                FileInputStream in = new FileInputStream(file);
                BufferedReader br = new BufferedReader(new InputStreamReader(in, encoding));
                
                String line = null;
                while ((line = br.readLine()) != null)
                {
                    // readLine drops "\n", "\r\n" or "\r" alike, so every break comes back as
                    // "\n", and a last line without a break still gains one.
                    buff.append(line).append("\n");
                }
                br.close();
                result = buff.toString();
            } else {
            	result = "";
            }
            Logger.debug("size",result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
    
}
