/*
 * Collects written text in memory as a list of lines, splitting on '\n' and keeping each line in a
 * StringBuffer; the last element is the line still being filled. Every write path appends to that
 * last buffer and opens a new one for each newline. Text ending in '\n' therefore leaves an empty
 * last line, and '\r' is kept as an ordinary character.
 */
package br.com.jalvalor.misc;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class ListWriter extends Writer
{
    private List lines = new ArrayList();

    public void write(char[] cbuf)
    {
        write(cbuf, 0, cbuf.length);
    }

    public void write(String str)
    {
        switch(str.length())
        {
            case 0:
            {
            }
            break;
            case 1:
            {
                write(str.charAt(0));
            }
            break;
            default:
            {
                char[] cbuf = new char[str.length()];
                str.getChars(0, str.length(), cbuf, 0);
                write(cbuf);
            }
            break;
        }
    }

    public void write(char c)
    {
        if(c == '\n')
        {
            // With no line yet, the newline must first close an empty first line, so writing "\n"
            // to a new writer gives two empty lines, the same as the char[] path.
            if(lines.size() == 0)
            {
                lines.add(new StringBuffer());
            }
            lines.add(new StringBuffer());
        }
        else
        {
            StringBuffer sb;
            if(lines.size() == 0)
            {
                sb = new StringBuffer();
                lines.add(sb);
            }
            else
            {
                sb = (StringBuffer)lines.get(lines.size() - 1);
            }
            sb.append(c);
        }
    }

    public void write(char[] cbuf, int off, int len)
    {
        for(int x = 0, y; x < len; x = (y + 1))
        {
            StringBuffer sb;
            if(lines.size() > 0)
            {
                sb = (StringBuffer)lines.get(lines.size() - 1);
            }
            else
            {
                sb = new StringBuffer();
                lines.add(sb);
            }
            // Scans to the next newline or the end; for "ab\ncd" the first pass appends "ab" and
            // opens a new line, and the second pass appends "cd".
            for(y = x; (y < len) && (cbuf[y + off] != '\n'); y++)
            {
            }
            sb.append(new String(cbuf, x + off, y - x));
            if(y < len)
            {
                lines.add(new StringBuffer());
            }
        }
    }

    /**
     * Everything is kept in the list, so flush and close have nothing to do.
     */
    public void flush()
    {
    }

    public void close()
    {
    }

    /**
     * The live list is returned, so the caller sees later writes and any change the caller makes
     * affects this writer.
     */
    public List getList()
    {
        return lines;
    }
}
