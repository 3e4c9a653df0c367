package chad.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Every copy goes through one shared buffer and one bytesRead field, so an instance must not run
 * two operations at the same time.
 */
public class ZipArchiver {
  private int bufferSize;
  private byte[] buffer;
  private int bytesRead;
  private ZipFile zipReader;
  private ZipOutputStream zipWriter;

  public ZipArchiver() {
    // The default buffer is 512 bytes.
    this(512);
  }

  public ZipArchiver(int bufferSize) {
    this.bufferSize = bufferSize;
    this.buffer = new byte[this.bufferSize];
  }

  private void addFiles(File dir, ZipOutputStream writer, String baseName)
          throws IOException {
    File[] listFiles = dir.listFiles();
    // listFiles returns null for a path that is not a readable directory, and that throws here. An
    // empty directory is named as a file is, with baseName removed, plus "/".
    if (listFiles.length == 0) {
      this.zipWriter.putNextEntry(new ZipEntry(dir.toString().replace(baseName, "") + "/"));
      this.zipWriter.closeEntry();
    } else {
      for (File file : listFiles) {
        if (!file.isDirectory()) {
          FileInputStream is = new FileInputStream(file);
          // The entry name is the file path with every occurrence of baseName removed, not only
          // the leading one.
          try {
            this.zipWriter.putNextEntry(new ZipEntry(file.toString().replace(baseName, "")));
            while ((this.bytesRead = is.read(this.buffer)) > 0)
              this.zipWriter.write(buffer, 0, this.bytesRead);
          } finally {
            is.close();
          }
          this.zipWriter.closeEntry();
        } else {
          addFiles(file, this.zipWriter, baseName);
        }
      }
    }
  }

  /** Errors are thrown to the caller; the archive and the files are closed either way. */
  public void extract(String inputFileName, String outputDir) throws IOException {
    this.zipReader = new ZipFile(inputFileName);
    try {
      File baseDir = new File(outputDir).getCanonicalFile();
      Enumeration<? extends ZipEntry> entries = this.zipReader.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = entries.nextElement();
        // outputDir is joined to the entry name with no separator added, so it should end with
        // one.
        File localFile = new File(outputDir + entry.getName());
        // Entries whose canonical path falls outside outputDir are skipped.
        if (!isWithin(baseDir, localFile))
          continue;
        if (entry.isDirectory())
          localFile.mkdirs();
        else {
          File parentFile = localFile.getParentFile();
          if (!parentFile.exists())
            parentFile.mkdirs();
          InputStream localInputStream = this.zipReader.getInputStream(entry);
          FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
          try {
            while ((this.bytesRead = localInputStream.read(this.buffer)) > 0)
              localFileOutputStream.write(buffer, 0,this.bytesRead);
          } finally {
            localFileOutputStream.close();
            localInputStream.close();
          }
        }
      }
    } finally {
      this.zipReader.close();
    }
  }

  private static boolean isWithin(File baseDir, File file) throws IOException {
    String basePath = baseDir.getPath();
    String path = file.getCanonicalPath();
    // Adding the separator stops a sibling such as "/data2" from matching a base of "/data".
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    return path.equals(basePath) || path.startsWith(prefix);
  }

  /** Errors are thrown to the caller; the archive is closed either way. */
  public void zipDirectory(String src, String baseName, String zip, String ext) throws IOException {
    File inputDir = new File(src);
    String outputFile = src + zip + "." + ext;
    this.zipWriter = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outputFile)));
    try {
      addFiles(inputDir, this.zipWriter, baseName);
    } finally {
      this.zipWriter.close();
    }
  }
}
