// Stand-in for the framework's FileManagerImpl.
package com.rma.io;

import java.awt.Component;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileManagerImpl
{
	private static final FileManagerImpl FILE_MANAGER = new FileManagerImpl();

	public static FileManagerImpl getFileManager()
	{
		return FILE_MANAGER;
	}

	public void copyDirectory(String from, String to, FilenameFilter filter, Component parent) throws IOException
	{
		File source = new File(from);
		new File(to).mkdirs();
		for (String name : source.list(filter))
		{
			File entry = new File(source, name);
			File target = new File(to, name);
			if (entry.isDirectory())
				copyDirectory(entry.getPath(), target.getPath(), null, parent);
			else
				Files.copy(entry.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
