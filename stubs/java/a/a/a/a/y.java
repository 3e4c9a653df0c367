// Stand-in for the zip library's entry class (stubs/): a java.util.zip.ZipEntry under the name
// that chad.util.ZipArchiver uses. A name ending in "/" is a directory.
package a.a.a.a;

import java.util.zip.ZipEntry;

public class y extends ZipEntry {
    public y(String name) {
        super(name);
    }
}
