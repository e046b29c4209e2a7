/*
 * Extracts zip archives from a file or a stream into a directory, and builds archives from files
 * and folders, copying through 4096-byte buffers. Both unzip methods walk the entries in order and
 * check each name with resolveEntryPath so nothing is written outside the target directory. They
 * create directory entries, copy file entries, and return true once all entries are done or false
 * on any IOException, keeping files already written. The zip methods store top-level files by bare
 * name and recurse through folders.
 */
package app.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	private static final int BUFFER_SIZE = 4096;

	/**
	 * Unlike unzipStream, this does not create destDir first.
	 */
	public static boolean unzipFile(File zipFilePath, String destDir) {

		ZipInputStream zipIn = null;
		try {
			zipIn = new ZipInputStream(new FileInputStream(zipFilePath));
			ZipEntry entry = zipIn.getNextEntry();

			while (entry != null) {
				String filePath = resolveEntryPath(destDir, entry.getName());
				if (!entry.isDirectory()) {
					extractEntry(zipIn, filePath);
				} else {
					File dir = new File(filePath);
					// mkdir creates only the last level of the path.
					dir.mkdir();
				}
				zipIn.closeEntry();
				entry = zipIn.getNextEntry();
			}
			return true;

		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (zipIn != null) {
				try {
					zipIn.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

		return false;
	}

	/**
	 * Closing zipIn at the end also closes the caller's fileIn.
	 */
	public static boolean unzipStream(InputStream fileIn, String destDir) {

		File directory = new File(destDir);
		if (!directory.exists()) {
			directory.mkdir();
		}
		ZipInputStream zipIn = null;

		try {
			zipIn = new ZipInputStream(fileIn);
			ZipEntry entry = zipIn.getNextEntry();
			while (entry != null) {
				String filePath = resolveEntryPath(destDir, entry.getName());
				if (!entry.isDirectory()) {
					extractEntry(zipIn, filePath);
				} else {
					File dir = new File(filePath);
					dir.mkdir();
				}
				zipIn.closeEntry();
				entry = zipIn.getNextEntry();
			}
			return true;

		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (zipIn != null) {
				try {
					zipIn.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Canonical paths resolve "..", so entry "../x.txt" under "/data/out" gives "/data/x.txt",
	 * which fails the prefix test and throws. The trailing separator in prefix keeps a sibling
	 * such as "/data/out2/a" from passing as inside "/data/out".
	 */
	private static String resolveEntryPath(String destDir, String entryName) throws IOException {
		String filePath = destDir + File.separator + entryName;
		String basePath = new File(destDir + File.separator).getCanonicalPath();
		String targetPath = new File(filePath).getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target directory: " + entryName);
		}
		return filePath;
	}

	private static void extractEntry(ZipInputStream zipIn, String filePath) throws IOException {
		DirectoryUtils.ensureParentDir(filePath);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
		byte[] bytesIn = new byte[BUFFER_SIZE];
		int read = 0;
		// read returns -1 at the end of the current entry, not at the end of the archive.
		while ((read = zipIn.read(bytesIn)) != -1) {
			bos.write(bytesIn, 0, read);
		}
		bos.close();
	}

	/**
	 * Top-level files become entries named by file name alone, while a folder's entries are
	 * prefixed with its own name, so "/tmp/logs/a.txt" passed as folder logs becomes "logs/a.txt".
	 * Two inputs with the same name give duplicate entry names, which ZipOutputStream rejects with
	 * a ZipException.
	 */
	public static void zipFiles(List<File> fileToZip, String toFilePath) throws FileNotFoundException, IOException {
		ZipOutputStream zos = null;
		try {
			zos = new ZipOutputStream(new FileOutputStream(toFilePath));
			for (File f : fileToZip) {
				if (f.isDirectory()) {
					zipDirectory(f, f.getName(), zos);
				} else {
					zipFile(f, zos);
				}
			}
		} finally {
			if (zos != null) {
				zos.flush();
				zos.close();
			}
		}
	}
	public static void zipPaths(String[] pathToZip, String toFilePath) throws FileNotFoundException, IOException {
		List<File> files = new ArrayList<File>();
		for (String path : pathToZip) {
			files.add(new File(path));
		}
		zipFiles(files, toFilePath);
	}

	private static void zipDirectory(File folder, String parentFolder, ZipOutputStream zos) throws FileNotFoundException,
			IOException {
		// Entries are written only for files, so empty folders leave no entry, and nested names
		// are joined with "/" whatever the platform separator.
		for (File f : folder.listFiles()) {
			if (f.isDirectory()) {
				zipDirectory(f, parentFolder + "/" + f.getName(), zos);
				continue;
			}
			zos.putNextEntry(new ZipEntry(parentFolder + "/" + f.getName()));
			BufferedInputStream bis = null;
			try {
				long bytesRead = 0;
				bis = new BufferedInputStream(new FileInputStream(f));
				byte[] bytesIn = new byte[BUFFER_SIZE];
				int read = 0;
				while ((read = bis.read(bytesIn)) != -1) {
					zos.write(bytesIn, 0, read);
					bytesRead += read;
				}
				zos.closeEntry();
			} finally {
				if (bis != null) {
					bis.close();
				}
			}
		}
	}

	private static void zipFile(File file, ZipOutputStream zos) throws FileNotFoundException, IOException {
		zos.putNextEntry(new ZipEntry(file.getName()));
		BufferedInputStream bis = null;
		try {
			long bytesRead = 0;
			bis = new BufferedInputStream(new FileInputStream(file));
			int read = 0;
			byte[] bytesIn = new byte[BUFFER_SIZE];
			while ((read = bis.read(bytesIn)) != -1) {
				zos.write(bytesIn, 0, read);
				bytesRead += read;
			}
			zos.closeEntry();
		} finally {
			if (bis != null) {
				bis.close();
			}
		}
	}
}
