/*
 * Downloads the figures archive and unpacks it into the figures directory, showing a progress
 * dialog for each phase. A DownloadTask removes any old archive, streams the new one to the
 * archive path and, on success, starts an UnzipTask from its onPostExecute. UnzipTask extracts
 * each entry, skipping any whose path resolves outside the output directory, then deletes the
 * archive and closes the screen. Dialog id 0 is the download dialog and id 1 the unzip dialog;
 * each task shows and dismisses its dialog by id, and its progress callback writes to the field
 * onCreateDialog fills.
 */
package com.rendavik.prepware.common;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadFigsActivity extends Activity {
	
	private ProgressDialog downloadDialog;
	private ProgressDialog unzipDialog;
	
	private String getArchivePath() {
		FigureResolver figureResolver = new FigureResolver(this);
		return figureResolver.getFiguresZipPath();
	}
	
	final void startDownload() {
		//start the download
		String urlToDownload = "https://updates.example/pwa/figs.zip";
		DownloadTask downloadTask = new DownloadTask();
		downloadTask.execute(urlToDownload);
	}
	
	private String getFiguresDirectory() {
		FigureResolver figureResolver = new FigureResolver(this);
		return figureResolver.getFiguresDirectory();
	}
	
	/**
	 * Both paths are made canonical, so '..' segments and symbolic links are resolved before
	 * comparing. The trailing separator keeps a sibling such as figs2 from passing as inside figs;
	 * for example, dir /data/figs with entry ../x.png resolves to /data/x.png, which lacks the
	 * prefix /data/figs/ and is rejected.
	 */
	private static boolean isInsideDirectory(File dir, String entryName) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String entryPath = new File(dir, entryName).getCanonicalPath();
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		return entryPath.startsWith(prefix);
	}
	
	/**
	 * Takes the archive path as its only parameter and returns null on success or the exception's
	 * text on failure; onPostExecute uses that to choose between closing the screen and showing an
	 * error.
	 */
	class UnzipTask extends AsyncTask<String,String,String> {

		@Override
		protected String doInBackground(String... params) {
			File zipFile = new File(params[0]);
			long totalFileSize = zipFile.length();
			long currentFileRead = 0;
			String figuresDirectory = getFiguresDirectory();
			File outputDir = new File(figuresDirectory);
			if (! outputDir.isDirectory()) {
				outputDir.mkdirs(); //make sure directories are created
			}
			try (FileInputStream fis = new FileInputStream(params[0]);
					ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fis))) {

				ZipEntry ze = null;

				// getNextEntry positions the stream at that entry's data, so the inner read loop
				// consumes exactly one entry before read returns -1.
				while ((ze = zipInputStream.getNextEntry()) != null) {

					System.out.println("Unzipping: " + ze.getName());
						// An entry that would land outside the figures directory is logged and
						// skipped, and extraction continues with the next one.
						if (!isInsideDirectory(outputDir, ze.getName())) {
							Log.e("Decompress", "skipping entry outside output directory: " + ze.getName());
							continue;
						}
						int size;

						byte[] buffer = new byte[2048];
						try (FileOutputStream fos = new FileOutputStream(figuresDirectory + ze.getName());
								BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fos, buffer.length)) {

							while ((size = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
								currentFileRead += size;

								bufferedOutputStream.write(buffer, 0, size);
							}

							//progress is reported once per extracted entry
							double progressAsPercentage = 100 * ((double) currentFileRead/ (double) totalFileSize);
							// For example, 512 bytes written so far against a 2048-byte archive
							// gives 25.0, published as the string 25 and parsed back in
							// onProgressUpdate.
							publishProgress(""+(int)progressAsPercentage);

							bufferedOutputStream.flush();
						}

				}


			} catch(Exception e) {
				// Any exception, even on a single entry, ends the whole extraction; files already
				// extracted stay on disk and the exception text becomes the result.
				Log.e("Decompress", "unzip", e);
				return e.toString();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			dismissDialog(1);
			String zipFileLocation = getArchivePath();
			//and now delete the zip file
			File f = new File(zipFileLocation);
			f.delete();
			//on an error the screen stays, so the download can be tried again
			if (result != null) {
				Toast.makeText(getBaseContext(), "Error: There was a problem unzipping the figures.", Toast.LENGTH_SHORT).show();
				return;
			}
			finish();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			unzipDialog.setProgress(Integer.parseInt(values[0]));
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(1);
		}
		
	}
	/**
	 * Takes the URL as its only parameter and, like UnzipTask, returns null on success or the
	 * exception's text on failure.
	 */
	class DownloadTask extends AsyncTask<String,String,String> {

		@Override
			protected String doInBackground(String... aurl) {
			int count;
			try {

				//delete the zip file if it exists
				String archiveFilePath = getArchivePath();
				File f = new File(archiveFilePath);
				// Removing any earlier archive first means none remains if this attempt fails
				// before the output file is opened.
				f.delete();
				
				//begin the actual download
				
			
				URL url = new URL(aurl[0]);
				// This connection supplies only the content length; the bytes themselves are read
				// through the separate url.openStream() call below.
				URLConnection connection = url.openConnection();
				connection.connect();
				// used to show a 0-100% progress bar
				int lengthOfFile = connection.getContentLength();


				try (BufferedInputStream input = new BufferedInputStream(url.openStream());
						FileOutputStream output = new FileOutputStream(archiveFilePath)) {

					byte data[] = new byte[1024];

					long total = 0;

					while ((count = input.read(data)) != -1) {
						// total is a long and the product uses 100L, so large files cannot
						// overflow before the division; for example, 300000 of 1200000 bytes gives
						// 25.
						total += count;
						// publishing the progress
						int percentInt = (int) (100L * total / lengthOfFile);

						publishProgress(""+percentInt);
						output.write(data, 0, count);
					}

					output.flush();
				}
			} catch (Exception e) {
				return e.toString();
			}
			return null;

		}

		@Override
			protected void onProgressUpdate(String... progress) {
			     downloadDialog.setProgress(Integer.parseInt(progress[0]));
		}


		@Override
			protected void onPostExecute(String failure) {
			     // Resetting matters because showDialog reuses the cached dialog for id 0 on a
			     // later attempt, which would otherwise start at the old percentage.
			     downloadDialog.setProgress(0);
			     dismissDialog(0);
			     
			     String archiveFilePath = getArchivePath();
			     
			     //on an error nothing is unzipped, and the screen stays for another try
			     if (failure != null) {
			          new File(archiveFilePath).delete();
			          Toast.makeText(getBaseContext(), "Error: There was a problem downloading the figures.", Toast.LENGTH_SHORT).show();
			          return;
			     }
			     
			     UnzipTask unzipTask = new UnzipTask();
			     unzipTask.execute(archiveFilePath);
		}

		@Override
			protected void onPreExecute() {
			     super.onPreExecute();
			   
			     showDialog(0);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		if (null != actionBar) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		setContentView(Layouts.activity_download_figs);
		Button downloadButton = (Button) findViewById(Views.btn_download_figs);
		downloadButton.setOnClickListener(new DownloadButtonListener(this));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case 0: //download dialog
			downloadDialog = new ProgressDialog(this);
			downloadDialog.setMessage("Downloading file..");
			downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			downloadDialog.setCancelable(false);
			downloadDialog.show();

			dialog = downloadDialog;

			break;
		case 1: //unzip dialog
			unzipDialog = new ProgressDialog(this);
			unzipDialog.setMessage("Unzipping file..");
			unzipDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			unzipDialog.setCancelable(false);
			unzipDialog.show();
			dialog = unzipDialog;
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == android.R.id.home) {
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
