// Stand-in for the zip library's reader (stubs/): java.util.zip.ZipFile under the names that
// chad.util.ZipArchiver uses.
package a.a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class aa extends ZipFile {
    public aa(String name) throws IOException {
        super(name);
    }

    /** The entries, each as a y. */
    public Enumeration b() {
        Vector<y> list = new Vector<y>();
        for (ZipEntry entry : Collections.list(entries())) {
            list.add(new y(entry.getName()));
        }
        return list.elements();
    }

    /** The bytes of one entry. */
    public InputStream a(y entry) throws IOException {
        return getInputStream(entry);
    }

    public void a() throws IOException {
        close();
    }
}
