/*
 * Makes a local image path ready for upload: the image is loaded through Universal Image Loader,
 * and if that bitmap's size differs from the file's stored size, compressBitmap re-encodes it and
 * saveBytesToFile writes it next to the loader's disk cache entry. The new path is returned in
 * place of the original one. The two helpers share no state and can also be called on their own.
 */
package com.app.commonlibrary.uploader;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.app.commonlibrary.logging.LogChunker;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

	/**
	 * 原图尺寸与UIL加载后的Bitmap尺寸不同时，将加载后的Bitmap重新保存到磁盘缓存目录并返回新文件路径，否则返回原路径
	 */
	public static String compressImageFile(String imagePath) {
	        if (TextUtils.isEmpty(imagePath)) {
	            return null;
	        }
	        
	        // 比较原图与显示图的尺寸
	        BitmapFactory.Options op = new BitmapFactory.Options();
	        // With inJustDecodeBounds set, decodeFile only reads the size into op.outWidth and
	        // op.outHeight and allocates no pixels.
	        op.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(imagePath, op); // 取出图片的尺寸
	        
	        String url = "file://" + imagePath;
	        Bitmap bitmap =  ImageLoader.getInstance().loadImageSync(url);
	        // bitmap is null when loading fails, so the size logging can throw; the empty catch
	        // lets the method go on to the null check below.
	        try {
	        	LogChunker.printChunked("decodeBitmapFileop=" + op.outWidth + " * " + op.outHeight);
	        	LogChunker.printChunked("decodeBitmapFilebitmapDecode=" + bitmap.getWidth() + " * " + bitmap.getHeight());
	        } catch (Exception e) {
	        }
	        
	        // 显示图尺寸不同于原始图尺寸时，被压缩，则重新保存文件
	        if (bitmap != null &&  (op.outWidth != bitmap.getWidth() || op.outHeight != bitmap.getHeight())) { 
                // 压缩并保存文件
                boolean isPng = imagePath.toLowerCase().endsWith(".png");
                // Re-encodes at quality 100: PNG for paths ending in .png in any letter case, JPEG
                // otherwise. Example: a 4000 x 3000 file that the loader returns at 1000 x 750
                // fails the size check and is saved at 1000 x 750.
                byte[] bytesToSave = compressBitmap(bitmap, isPng ? CompressFormat.PNG : CompressFormat.JPEG, 100);
                

                String fileName = isPng ? "_.png" : "_.jpg";
                // The output is named after this URL's cache file plus the suffix, e.g. "<cache
                // file>_.jpg", so one image maps to one output path.
                String cachePath = ImageLoader.getInstance().getDiskCache().get(url).getAbsolutePath();
                if (!TextUtils.isEmpty(cachePath)) {
                	imagePath = saveBytesToFile(bytesToSave, cachePath + fileName);
                } else {
                    // The fallback name uses the current time in milliseconds, so separate calls
                    // write separate files.
                    imagePath = saveBytesToFile(bytesToSave, ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + fileName);
                } 
            }
	        // Returns the original path unchanged when the bitmap failed to load or was not
	        // resized, and null when the resized one could not be saved.
	        return imagePath;
	}
	
	/**
	 * Creates missing parent folders and the file, then overwrites its contents. Returns null for
	 * null bytes, an empty path or a failed write.
	 */
	public static String saveBytesToFile(byte[] bytes, String savePathString) {
        if (bytes == null || TextUtils.isEmpty(savePathString)) {
            return null;
        }
        File saveFile = null;
        DataOutputStream dos = null;
        try {
        	saveFile = new File(savePathString);
            // Parent folders and an empty file are created only when the path is not yet a regular
            // file; an existing file is truncated by FileOutputStream and overwritten.
            if (!saveFile.isFile()) {
                if (!saveFile.getParentFile().isDirectory()) {
                	saveFile.getParentFile().mkdirs();
                }
                saveFile.createNewFile();
            }
            dos = new DataOutputStream(new FileOutputStream(saveFile));
            dos.write(bytes);
            dos.flush();
        } catch (Exception e) {
            return null;
        } finally {
        	if (dos != null) {
                try {
                	dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return (saveFile != null) ? saveFile.getAbsolutePath() : null;
    }
	
	/**
	 * Encodes the whole bitmap into memory and returns the bytes, or null for a null bitmap; PNG
	 * is lossless and ignores quality.
	 */
	public static byte[] compressBitmap(Bitmap bitmap, CompressFormat format, int quality) {
        byte[] draw = null;
        if (bitmap != null) {
        	ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(format, quality, bos);
            draw = bos.toByteArray();
            if (bos != null) {
            	try {
            		bos.close();
				} catch (Exception e) {
				}
            }
        }
        return draw;
    }
}
