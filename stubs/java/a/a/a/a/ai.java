// Stand-in for the zip library's writer (stubs/): java.util.zip.ZipOutputStream under the names
// that chad.util.ZipArchiver uses.
package a.a.a.a;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipOutputStream;

public class ai extends ZipOutputStream {
    public ai(OutputStream out) {
        super(out);
    }

    /** Starts an entry; write() then gives its bytes. */
    public void a(y entry) throws IOException {
        putNextEntry(entry);
    }

    /** Ends the current entry. */
    public void b() throws IOException {
        closeEntry();
    }
}
