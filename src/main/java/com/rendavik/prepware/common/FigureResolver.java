/*
 * Turns an FAA figure name into a URL string an image view can load, trying bundled assets under
 * figs/, then the prepware_figs directory on external storage, then a remote base URL. Each lookup
 * returns null when the file is absent, which passes the name to the next one; the remote URL is
 * always built, so resolveFigureUrl never returns null.
 */
package com.rendavik.prepware.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FigureResolver {

	private Context context;

	public FigureResolver(Context context) {
		this.context = context;
	}

	/**
	 * Probes by opening and closing the asset; an IOException means absent, so its stack trace is
	 * printed and false returned.
	 */
	private boolean assetExists(String filepath) {
		boolean result = false;
		AssetManager assets = context.getResources().getAssets();
		try {
			assets.open(filepath).close();
			result = true;
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return result;
	}

	/**
	 * matches needs the whole name to equal one of the five words, so "private" gets ".png" while
	 * "private12" stays ".jpg".
	 */
	private String getImageExtension(String figure) {
		String extension = ".jpg";
		if (figure.matches("airframe|cfi|general|private|powerplant")) {
			// force ".png" extension
			extension = ".png";
		}
		return extension;
	}

	private String findSdFigure(String faaFigure) {

		String extension = getImageExtension(faaFigure);
		String filepath = getFiguresDirectory() + faaFigure + extension;
		String result = null;

		File file = new File(filepath);
		if (file.exists()) {
			result = "file://" + filepath;
		}
		return result;
	}

	/**
	 * Tries the .png name first, then .jpg; the second assetExists call runs even when the .png
	 * was already found, checking the same path again.
	 */
	private String findAssetFigure(String faaFigure) {

		String figure = faaFigure + ".png";
		String filepath = "figs/" + figure;

		boolean result = assetExists(filepath);
		if (!result) {
			figure = faaFigure + ".jpg";
			filepath = "figs/" + figure;
		}

		result = assetExists(filepath);
		if (result) {
			String figFullPath = "file:///android_asset/" + filepath;
			return figFullPath;
		} else {
			return null;
		}
	}

	private String buildS3Url(String faaFigure) {
		String baseDir = "http://figures.example/images/";
		String extension = getImageExtension(faaFigure);
		return baseDir + faaFigure + extension;
	}

	public String getFiguresZipPath() {
		return Environment.getExternalStorageDirectory() + File.separator
				+ "prepware_figs.zip";
	}
	
	/**
	 * Looks for the figure in the app's bundled assets first, then on the
	 * SD card, and falls back to the remote image host.
	 */
	public String resolveFigureUrl(String faaFigure) {
		String figUrl = findAssetFigure(faaFigure);

		if (figUrl == null) {
			figUrl = findSdFigure(faaFigure);
		}

		if (figUrl == null) {
			figUrl = buildS3Url(faaFigure);
		}

		return figUrl;
	}
	
	public String getFiguresDirectory() {
		return Environment.getExternalStorageDirectory() + File.separator
				+ "prepware_figs" + File.separator;
	}
}
